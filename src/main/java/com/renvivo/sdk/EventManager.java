package com.renvivo.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 通知事件管理器
 */
public class EventManager
{
    /**
     * A private lock guards the handler list, so adding, removing and dispatching never overlap.
     */
    private Object lock = new Object();
    private ArrayList mEventHandler = new ArrayList();

    public EventManager()
    {
    }

    //添加回调
    public void addHandler(Handler h)
    {
        synchronized (lock)
        {
            // Adding the same handler twice has no effect, so each handler gets an event at most
            // once.
            if (!mEventHandler.contains(h))
            {
                mEventHandler.add(h);
            }
        }
    }

    //移除回调
    public void removeHandler(Handler h)
    {
        synchronized (lock)
        {
            mEventHandler.remove(h);
        }
    }

    //被JNI自动回调的事件
    public void callback(int event, int wparam, int lparam)
    {
        synchronized (lock)
        {
            // Each message gets its own copy of the Bundle, so a handler that changes it does not
            // change what other handlers read.
            Bundle data = new Bundle();
            data.putInt("event", event);
            data.putInt("wparam", wparam);
            data.putInt("lparam", lparam);

            for( int i = 0; i < mEventHandler.size(); ++ i )
            {
                Message msg = Message.obtain();
                msg.setData(new Bundle(data));
                Handler handler = (Handler)mEventHandler.get(i);
                // Messages are only queued, so handlers run later on their own threads, not inside
                // this lock.
                handler.sendMessage(msg);
            }
        }
    }
}
