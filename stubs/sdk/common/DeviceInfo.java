package sdk.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for the analytics service's device helper: the Android id and the build serial.
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSerialNumber(Context context) {
        return Build.SERIAL;
    }
}
