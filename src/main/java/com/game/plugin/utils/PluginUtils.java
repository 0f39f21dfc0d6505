package com.game.plugin.utils;

import android.app.Application;
import android.util.TypedValue;

public class PluginUtils {
    private static Application mApplication;

    public static void attachApplication(Application application) {
        mApplication = application;
    }

    /**
     * The action bar height of the application's theme in pixels, or 0 when the theme has none.
     */
    public static int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        if (mApplication.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, mApplication.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
