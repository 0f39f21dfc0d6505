/*
 * Owns the separate application window that hosts the floating layout, together with its
 * WindowManager parameters. The constructor works out the action bar height and gets the first
 * position from FWDataUtils, which on the first-ever show computes and saves it. It then builds
 * wrap-content parameters anchored at the top left, not focusable, that still receive outside
 * touches. setContentView adds the window at the stored position, later updateLayoutParams calls
 * move it, and onDestroy removes it and drops every reference.
 */
package com.game.plugin.widget;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.game.plugin.utils.PluginUtils;

public class ToolsLayoutParamsHelper {
    private WindowManager mWindowManager;
    private Activity mActivity;
    private  WindowManager.LayoutParams mLayoutParams;
    private View mContentView;
    /**
     * Top limit for the icon; it is 0 when the activity window is fullscreen.
     */
    private   int  actionBarHeight;

    public ToolsLayoutParamsHelper(Activity activity) {
        this.mActivity=activity;
        checkActionBarHeight();
        mWindowManager =(WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        int[] location = FWDataUtils.getIns().getLocation(activity.getResources().getDisplayMetrics().widthPixels,actionBarHeight);
        // Always null at this point, so the parameters are built once per helper.
        if(mLayoutParams==null){
            mLayoutParams=new WindowManager.LayoutParams();
            mLayoutParams.type= WindowManager.LayoutParams.TYPE_APPLICATION;
            mLayoutParams.format= PixelFormat.RGBA_8888;
            // NOT_FOCUSABLE leaves keys and focus with the activity; WATCH_OUTSIDE_TOUCH delivers
            // ACTION_OUTSIDE for touches beyond the window, which FWLayout uses to dismiss.
            mLayoutParams.flags= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // With LEFT|TOP gravity, x and y are the window's top-left offset in pixels.
            mLayoutParams.gravity= Gravity.LEFT|Gravity.TOP;
            mLayoutParams.x =location[0];
            mLayoutParams.y =location[1];
            mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.softInputMode= WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        }
    }

    /**
     * Needs mActivity set first, and reads the activity window's flags only at the moment of the
     * call.
     */
    public void checkActionBarHeight() {
        int windowFlags = mActivity.getWindow().getAttributes().flags;
        actionBarHeight = PluginUtils.getActionBarHeight();
        if((windowFlags& WindowManager.LayoutParams.FLAG_FULLSCREEN)==WindowManager.LayoutParams.FLAG_FULLSCREEN){
            actionBarHeight=0;
        }
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    public void updateLayout(){
        // A view with no parent has not been added yet, so the first call adds the window and
        // later calls only move it; mContentView must be set first.
        if(mContentView.getParent()==null){
            mWindowManager.addView(mContentView, mLayoutParams);
        }else{
            mWindowManager.updateViewLayout(mContentView,mLayoutParams);
        }
    }
    public  void  removeLayout(){
        // Guarded, so calling it twice, or before setContentView, does nothing.
        if(mContentView!=null&&mContentView.getParent()!=null){
            mWindowManager.removeViewImmediate(mContentView);
        }
    }
    public void updateLayoutParams(int x, int y) {
        mLayoutParams.x=x;
        mLayoutParams.y=y;
        updateLayout();
    }
    public void setContentView( View layout){
        this.mContentView=layout;
        // Reads the stored point, which the constructor's getLocation call has already saved on
        // the first show.
        int[] location = FWDataUtils.getIns().getLocation();
        updateLayoutParams(location[0],location[1]);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            // Hides the system bars for the floating window too; sticky immersive mode hides them
            // again after a swipe shows them.
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_FULLSCREEN);

        }
    }
    /**
     * After this every field is null, so the helper cannot be used again.
     */
    public void onDestroy() {
        removeLayout();
        mContentView=null;
        mActivity=null;
        mWindowManager=null;
        mLayoutParams=null;
    }


}
