package com.renvivo.player;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.renvivo.sdk.RenvivoPlayer;
import com.renvivo.sdk.RenvivoSession;
import com.torderel.iboxcamera.AppTestCase;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerWidgetTest extends AppTestCase {

    private PlayerWidget widget;
    private int screenWidth;
    private int screenHeight;

    /** The widget's size for a 1280x720 video in the render mode. */
    private int[] sizeFor(int mode) {
        // The widget is built only on the first call in a test, so later modes resize the same
        // widget. The 1x1 starting params are what each expected size must replace.
        if (widget == null) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            widget = new PlayerWidget(activity);
            activity.setContentView(widget, new FrameLayout.LayoutParams(1, 1));
            // The display size is read once, so every mode's expectation is computed from the same
            // screen.
            screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        }
        widget.SetRenderMode(mode);
        widget.setSurfaceSize(1280, 720);
        // Idling runs any work posted to the main looper before the layout params are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup.LayoutParams size = widget.getLayoutParams();
        return new int[] {size.width, size.height};
    }

    @Test
    public void eachRenderModeGivesItsSize() {
        // The video aspect is 1280/720, about 1.778. For example, on a 480-wide screen BEST_FIT
        // expects 480 by (int)(480/1.778) = 270.
        double video = 1280.0 / 720.0;
        assertSize(sizeFor(PlayerWidget.SURFACE_FILL), screenWidth, screenHeight);
        assertSize(sizeFor(PlayerWidget.SURFACE_BEST_FIT), screenWidth, (int) (screenWidth / video));
        // 4:3 and 16:9 ignore the video's own aspect. For width 480 they expect heights 360 and
        // 270.
        assertSize(sizeFor(PlayerWidget.SURFACE_4_3), screenWidth, (int) (screenWidth / (4.0 / 3.0)));
        assertSize(sizeFor(PlayerWidget.SURFACE_16_9), screenWidth, (int) (screenWidth / (16.0 / 9.0)));
        // ORIGINAL keeps the video's pixel size whatever the screen size.
        assertSize(sizeFor(PlayerWidget.SURFACE_ORIGINAL), 1280, 720);
        assertSize(sizeFor(PlayerWidget.SURFACE_FIT_HORIZONTAL), screenWidth, (int) (screenWidth / video));
        // Fills the full height and scales the width by the video aspect. For example, height 800
        // gives (int)(1.778*800) = 1422.
        assertSize(sizeFor(PlayerWidget.SURFACE_FIT_VERTICAL), (int) (video * screenHeight), screenHeight);
        assertEquals(PlayerWidget.SURFACE_FIT_VERTICAL, widget.GetRenderMode());
    }

    @Test
    public void networkModeFollowsTheActiveConnection() {
        sizeFor(PlayerWidget.SURFACE_FILL);
        // The shadow lets each case replace the active network that GetNetworkMode reads through
        // the widget's context.
        ShadowConnectivityManager connectivity = shadowOf(widget.getContext().getSystemService(ConnectivityManager.class));
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(PlayerWidget.NETWORK_WIFI, widget.GetNetworkMode());
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        // A mobile connection is graded by its subtype: EDGE expects NETWORK_2G, while LTE below
        // expects NETWORK_3G.
        assertEquals(PlayerWidget.NETWORK_2G, widget.GetNetworkMode());
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(PlayerWidget.NETWORK_3G, widget.GetNetworkMode());
        connectivity.setActiveNetworkInfo(null);
        // With no active network at all, the mode is -1.
        assertEquals(-1, widget.GetNetworkMode());
    }

    @Test
    public void screenshotLandsUnderPicturesOnlyWhilePlaying() throws Exception {
        sizeFor(PlayerWidget.SURFACE_FILL);
        // Before any stream plays there is nothing to capture, so no path is returned.
        assertNull(widget.saveScreenshotEx());

        // Logs in with the demo account the other tests use. The answer arrives asynchronously,
        // hence the waits below.
        RenvivoSession.shareInstance().Login("cloud", (short) 8116, "demo", "demo123");
        // A one-element array lets the anonymous listener set a flag the test can read. The |=
        // keeps the flag true once any StreamPlaying state has been seen.
        boolean[] playing = {false};
        widget.setOnPlayerWidgetListener(new OnPlayerWidgetListener() {
            public void onPlayerState(int state, int errorCode) {
                playing[0] |= state == RenvivoPlayer.StreamPlaying;
            }

            public void onCommandState(int command, int errorCode) {
            }
        });
        // Playback starts only after the session can hand back a node, which is taken as the sign
        // that the login finished.
        waitUntil("the session has logged in", () -> RenvivoSession.shareInstance().GetNode("") != null);
        widget.StartPlayer("Desk", "cam-desk", null);
        waitUntil("the camera plays", () -> playing[0]);
        String path = widget.saveScreenshotEx();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file must sit directly in a Camview folder under the public Pictures directory that
        // EmulatedDevice.boot creates.
        assertEquals(new File(pictures, "Camview").getAbsolutePath(), new File(path).getParent());
        // The .jpg suffix and a nonzero length show that an image was actually written.
        assertTrue(path.endsWith(".jpg") && new File(path).length() > 0);
    }

    private static void assertSize(int[] size, int width, int height) {
        assertEquals(width, size[0]);
        assertEquals(height, size[1]);
    }
}
