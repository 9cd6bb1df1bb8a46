/*
 * Touch listener that feeds every event to a GestureDetector driven by SwipeGestureListener. It
 * offers swipe, release and end-of-gesture hooks for subclasses to override, and the default hooks
 * only log. The detector writes scrollState during a gesture, and onTouch reads it on ACTION_UP to
 * tell a release without any scroll from a release after one.
 */
package com.torderel.iboxcamera.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;

/**
 * 触屏手势的监听器
 * 实现此类时，请覆写所需手势的方法
 **/
public class SwipeTouchListener implements View.OnTouchListener {

    static final String TAG = SwipeTouchListener.class.getSimpleName();

    private final GestureDetector gestureDetector;

    /**
     * 滑动状态：0为空闲，2为滚动中
     */
    int scrollState = 0;

    public SwipeTouchListener(Context ctx) {
        // The GestureDetector constructor creates a Handler, so this must run on a thread with a
        // Looper.
        gestureDetector = new GestureDetector(ctx, new SwipeGestureListener(this));
    }

    /**
     * 向下滑动
     */
    public void onSwipeBottom() {
        Logger.d(TAG, "--------Gesture onSwipeBottom-------");
    }

    /**
     * 向左滑动
     */
    public void onSwipeLeft() {
        Logger.d(TAG, "--------Gesture onSwipeLeft-------");
    }

    /**
     * 向右滑动
     */
    public void onSwipeRight() {
        Logger.d(TAG, "--------Gesture onSwipeRight-------");
    }

    /**
     * 向上滑动
     */
    public void onSwipeTop() {
        Logger.d(TAG, "--------Gesture onSwipeTop-------");
    }


    /**
     * 手势结束
     */
    public void onEndGesture() {
        Logger.d(TAG, "--------Gesture endGesture-------");
    }

    /**
     * 开始
     */
    public void onDown() {
        Logger.d(TAG, "--------Gesture onDown-------");
    }

    /**
     * 处理触屏手势
     *
     * @param v
     * @param event
     * @return 'true', 如果手势检测器已经消耗了触屏事件
     * 否则就返回'false'
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = gestureDetector.onTouchEvent(event);
        if (result) {
            // A result the detector reports as handled, such as ACTION_DOWN through
            // SwipeGestureListener.onDown, is returned at once and skips the release hooks.
            return result;
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    // 未发生滚动时抬起
                    if (scrollState == 0) {
                        // scrollState is still 0 when no onScroll came after the down, so the
                        // onDown hook fires on a plain release; onEndGesture then follows for
                        // every unhandled release.
                        onDown();
                    }
                    onEndGesture();
                    result = false;
                    break;
            }
        }

        // Every other unhandled event returns false and is left to the view.
        return false;
    }
}
