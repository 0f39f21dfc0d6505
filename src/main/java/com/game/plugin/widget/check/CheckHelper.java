package com.game.plugin.widget.check;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.game.plugin.utils.DisplayUtils;
import com.game.plugin.utils.LoggerUtils;

public class CheckHelper {

    private static final int PADDING = 4;

    Paint paint;
    protected boolean init;

    RectF rectFBg;
    RectF rectFSelect;

    float maxWidth;
    float selectWidth;
    float selectStart, selectEnd;


    int colorBg, colorBgNormal, colorBgSelect;
    int colorSelect;

    float touchWidth;

    protected ValueAnimator valueAnimator;

    public CheckHelper init(Context context){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectFBg = new RectF();
        rectFSelect = new RectF();


        colorBg = 0xff4090f7;
        colorBgNormal = 0xffe6e6e6;
        colorBgSelect = colorBg;

        colorSelect = Color.WHITE;

        touchWidth = DisplayUtils.getIns().dip2px(7.5f);


        ViewConfiguration vc = ViewConfiguration.get(context);
        this.mMinimumVelocity = vc.getScaledMinimumFlingVelocity();
        this.mMaximumVelocity = vc.getScaledMaximumFlingVelocity();

        return  this;
    }


    public void setCheck(View v, boolean isCheck){
        final float from;
        final float to;


        if (isCheck){
            from = selectStart;
            to = selectEnd - selectWidth;
        }else {
            from = selectEnd;
            to = selectStart + selectWidth;
        }

        if (v instanceof OnCheckListener){
            ((OnCheckListener)v).onCheckChange(v, isCheck);
        }

        LoggerUtils.i(from, to, isCheck);
        LoggerUtils.logStackTraceElement();

        startAnimation(v, from, to, isCheck);

    }

    private void startAnimation(final View view, final float from, final float to, final boolean isCheck) {
        if (!init) return;

        stopAnimation();

        valueAnimator = new ValueAnimator();
        valueAnimator.setFloatValues(from, to);
        valueAnimator.setCurrentPlayTime(100);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float progress = (float) animation.getAnimatedValue();

                if (isCheck){
                    rectFSelect.offsetTo(progress, rectFSelect.top);
                    if (rectFSelect.left >= selectEnd - selectWidth - touchWidth){
                        rectFSelect.right = selectEnd;
                    }

                }else {
                    float w = rectFSelect.width();
                    rectFSelect.offsetTo(progress - w, rectFSelect.top);
                    if (rectFSelect.right <= selectStart + selectWidth + touchWidth){
                        rectFSelect.left = selectStart;
                    }
                }


                view.invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCheck){
                    colorBg = colorBgSelect;
                }else {
                    colorBg = colorBgNormal;
                }

                view.invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    protected void stopAnimation(){
        stopAnimation(valueAnimator);
        valueAnimator = null;
    }

    public void onLayout(int left, int top, int right, int bottom, boolean isCheck) {
        init = true;

        rectFBg.left = left;
        rectFBg.top = top;
        rectFBg.right = right;
        rectFBg.bottom = bottom;

        rectFSelect.top = top + PADDING;
        rectFSelect.bottom = bottom - PADDING;


        selectStart = left + PADDING;
        selectEnd = right - PADDING;
        selectWidth = rectFSelect.height();

        rectFSelect.left = selectStart;
        rectFSelect.right = rectFSelect.left + rectFSelect.height();

        colorBg = colorBgNormal;

        if (isCheck){
            colorBg = colorBgSelect;
            rectFSelect.offset(selectEnd - rectFSelect.right, 0);
        }

        maxWidth = selectEnd - selectWidth - selectStart;
    }

    public void onDraw(Canvas canvas) {
        try {
        float distance = (rectFSelect.left - selectStart);
        int r = (int) (230 - 140 * distance / maxWidth);
        int g = (int) (230 - 57 * distance / maxWidth);
        int b = (int) (230 + 18 * distance / maxWidth);
        colorBg = Color.argb(255, r, g, b);

        paint.setColor(colorBg);
        canvas.drawRoundRect(rectFBg, rectFBg.height() / 2, rectFBg.height() / 2, paint);

        paint.setColor(colorSelect);
        canvas.drawRoundRect(rectFSelect, rectFSelect.height() / 2, rectFSelect.height() / 2, paint);
        }catch (Exception e){

        }
    }

    private VelocityTracker mVelocityTracker;
    private int mMaximumVelocity;
    private int mMinimumVelocity;
    private int mLastMotionX;
    private long mDownTime;

    public void onTouchEvent(MotionEvent ev, View v, boolean isCheck) {

        final int action = ev.getAction();
        final int x = (int) ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (isCheck){
                    rectFSelect.left -= touchWidth;
                }else {
                    rectFSelect.right += touchWidth;
                }
                initOrResetVelocityTracker();
                mDownTime = System.currentTimeMillis();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float d = x - mLastMotionX;
                rectFSelect.offset(d, 0);
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                final VelocityTracker velocityTracker = mVelocityTracker;
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int initialVelocity = (int) velocityTracker.getXVelocity();

                boolean wasCheck = isCheck;

                boolean longTouch = System.currentTimeMillis() - mDownTime >= 150;
                isCheck = !isCheck;

                if (longTouch) {
                    if ((Math.abs(initialVelocity) > mMinimumVelocity)) {
                        if (initialVelocity > 0) {
                            isCheck = true;
                        } else {
                            isCheck = false;
                        }
                    } else if (v.isPressed()) {
                        isCheck = !wasCheck;
                    } else {
                        if (wasCheck && (rectFSelect.centerX() < rectFBg.width() / 2)) {
                            isCheck = false;
                        } else if (!wasCheck && (rectFSelect.centerX() > rectFBg.width() / 2)) {
                            isCheck = true;
                        } else {
                            isCheck = wasCheck;
                        }
                    }
                }

                setCheck(v, isCheck);
            }
            break;
        }
        mVelocityTracker.addMovement(ev);

        if (rectFSelect.left < selectStart){
            rectFSelect.offset(selectStart - rectFSelect.left, 0);
        }else if (rectFSelect.right > selectEnd){
            rectFSelect.offset(selectEnd - rectFSelect.right, 0);
        }

        mLastMotionX = x;

        v.invalidate();
    }

    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }


    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public static void stopAnimation(ValueAnimator animator) {
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
    }


    public void onDestroy() {
        stopAnimation();
        recycleVelocityTracker();
    }

    public interface OnCheckListener {
        /**
         * 切换选项
         *
         * @param view view
         * @param isCheck   选中
         */
        void onCheckChange(View view, boolean isCheck);
    }
}
