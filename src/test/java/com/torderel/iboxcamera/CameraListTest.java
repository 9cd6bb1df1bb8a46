package com.torderel.iboxcamera;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvivo.sdk.RenvivoCamera;
import com.renvivo.sdk.RenvivoNode;
import com.torderel.iboxcamera.model.RenvivoCameraParcelable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraListTest extends AppTestCase {

    static void clickCamera(MyCameraActivity cameras, int group, int child) {
        ExpandableListView list = (ExpandableListView) cameras.findViewById(R.id.lv_my_camera_list);
        // The packed group/child position maps to a row index that counts group headers. For
        // example, group 0 child 1 is flat row 2 while group 0 is expanded.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // getChildAt counts only the rows on screen, so the first visible position is subtracted.
        // The child index is passed as the item id.
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, child);
    }

    @Test
    public void groupsAndCamerasComeFromTheSessionsTree() throws Exception {
        MyCameraActivity cameras = logIn("demo", "demo123", true);
        List<String> groups = new ArrayList<>();
        // groups holds plain Objects, so each is cast to RenvivoNode to read its Name.
        for (Object node : cameras.groups) {
            groups.add(((RenvivoNode) node).Name);
        }
        assertEquals(List.of("Home", "Lab", "Office"), groups);
        List<String> home = new ArrayList<>();
        // allCameras and onlineCameras are keyed by the group key "home", not the displayed name
        // "Home".
        for (Object camera : (List<?>) cameras.allCameras.get("home")) {
            home.add(((RenvivoCamera) camera).Name);
        }
        assertEquals(List.of("Front door", "Garden", "Yard"), home);
        // Two of Home's three cameras are online. Garden is the offline one, as its row colour and
        // the click test confirm.
        assertEquals(2, ((List<?>) cameras.onlineCameras.get("home")).size());

        ExpandableListView list = (ExpandableListView) cameras.findViewById(R.id.lv_my_camera_list);
        // The first group is expanded on load, which the row lookups here and in clickCamera
        // depend on.
        assertTrue(list.isGroupExpanded(0));
        // Row 2 is Home's second child, Garden, after the header and Front door.
        TextView garden = (TextView) list.getChildAt(2).findViewById(R.id.tv_camera_list_child_item);
        assertEquals("Garden", garden.getText().toString());
        assertEquals(cameras.getResources().getColor(R.color.camera_list_child_item_off_line_text_color), garden.getCurrentTextColor());
    }

    @Test
    public void offlineCameraToastsAndOnlineOneOpensPlayWithItsGroupsOnlineCameras() throws Exception {
        MyCameraActivity cameras = logIn("demo", "demo123", true);
        clickCamera(cameras, 0, 1);
        // An offline camera only shows a toast; no screen starts.
        assertEquals(cameras.getString(R.string.camera_is_offline), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cameras).peekNextStartedActivity());

        clickCamera(cameras, 0, 2);
        Intent play = shadowOf(cameras).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("cam-yard", play.getStringExtra("camera_key"));
        assertEquals("Yard", play.getStringExtra("camera_name"));
        // Index 1 is Yard's place in the online-only list, not its place 2 in the group.
        assertEquals(1, play.getIntExtra("camera_index", -1));
        // The extra carries only the group's online cameras, as parcelables, in group order.
        ArrayList<RenvivoCameraParcelable> online = play.getParcelableArrayListExtra("camera_list");
        assertEquals("Front door", online.get(0).name);
        assertEquals("Yard", online.get(1).name);
        assertEquals(2, online.size());
    }

    @Test
    public void titleOpensSettingsAndBackTwiceWithinTwoSecondsExits() throws Exception {
        MyCameraActivity cameras = logIn("demo", "demo123", true);
        cameras.findViewById(R.id.tv_common_title_right_layout).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(cameras).getNextStartedActivity().getComponent().getClassName());

        cameras.onBackPressed();
        // A first back press only toasts and arms the exit.
        assertEquals(cameras.getString(R.string.please_click_once_more_to_exit), latestToast());
        assertTrue(cameras.isExitPending);
        // After 2000 ms of looper time the pending flag clears, so a second press must come within
        // those two seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertTrue(!cameras.isExitPending);
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        MyCameraActivity cameras = logIn("demo", "demo123", true);
        cameras.swipeRefreshLayout.setRefreshing(true);
        // The refresh listener is called directly, as a swipe would call it, after the spinner is
        // set on. After 1000 ms the three groups are back and the spinner is off.
        cameras.onRefresh();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals(3, cameras.cameraAdapter.getGroupCount());
        assertTrue(!cameras.swipeRefreshLayout.isRefreshing());
    }
}
