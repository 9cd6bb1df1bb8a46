/*
 * Screen with a title bar that shows the installed app version, read from the package info.
 */
package com.torderel.iboxcamera;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torderel.iboxcamera.base.BaseActivity;
import com.torderel.iboxcamera.ui.common.title.CommonTitleStyle;
import com.torderel.iboxcamera.ui.common.title.CommonTitleType;
import com.torderel.iboxcamera.ui.common.title.CommonTitleView;
import com.torderel.iboxcamera.ui.common.title.model.CommonTitleMode;
import com.torderel.iboxcamera.util.AppUtils;

public class AboutActivity extends BaseActivity
{
  private View.OnClickListener backClickListener = new AboutBackListener(this);

  private void initVersionView()
  {
    initTitleView();
    TextView versionView = (TextView)findViewById(R.id.tv_version_name);
    PackageInfo packageInfo = AppUtils.getPackageInfo();
    // A missing package info shows an empty version instead of failing.
    versionView.setText(getString(R.string.about_version_name, packageInfo == null ? "" : packageInfo.versionName));
  }

  private void initTitleView()
  {
    CommonTitleView titleView = (CommonTitleView)findViewById(R.id.common_title_view_system_about);
    CommonTitleStyle titleStyle = new CommonTitleStyle(CommonTitleType.BLUE_BACKGROUND, CommonTitleType.ARROW_ICON, CommonTitleType.NONE);
    // The listener is paired with the back label; the third label is empty and the remaining
    // listeners are null.
    titleView.setMode(new CommonTitleMode(getString(R.string.back), getString(R.string.about), "", this.backClickListener, null, null, titleStyle));
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before initVersionView runs, because its view lookups need it.
    setContentView(R.layout.activity_about);
    initVersionView();
  }
}
