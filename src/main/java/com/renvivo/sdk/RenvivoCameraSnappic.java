/*
 * Holds a native snapshot object tied to a session id: the constructor creates it, and
 * finalization destroys it once when creation succeeded.
 */
package com.renvivo.sdk;

public class RenvivoCameraSnappic
{
    private boolean mIsInitialized = false;
    private int mInstance = 0;

    public native boolean Create(int p);
    public native void Destory();
    public native boolean SnappicAsync(String key, String fileName);
    public native boolean WaitComplete(int timeOutMs);
    public native void Cancel();

    //instance为AncdaSession::GetSessionId返回的值
    public RenvivoCameraSnappic(int instance)
    {
        // Success also needs mInstance to be non-zero, and only native code assigns it.
        mIsInitialized = Create(instance) && mInstance != 0;
    }

    @Override
    public void finalize() throws Throwable
    {
        if (mIsInitialized)
        {
            Destory();
            mIsInitialized = false;
        }

        super.finalize();
    }
}
