/*
 * Process-wide SDK settings held in static fields, with lazily cached device identifiers and a
 * version string chosen by build flavor.
 */
package com.talmetec.sdk;

import sdk.common.DeviceInfo;

import android.content.Context;

public class AppInfo
{
  public static int buildFlavor;
  public static int sessionMode;
  private static String cachedDeviceId = null;
  private static String cachedSerialNumber = null;
  public static String sessionToken = null;
  public static String channelCode = null;
  public static String statusMessage = "";
  public static String lastErrorDetail = "";
  public static boolean debugEnabled = false;
  private static double[] locationCoords = null;

  public static boolean reportEnabled = true;
  public static boolean logEnabled = true;
  public static boolean crashEnabled = true;
  public static boolean updateEnabled = true;

  /**
   * Thirty seconds.
   */
  public static long timeoutMillis = 30000L;

  public static String getDeviceId(Context context)
  {
    // Only a non-null result is cached, so a null from DeviceInfo is fetched again on the next
    // call.
    if (cachedDeviceId == null)
      cachedDeviceId = DeviceInfo.getDeviceId(context);
    return cachedDeviceId;
  }

  public static void setDebugEnabled(boolean enabled)
  {
    debugEnabled = enabled;
  }

  public static String getSerialNumber(Context context)
  {
    if (cachedSerialNumber == null)
      cachedSerialNumber = DeviceInfo.getSerialNumber(context);
    return cachedSerialNumber;
  }

  public static String getVersionName()
  {
    // Flavor 1 reports the four-part version; any other value reports the three-part one.
    if (buildFlavor == 1)
      return "5.4.2.0";
    return "5.4.2";
  }

  public static double[] getLocationCoords()
  {
    return locationCoords;
  }
}
