/*
 * Splash screen that turns on the SDK debug flag, builds and logs a device-information JSON, and
 * plays a zoom-in on the logo. It then posts two delayed tasks on the application main handler,
 * one after 1000 ms and one after 2000 ms. Both delays count from onCreate, because the tasks are
 * posted one right after the other, and not from the end of the animation.
 */
package com.torderel.iboxcamera;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talmetec.sdk.AppInfo;
import com.torderel.iboxcamera.base.BaseActivity;
import com.torderel.iboxcamera.base.IApplication;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

public class LogoActivity extends BaseActivity
{
  private static final String logTag = LogoActivity.class.getSimpleName();
  private View logoLayout;
  View appNameView;
  View appTipView;
  View copyrightView;
  View logoView;

  /**
   * Builds an object with "mac" and "device_id" keys. Any exception, such as a missing permission,
   * is printed and yields null.
   */
  public static String getDeviceInfoJson(Context context)
  {
    try
    {
      JSONObject deviceInfo = new JSONObject();
      String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
      String macAddress = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
      // The "mac" key holds the raw MAC address even when that address also becomes the device id.
      deviceInfo.put("mac", macAddress);
      // prefer the device id, then the MAC address, then the Android id
      String identifier = macAddress;
      if (!TextUtils.isEmpty(deviceId))
        identifier = deviceId;
      deviceInfo.put("device_id", TextUtils.isEmpty(identifier) ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : identifier);
      Logger.d(logTag, deviceInfo.toString());
      return deviceInfo.toString();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  private void initViews()
  {
    this.logoLayout = findViewById(R.id.rl_root_logo);
    this.appNameView = findViewById(R.id.tv_app_name);
    this.appTipView = findViewById(R.id.tv_app_tip);
    this.copyrightView = findViewById(R.id.tv_copyright);
    this.logoView = findViewById(R.id.iv_logo);
  }

  private void playLogoAnimation()
  {
    Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.anim_zoom_in);
    this.logoLayout.setVisibility(View.VISIBLE);
    this.logoLayout.startAnimation(zoomIn);
    IApplication.getMainHandler().postDelayed(new LogoFadeInTask(this), 1000L);
  }

  private void scheduleNavigation()
  {
    IApplication.getMainHandler().postDelayed(new LogoToLoginTask(this), 2000L);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    AppInfo.setDebugEnabled(true);
    // The returned string is discarded; the call here only logs it.
    getDeviceInfoJson(this);
    setContentView(R.layout.activity_logo);
    initViews();
    playLogoAnimation();
    scheduleNavigation();
  }
}
