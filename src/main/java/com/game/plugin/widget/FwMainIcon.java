/*
 * A draggable floating icon that moves its whole window rather than itself. On down it records the
 * raw touch point and the saved window position. Each move offsets that position by the finger's
 * travel, clamps it to the screen and writes it to the helper and to FWDataUtils. On up or cancel
 * it clamps again, keeps y at or below mMinPadding, snaps the window to an edge of its screen
 * quarter and saves it. A tap is a release within 150 ms during which the finger stayed under the
 * touch slop; it calls performClick.
 */
package com.game.plugin.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class FwMainIcon extends ImageView {

    private int screenWidth;
    private int screenHeight;
    /**
     * Raw screen coordinates at touch-down; each move is measured from these, not from the
     * previous event.
     */
    private int mLastMotionX;
    private int mLastMotionY;

    private boolean mIsBeingDragged;
    private ToolsLayoutParamsHelper helper;
    /**
     * Window position at touch-down, read from FWDataUtils.
     */
    private int mPointX;
    private int mPointY;
    /**
     * Cleared once the finger travels the touch slop on either axis; on up it is also cleared when
     * more than 150 ms have passed.
     */
    private boolean mPerformClick;
    private int mTouchSlop;
    private long mClickTime;
    /**
     * Smallest y the window may rest at after release; FWMain passes the action bar height.
     */
    private int mMinPadding;

    public FwMainIcon(Context context) {
        super(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public FwMainIcon setMinPadding(int minPadding) {
        this.mMinPadding=minPadding;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            final int action = event.getAction();
            int x,y;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Raw coordinates are used because the view moves with its window, so
                    // view-relative ones would shift under the finger.
                    int[] pxy = FWDataUtils.getIns().getLocation();
                    x=(int) event.getRawX();
                    y=(int) event.getRawY();
                    mLastMotionX = x;
                    mLastMotionY = y;
                    mPointX = pxy[0];
                    mPointY = pxy[1];
                    mIsBeingDragged = true;
                    mPerformClick=true;
                    mClickTime=System.currentTimeMillis();
                    // Always true here, which claims the gesture so that the move and up events
                    // reach this view.
                    return mIsBeingDragged;
                }
                case MotionEvent.ACTION_UP:
                    x=(int) event.getRawX();
                    y=(int) event.getRawY();
                    // For example, a release 120 ms after down with 5 px of travel and an 8 px
                    // slop counts as a click; a release after 200 ms does not, whatever the
                    // travel.
                    mPerformClick=System.currentTimeMillis()-mClickTime<=150;
                    if(mPerformClick){
                        mPerformClick=!(Math.abs(mLastMotionX-x)>=mTouchSlop||Math.abs(mLastMotionY-y)>=mTouchSlop);
                    }
                    if(mPerformClick){
                        performClick();
                    }
                // Up has no break, so after any click it falls through and also snaps and saves
                // the position; cancel runs only this part.
                case MotionEvent.ACTION_CANCEL: {
                    x=(int) event.getRawX();
                    y=(int) event.getRawY();
                    int x2 = Math.max((mPointX + x - mLastMotionX), 0);
                    x2 = Math.min(x2, screenWidth - getWidth());
                    //确保在 action bar 下方
                    int y2 = Math.max((mPointY + y - mLastMotionY), mMinPadding);
                    y2 = Math.min(y2, screenHeight - getHeight());
                    // The ratios of the icon's centre pick the screen quarter; y is scaled against
                    // the height minus mMinPadding.
                    float xRatio = ((x2 + getWidth() / 2) * 1.0f) / screenWidth;
                    float yRatio = ((y2 + getHeight() / 2) * 1.0f) / (screenHeight -mMinPadding);
                    // On 1080x1920 with a 135 px icon and mMinPadding 96, x2=100 and y2=300 give
                    // xRatio (100+67)/1080 ≈ 0.15 and yRatio 367/1824 ≈ 0.20, which is the
                    // top-left quarter. Since 100 < 300, x2 becomes 0 and the icon docks to the
                    // left edge at y 300.
                    if (xRatio < 0.5f) {
                        if (yRatio < 0.5f) {
                            if (x2 >= y2) {
                                y2 = mMinPadding;
                            } else {
                                x2 = 0;
                            }
                        } else {
                            if (x2 >= screenHeight - y2) {
                                y2 = screenHeight - getHeight();
                            } else {
                                x2 = 0;
                            }
                        }
                    } else {
                        if (yRatio < 0.5f) {
                            if (screenWidth - x2 < y2) {
                                x2 = screenWidth - getWidth();
                            } else {
                                y2 = mMinPadding;
                            }
                        } else {
                            if (screenWidth - x2 < screenHeight - y2) {
                                x2 = screenWidth - getWidth();
                            } else {
                                y2 = screenHeight - getHeight();
                            }
                        }
                    }
                    // The snapped point goes to the window and then to storage.
                    helper.updateLayoutParams(x2,y2);
                    // The saved y is the window's own y, as the next start and drag read it back.
                    FWDataUtils.getIns().setLocation(x2, y2);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    x=(int) event.getRawX();
                    y=(int) event.getRawY();
                    int x2 = Math.max((mPointX + x - mLastMotionX), 0);
                    x2 = Math.min(x2, screenWidth - getWidth());
                    // While dragging, y only stops at 0, so the icon can pass over the action bar
                    // until release lifts it to mMinPadding.
                    int y2 = Math.max((mPointY + y - mLastMotionY), 0);
                    y2 = Math.min(y2, screenHeight - getHeight());
                    FWDataUtils.getIns().setLocation(x2,y2);
                    helper.updateLayoutParams(x2,y2);
                    // Once the slop is exceeded, the click flag stays false for the rest of the
                    // gesture.
                    if(mPerformClick){
                        mPerformClick=!(Math.abs(mLastMotionX-x)>=mTouchSlop||Math.abs(mLastMotionY-y)>=mTouchSlop);
                    }
                    return mIsBeingDragged;
                }
            }
        // Any other action is not consumed.
        return false;
    }

    /**
     * Must be set before the first drag or release, since both call the helper without a check.
     */
    public FwMainIcon setToolHelper(ToolsLayoutParamsHelper helper) {
        this.helper=helper;
        return this;
    }
}
