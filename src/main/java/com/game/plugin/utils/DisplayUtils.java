/*
 * A process-wide singleton that caches the default display's density and scaled density and
 * converts between dp, sp and pixels. initApplication must run first; until then both densities
 * are 1.0 and resources and metrics are null.
 */
package com.game.plugin.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
    private final static DisplayUtils mIns = new DisplayUtils();
    private DisplayMetrics displayMetrics = null;
    private float density = 1.0f;
    private float scaledDensity = 1.0f;
    private Resources mResources = null;


    public static DisplayUtils getIns() {
        return mIns;
    }

    public void initApplication(Application application) {
        mResources = application.getResources();
        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
    }


    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel; 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dip2px(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Keeps the same 0.5 offset but does not truncate; 10 dp at density 2.0 gives 20.5.
     */
    public float dip2pxFloat(float dpValue) {
        return dpValue * density + 0.5f;
    }

    /**
     * The context argument is not used here or in the sp conversions; only the cached densities
     * are used.
     */
    public int px2dip(Context context, float pxValue) {
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, unlike the dp conversions.
     */
    public float sp2px(Context context, float sp) {
        return sp * scaledDensity;
    }

    public float px2sp(Context context, float px) {
        return px / scaledDensity;
    }


    public float getDensity(Context context) {
        return density;
    }

    public int getColor(final int val) {
        return mResources.getColor(val);
    }

    public Drawable getDrawable(final int val) {
        return mResources.getDrawable(val);
    }

    /**
     * 获取
     *
     * @return
     */
    public final DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }
}
