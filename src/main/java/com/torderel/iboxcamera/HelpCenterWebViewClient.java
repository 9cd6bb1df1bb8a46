/*
 * WebView client for the help center that ties the activity's loading dialog to page loads and
 * intercepts two kinds of link. The dialog is shown when a page starts and dismissed when it
 * finishes.
 */
package com.torderel.iboxcamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torderel.iboxcamera.util.LoadingHelper;

class HelpCenterWebViewClient extends WebViewClient {
    HelpCenterWebViewClient(HelpCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LoadingHelper.dismissDialog(activity.loadingDialog);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingDialog.show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This exact custom URL, compared ignoring case, opens FeedbackActivity in the app.
        // Returning true keeps the WebView from trying to load it.
        if (url.equalsIgnoreCase("openiboxpaysuggestion://iboxpaysuggestion")) {
            Intent it = new Intent(activity, FeedbackActivity.class);
            activity.startActivity(it);
            return true;
        }
        // Any URL containing "tel:" anywhere goes to the dialer through ACTION_DIAL, which shows
        // the number without placing the call.
        if (url.contains("tel:")) {
            Uri phoneUri = Uri.parse(url);
            Intent call = new Intent(Intent.ACTION_DIAL, phoneUri);
            activity.startActivity(call);
            return true;
        }
        // All other URLs load normally in the WebView.
        return false;
    }

    final HelpCenterActivity activity;
}
