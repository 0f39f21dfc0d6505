package com.game.plugin.widget.check;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.game.plugin.app.PluginApplication;

public class CheckView extends View implements CheckHelper.OnCheckListener {

    protected boolean isCheck;
    protected CheckHelper mCheckHelper;
    protected CheckHelper.OnCheckListener mOnCheckListener;


    public CheckView(Context context) {
        super(context);
        init(context);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mCheckHelper = new CheckHelper().init(context);
        setClickable(false);
    }


    public void setCheck(boolean isCheck){
        if (this.isCheck && !isCheck || !this.isCheck && isCheck){
            if (mCheckHelper != null){
                mCheckHelper.setCheck(this, isCheck);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCheckHelper != null){
            mCheckHelper.onDraw(canvas);
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCheckHelper != null){
            mCheckHelper.onDestroy();
        }
        mOnCheckListener = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mCheckHelper != null){
            mCheckHelper.onLayout(1, 1, getWidth() - 1, getHeight() - 1, isCheck);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN){
            boolean check = PluginApplication.mApp.check(getContext());
            if (!check){
                isCheck = false;
                return false;
            }
        }


        if (mCheckHelper != null){
            mCheckHelper.onTouchEvent(event, this, isCheck);
        }
        return true;
    }

    public void setOnCheckListener(CheckHelper.OnCheckListener onCheckListener) {
        mOnCheckListener = onCheckListener;
    }

    @Override
    public void onCheckChange(View view, boolean isCheck) {
        this.isCheck = isCheck;
        if (mOnCheckListener != null){
            mOnCheckListener.onCheckChange(view, isCheck);
        }
    }

    public boolean isCheck(){
        return isCheck;
    }
}
