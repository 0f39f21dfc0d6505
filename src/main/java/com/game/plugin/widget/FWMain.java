/*
 * Builds and switches the floating UI for one Activity. attach reads the screen size, creates the
 * window helper (which fixes the start position), adds the full-window FWLayout to that window and
 * shows the icon. Tapping the icon hides it and shows the panel. The panel's back callback, or a
 * touch outside a visible child, hides the panel and shows the icon. Both views are created the
 * first time they are needed and afterwards only switched between VISIBLE and GONE.
 */
package com.game.plugin.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.game.plugin.interfaces.OnPluginFwCrackListener;
import com.game.plugin.utils.BitmapUtils;
import com.game.plugin.utils.DisplayUtils;

public class FWMain {

	private Activity mActivity;
	private FWLayout mFWLayout;
	private FwCrackContent mFwCrackContent;
	private int mFwType = FWDataUtils.TYPE_MAIN;
	private FwMainIcon mFWIcon;
	private static final String TAG = "FWMain";
	private ToolsLayoutParamsHelper mHelper;
	/**
	 * minPixel is the smaller screen side; for example, 1080x1920 gives 1080. It is handed to the
	 * panel as its size base.
	 */
	private int widthPixels,heightPixels,minPixel;

	public  FWMain() {}
	public void attach(Activity activity) {
		this.mActivity = activity;
		widthPixels=activity.getResources().getDisplayMetrics().widthPixels;
		heightPixels=activity.getResources().getDisplayMetrics().heightPixels;
		minPixel=Math.min(widthPixels,heightPixels);
		mHelper=new ToolsLayoutParamsHelper(activity);
		// mHelper must exist before addFwLayout, because the layout is handed to the helper, which
		// adds the window.
		addFwLayout();
		showFw();
	}


	public static ViewGroup getParent(Activity activity){
		return (ViewGroup) activity.getWindow().getDecorView();
	}

	private void addFwLayout() {
		// Builds only once; a later call keeps the existing layout and window.
		if (mFWLayout == null) {
			mFWLayout = new FWLayout(mActivity);
			mFWLayout.setOnDismissListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showFwIcon();
				}
			});
			//透明的，点击父内容后消失
		mHelper.setContentView(mFWLayout);
		}
	}

	private void showFw() {
		showFwIcon();
	}



	private void showFwIcon() {
		if(mFwCrackContent !=null){
			mFwCrackContent.setVisibility(View.GONE);
		}
		if(mFWIcon ==null){
			// The icon gets the action bar height as its lowest resting y and the helper it moves
			// while dragged.
			mFWIcon =new FwMainIcon(mActivity).setMinPadding(mHelper.getActionBarHeight()).setToolHelper(mHelper);
			mFWIcon.setImageDrawable(BitmapUtils.getIns().getMainIcon());
			int iconSize=DisplayUtils.getIns().dip2px(45);
			FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(iconSize,iconSize);
			mFWLayout.addView(mFWIcon,layoutParams);
			mFWIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mFWIcon.setVisibility(View.GONE);
					showFwContentLayout();
				}
			});
		}
		mFWIcon.setVisibility(View.VISIBLE);
	}

	public void showFwContentLayout(){
		if(mFWIcon!=null){
			mFWIcon.setVisibility(View.GONE);
		}
		if(mFwCrackContent ==null){
			// The panel is sized from minPixel; for example, 1080 gives a 540x810 list area plus
			// the title bar.
			mFwCrackContent =new FwCrackContent(mActivity,minPixel, new OnPluginFwCrackListener() {
				@Override
				public void onBackClick() {
					showFwIcon();				}
			});
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mFWLayout.addView(mFwCrackContent,layoutParams);
		}

		mFwCrackContent.setVisibility(View.VISIBLE);
	}

	/**
	 * An overload, not an override of Object.equals: it is true only when the given Activity
	 * equals the attached one, and false for null.
	 */
	public boolean equals(Activity activity) {
		if(activity!=null){
			return activity.equals(mActivity);
		}
		return false;
	}
}
