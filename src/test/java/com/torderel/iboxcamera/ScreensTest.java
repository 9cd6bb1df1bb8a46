/*
 * Covers the settings screen and the screens it opens, each built directly with
 * Robolectric.buildActivity. opened takes the next activity that a screen started, so each click
 * is checked before the next click is made. The tests check what the help, feedback,
 * system-settings and about screens load and show, how they react to taps, and how they close.
 * Tests that need a session call logIn first and poll asynchronous results with waitUntil.
 */
package com.torderel.iboxcamera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and the screens it opens. */
public class ScreensTest extends AppTestCase {

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees only
     * the latest click's activity. If nothing was started, the call fails with a
     * NullPointerException.
     */
    private static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsRowsOpenTheirScreensAndBackCloses() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.iv_help_center).performClick();
        assertEquals(HelpCenterActivity.class.getName(), opened(setting));
        setting.findViewById(R.id.iv_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), opened(setting));
        setting.findViewById(R.id.iv_system_setting).performClick();
        assertEquals(SystemSettingActivity.class.getName(), opened(setting));
        setting.findViewById(R.id.iv_about).performClick();
        assertEquals(AboutActivity.class.getName(), opened(setting));
        // The left area of the title bar acts as back and finishes the screen.
        setting.findViewById(R.id.common_title_left_layout).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void helpCentreLoadsTheHelpPageAndOpensFeedbackAndTheDialer() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        WebView web = (WebView) help.findViewById(R.id.wv_help_center);
        assertEquals("http://helpcenter.example/help/", shadowOf(web).getLastLoadedUrl());

        // The WebViewClient callbacks are called by hand, because Robolectric's WebView loads
        // nothing. Starting a page shows the loading dialog, and finishing it hides the dialog.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://helpcenter.example/help/", null);
        assertTrue(help.loadingDialog.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://helpcenter.example/help/");
        assertFalse(help.loadingDialog.isShowing());

        // The screen handles two kinds of link itself and returns true for them: the custom-scheme
        // link opens feedback, and a tel: link opens the dialer with the same URI. An ordinary
        // http link returns false and is left to the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "openiboxpaysuggestion://iboxpaysuggestion"));
        assertEquals(FeedbackActivity.class.getName(), opened(help));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567"));
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://helpcenter.example/faq"));
    }

    @Test
    public void feedbackSubmitsOnlyWithTextThenThanksAndCloses() throws Exception {
        logIn("demo", "demo123", true);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Button submit = (Button) feedback.findViewById(R.id.btn_submit);
        EditText input = (EditText) feedback.findViewById(R.id.et_feedback_input);
        // Submit stays disabled while the text is empty or only whitespace.
        assertFalse(submit.isEnabled());
        input.setText("   ");
        assertFalse(submit.isEnabled());
        input.setText("Works well & fast");
        assertTrue(submit.isEnabled());

        // The text contains spaces and an ampersand. The last entry in api.feedback is expected to
        // still be URL-encoded, with & as %26 and spaces as +.
        submit.performClick();
        waitUntil("the feedback is answered", feedback::isFinishing);
        assertEquals(feedback.getString(R.string.success_subimt_feedback), latestToast());
        assertEquals("Works+well+%26+fast", api.feedback.get(api.feedback.size() - 1));
    }

    @Test
    public void feedbackWithoutASessionGivesTheUnknownError() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Logging out with a callback that ignores the answer means no session is in use. The
        // submit is then expected to fail with the default unknown-error toast, and the screen
        // stays open.
        com.torderel.iboxcamera.network.HttpClient.logout(new com.squareup.okhttp.Callback() {
            public void onFailure(com.squareup.okhttp.Request request, java.io.IOException e) {
            }

            public void onResponse(com.squareup.okhttp.Response response) {
            }
        });
        ((EditText) feedback.findViewById(R.id.et_feedback_input)).setText("hello");
        feedback.findViewById(R.id.btn_submit).performClick();
        // This waits for any toast at all, because the answer arrives asynchronously.
        waitUntil("the feedback is answered", () -> ShadowToast.getLatestToast() != null);
        assertEquals(feedback.getString(R.string.default_unknown_error), latestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void systemSettingsShowTheUserAndLogoutClosesScreensAndOpensLogin() throws Exception {
        MyCameraActivity cameras = logIn("demo", "demo123", true);
        SystemSettingActivity system = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The version text is the version_name string with 1.0.0 filled in.
        assertEquals("demo", ((TextView) system.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(system.getString(R.string.version_name, "1.0.0"),
                ((TextView) system.findViewById(R.id.tv_version_name)).getText().toString());

        system.findViewById(R.id.btn_logout).performClick();
        // Logout is asynchronous. peekNextStartedActivity polls without consuming the intent, so
        // opened can still take it afterwards. Both the camera list from logIn and this screen
        // must finish.
        waitUntil("the login screen opens", () -> shadowOf(system).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), opened(system));
        assertTrue(cameras.isFinishing());
        assertTrue(system.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.about_version_name, "1.0.0"),
                ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void closeAllBroadcastFinishesEveryOpenScreenAndLogsOut() throws Exception {
        MyCameraActivity cameras = logIn("demo", "demo123", true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The close-all action is sent from one screen, and the main looper is idled so the
        // receivers run. Every open screen, the sender included, must finish, and GetNode is then
        // expected to return null.
        about.sendBroadcast(new Intent("action_close_all"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(cameras.isFinishing());
        assertTrue(setting.isFinishing());
        assertTrue(about.isFinishing());
        assertEquals(null, com.renvivo.sdk.RenvivoSession.shareInstance().GetNode(""));
    }
}
