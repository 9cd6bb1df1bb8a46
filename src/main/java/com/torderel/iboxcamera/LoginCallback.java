/*
 * OkHttp callback for the login request that reports the result to LoginActivity through
 * loginResultHandler, where LoginHandler handles it. A transport failure posts 11189249. A JSON
 * "code" of 100 posts 11189250, after which the handler connects the session. Any other code posts
 * 11189251 carrying an error text.
 */
package com.torderel.iboxcamera;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.torderel.iboxcamera.util.JsonUtils;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginCallback implements Callback {
    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.i(LoginActivity.logTag, "login failure --------------");

        activity.loginResultHandler.obtainMessage(11189249).sendToTarget();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        Logger.i(LoginActivity.logTag, "login success --------------");
        String json = response.body().string();
        Logger.i(json);

        JSONObject jsonObject = JsonUtils.parseObject(json);
        Logger.d(LoginActivity.logTag, json);
        Logger.i(LoginActivity.logTag, response.headers().toString());
        int code = JsonUtils.getInt(jsonObject, "code");
        if (code == 100) {
            activity.loginResultHandler.obtainMessage(11189250).sendToTarget();
        } else {
            // On a failure code, the error text is read from the "messages" field of the first
            // object in the "result" array, with "" passed as the default.
            JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "result");
            JSONObject obj = JsonUtils.getJsonObjectAt(jsonArray, 0);
            String errMsg = JsonUtils.getStringWithDefault(obj, "messages", "");
            // A non-empty message is URL-decoded as UTF-8, so "a%20b" becomes "a b". An empty
            // message skips decoding but is still sent in the message.
            if (!TextUtils.isEmpty(errMsg)) {
                errMsg = URLDecoder.decode(errMsg, "UTF-8");
                Logger.i(LoginActivity.logTag, errMsg);
            }
            activity.loginResultHandler.obtainMessage(11189251, errMsg).sendToTarget();
        }
    }

    final LoginActivity activity;
}
