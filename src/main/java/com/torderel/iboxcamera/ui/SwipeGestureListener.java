/*
 * Turns GestureDetector scroll callbacks into at most one directional swipe per touch and calls
 * the owning SwipeTouchListener's onSwipeLeft, onSwipeRight, onSwipeTop or onSwipeBottom. It also
 * writes the owner's scrollState, 0 on each down and 2 once any scroll arrives, and onTouch reads
 * that value on release.
 */
package com.torderel.iboxcamera.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.orhanobut.logger.Logger;

/**
 * 滑动手势监听类
 **/
final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SwipeTouchListener owner;

    /**
     * 本次手势是否已触发过滑动，每次按下时重置
     */
    private boolean swiped;

    SwipeGestureListener(SwipeTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        this.owner.scrollState = 0;
        swiped = false;
        // Returning true makes SwipeTouchListener.onTouch report the down as consumed, so the view
        // keeps sending this gesture's later events.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Logger.d(SwipeTouchListener.TAG, "--------Gesture onScroll-------");
        this.owner.scrollState = 2;
        // 一次手势只触发一次滑动
        if (swiped) {
            return false;
        }
        float diffY, diffX;
        try {
            diffY = e2.getY() - e1.getY();
            diffX = e2.getX() - e1.getX();
            // 滑动距离超过20才视为一次滑动
            if (Math.abs(diffX) > Math.abs(diffY)) {
                // The larger axis wins and ties go to the vertical branch. A diffX of -35 with a
                // diffY of 10 calls onSwipeLeft, but 15 and 15 needs abs(diffY) above 20, so
                // nothing fires yet.
                if (Math.abs(diffX) > 20.0F) {
                    swiped = true;
                    if (diffX > 0) this.owner.onSwipeRight();
                    else this.owner.onSwipeLeft();
                }
            } else {
                if (Math.abs(diffY) > 20.0F) {
                    swiped = true;
                    if (diffY > 0) this.owner.onSwipeBottom();
                    else this.owner.onSwipeTop();
                }
            }
        } catch (Exception exception) {
            // An exception while reading the events is only printed, and the gesture continues.
            exception.printStackTrace();
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
