package com.game.plugin.drawable.crack;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.game.plugin.utils.DisplayUtils;

public class CrackButtonBgDrawable extends GradientDrawable {
    public CrackButtonBgDrawable() {
        setCornerRadius(DisplayUtils.getIns().dip2px(8));
        setStroke(DisplayUtils.getIns().dip2px(1), Color.WHITE);
        setColor(0x34FFFFFF);
    }
}
