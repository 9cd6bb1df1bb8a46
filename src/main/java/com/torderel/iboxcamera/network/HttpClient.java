package com.torderel.iboxcamera.network;

import com.b.a.al;
import com.b.a.am;
import com.b.a.k;

import java.net.CookieManager;

/**
 * login and logout share one static client in HttpClient2, so the cookie handler set or cleared
 * here applies to every request.
 */
public class HttpClient {

    /**
     * A new CookieManager replaces the shared cookie handler before every login request.
     */
    public static void login(am body, k responseCallback) {
        HttpClient2.setCookieHandler(new CookieManager());
        request("login.htm", body, responseCallback);
    }

    public static void logout(k responseCallback) {
        request("logout.htm", null, responseCallback);
        HttpClient2.setCookieHandler(null);
    }

    /**
     * suffix is appended as is, e.g. "logout.htm"; a leading slash would double the separator.
     */
    public static void request(String suffix, am body, k responseCallback) {
        HttpClient2.execute(new al().a("https://camera.example/app/" + suffix).a(body)
                .a(), responseCallback);
    }

}
