package com.torderel.iboxcamera.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderel.iboxcamera.stubs.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone the app runs on under Robolectric: the app's HTTP API stand-in, external storage
 * that is mounted with free space and a Pictures folder, and what a person sees of a screen.
 */
public class EmulatedDevice {

    private static ApiServer api;

    /** Starts the HTTP API stand-in once and mounts the storage. */
    public static ApiServer boot() throws IOException {
        // The server starts once per JVM and every later boot reuses it.
        if (api == null) {
            api = ApiServer.start();
        }
        // Storage is mounted again on every boot, since Robolectric resets shadow state between
        // tests.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        // 1,000,000 blocks in all, with 500,000 free and available, so free-space checks see room.
        ShadowStatFs.registerStats(storage, 1000000, 500000, 500000);
        // Picture saves expect this folder to exist.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        return api;
    }

    /** Launches the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; its class is loaded by that name.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume, as a real launch would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts shown on the screen, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over the hint; an empty field shows its hint in brackets instead.
            if (text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        // Children are visited depth first, so the order follows the layout tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ or any other parent folder on first use.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
