package com.torderel.iboxcamera.network;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.net.CookieManager;

/**
 * login and logout share one static client in OkHttpClientManager, so the cookie handler set or
 * cleared here applies to every request.
 */
public class HttpClient {

    /**
     * A new CookieManager replaces the shared cookie handler before every login request.
     */
    public static void login(RequestBody body, Callback responseCallback) {
        OkHttpClientManager.setCookieHandler(new CookieManager());
        request("login.htm", body, responseCallback);
    }

    public static void logout(Callback responseCallback) {
        request("logout.htm", new FormEncodingBuilder().build(), responseCallback);
        OkHttpClientManager.setCookieHandler(null);
    }

    /**
     * suffix is appended as is, e.g. "logout.htm"; a leading slash would double the separator.
     */
    public static void request(String suffix, RequestBody body, Callback responseCallback) {
        OkHttpClientManager.execute(new Request.Builder().url(System.getProperty("iboxcamera.api.url", "https://camera.example/app/") + suffix).post(body)
                .build(), responseCallback);
    }

}
