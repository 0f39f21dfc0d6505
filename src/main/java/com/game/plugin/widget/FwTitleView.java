/*
 * A title bar showing "关闭", with a back image on the left. The image and the text colour both
 * change while the bar is pressed.
 */
package com.game.plugin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.game.plugin.drawable.crack.CrackTitleBgDrawable;
import com.game.plugin.utils.BitmapUtils;
import com.game.plugin.utils.DisplayUtils;

public class FwTitleView extends TextView {
    public FwTitleView(Context context) {
        super(context);
        // Right padding only; the left edge holds the back image.
        setPadding(0,0, DisplayUtils.getIns().dip2px(15),0);
        StateListDrawable stateListDrawable=new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},BitmapUtils.getIns().getBackPre());
        stateListDrawable.addState(new int[]{},BitmapUtils.getIns().getBackNor());
        setCompoundDrawablesWithIntrinsicBounds(stateListDrawable,null,null,null);
        setBackgroundDrawable(new CrackTitleBgDrawable());
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The first matching state wins: pressed gives 0x80ffffff (white at about half alpha), and
        // any other state gives plain white.
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed},{}},new int[]{0x80ffffff,Color.WHITE}));
        setTextSize(15);
        setText("关闭");
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if(left!=null){
            left.setBounds(0,0,DisplayUtils.getIns().dip2px(20),DisplayUtils.getIns().dip2px(20));
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
