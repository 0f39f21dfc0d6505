package com.game.plugin.widget.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.plugin.app.PluginApplication;
import com.game.plugin.bean.CrackItemData;
import com.game.plugin.drawable.crack.CrackButtonBgDrawable;
import com.game.plugin.utils.DisplayUtils;
import com.game.plugin.utils.SocketUtils;

public class CrackItemButton {

    public static void addItemButtonLayout(LinearLayout linearLayout, final CrackItemData itemData) {
        final Context context = linearLayout.getContext();
        TextView textView = new TextView(context);
        textView.setText(itemData.value);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setTextColor(new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        }, new int[]{
                0x80ffffff,
                Color.WHITE
        }));
        textView.setBackgroundDrawable(new CrackButtonBgDrawable());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemData.value.equals("一击必杀")){
                    Toast.makeText(context, "可能存在一些特殊卡牌无效果", Toast.LENGTH_SHORT).show();
                }

                boolean check = PluginApplication.mApp.check(v.getContext());
                if (!check){
                    return;
                }

                SocketUtils.getIns().send(itemData.key, (int) System.currentTimeMillis());
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getIns().dip2px(26));
        layoutParams.topMargin = DisplayUtils.getIns().dip2px(2);
        layoutParams.bottomMargin = DisplayUtils.getIns().dip2px(2);
        layoutParams.leftMargin = DisplayUtils.getIns().dip2px(15);
        layoutParams.rightMargin = DisplayUtils.getIns().dip2px(15);

        linearLayout.addView(textView, layoutParams);
    }
}
