/*
 * A text row with white text on the left and a 20 dp indicator on the right whose image changes
 * while the view is selected.
 */
package com.game.plugin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.game.plugin.utils.BitmapUtils;
import com.game.plugin.utils.DisplayUtils;

public class FwCrackItemView extends TextView {

    public FwCrackItemView(final Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        StateListDrawable stateListDrawable=new StateListDrawable();
        // A StateListDrawable uses the first entry that matches. The empty-state entry must
        // therefore come last, or the selected image would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected},BitmapUtils.getIns().getCheckPre());
        stateListDrawable.addState(new int[]{},BitmapUtils.getIns().getCheckNor());
        setCompoundDrawablesWithIntrinsicBounds(null,null,stateListDrawable,null);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if(right!=null){
            right.setBounds(0,0,DisplayUtils.getIns().dip2px(20), DisplayUtils.getIns().dip2px(20));
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
