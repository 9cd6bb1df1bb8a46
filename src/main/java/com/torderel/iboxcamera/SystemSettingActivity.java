/*
 * System settings screen that shows the saved username and app version and runs logout. Logout
 * shows a loading dialog, calls the RenvivoSession logout and then sends the HTTP logout.
 * LogoutCallback posts to handler whether that request succeeds or fails, and SystemSettingHandler
 * then calls onLogoutDone. onLogoutDone closes the dialog, broadcasts "action_close_all" and opens
 * LoginActivity.
 */
package com.torderel.iboxcamera;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talmetec.sdk.Analytics;
import com.renvivo.sdk.RenvivoSession;
import com.torderel.iboxcamera.base.BaseActivity;
import com.torderel.iboxcamera.base.IApplication;
import com.torderel.iboxcamera.network.HttpClient;
import com.torderel.iboxcamera.ui.LoadingDialog;
import com.torderel.iboxcamera.ui.common.title.CommonTitleStyle;
import com.torderel.iboxcamera.ui.common.title.CommonTitleType;
import com.torderel.iboxcamera.ui.common.title.CommonTitleView;
import com.torderel.iboxcamera.ui.common.title.model.CommonTitleMode;
import com.torderel.iboxcamera.util.AppUtils;
import com.torderel.iboxcamera.util.LoadingHelper;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener{

    private LoadingDialog loadingDialog;

    /**
     * Package-private so LogoutCallback can post to it. It is created in initViews, so it exists
     * before the logout button can be clicked.
     */
    Handler handler;

    private View.OnClickListener backClickListener = new SystemSettingBackListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        initViews();
    }

    private void initViews(){
        handler = new SystemSettingHandler(this);

        setupTitle();

        TextView userName = (TextView) findViewById(R.id.tv_username);
        TextView version = (TextView) findViewById(R.id.tv_version_name);
        Button logout = (Button) findViewById(R.id.btn_logout);

        // The username is read from the "iboxcamera_sp" preferences under "login_username"; an
        // empty string is shown when nothing is saved.
        SharedPreferences pre = getSharedPreferences("iboxcamera_sp", MODE_PRIVATE);
        String usernamePre = pre.getString("login_username", "");
        userName.setText(usernamePre);

        PackageInfo packageInfo = AppUtils.getPackageInfo();
        // A null PackageInfo yields an empty version name instead of a NullPointerException.
        String versionName = packageInfo == null ? "" : packageInfo.versionName;
        // The version name is formatted into the R.string.version_name template.
        String versionText = getString(R.string.version_name, versionName);
        version.setText(versionText);

        logout.setOnClickListener(this);
    }

    /**
     * 界面标题处理
     */
    private void setupTitle(){
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.common_title_view_system_setting);
        CommonTitleStyle titleStyle = new CommonTitleStyle(CommonTitleType.BLUE_BACKGROUND, CommonTitleType.ARROW_ICON, CommonTitleType.NONE);

        String back = IApplication.getContext().getString(R.string.back);
        String title = IApplication.getContext().getString(R.string.system_setting);
        String subTitle = "";

        CommonTitleMode titleMode = new CommonTitleMode(back, title, subTitle, backClickListener, null, null, titleStyle);
        titleView.setMode(titleMode);
    }

    /**
     * 退出登录
     */
    private void logout() {
        Analytics.trackEvent(this,"logout");
        // The dialog is created once and reused if logout runs again.
        if (loadingDialog == null) {
            loadingDialog = LoadingHelper.createDialog(this);
        }
        loadingDialog.show();
        // The session logout is called before the HTTP logout request is sent.
        RenvivoSession.shareInstance().Logout();
        HttpClient.logout(new LogoutCallback(this));
    }

    /**
     * Called by SystemSettingHandler after the logout request finishes, whether it succeeded or
     * failed.
     */
    final void onLogoutDone() {
        LoadingHelper.dismissDialog(loadingDialog);
        Intent closeAllIntent = new Intent("action_close_all");
        // The broadcast is sent before LoginActivity is started, and this activity is not finished
        // here.
        sendBroadcast(closeAllIntent);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the logout button is registered to this listener.
        switch (v.getId()){
            case R.id.btn_logout://退出
                logout();
                break;
        }
    }

}
