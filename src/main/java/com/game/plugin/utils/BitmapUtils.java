package com.game.plugin.utils;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.game.plugin.app.PluginApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the plug-in's art from the assets; a new Drawable each call, so views never share state.
 */
public class BitmapUtils {
    private static final BitmapUtils mIns = new BitmapUtils();
    private Application mApplication;

    public static BitmapUtils getIns() {
        return mIns;
    }

    public void attach(Application application) {
        this.mApplication = application;
    }

    public Drawable getMainIcon() {
        return getDrawable(PluginApplication.mApp.isIconWhite() ? "icon_main_white.png" : "icon_main_colour.png");
    }

    public Drawable getCheckPre() {
        return getDrawable("check_pre.png");
    }

    public Drawable getCheckNor() {
        return getDrawable("check_nor.png");
    }

    public Drawable getBackPre() {
        return getDrawable("back_pre.png");
    }

    public Drawable getBackNor() {
        return getDrawable("back_nor.png");
    }

    private Drawable getDrawable(String name) {
        try (InputStream inputStream = mApplication.getAssets().open(name)) {
            return new BitmapDrawable(mApplication.getResources(), BitmapFactory.decodeStream(inputStream));
        } catch (IOException e) {
            LoggerUtils.i("BitmapUtils", name, e);
            return null;
        }
    }
}
