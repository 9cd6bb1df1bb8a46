package com.torderel.iboxcamera.network;

import com.b.a.af;
import com.b.a.ag;
import com.b.a.aj;
import com.b.a.k;

import java.net.CookieHandler;
import java.util.concurrent.TimeUnit;

public class HttpClient2 {
    public static final af JSON_TYPE = af
            .a("application/json; charset=utf-8");

    /**
     * One client shared by every caller; a cookie handler set here applies to all later requests.
     */
    private static final ag client = new ag();

    static {
        // Runs once at class load, before any execute or setCookieHandler call.
        client.a(30L, TimeUnit.SECONDS);
    }

    public static void execute(aj request, k responseCallback) {
        com.a.a.b.b("okHttpClient :" + client.hashCode());
        client.a(request).a(responseCallback);
    }

    public static void setCookieHandler(CookieHandler cookieHandler) {
        client.a(cookieHandler);
    }
}
