package com.game.plugin.drawable;

import android.graphics.Paint;

public class RoundFullDrawable extends RoundDrawable {
    public RoundFullDrawable(int color) {
        super(color, Paint.Style.FILL);
    }
}
