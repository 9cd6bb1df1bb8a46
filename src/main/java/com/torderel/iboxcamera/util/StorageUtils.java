/*
 * Checks external storage: one method finds or creates the app's picture folder, the other tests
 * free space, and both give up when storage is not mounted.
 */
package com.torderel.iboxcamera.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    public static String getPictureDir() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "iBoxCamera");
            if (dir.exists() && dir.isDirectory()) {
                return dir.getAbsolutePath();
            } else {
                // mkdir creates only the last level, so null is also returned when the public
                // Pictures folder itself does not exist or creation fails.
                if (dir.mkdir()) {
                    return dir.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /**
     * 如果剩余空间大于availableSpaceMB，返回true
     */
    public static boolean hasEnoughSpace(int availableSpaceMB) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final String path = Environment.getExternalStorageDirectory()
                    .getPath();
            StatFs stat = new StatFs(path);
            // getBlockSize and getAvailableBlocks return int and are widened to long here, before
            // the multiply.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Multiplied before dividing, in long; e.g. 1,000,000 blocks × 4096 bytes / 1024 / 1024
            // = 3906.
            long availableSpace = availableBlocks * blockSize / 1024 / 1024;  // MB
            com.orhanobut.logger.Logger.i("剩余空间", "availableSpare = " + availableSpace);
            // Strictly greater: with 100 MB free, hasEnoughSpace(100) is false and
            // hasEnoughSpace(99) is true.
            if (availableSpace > availableSpaceMB) {
                return true;
            }
        }
        return false;
    }
}
