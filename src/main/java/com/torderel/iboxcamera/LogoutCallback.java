/*
 * OkHttp callback for the logout request that posts an empty message to SystemSettingActivity's
 * handler whether the request fails or succeeds, so the screen moves on either way.
 */
package com.torderel.iboxcamera;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class LogoutCallback implements Callback {
    LogoutCallback(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.i(SystemSettingActivity.TAG, "logout failure----");
        activity.handler.obtainMessage().sendToTarget();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        Logger.i(SystemSettingActivity.TAG, "logout success----");
        // The body is only logged; its contents do not affect what happens next.
        Logger.i(SystemSettingActivity.TAG, response.body().string());
        activity.handler.obtainMessage().sendToTarget();
    }

    final SystemSettingActivity activity;
}
