/*
 * Checks the splash screen's timing on Robolectric's paused main looper. The app name starts
 * invisible and appears, together with the logo, no earlier than one second after creation. No
 * earlier than two seconds, the login screen is started and the splash finishes.
 */
package com.torderel.iboxcamera;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {

    @Test
    public void splashFadesInAfterOneSecondThenOpensLoginAfterTwoAndFinishes() {
        long created = SystemClock.uptimeMillis();
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals(View.INVISIBLE, logo.appNameView.getVisibility());

        // one task at a time: Robolectric plays each view animation through in its own task
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Tasks run one by one, stopping at the first that shows the name, so the clock reading is
        // the moment it appeared.
        while (logo.appNameView.getVisibility() != View.VISIBLE) {
            looper.runOneTask();
        }
        assertTrue(SystemClock.uptimeMillis() >= created + 1000);
        assertEquals(View.VISIBLE, logo.logoView.getVisibility());
        // At the one-second mark no screen has started yet; the login start comes from the later
        // timer.
        assertNull(shadowOf(logo).peekNextStartedActivity());

        while (shadowOf(logo).peekNextStartedActivity() == null) {
            looper.runOneTask();
        }
        // The same one-task stepping makes this the earliest time at which login was started.
        assertTrue(SystemClock.uptimeMillis() >= created + 2000);
        assertEquals(LoginActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }
}
