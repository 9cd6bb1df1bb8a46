/*
 * Builds the grouped camera list for this screen from the shared RenvivoSession. onResume and
 * onRefresh clear three shared collections and call loadCameras with the empty key. loadCameras
 * walks the node tree depth-first, and for each node that has cameras it appends a group entry and
 * stores that node's sorted cameras, and separately its online cameras, under the node key.
 * onResume then hands groups and allCameras to the CameraExpandableAdapter and expands every
 * group, while onRefresh posts a task to run 1000 ms later. initViews must run before initData,
 * because initData attaches the adapter and listeners to the list view that initViews looks up.
 */
package com.torderel.iboxcamera;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.orhanobut.logger.Logger;
import com.renvivo.sdk.RenvivoCamera;
import com.renvivo.sdk.RenvivoNode;
import com.renvivo.sdk.RenvivoSession;
import com.torderel.iboxcamera.adapter.CameraExpandableAdapter;
import com.torderel.iboxcamera.base.BaseActivity;
import com.torderel.iboxcamera.base.IApplication;
import com.torderel.iboxcamera.model.RenvivoCameraParcelable;
import com.torderel.iboxcamera.ui.common.title.CommonTitleType;
import com.torderel.iboxcamera.ui.common.title.CommonTitleStyle;
import com.torderel.iboxcamera.ui.common.title.CommonTitleView;
import com.torderel.iboxcamera.ui.common.title.model.CommonTitleMode;
import com.torderel.iboxcamera.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的摄像头列表ui控制逻辑
 *
 */
public class MyCameraActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Class-name tag passed to the Logger.i calls.
     */
    private static final String TAG = MyCameraActivity.class.getSimpleName();

    SwipeRefreshLayout swipeRefreshLayout;
    private ExpandableListView cameraListView;

    private CommonTitleView titleView;
    CameraExpandableAdapter cameraAdapter;
    /**
     * Set by the first back press; while it is true, the next back press leaves the app instead of
     * showing the exit hint.
     */
    boolean isExitPending = false;

    /**
     * Obtained in initData from RenvivoSession.shareInstance and queried by loadCameras for the
     * child nodes and cameras of a key.
     */
    private RenvivoSession session = null;
    /**
     * Group entries in list order: one RenvivoNode per visited node that has at least one camera,
     * sorted after each load.
     */
    List groups = null;
    /**
     * Maps a node key to that node's sorted cameras; groups and this map together are the
     * adapter's data.
     */
    Map allCameras = null;

    /**
     * Maps a node key to only the online cameras of that node; a key is present only if at least
     * one camera there is online.
     */
    @SuppressWarnings("rawtypes")
    Map onlineCameras = null;

    /**
     * Created by field initializers, so these listeners already exist when initTitleBar and
     * initData install them during onCreate.
     */
    private View.OnClickListener titleClickListener = new MyCameraTitleClickListener(this);
    private ExpandableListView.OnChildClickListener childClickListener = new MyCameraChildClickListener(this);
    private ExpandableListView.OnGroupClickListener groupClickListener = new MyCameraGroupClickListener(this);
    /**
     * Node being visited by loadCameras; the loop sets it before each recursive call so the callee
     * can add it to groups. It is not reset between loads.
     */
    private RenvivoNode currentNode = null;

    @SuppressWarnings({"rawtypes", "unchecked"})
    ArrayList toParcelables(ArrayList cameras) {
        ArrayList list = new ArrayList();
        for (Object item : cameras) {
            if (item != null) {
                RenvivoCamera renvivoCamera = (RenvivoCamera) item;
                RenvivoCameraParcelable para = new RenvivoCameraParcelable();
                para.parent = renvivoCamera.Parent;
                para.name = renvivoCamera.Name;
                para.key = renvivoCamera.Key;
                para.x = renvivoCamera.x;
                para.y = renvivoCamera.y;
                para.online = renvivoCamera.isOnline;
                list.add(para);
            }
        }
        Collections.sort(list);
        return list;
    }

    /**
     * 分层级（从整个大盒子开始一层层的遍历其中的摄像头节点）获取摄像头的简要信息，
     * 如果有获取到摄像头，那么按照层数，每一层作为分类一个一个往groups中添加，同时存储层和每一层的摄像头
     */
    @SuppressWarnings("unchecked")
    private void loadCameras(String nodeKey) {
        RenvivoNode[] nodes = session.GetNode(nodeKey);
        RenvivoCamera[] cameras = session.GetCamera(nodeKey);

        // A node with no cameras (null or empty array) adds no group, but its child nodes are
        // still visited below.
        if (cameras != null && cameras.length > 0) {
            ArrayList layer = new ArrayList();
            ArrayList olCams = new ArrayList();

            for (RenvivoCamera camera : cameras) {
                if (camera.isOnline)
                    olCams.add(camera);
                layer.add(camera);
                Logger.i(TAG, "CameraName:" + camera.Name);
            }

            if (layer.size() > 0) {
                // For a recursive call this is the node whose key is nodeKey, because the caller's
                // loop sets currentNode just before recursing.
                groups.add(currentNode);
                Collections.sort(layer);
                allCameras.put(nodeKey, layer);
            }

            if (olCams.size() > 0) {
                Collections.sort(olCams);
                onlineCameras.put(nodeKey, olCams);
            }
        }

        // Each child's whole subtree is loaded before its next sibling, so groups are appended in
        // pre-order until the caller sorts them.
        if (nodes != null && nodes.length > 0) {
            for (RenvivoNode node : nodes) {
                currentNode = node;
                loadCameras(node.Key);
                Logger.i(TAG, "NodeName:" + node.Name);
            }
        }
    }

    /**
     * 初始化ui
     */
    private void initViews() {
        initTitleBar();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_refresh_color);
        // Pull-to-refresh is handled by this activity's onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        cameraListView = (ExpandableListView) findViewById(R.id.lv_my_camera_list);
    }

    private void initData() {
        session = RenvivoSession.shareInstance();

        // Raw-typed collections that are rebuilt on every load; they must exist before onResume,
        // which clears them.
        groups = new ArrayList();
        allCameras = new HashMap();
        onlineCameras = new HashMap();

        cameraAdapter = new CameraExpandableAdapter();
        // The adapter starts empty; onResume supplies the data through setData.
        cameraListView.setAdapter(cameraAdapter);
        cameraListView.setOnChildClickListener(childClickListener);
        cameraListView.setOnGroupClickListener(groupClickListener);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleView = (CommonTitleView) findViewById(R.id.common_title_view_my_camera);
        // The title bar shows the screen title and a right-side settings text, and its clicks go
        // to titleClickListener.
        CommonTitleStyle commonTitleStyle = new CommonTitleStyle(CommonTitleType.BLUE_BACKGROUND,
                CommonTitleType.NONE, CommonTitleType.RIGHT_TEXT_NORMAL_ABLE);
        CommonTitleMode titleMode = new CommonTitleMode("",
                getString(R.string.title_activity_my_camera), getString(R.string.setting), null, null, titleClickListener, commonTitleStyle);
        titleView.setMode(titleMode);
    }

    /**
     * Expands groups by index from 0 to groups.size()-1, so it should run after the adapter has
     * received this same groups list, as in onResume.
     */
    final void expandAllGroups() {
        for (int i = 0; i < groups.size(); i++) {
            cameraListView.expandGroup(i);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void onRefresh() {
        // Same reload as onResume, but the adapter is not given the new data here;
        // MyCameraRefreshTask is posted to the main handler to run 1000 ms later.
        groups.clear();
        allCameras.clear();
        onlineCameras.clear();
        loadCameras("");
        Collections.sort(groups);
        IApplication.getMainHandler().postDelayed(new MyCameraRefreshTask(this), 1000);
    }

    @Override
    public void onBackPressed() {
        // Second press while the hint is pending: finish this activity, broadcast
        // action_close_all, and ask the application to exit.
        if (isExitPending) {
            super.onBackPressed();
            sendBroadcast(new Intent("action_close_all"));
            IApplication.getInstance().exit();
            return;
        }

        // A first press only arms the flag and shows a hint; MyCameraExitResetTask is posted to
        // run 2000 ms later.
        isExitPending = true;

        AppUtils.showToast(R.string.please_click_once_more_to_exit);
        IApplication.getMainHandler().postDelayed(new MyCameraExitResetTask(this), 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_camera);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list reflects the session's current tree; clearing first
        // keeps groups from an earlier load from being duplicated.
        groups.clear();
        allCameras.clear();
        onlineCameras.clear();
        loadCameras("");
        Collections.sort(groups);
        cameraAdapter.setData(groups, allCameras);
        expandAllGroups();
    }
}
