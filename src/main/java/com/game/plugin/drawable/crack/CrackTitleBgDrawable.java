package com.game.plugin.drawable.crack;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.game.plugin.utils.DisplayUtils;

public class CrackTitleBgDrawable extends GradientDrawable {

    public CrackTitleBgDrawable() {
        setCornerRadii(new float[]{DisplayUtils.getIns().dip2px(8), DisplayUtils.getIns().dip2px(8), DisplayUtils.getIns().dip2px(8), DisplayUtils.getIns().dip2px(8), 0, 0, 0, 0});
        setStroke(DisplayUtils.getIns().dip2px(1), Color.WHITE);
        setColor(0x34FFFFFF);
    }
}
