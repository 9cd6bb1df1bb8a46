package com.torderel.iboxcamera.start;

import android.app.Activity;
import android.content.Intent;

import com.torderel.iboxcamera.LogoActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: Android's start under Robolectric. IApplication comes from the
 * manifest, LogoActivity is launched and its timers run, and the screen it reaches is shown:
 * its activity, its visible texts and a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Running through JUnit lets Robolectric's runner set up Android. The exit code is 0 on
     * success and 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        EmulatedDevice.boot();
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Moves the main looper's clock two seconds ahead so the splash's delayed start fires.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Robolectric records the started intent instead of launching it, so it is launched by
        // hand next.
        Intent next = shadowOf(logo).getNextStartedActivity();
        Activity screen = EmulatedDevice.launch(next);
        File png = new File("target/start-screen.png");
        EmulatedDevice.screenshot(screen, png);
        // Reports whether the splash finished itself after starting the next screen.
        System.out.println("Screen: " + screen.getClass().getSimpleName() + (logo.isFinishing() ? " (the splash has finished)" : ""));
        System.out.println("Texts: " + EmulatedDevice.visibleTexts(screen.getWindow().getDecorView()));
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
