package com.game.plugin.interfaces;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.game.plugin.widget.FWMain;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives every activity of the game one floating window, attached the first time it resumes.
 */
public class PluginActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final List<FWMain> mFWMains = new ArrayList<>();

    @Override
    public void onActivityResumed(Activity activity) {
        for (FWMain fwMain : mFWMains) {
            if (fwMain.equals(activity)) {
                return;
            }
        }
        FWMain fwMain = new FWMain();
        fwMain.attach(activity);
        mFWMains.add(fwMain);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (int i = mFWMains.size() - 1; i >= 0; i--) {
            if (mFWMains.get(i).equals(activity)) {
                mFWMains.remove(i);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
