/*
 * Login returns true at once and queues its whole outcome on the single network thread, so the
 * account that GetNode and GetCamera read through CloudData is set only after that task has run.
 * While no account is logged in, which includes after Logout, both of them return null. Each of
 * these calls reads the data file again, so edits to it show on the next call.
 */
package com.torderel.iboxcamera.stubs;

import com.renvivo.sdk.RenvivoCamera;
import com.renvivo.sdk.RenvivoNode;
import com.renvivo.sdk.RenvivoSession;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the natives of the camera SDK's session (the vendor's native libraries and the
 * camera cloud behind them), as a Robolectric shadow: it logs in against CloudData and reports
 * through the real EventManager.callback from its own network thread.
 */
@Implements(RenvivoSession.class)
public class ShadowRenvivoSession {

    /** The cloud's network thread, shared with the player stand-in. */
    static final ExecutorService network = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "camera-cloud");
        thread.setDaemon(true);
        return thread;
    });

    @RealObject
    private RenvivoSession realObject;

    /** Sets the native instance field that the SDK's constructors check. */
    static void setInstance(Object sdkObject, Class<?> sdkClass) {
        try {
            Field field = sdkClass.getDeclaredField("mInstance");
            field.setAccessible(true);
            field.setInt(sdkObject, System.identityHashCode(sdkObject) | 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected boolean Init() {
        setInstance(realObject, RenvivoSession.class);
        return true;
    }

    @Implementation
    protected void Destory() {
    }

    /** Called as the app calls it: the cloud's address, its port, the account and the password. */
    @Implementation
    protected boolean Login(String server, short port, String account, String password) {
        network.execute(() -> {
            realObject.callback(RenvivoSession.SessionConneting, 0, 0);
            realObject.callback(RenvivoSession.SessionLogining, 0, 0);
            JSONObject user = CloudData.account(account);
            if (user == null) {
                realObject.callback(RenvivoSession.SessionEncounteredError,
                        RenvivoSession.SessionLoginFailed, RenvivoSession.RESULT_NO_SESSION_EXIST);
            } else if (!user.optString("password").equals(password)) {
                realObject.callback(RenvivoSession.SessionEncounteredError,
                        RenvivoSession.SessionLoginFailed, RenvivoSession.RESULT_PASSWORD_ERR);
            } else if (user.optBoolean("expired")) {
                realObject.callback(RenvivoSession.SessionEncounteredError, RenvivoSession.SessionExpire, 0);
            } else {
                CloudData.sessionAccount = account;
                realObject.callback(RenvivoSession.SessionRequestList, 0, 0);
                realObject.callback(RenvivoSession.SessionRefreshed, 0, 0);
            }
        });
        return true;
    }

    @Implementation
    protected void Logout() {
        CloudData.sessionAccount = null;
    }

    @Implementation
    protected RenvivoNode[] GetNode(String parent) {
        JSONObject[] entries = CloudData.children("nodes", parent);
        if (entries == null) {
            return null;
        }
        RenvivoNode[] nodes = new RenvivoNode[entries.length];
        for (int i = 0; i < entries.length; i++) {
            nodes[i] = new RenvivoNode();
            nodes[i].Key = entries[i].optString("key");
            nodes[i].Name = entries[i].optString("name");
        }
        return nodes;
    }

    @Implementation
    protected RenvivoCamera[] GetCamera(String parent) {
        JSONObject[] entries = CloudData.children("cameras", parent);
        if (entries == null) {
            return null;
        }
        RenvivoCamera[] cameras = new RenvivoCamera[entries.length];
        for (int i = 0; i < entries.length; i++) {
            cameras[i] = new RenvivoCamera();
            cameras[i].Key = entries[i].optString("key");
            cameras[i].Name = entries[i].optString("name");
            cameras[i].Parent = parent;
            cameras[i].isOnline = entries[i].optBoolean("online");
            cameras[i].x = entries[i].optString("x");
            cameras[i].y = entries[i].optString("y");
        }
        return cameras;
    }
}
