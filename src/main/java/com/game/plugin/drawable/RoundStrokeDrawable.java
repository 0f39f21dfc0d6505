package com.game.plugin.drawable;

import android.graphics.Paint;

public class RoundStrokeDrawable extends RoundDrawable {
    public RoundStrokeDrawable(int color) {
        super(color, Paint.Style.STROKE);
    }
}
