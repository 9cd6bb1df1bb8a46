package com.torderel.iboxcamera.stubs;

import android.view.Surface;

import com.renvivo.sdk.EventManager;
import com.renvivo.sdk.RenvivoPlayer;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the natives of the camera SDK's player (the vendor's native libraries and the
 * cameras they stream from), as a Robolectric shadow: it plays the session account's cameras of
 * CloudData, keeps the settings and pan/tilt commands it is sent, writes a plain placeholder JPEG
 * as a snapshot, and reports through the real EventManager.callback from the network thread.
 */
@Implements(RenvivoPlayer.class)
public class ShadowRenvivoPlayer {

    @RealObject
    private RenvivoPlayer realObject;

    private volatile JSONObject playing;
    private boolean audioEnabled;
    private boolean alarmEnabled;
    private int renderMode;
    private int bitRateMode;
    private final List<Integer> ptzCommands = Collections.synchronizedList(new ArrayList<Integer>());

    public List<Integer> getPtzCommands() {
        return ptzCommands;
    }

    @Implementation
    protected boolean Create(int session, Object context) {
        ShadowRenvivoSession.setInstance(realObject, RenvivoPlayer.class);
        return true;
    }

    @Implementation
    protected void Destory() {
    }

    /** A camera connects once a handler listens, as a stream is only opened for a viewer. */
    @Implementation
    protected void Start(String key, String addr) {
        ShadowRenvivoSession.network.execute(() -> {
            waitForHandler();
            JSONObject camera = CloudData.camera(key);
            if (camera == null) {
                realObject.callback(RenvivoPlayer.StreamEncounteredError, RenvivoPlayer.StreamDeviceFailed, 0);
            } else if (!camera.optBoolean("online")) {
                realObject.callback(RenvivoPlayer.StreamEncounteredError, RenvivoPlayer.StreamChannelFailed, 0);
            } else {
                realObject.callback(RenvivoPlayer.StreamConneting, 0, 0);
                realObject.callback(RenvivoPlayer.StreamOpened, 0, 0);
                playing = camera;
                realObject.callback(RenvivoPlayer.StreamPlaying, 0, 0);
            }
        });
    }

    private void waitForHandler() {
        try {
            Field field = EventManager.class.getDeclaredField("mEventHandler");
            field.setAccessible(true);
            long deadline = System.currentTimeMillis() + 10000;
            while (((List<?>) field.get(realObject)).isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void Stop() {
        playing = null;
        ShadowRenvivoSession.network.execute(() -> realObject.callback(RenvivoPlayer.StreamStopped, 0, 0));
    }

    /** Talk starts (1) on a camera with audio; one without ends it at once (0). */
    @Implementation
    protected void StartTalk() {
        JSONObject camera = playing;
        int state = camera != null && camera.optBoolean("audio") ? 1 : 0;
        ShadowRenvivoSession.network.execute(() -> realObject.callback(RenvivoPlayer.StreamTalkState, state, 0));
    }

    @Implementation
    protected void StopTalk() {
    }

    @Implementation
    protected void Ptz(int code, int lev) {
        ptzCommands.add(code);
    }

    @Implementation
    protected void EnableAlarm(boolean enable) {
        alarmEnabled = enable;
    }

    @Implementation
    protected void SetAudioEnable(boolean enable) {
        audioEnabled = enable;
    }

    @Implementation
    protected boolean isAudioEnable() {
        return audioEnabled;
    }

    @Implementation
    protected boolean hasAudio() {
        JSONObject camera = playing;
        return camera != null && camera.optBoolean("audio");
    }

    @Implementation
    protected void SetRenderMode(int mode) {
        renderMode = mode;
    }

    @Implementation
    protected void SetBitRateMode(int mode) {
        bitRateMode = mode;
    }

    @Implementation
    protected boolean Snappic(String folder) {
        return SnappicEx(folder + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
    }

    /** Writes the current frame, a plain grey placeholder, as a JPEG; false while nothing plays. */
    @Implementation
    protected boolean SnappicEx(String fileName) {
        if (playing == null) {
            return false;
        }
        BufferedImage frame = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                frame.setRGB(x, y, Color.GRAY.getRGB());
            }
        }
        try {
            return ImageIO.write(frame, "jpg", new File(fileName));
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected void attachSurface(Surface surface) {
    }

    @Implementation
    protected void detachSurface() {
    }
}
