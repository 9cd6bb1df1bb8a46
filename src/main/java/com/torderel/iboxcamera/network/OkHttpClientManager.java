/*
 * Holds one static OkHttp client for the whole app, with a 30-second connect timeout set once at
 * class load. execute queues each call asynchronously, and the callback runs off the calling
 * thread. A cookie handler set here applies to every later request.
 */
package com.torderel.iboxcamera.network;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.net.CookieHandler;
import java.util.concurrent.TimeUnit;

public class OkHttpClientManager {
    public static final MediaType JSON_TYPE = MediaType
            .parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient();

    static {
        client.setConnectTimeout(30L, TimeUnit.SECONDS);
    }

    public static void execute(Request request, Callback responseCallback) {
        Logger.i("okHttpClient :" + client.hashCode());
        client.newCall(request).enqueue(responseCallback);
    }

    public static void setCookieHandler(CookieHandler cookieHandler) {
        client.setCookieHandler(cookieHandler);
    }
}
