/*
 * Plays one camera's live stream in a PlayerWidget and lets the user switch camera, pick a network
 * definition, listen, talk, take snapshots and steer the camera. start packs the camera list, key,
 * name and index into intent extras under the same four keys that onSaveInstanceState writes and
 * restoreState reads, so onCreate can rebuild from either source before it builds the UI and
 * configures the player. onResume starts playback, and onStop ends talk and playback. The player
 * reports progress through onPlayerState, which drives the loading animation, reveals the video
 * and handles talk replies, while clicks toggle the bars, list panels and turn arrows.
 */
package com.torderel.iboxcamera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.renvivo.player.OnPlayerWidgetListener;
import com.renvivo.player.PlayerWidget;
import com.renvivo.sdk.RenvivoPlayer;
import com.renvivo.sdk.RenvivoPlayer.PtzCode;
import com.torderel.iboxcamera.adapter.CameraListAdapter;
import com.torderel.iboxcamera.base.BaseActivity;
import com.torderel.iboxcamera.ui.LoadingDialog;
import com.torderel.iboxcamera.util.AppUtils;
import com.torderel.iboxcamera.util.LoadingHelper;
import com.torderel.iboxcamera.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 主页摄像头列表点击播放之后的播放界面
 *
 */
public class PlayActivity extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener, OnPlayerWidgetListener {

    private RelativeLayout titleBar;
    private View controllerPanel;
    private View cameraListPanel;
    private View definitionPanel;
    private View defaultPrePlayView;

    TextView cameraNameView;
    private ImageView audioButton;
    private ImageView rotateButton;
    private ImageView turnUpView;
    private ImageView turnDownView;
    private ImageView turnLeftView;
    private ImageView turnRightView;
    private ImageView playerStateView;
    private ImageView screenShotButton;
    private Button cameraListButton;
    private Button definitionButton;

    private TextView definition2gView;
    private TextView definition3gView;
    private TextView definitionWifiView;
    private TextView definitionAutoView;
    private TextView currentDefinitionView;

    private ListView cameraListView;
    LoadingDialog loadingView;
    CameraListAdapter cameraListAdapter;
    private View swipeGuideView;
    private ImageView micButton;

    /**
     * Camera list, key, name and index read from the intent or saved state; restoreState leaves
     * the list and strings null and the index 0 when a key is missing.
     */
    ArrayList cameraList;
    String cameraKey;
    String cameraName;
    int cameraIndex;

    PlayerWidget playerWidget;

    /**
     * Both start true to match the title bar being made visible in initPlayerUi; each toggle
     * method flips its flag.
     */
    private boolean titleVisible = true;
    private boolean controllerVisible = true;
    /**
     * Becomes true only when handleTalkState sees code 1; it is cleared by code 0, by toggleTalk
     * and by onStop.
     */
    private boolean talking = false;

    /**
     * Stop code that sendPtzCommand sends before it starts a new motion; it starts as the
     * left-stop code.
     */
    int currentPtzCode = PtzCode.ptzLeftStop.ordinal();

    /**
     * 记录当前底部列表是否被打开
     */
    boolean listPanelOpen = false;

    /**
     * True while toggleSwipeGuide has the four turn arrows shown.
     */
    boolean rotateControlsVisible = false;

    private AdapterView.OnItemClickListener cameraItemClickListener = new PlayCameraItemClickListener(this);

    static final String TAG = PlayActivity.class.getSimpleName();

    /**
     * Only logs: the four known codes each get a message and any other code is ignored.
     */
    private void logPlayerError(int errorCode) {
        switch (errorCode) {
            case RenvivoPlayer.StreamNetworkFailed:
                Logger.i(TAG, "网络连接失败...");
                break;
            case RenvivoPlayer.StreamLoginFailed:
                Logger.i(TAG, "用户校验失败...");
                break;
            case RenvivoPlayer.StreamChannelFailed:
                Logger.i(TAG, "视频已经离线...");
                break;
            case RenvivoPlayer.StreamOtherFailed:
                Logger.i(TAG, "未知的错误...");
                break;
            default:
                break;
        }
    }

    /**
     * 发送云台操作命令（执行{@link #currentPtzCode}停止和code开始操作）
     *
     * @param code        控制类型
     * @param nextPtzCode 下一个是什么
     */
    void sendPtzCommand(int code, int nextPtzCode) {
        // Stops the motion recorded last, starts code, then remembers nextPtzCode as the stop to
        // send on the following call. Example: from the initial left-stop, sendPtzCommand(up,
        // upStop) sends left-stop then up, and the next call begins with upStop.
        playerWidget.PtzCommand(currentPtzCode);

        playerWidget.PtzCommand(code);
        currentPtzCode = nextPtzCode;
    }

    public static void start(Context context, ArrayList cameraList,
                             String cameraKey, String cameraName, int cameraIndex) {
        // A null context is rejected before any intent is built.
        if (context == null)
            throw new IllegalArgumentException("Context can not be null !!!");

        Intent intent = new Intent(context, PlayActivity.class);

        Bundle bundle = new Bundle();
        // The list's entries must be Parcelable for the bundle to be written, and these four keys
        // must match restoreState and onSaveInstanceState.
        bundle.putParcelableArrayList("camera_list", cameraList);
        bundle.putString("camera_key", cameraKey);
        bundle.putString("camera_name", cameraName);
        bundle.putInt("camera_index", cameraIndex);

        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Missing keys give null for the list and the strings, and the index falls back to 0.
        cameraList = savedInstanceState.getParcelableArrayList("camera_list");
        cameraKey = savedInstanceState.getString("camera_key");
        cameraName = savedInstanceState.getString("camera_name");
        cameraIndex = savedInstanceState.getInt("camera_index", 0);
    }

    /**
     * 统一处理按下和抬起时对云台的控制
     *
     * @param v         触发控件view
     * @param event     触发的动作事件
     * @param stopCode  停止旋转的控制指令
     * @param startCode 开始旋转的控制指令
     */
    private void handlePtzTouch(View v, MotionEvent event, int stopCode, int startCode) {
        // Only press and release send commands; other actions such as move or cancel send nothing.
        // The selected state highlights the arrow while it is held.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            playerWidget.PtzCommand(stopCode);
            v.setSelected(false);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            playerWidget.PtzCommand(startCode);
            v.setSelected(true);
        }
    }

    private void switchDefinition(TextView view) {
        com.talmetec.sdk.Analytics.trackEvent(this, "switchDefinition");
        // The panel was opened after the title and controller were toggled off, so both are
        // toggled back here.
        definitionPanel.setVisibility(View.GONE);

        toggleTitleBar();
        toggleControllerPanel();
        // Tapping the option that is already selected changes no label or selection; onClick has
        // already set the network mode.
        if (view != currentDefinitionView) {
            definitionButton.setText(view.getText());

            currentDefinitionView.setSelected(false);
            view.setSelected(true);
            currentDefinitionView = view;
        }
    }


    private void handleTalkState(int errorCode) {
        // Only codes 1 and 0 change the talking state; 516 and 517 just show a toast, and any
        // other code is ignored.
        switch (errorCode) {
            case 1:
                Logger.i(TAG, "开始通话...");
                AppUtils.showToast(R.string.start_talking);
                setTalking(true);
                break;
            case 516:
                Logger.i(TAG, "对讲通道使用中...");
                AppUtils.showToast(R.string.talking_stream_is_used);
                break;
            case 517:
                Logger.i(TAG, "本地音频设备被占用...");
                AppUtils.showToast(R.string.talking_device_is_used);
                break;
            case 0:
                Logger.i(TAG, "对方停止通话...");
                AppUtils.showToast(R.string.other_side_stop_talk);
                setTalking(false);
                break;
            default:
                break;
        }
    }

    private void setTalking(boolean talk) {
        talking = talk;
        if (talking)
            micButton.setBackgroundResource(R.drawable.ic_talk_active_selector);
        else
            micButton.setBackgroundResource(R.drawable.ic_talk_selector);

        // Also syncs the audio button with the player: enabled only if the stream has audio, and
        // selected only if audio output is on.
        audioButton.setEnabled(playerWidget.isAudio());
        audioButton.setSelected(playerWidget.isAudioEnable());
    }

    private void readIntentExtras() {
        // With no intent or no extras the camera fields keep their defaults.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                restoreState(bundle);
            }
        }
    }

    private void setupPlayerTouch() {
        // Touches on the video surface are handled by PlayTouchListener, which is given this
        // activity.
        playerWidget.setOnTouchListener(new PlayTouchListener(this, this));
    }

    final void toggleTitleBar() {
        titleVisible = !titleVisible;

        if (titleVisible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    final void toggleControllerPanel() {
        // The panel follows titleVisible rather than controllerVisible, so it ends up matching the
        // title bar; each caller here toggles the title bar first.
        controllerVisible = !controllerVisible;

        if (titleVisible) {
            controllerPanel.setVisibility(View.VISIBLE);
        } else {
            controllerPanel.setVisibility(View.GONE);
        }
    }

    final void hideDefinitionPanel() {
        // Hides both bottom panels, whichever was open, and clears listPanelOpen.
        cameraListPanel.setVisibility(View.GONE);
        definitionPanel.setVisibility(View.GONE);
        listPanelOpen = false;
    }

    final void toggleSwipeGuide() {
        // The first call ever only shows the swipe guide and records that it was shown; later
        // calls toggle the four turn arrows. Tapping the guide hides it and calls this again,
        // which then shows the arrows.
        SharedPreferences pref = getSharedPreferences("iboxcamera_sp", MODE_PRIVATE);
        boolean showSwipeGuide = pref.getBoolean("is_show_swipe_guide", false);
        if (!showSwipeGuide) {
            swipeGuideView.setVisibility(View.VISIBLE);
            // commit writes the flag synchronously before the method returns.
            pref.edit().putBoolean("is_show_swipe_guide", true).commit();
        } else {
            if (!rotateControlsVisible) {
                rotateControlsVisible = true;
                turnUpView.setVisibility(View.VISIBLE);
                turnDownView.setVisibility(View.VISIBLE);
                turnLeftView.setVisibility(View.VISIBLE);
                turnRightView.setVisibility(View.VISIBLE);
            } else {
                rotateControlsVisible = false;
                turnUpView.setVisibility(View.GONE);
                turnDownView.setVisibility(View.GONE);
                turnLeftView.setVisibility(View.GONE);
                turnRightView.setVisibility(View.GONE);
            }
        }
    }

    private void toggleTalk() {
        // Starting only sends a request, and talking becomes true later when onPlayerState reports
        // talk code 1; stopping resets the state at once.
        if (!talking) {
            com.talmetec.sdk.Analytics.trackEvent(this, "talk");
            AppUtils.showToast(R.string.request_talking);
            playerWidget.StartTalk();
            Logger.i(TAG, "start talk...");
        } else {
            playerWidget.StopTalk();
            setTalking(false);
            AppUtils.showToast(R.string.stop_talking);
            Logger.i(TAG, "stop talk...");
        }
    }

    private void toggleAudio() {
        // The player's current audio flag, not a local field, decides which way to toggle.
        if (playerWidget.isAudioEnable()) {
            playerWidget.EnableAudio(false);
            audioButton.setSelected(false);
            AppUtils.showToast(R.string.stop_listen);
        } else {
            com.talmetec.sdk.Analytics.trackEvent(this, "listen");
            playerWidget.EnableAudio(true);
            audioButton.setSelected(true);
            AppUtils.showToast(R.string.start_listen);
        }
    }

    private void takeScreenshot() {
        com.talmetec.sdk.Analytics.trackEvent(this, "screenShots");
        // A snapshot needs at least 500 MB free. Otherwise the user is told and nothing is
        // written.
        if (!StorageUtils.hasEnoughSpace(500)) {
            AppUtils.showToast(R.string.external_storage_space_invalid);
            return;
        }

        String path = StorageUtils.getPictureDir();
        // The snapshot is named by the current time in milliseconds; for example a directory d and
        // time 1234 give d/1234.jpg.
        if (!TextUtils.isEmpty(path)) {
            String screenshotPath = path + File.separator + System.currentTimeMillis() + ".jpg";
            boolean saved = playerWidget.mPlayerCore.SnappicEx(screenshotPath);
            if (saved) {
                AppUtils.showToast(R.string.screen_shot_save_success);
            } else {
                AppUtils.showToast(R.string.screen_shot_save_failure);
            }

            // The media scanner is told about the path whether or not the save succeeded.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(screenshotPath)));
            sendBroadcast(intent);
        } else {
            // An empty or null picture directory means there is nowhere to save, so only an error
            // toast is shown.
            AppUtils.showToast(R.string.external_storage_error);
        }
    }

    private void initPlayerUi() {
        // findViews must run before bindListeners and the steps below, which all use the views it
        // assigns.
        findViews();
        bindListeners();

        titleBar.setVisibility(View.VISIBLE);

        // Auto is preselected to match SetCurrentNetwork(NETWORK_AUTO) in configurePlayer.
        currentDefinitionView = definitionAutoView;
        definitionAutoView.setSelected(true);

        cameraNameView.setText(cameraName);

        initCameraList();
    }

    private void initCameraList() {
        cameraListAdapter = new CameraListAdapter();
        cameraListView.setAdapter(cameraListAdapter);

        // Highlights and scrolls to the camera at cameraIndex; taps on items go to
        // PlayCameraItemClickListener.
        cameraListAdapter.setCameras(cameraList);
        cameraListAdapter.setSelectedIndex(cameraIndex);
        cameraListView.setOnItemClickListener(cameraItemClickListener);
        cameraListView.setSelection(cameraIndex);
    }

    private void bindListeners() {
        // The back icon has no case in onClick, so it falls to the default branch, which finishes
        // the activity.
        findViewById(R.id.iv_back).setOnClickListener(this);
        cameraListButton.setOnClickListener(this);
        definitionButton.setOnClickListener(this);

        // Player state reports arrive in onPlayerState and command results in onCommandState.
        playerWidget.setOnPlayerWidgetListener(this);

        screenShotButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);

        definition2gView.setOnClickListener(this);
        definition3gView.setOnClickListener(this);
        definitionWifiView.setOnClickListener(this);
        definitionAutoView.setOnClickListener(this);

        bindPtzListeners();

        swipeGuideView.setOnClickListener(this);
    }

    private void findViews() {
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        cameraNameView = (TextView) findViewById(R.id.tv_camera_name);
        cameraListButton = (Button) findViewById(R.id.btn_camera_list);
        definitionButton = (Button) findViewById(R.id.btn_definition_list);

        cameraListPanel = findViewById(R.id.ll_camera_list);
        cameraListView = (ListView) findViewById(R.id.lv_camera_list);

        controllerPanel = findViewById(R.id.ll_play_controller);
        playerWidget = (PlayerWidget) findViewById(R.id.player_widget);
        defaultPrePlayView = findViewById(R.id.ll_default_pre_play);
        screenShotButton = (ImageView) findViewById(R.id.iv_screen_shots);
        micButton = (ImageView) findViewById(R.id.iv_mic);
        audioButton = (ImageView) findViewById(R.id.iv_audio);
        rotateButton = (ImageView) findViewById(R.id.iv_rotate);

        definitionPanel = findViewById(R.id.rl_definition_list);
        definition2gView = (TextView) findViewById(R.id.tv_definition_2g);
        definition3gView = (TextView) findViewById(R.id.tv_definition_3g);
        definitionWifiView = (TextView) findViewById(R.id.tv_definition_wifi);
        definitionAutoView = (TextView) findViewById(R.id.tv_definition_auto);

        turnUpView = (ImageView) findViewById(R.id.iv_turn_up);
        turnDownView = (ImageView) findViewById(R.id.iv_turn_down);
        turnLeftView = (ImageView) findViewById(R.id.iv_turn_left);
        turnRightView = (ImageView) findViewById(R.id.iv_turn_right);

        playerStateView = (ImageView) findViewById(R.id.iv_awaken_player_state);

        swipeGuideView = findViewById(R.id.iv_swipe_guide);

    }

    /**
     * 首先给播放器设置网络，禁止告警以及音频
     * <p/>
     * 设置网络 <param name="network">网络状态，0：自动，1：手机2G,2:手机3G,3：手机WIFI</param>
     */
    private void configurePlayer() {
        // The definition options in onClick use the same network values.
        playerWidget.SetCurrentNetwork(PlayerWidget.NETWORK_AUTO);
        // Alarm and audio start off; audio is turned on only by toggleAudio.
        playerWidget.EnableAlarm(false);
        playerWidget.EnableAudio(false);
    }

    private void bindPtzListeners() {
        turnUpView.setOnTouchListener(this);
        turnDownView.setOnTouchListener(this);
        turnLeftView.setOnTouchListener(this);
        turnRightView.setOnTouchListener(this);
    }

    private void startLoadingAnimation() {
        // The state image's drawable must be an AnimationDrawable; the running check keeps an
        // animation already in progress from restarting.
        AnimationDrawable anim = (AnimationDrawable) playerStateView.getDrawable();
        if (!anim.isRunning())
            anim.start();
    }

    private void stopLoadingAnimation() {
        AnimationDrawable anim = (AnimationDrawable) playerStateView.getDrawable();
        if (anim.isRunning())
            anim.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tap on the video: close an open list panel first, otherwise hide the turn arrows if
            // they are shown, then toggle the title bar and controller.
            case R.id.player_widget:
                if (listPanelOpen) {
                    hideDefinitionPanel();
                } else if (rotateControlsVisible) {
                    toggleSwipeGuide();
                }

                toggleTitleBar();
                toggleControllerPanel();
            break;
            case R.id.iv_swipe_guide:
                // The guide's flag is already stored, so this toggleSwipeGuide call shows the turn
                // arrows.
                swipeGuideView.setVisibility(View.GONE);
                toggleSwipeGuide();
                break;
            case R.id.btn_camera_list:
                // Opening either list panel toggles the bars off and sets listPanelOpen, so the
                // next tap on the video closes the panel.
                toggleTitleBar();
                toggleControllerPanel();
                definitionPanel.setVisibility(View.GONE);
                cameraListPanel.setVisibility(View.VISIBLE);
                listPanelOpen = true;
                break;
            case R.id.btn_definition_list:
                toggleTitleBar();
                toggleControllerPanel();
                cameraListPanel.setVisibility(View.GONE);
                definitionPanel.setVisibility(View.VISIBLE);
                listPanelOpen = true;
                break;
            case R.id.iv_screen_shots:
                takeScreenshot();
                break;
            case R.id.iv_audio:
                toggleAudio();
                break;
            case R.id.iv_mic:
                toggleTalk();
                break;
            case R.id.iv_rotate:
                // Toggles the bars and the turn arrows, or on the very first use shows the swipe
                // guide instead of the arrows.
                com.talmetec.sdk.Analytics.trackEvent(this, "rotate");
                toggleTitleBar();
                toggleControllerPanel();
                toggleSwipeGuide();
                Logger.i(TAG, "-----------show Rotate controller-----------");
                break;
            case R.id.tv_definition_auto:
                // Each definition option sets the player's network mode first, then
                // switchDefinition updates the labels and restores the bars.
                playerWidget.SetCurrentNetwork(PlayerWidget.NETWORK_AUTO);
                switchDefinition(definitionAutoView);
                Logger.i(TAG, "network switch to auto mode...");
                break;
            case R.id.tv_definition_2g:
                playerWidget.SetCurrentNetwork(PlayerWidget.NETWORK_2G);
                switchDefinition(definition2gView);
                Logger.i(TAG, "network switch to 2G mode...");
                break;
            case R.id.tv_definition_3g:
                playerWidget.SetCurrentNetwork(PlayerWidget.NETWORK_3G);
                switchDefinition(definition3gView);
                Logger.i(TAG, "network switch to 3G mode...");
                break;
            case R.id.tv_definition_wifi:
                playerWidget.SetCurrentNetwork(PlayerWidget.NETWORK_WIFI);
                switchDefinition(definitionWifiView);
                Logger.i(TAG, "network switch to WIFI mode...");
                break;
            default:
                // Any other view, including the back icon, closes the screen.
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Saved state takes precedence over the intent so a recreated activity keeps the camera it
        // was showing; both must be read before initPlayerUi uses cameraName and cameraList.
        if (savedInstanceState != null)
            restoreState(savedInstanceState);
        else
            readIntentExtras();

        initPlayerUi();
        configurePlayer();
        setupPlayerTouch();
    }

    @Override
    protected void onDestroy() {
        // The widget is detached from its parent before the activity is destroyed; the parent must
        // be a ViewGroup for the cast.
        if (playerWidget != null)
            ((ViewGroup) playerWidget.getParent()).removeView(playerWidget);
        super.onDestroy();
    }

    @Override
    public void onPlayerState(int state, int errorCode) {
        // Only StreamPlaying swaps the placeholder for the video and closes the loading dialog.
        switch (state) {
            // Connecting, opening, reconnecting and login all run the loading animation, paused
            // and stopped halt it, and states not listed are ignored.
            case RenvivoPlayer.StreamConneting:
                Logger.i(TAG, "正在连接...");
                startLoadingAnimation();
                break;
            case RenvivoPlayer.StreamOpening:
                Logger.i(TAG, "正在打开...");
                startLoadingAnimation();
                break;
            case RenvivoPlayer.StreamPlaying:
                Logger.i(TAG, "正在播放...");
                defaultPrePlayView.setVisibility(View.GONE);
                playerWidget.setVisibility(View.VISIBLE);
                controllerPanel.setVisibility(View.VISIBLE);
                LoadingHelper.dismissDialog(loadingView);
                break;
            case RenvivoPlayer.StreamReConnecting:
                Logger.i(TAG, "正在重连...");
                startLoadingAnimation();
                break;
            case RenvivoPlayer.StreamLogining:
                Logger.i(TAG, "正在登录...");
                startLoadingAnimation();
                break;
            case RenvivoPlayer.StreamTalkState:
                Logger.i(TAG, "通话状态===");
                handleTalkState(errorCode);
                break;
            case RenvivoPlayer.StreamPaused:
                Logger.i(TAG, "正在暂停...");
                stopLoadingAnimation();
                break;
            case RenvivoPlayer.StreamStopped:
                Logger.i(TAG, "正在停止...");
                stopLoadingAnimation();
                break;
            case RenvivoPlayer.StreamEncounteredError:
                // 播放出错，按错误码输出日志
                logPlayerError(errorCode);
                break;
        }
    }

    @Override
    public void onResume() {
        // Playback starts on every resume with the current name and key and is stopped in onStop,
        // so returning to the screen restarts the stream.
        playerWidget.StartPlayer(cameraName, cameraKey, this);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as start and restoreState, so onCreate can rebuild from this bundle.
        outState.putParcelableArrayList("camera_list", cameraList);
        outState.putString("camera_key", cameraKey);
        outState.putString("camera_name", cameraName);
        outState.putInt("camera_index", cameraIndex);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends any talk session, resets the mic and audio buttons, then stops the stream.
        playerWidget.StopTalk();
        setTalking(false);
        playerWidget.StopPlay();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Registered only on the four turn arrows; each one maps to its direction's start and stop
        // codes.
        switch (v.getId()) {
            case R.id.iv_turn_up:
                handlePtzTouch(v, event, PtzCode.ptzUpStop.ordinal(), PtzCode.ptzUp.ordinal());
                break;
            case R.id.iv_turn_down:
                handlePtzTouch(v, event, PtzCode.ptzDownStop.ordinal(), PtzCode.ptzDown.ordinal());
                break;
            case R.id.iv_turn_left:
                handlePtzTouch(v, event, PtzCode.ptzLeftStop.ordinal(), PtzCode.ptzLeft.ordinal());
                break;
            case R.id.iv_turn_right:
                handlePtzTouch(v, event, PtzCode.ptzRightStop.ordinal(), PtzCode.ptzRight.ordinal());
                break;
        }
        // Returning true consumes the press, so the matching release is also delivered here and
        // the stop code gets sent.
        return true;
    }

    @Override
    public void onCommandState(int command, int errorCode) {

    }
}
