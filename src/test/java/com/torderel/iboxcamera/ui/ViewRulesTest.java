/*
 * Checks three custom views on their own: the clear icon of ClearEditTextView on the login form,
 * the distance rule of SwipeGestureListener, and CommonTitleView given a mode with no style. The
 * edit-text test moves focus between the two login fields, because the icon depends on both focus
 * and text. The swipe test calls the gesture callbacks directly with hand-made events, without
 * routing touches through a view.
 */
package com.torderel.iboxcamera.ui;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.torderel.iboxcamera.LoginActivity;
import com.torderel.iboxcamera.R;
import com.torderel.iboxcamera.ui.common.title.CommonTitleView;
import com.torderel.iboxcamera.ui.common.title.model.CommonTitleMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    @Test
    public void clearIconFollowsFocusAndTextAndItsTapEmptiesTheField() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ClearEditTextView account = (ClearEditTextView) login.findViewById(R.id.et_login_username);
        ClearEditTextView password = (ClearEditTextView) login.findViewById(R.id.et_login_pwd);
        // The right compound drawable, index 2, is the clear icon. It shows for focused text that
        // is not blank. It is removed for whitespace-only text, which isEmpty also reports as
        // empty. It is also removed when focus moves away, even though text remains.
        account.requestFocus();
        account.setText("demo");
        assertNotNull(account.getCompoundDrawables()[2]);
        assertFalse(account.isEmpty());
        account.setText("  ");
        assertNull(account.getCompoundDrawables()[2]);
        assertTrue(account.isEmpty());
        account.setText("demo");
        password.requestFocus();
        assertNull(account.getCompoundDrawables()[2]);

        account.requestFocus();
        // The release is sent 10 pixels left of the right padding, where the icon is drawn, and
        // onTouchEvent is called directly. It empties the field and hides the icon again.
        float x = account.getWidth() - account.getPaddingRight() - 10;
        account.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("", account.getText().toString());
        assertNull(account.getCompoundDrawables()[2]);
    }

    @Test
    public void aSwipeNeedsMoreThanTwentyPixelsAlongItsMainAxis() {
        List<String> swipes = new ArrayList<>();
        SwipeTouchListener owner = new SwipeTouchListener(RuntimeEnvironment.getApplication()) {
            @Override public void onSwipeLeft() { swipes.add("left"); }
            @Override public void onSwipeRight() { swipes.add("right"); }
            @Override public void onSwipeTop() { swipes.add("top"); }
            @Override public void onSwipeBottom() { swipes.add("bottom"); }
        };
        SwipeGestureListener gestures = new SwipeGestureListener(owner);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
        // Down is at (100,100) and the move is to (120,110). dx 20 is larger than dy 10, so the
        // axis is horizontal, but 20 is not more than 20, so nothing is reported.
        gestures.onScroll(down, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 110, 0), 0, 0);
        assertEquals(List.of(), swipes);
        // dx 21 reports right. The test then calls onDown between swipes, as a new gesture would.
        gestures.onScroll(down, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 121, 110, 0), 0, 0);
        gestures.onDown(down);
        // dx -21 reports left. In the next two moves dy +30 reports bottom and dy -30 reports top,
        // since y grows downward; in each case the smaller dx of 10 does not decide the axis.
        gestures.onScroll(down, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 79, 90, 0), 0, 0);
        gestures.onDown(down);
        gestures.onScroll(down, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 130, 0), 0, 0);
        gestures.onDown(down);
        gestures.onScroll(down, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 70, 0), 0, 0);
        assertEquals(List.of("right", "left", "bottom", "top"), swipes);
        assertEquals(2, owner.scrollState);
    }

    @Test
    public void aTitleWithoutAStyleShowsItsRightTextAndTheWhiteProgressBar() {
        // The about layout is inflated only to obtain a CommonTitleView. A mode with just
        // rightContent set shows the right text view. The progress bar that is toggled is the
        // white one.
        View about = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_about, null);
        CommonTitleView title = (CommonTitleView) about.findViewById(R.id.common_title_view_system_about);
        CommonTitleMode mode = new CommonTitleMode();
        mode.rightContent = "Edit";
        title.setMode(mode);
        assertEquals(View.VISIBLE, title.getRightTextView().getVisibility());
        title.setVisibilityForProgressBar(View.VISIBLE);
        assertEquals(View.VISIBLE, title.findViewById(R.id.pb_common_title_mid_white).getVisibility());
    }
}
