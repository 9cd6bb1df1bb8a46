/*
 * Drives the video player screen end to end. Every test first calls playFrontDoor, which logs in,
 * opens the first camera and waits until the playback controller is visible; the test then presses
 * controls and checks views, toasts, saved files and broadcasts. Pan/tilt commands are not visible
 * on screen, so ptz reads them back from the shadow attached to the player core, as PtzCode
 * ordinals in the order they were received. touch builds raw MotionEvents, so arrow buttons and
 * the video surface get press, move and release as separate events.
 */
package com.torderel.iboxcamera;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renvivo.player.PlayerWidget;
import com.renvivo.sdk.RenvivoPlayer.PtzCode;
import com.torderel.iboxcamera.stubs.ShadowRenvivoPlayer;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayTest extends AppTestCase {

    /** Logs in, opens the camera list and plays the first camera, Front door. */
    static PlayActivity playFrontDoor() throws Exception {
        MyCameraActivity cameras = logIn("demo", "demo123", true);
        CameraListTest.clickCamera(cameras, 0, 0);
        PlayActivity play = (PlayActivity) next(cameras);
        // The test treats the controller becoming visible as the sign that playback began.
        // Clicking before that point could hit controls that are still hidden.
        waitUntil("the video plays", () -> play.findViewById(R.id.ll_play_controller).getVisibility() == View.VISIBLE);
        return play;
    }

    /**
     * The cast succeeds only because the player core is shadowed by ShadowRenvivoPlayer in this
     * setup. The list holds ordinals, so assertions compare against ordinal() values and not
     * against enum constants.
     */
    static List<Integer> ptz(PlayActivity play) {
        return ((ShadowRenvivoPlayer) Shadow.extract(play.playerWidget.mPlayerCore)).getPtzCommands();
    }

    /**
     * The event uses the current uptime as its event time and 0 as its down time and meta state.
     * It goes through dispatchTouchEvent, so the view's touch listeners run as they would for a
     * finger.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void playingShowsTheVideoAndTheControls() throws Exception {
        PlayActivity play = playFrontDoor();
        assertEquals(View.GONE, play.findViewById(R.id.ll_default_pre_play).getVisibility());
        assertEquals(View.VISIBLE, play.playerWidget.getVisibility());
        assertEquals("Front door", play.cameraNameView.getText().toString());
    }

    @Test
    public void arrowsSendStartOnPressAndStopOnRelease() throws Exception {
        PlayActivity play = playFrontDoor();
        // Rotating brings up the swipe guide first. After the guide is tapped, the up arrow is
        // expected to be visible.
        play.findViewById(R.id.iv_rotate).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.iv_swipe_guide).getVisibility());
        play.findViewById(R.id.iv_swipe_guide).performClick();
        View up = play.findViewById(R.id.iv_turn_up);
        assertEquals(View.VISIBLE, up.getVisibility());

        // Pressing selects the arrow and sends ptzUp, and releasing sends ptzUpStop, so exactly
        // two commands are expected, in that order.
        touch(up, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(up.isSelected());
        touch(up, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(List.of(PtzCode.ptzUp.ordinal(), PtzCode.ptzUpStop.ordinal()), ptz(play));
    }

    @Test
    public void swipeDownOnTheVideoTurnsTheCameraUp() throws Exception {
        PlayActivity play = playFrontDoor();
        // The finger moves 200 pixels down in two steps with no horizontal change. The expected
        // sequence is ptzLeftStop, then ptzUp, then ptzUpStop on release, so a downward drag turns
        // the camera up.
        touch(play.playerWidget, MotionEvent.ACTION_DOWN, 100, 100);
        touch(play.playerWidget, MotionEvent.ACTION_MOVE, 100, 200);
        touch(play.playerWidget, MotionEvent.ACTION_MOVE, 100, 300);
        touch(play.playerWidget, MotionEvent.ACTION_UP, 100, 300);
        assertEquals(List.of(PtzCode.ptzLeftStop.ordinal(), PtzCode.ptzUp.ordinal(), PtzCode.ptzUpStop.ordinal()), ptz(play));
    }

    @Test
    public void talkReportsItsState() throws Exception {
        PlayActivity play = playFrontDoor();
        // The first tap only requests talk, and its toast appears at once. The start toast arrives
        // later, so it is polled with waitUntil before the mic background is checked for the
        // active selector.
        play.findViewById(R.id.iv_mic).performClick();
        assertEquals(play.getString(R.string.request_talking), latestToast());
        waitUntil("talk starts", () -> play.getString(R.string.start_talking).equals(latestToast()));
        assertEquals(R.drawable.ic_talk_active_selector, shadowOf(play.findViewById(R.id.iv_mic).getBackground()).getCreatedFromResId());

        play.findViewById(R.id.iv_mic).performClick();
        assertEquals(play.getString(R.string.stop_talking), latestToast());
        assertEquals(R.drawable.ic_talk_selector, shadowOf(play.findViewById(R.id.iv_mic).getBackground()).getCreatedFromResId());
    }

    @Test
    public void snapshotWritesAJpegUnderPictures() throws Exception {
        PlayActivity play = playFrontDoor();
        play.findViewById(R.id.iv_screen_shots).performClick();
        assertEquals(play.getString(R.string.screen_shot_save_success), latestToast());

        // The snapshot lands in an iBoxCamera folder under the public Pictures directory. Exactly
        // one file is expected, and its first two bytes must be 0xFF 0xD8, the JPEG start-of-image
        // marker.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "iBoxCamera");
        File[] shots = folder.listFiles();
        assertEquals(1, shots.length);
        byte[] jpeg = Files.readAllBytes(shots[0].toPath());
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, new byte[] {jpeg[0], jpeg[1]});
        // The first broadcast must ask the media scanner to scan the saved file, by its absolute
        // path.
        Intent scan = shadowOf(play.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(shots[0].getAbsolutePath(), scan.getData().getPath());

        // This leaves 2560 blocks available; with Robolectric's 4096-byte blocks that is 2560 ×
        // 4096 = 10,485,760 bytes. The second snapshot is then refused with the storage toast, and
        // the folder still holds only one file.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 2560, 2560);
        play.findViewById(R.id.iv_screen_shots).performClick();
        assertEquals(play.getString(R.string.external_storage_space_invalid), latestToast());
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void cameraListSwitchesTheCameraAndDefinitionSetsTheNetwork() throws Exception {
        PlayActivity play = playFrontDoor();
        play.findViewById(R.id.btn_camera_list).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_camera_list).getVisibility());
        android.widget.ListView list = (android.widget.ListView) play.findViewById(R.id.lv_camera_list);
        // The item click uses position 1 and id 1, which picks the second row, expected to be Yard
        // with key cam-yard. Choosing it also hides the list.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("Yard", play.cameraNameView.getText().toString());
        assertEquals("cam-yard", play.cameraKey);
        assertEquals(View.GONE, play.findViewById(R.id.ll_camera_list).getVisibility());

        play.findViewById(R.id.btn_definition_list).performClick();
        // Picking 3G sets the player's network to NETWORK_3G, relabels the definition button and
        // marks the 3G option selected.
        play.findViewById(R.id.tv_definition_3g).performClick();
        assertEquals(PlayerWidget.NETWORK_3G, play.playerWidget.GetCurrentNetwork());
        assertEquals("3G", ((android.widget.Button) play.findViewById(R.id.btn_definition_list)).getText().toString());
        assertTrue(play.findViewById(R.id.tv_definition_3g).isSelected());
    }

    @Test
    public void audioTogglesAndBackCloses() throws Exception {
        PlayActivity play = playFrontDoor();
        // Audio toggles on each tap, so the first tap enables it and shows the listen toast, and
        // the second tap disables it. The back icon finishes the activity.
        play.findViewById(R.id.iv_audio).performClick();
        assertTrue(play.playerWidget.isAudioEnable());
        assertEquals(play.getString(R.string.start_listen), latestToast());
        play.findViewById(R.id.iv_audio).performClick();
        assertTrue(!play.playerWidget.isAudioEnable());
        play.findViewById(R.id.iv_back).performClick();
        assertTrue(play.isFinishing());
    }
}
