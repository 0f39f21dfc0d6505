/*
 * Root view of the floating window. FWMain sets the dismiss listener so that a touch like this
 * hides the panel and brings the icon back.
 */
package com.game.plugin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-window container for the floating icon and the panel. A touch-down that reaches it outside
 * a visible child's visible rect, or one outside the window (FLAG_WATCH_OUTSIDE_TOUCH), fires
 * mDismissListener.
 */
public class FWLayout extends FrameLayout {
    public View.OnClickListener mDismissListener;
    public FWLayout(Context context) {
        super(context);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE falls through to ACTION_DOWN, so both run the same hit test.
        switch (event.getAction()){
            case MotionEvent.ACTION_OUTSIDE :
            case MotionEvent.ACTION_DOWN :
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The test runs per child, so the listener fires once for each visible child whose
                // visible rect misses the point.
                for (int i = 0; i < getChildCount(); i++) {
                    Rect frame=new Rect();
                    View child = getChildAt(i);
                    if(child.getVisibility()!=View.VISIBLE){
                     continue;
                    }
                    child.getLocalVisibleRect(frame);
                    if(!frame.contains(x, y)){
                        if(mDismissListener!=null){
                            mDismissListener.onClick(FWLayout.this);
                        }
                    }
                }
                break;
        }
        // Whatever the dismiss test did, the event still goes to FrameLayout's default handling,
        // and that result is returned.
        return super.onTouchEvent(event);
    }
public  void setOnDismissListener(View.OnClickListener onClickListener){
    this.mDismissListener=onClickListener;
}
}
