/*
 * Settings menu screen with a blue title bar whose back arrow closes the screen, plus four entries
 * that each open another screen. The activity is its own click listener and sends each click to a
 * screen chosen by the view's id.
 */
package com.torderel.iboxcamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torderel.iboxcamera.base.BaseActivity;
import com.torderel.iboxcamera.ui.common.title.CommonTitleStyle;
import com.torderel.iboxcamera.ui.common.title.CommonTitleType;
import com.torderel.iboxcamera.ui.common.title.CommonTitleView;
import com.torderel.iboxcamera.ui.common.title.model.CommonTitleMode;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created when the field is initialized, before onCreate, so it is ready when setupTitle
     * builds the title mode.
     */
    private View.OnClickListener backClickListener = new SettingBackListener(this);

    private CommonTitleView titleView;

    /**
     * Starts the given activity without finishing this one, so back returns to the menu.
     */
    private void openPage(Class cls) {
        Intent it = new Intent(this, cls);
        startActivity(it);
    }

    /**
     * toolbar 标题处理
     */
    private void setupTitle() {
        titleView = (CommonTitleView) findViewById(R.id.common_title_view_setting);
        CommonTitleStyle titleStyle = new CommonTitleStyle(CommonTitleType.BLUE_BACKGROUND, CommonTitleType.ARROW_ICON, CommonTitleType.NONE);

        String back = getString(R.string.back);
        String title = getString(R.string.title_activity_setting);
        String subTitle = "";

        CommonTitleMode titleMode = new CommonTitleMode(back, title, subTitle, backClickListener, null, null, titleStyle);
        titleView.setMode(titleMode);
    }

    private void initViews() {
        setupTitle();
    }

    private void bindClickListeners() {
        // Each of the four entries is routed to onClick below, which dispatches by id.
        findViewById(R.id.iv_help_center).setOnClickListener(this);
        findViewById(R.id.iv_feedback).setOnClickListener(this);
        findViewById(R.id.iv_system_setting).setOnClickListener(this);
        findViewById(R.id.iv_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_help_center:
                openPage(HelpCenterActivity.class);
                break;
            case R.id.iv_feedback:
                openPage(FeedbackActivity.class);
                break;
            case R.id.iv_system_setting:
                openPage(SystemSettingActivity.class);
                break;
            case R.id.iv_about:
                openPage(AboutActivity.class);
                break;
            // Any other view id finishes the activity, though only the four ids above are
            // registered here.
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and bindClickListeners, because findViewById
        // finds nothing until then.
        setContentView(R.layout.activity_setting);

        initViews();

        bindClickListeners();
    }

}
