/*
 * OkHttp callback for the feedback submission that turns each outcome into a message on the
 * activity's uiHandler, where FeedbackHandler shows a toast. A transport failure posts 52227. A
 * response whose JSON "code" is 100 posts 52225, and any other code posts 52226.
 */
package com.torderel.iboxcamera;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.torderel.iboxcamera.util.JsonUtils;

import java.io.IOException;

import org.json.JSONObject;

class FeedbackCallback implements Callback {
    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.i(FeedbackActivity.logTag, " submit question onFailure----");
        activity.uiHandler.obtainMessage(52227).sendToTarget();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        Logger.i(FeedbackActivity.logTag, " submit question onSuccess----");

        // The body can be read only once, so it is kept in a string that is used for both logging
        // and parsing.
        String json = response.body().string();
        Logger.d(FeedbackActivity.logTag, json);
        JSONObject jsonObject = JsonUtils.parseObject(json);
        int code = JsonUtils.getInt(jsonObject, "code");
        if (code == 100) {
            activity.uiHandler.obtainMessage(52225).sendToTarget();
        } else {
            activity.uiHandler.obtainMessage(52226).sendToTarget();
        }
    }

    final FeedbackActivity activity;
}
