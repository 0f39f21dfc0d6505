/*
 * Example host: starts the example game under Robolectric (the Application from the manifest,
 * then GameActivity), prints where the floating icon stands, taps it and prints the panel's rows.
 * Run it with the start command in the README.
 */
package com.calritia.zombieseverywhere;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.game.plugin.app.PluginApplication;
import com.game.plugin.widget.FWLayout;
import com.game.plugin.widget.check.CheckView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() {
        Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FWLayout window = floatingWindow();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        View icon = window.getChildAt(0);
        System.out.println("icon at x=" + params.x + " y=" + params.y + ", "
                + (PluginApplication.mApp.isIconWhite() ? "white" : "coloured") + " icon");
        tap(icon);
        ViewGroup panel = (ViewGroup) window.getChildAt(1);
        System.out.println("panel title: " + ((TextView) panel.getChildAt(0)).getText());
        printRows((ViewGroup) panel.getChildAt(1));
    }

    /** The window that the plug-in added last, over the activity that resumed last. */
    public static FWLayout floatingWindow() {
        FWLayout window = null;
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof FWLayout) {
                window = (FWLayout) view;
            }
        }
        return window;
    }

    /** A down and, as the framework does, an up only when the view took the down. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        if (view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0))) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printRows(ViewGroup rows) {
        rows = (ViewGroup) rows.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof ViewGroup) {
                ViewGroup check = (ViewGroup) row;
                System.out.println("switch " + ((TextView) check.getChildAt(0)).getText() + " "
                        + (((CheckView) check.getChildAt(1)).isCheck() ? "on" : "off"));
            } else {
                System.out.println("button " + ((TextView) row).getText());
            }
        }
    }
}
