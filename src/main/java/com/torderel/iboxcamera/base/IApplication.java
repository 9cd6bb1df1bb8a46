/*
 * Application class that records itself as the process-wide context in onCreate. It keeps a
 * synchronized list of live BaseActivity instances, which add and remove themselves in their own
 * lifecycle. exit() finishes each listed activity and then ends the process. Static getters hand
 * out the context, the instance and a Handler created when the application object is built.
 */
package com.torderel.iboxcamera.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 主Application
 */
public class IApplication extends Application {

    /**
     * 全局Handler
     */
    private volatile static Handler mainHandler = null;
    /**
     * Null until onCreate runs, so getContext and getInstance return null if called earlier.
     */
    private static Context appContext;// 主进程Application
    
    /**
     * Activity列表
     */
    private static List<BaseActivity> activities = Collections
            .synchronizedList(new LinkedList<BaseActivity>());

    {
        // The instance initializer runs while the application object is constructed on the main
        // thread, so this Handler binds to the main looper.
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
    }
    
    /**
     * 获取主进程Application
     * 
     * @return Context
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * 注册Activity
     * 
     * @param activity
     */
    public void registerActivity(BaseActivity activity) {
        activities.add(activity);
    }

    /**
     * 取消注册Activity
     * 
     * @param activity
     */
    public void unregisterActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    /**
     * 退出
     */
    public void exit() {
        com.talmetec.sdk.Analytics.onKillProcess(this);
        for (BaseActivity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }

        // Runs after the loop, so every finish request is made before the process ends.
        System.exit(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Both calls pass false, so StrictMode stays off and the logger level is NONE; every
        // Logger call in the app then prints nothing.
        initStrictMode(false);
        initLogger(false);
    }
    
    /**
     * 开启StrictMode模式
     * 
     * @param debug
     *            true ：debug模式，写入logcat
     */
    private void initStrictMode(boolean debug) {
        if (debug) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll().penaltyLog().build());
        }
    }

    private void initLogger(boolean debug) {
        com.orhanobut.logger.Logger.init("IBOX_CAMERA").setLogLevel(debug ? com.orhanobut.logger.LogLevel.FULL : com.orhanobut.logger.LogLevel.NONE);
    }
    
    /**
     * 获取全局Handler
     * 
     * @return Handler
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            Looper.prepare();
            mainHandler = new Handler();
            Looper.loop();
        }
        return mainHandler;
    }
    
    public static IApplication getInstance() {
        return (IApplication) appContext;
    }

}
