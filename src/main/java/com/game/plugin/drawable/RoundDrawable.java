package com.game.plugin.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

import com.game.plugin.utils.DisplayUtils;

public class RoundDrawable extends ColorDrawable {
    private Paint mPaint;
    private RectF mRoundRectF;
    private float mRadius = DisplayUtils.getIns().dip2px(2.7f);
    private float mStrokeWidth = DisplayUtils.getIns().dip2px(1f);

    public RoundDrawable(int color, Paint.Style style) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRoundRectF = new RectF();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(style);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.drawRoundRect(mRoundRectF, mRadius, mRadius, mPaint);
        canvas.restore();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mRoundRectF.set(bounds);
        mRoundRectF.inset(mStrokeWidth / 2, mStrokeWidth / 2);
    }
}
