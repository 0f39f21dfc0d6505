package com.game.plugin.widget.item;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.game.plugin.app.PluginApplication;
import com.game.plugin.bean.CrackItemData;
import com.game.plugin.utils.DisplayUtils;
import com.game.plugin.utils.LoggerUtils;
import com.game.plugin.utils.SocketUtils;
import com.game.plugin.widget.FwCrackItemView;
import com.game.plugin.widget.check.CheckHelper;
import com.game.plugin.widget.check.CheckView;

public class CrackItemCheck {

    public static void addItemCheckLayout(LinearLayout linearLayout, final CrackItemData itemData) {

        LoggerUtils.i("CrackItemCheck", itemData.key, itemData.value);

        final Context context = linearLayout.getContext();

        LinearLayout llCheck = new LinearLayout(context);
        llCheck.setGravity(Gravity.CENTER);

        FwCrackItemView fwCrackItemView = new FwCrackItemView(context);
        final CheckView checkView = new CheckView(context);

        fwCrackItemView.setText(itemData.value + ":");
        fwCrackItemView.setTextSize(14);
        fwCrackItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean check = PluginApplication.mApp.check(v.getContext());
                if (!check){
                    return;
                }

                checkView.setCheck(!itemData.open);
            }
        });
        LinearLayout.LayoutParams fwParams = new LinearLayout.LayoutParams(0, DisplayUtils.getIns().dip2px(30), 1);
        llCheck.addView(fwCrackItemView, fwParams);

        checkView.setCheck(itemData.open);
        checkView.setOnCheckListener(new CheckHelper.OnCheckListener() {
            @Override
            public void onCheckChange(View view, boolean isCheck) {
                LoggerUtils.i(isCheck);

                itemData.open = isCheck;

                if (isCheck && itemData.value.contains("爆头")){
                    Toast.makeText(context, "击中即爆头）", Toast.LENGTH_SHORT).show();
                }
                if (isCheck && itemData.value.equals("增加金币")){
                    Toast.makeText(context, "在主界面点击右上角金币按钮即增加）", Toast.LENGTH_SHORT).show();
                }

                SocketUtils.getIns().send(itemData.key, itemData.open ? 1 : 0);
            }
        });
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(DisplayUtils.getIns().dip2px(40), DisplayUtils.getIns().dip2px(20));
        llCheck.addView(checkView, checkParams);

        llCheck.setPadding(DisplayUtils.getIns().dip2px(15), 0, DisplayUtils.getIns().dip2px(15), 0);

        linearLayout.addView(llCheck, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getIns().dip2px(30)));
    }
}
