/*
 * Help screen that loads a fixed web page into a WebView with JavaScript enabled and caching off.
 * The hardware back key steps back through the page history first and closes the screen once there
 * is no history left. finish removes the WebView from its parent before the activity closes.
 */
package com.torderel.iboxcamera;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torderel.iboxcamera.base.BaseActivity;
import com.torderel.iboxcamera.ui.LoadingDialog;
import com.torderel.iboxcamera.ui.common.title.CommonTitleStyle;
import com.torderel.iboxcamera.ui.common.title.CommonTitleType;
import com.torderel.iboxcamera.ui.common.title.CommonTitleView;
import com.torderel.iboxcamera.ui.common.title.model.CommonTitleMode;
import com.torderel.iboxcamera.util.LoadingHelper;

public class HelpCenterActivity extends BaseActivity
{
  private WebView webView;
  private CommonTitleView titleView;
  LoadingDialog loadingDialog;
  private View.OnClickListener backClickListener = new HelpCenterBackListener(this);

  private void initViews()
  {
    initTitleBar();
    webView = (WebView)findViewById(R.id.wv_help_center);
    // Created before initWebView starts loading, so it already exists when the first page load
    // begins.
    loadingDialog = LoadingHelper.createDialog(this, true);
    initWebView();
  }

  private void initWebView()
  {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setDefaultTextEncodingName("UTF-8");
    // Every load goes to the network instead of using a stored copy.
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    webView.setWebViewClient(new HelpCenterWebViewClient(this));
    webView.loadUrl("http://helpcenter.example/help/");
  }

  private void initTitleBar()
  {
    titleView = (CommonTitleView)findViewById(R.id.common_title_view_help_center);
    CommonTitleStyle titleStyle = new CommonTitleStyle(CommonTitleType.BLUE_BACKGROUND, CommonTitleType.ARROW_ICON, CommonTitleType.NONE);
    CommonTitleMode titleMode = new CommonTitleMode(getString(R.string.back), getString(R.string.title_activity_help_center), "", this.backClickListener, null, null, titleStyle);
    titleView.setMode(titleMode);
  }

  public void finish()
  {
    // detach the web view before the activity goes away
    ViewGroup parent = (ViewGroup)webView.getParent();
    // getParent returns null once the view is detached, so a second finish call skips the removal.
    if (parent != null)
      parent.removeView(webView);
    super.finish();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_center);
    initViews();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Only the first down event of a press navigates back. A held key with a repeat count, or an
      // empty history, closes the screen instead.
      if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0) && (webView.canGoBack()))
      {
        webView.goBack();
        return true;
      }
      // The event is still passed to the base class after finish.
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }
}
