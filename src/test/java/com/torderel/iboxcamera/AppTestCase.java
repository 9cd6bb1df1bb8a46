package com.torderel.iboxcamera;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.torderel.iboxcamera.start.EmulatedDevice;
import com.torderel.iboxcamera.stubs.ApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the start does (the manifest's application, the stand-ins of stubs/) and waits
 * for its asynchronous answers by idling the main looper until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer api;

    @Before
    public void bootDevice() throws Exception {
        // Runs before each test because Robolectric resets storage shadows between tests; the API
        // server stays shared.
        api = EmulatedDevice.boot();
    }

    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline uses the wall clock, 10 seconds; the looper's own clock is never advanced.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs due main-thread tasks so that answers posted from background threads get
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting until " + what, System.currentTimeMillis() < deadline);
            // Gives background threads a chance to post their answers.
            Thread.yield();
        }
    }

    /** The next screen the activity started, launched as Android would. */
    protected static Activity next(Activity from) throws Exception {
        // Peeking while waiting leaves the intent in place; getNextStartedActivity then takes it.
        waitUntil("a screen is started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return EmulatedDevice.launch(shadowOf(from).getNextStartedActivity());
    }

    protected static String latestToast() {
        assertNotNull("a toast was shown", ShadowToast.getLatestToast());
        // The toast uses a custom view, and its text lives in tv_toast_message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_message)).getText().toString();
    }

    protected static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in through the login screen and returns the camera list it opens. */
    protected static MyCameraActivity logIn(String account, String password, boolean remember) throws Exception {
        LoginActivity login = loginScreen();
        submit(login, account, password, remember);
        return (MyCameraActivity) next(login);
    }

    protected static void submit(LoginActivity login, String account, String password, boolean remember) {
        login.usernameInput.setText(account);
        login.passwordInput.setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_remember_pwd)).setChecked(remember);
        // Clicking the button runs the same path as a user tap.
        login.loginButton.performClick();
    }
}
