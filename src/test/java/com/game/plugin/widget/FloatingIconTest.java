package com.game.plugin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calritia.zombieseverywhere.GameActivity;
import com.calritia.zombieseverywhere.GameStart;
import com.game.plugin.Direction;
import com.game.plugin.app.PluginApplication;
import com.game.plugin.widget.check.CheckView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FloatingIconTest {
    private static final int ACTION_BAR = 56;
    private static final int ICON = 45;
    private int width;
    private int height;

    @Before
    public void setUp() {
        width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    @Test
    public void everyActivityGetsOneIconFirstAtTheDirectionThenAtTheSavedPlace() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        FWLayout window = GameStart.floatingWindow();
        assertPlace(window, 0, (height - ACTION_BAR) / 2);

        game.pause().resume();
        assertEquals(1, windows());
        prefs().edit().putInt("x", 30).putInt("y", 100).commit();
        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(2, windows());
        assertPlace(GameStart.floatingWindow(), 30, 100);
    }

    @Test
    public void aFullscreenWindowHasNoActionBarToStayBelow() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).create();
        game.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        game.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        assertPlace(GameStart.floatingWindow(), 0, height / 2);
    }

    @Test
    public void theFirstPlaceFollowsTheDirectionOnlyOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PluginApplication.attachApplication(app, Direction.CENTER_TOP, false, new ArrayList<>());
        prefs().edit().clear().commit();
        FWDataUtils.getIns().attachApplication(app);
        assertArrayEquals(width / 2, 0, FWDataUtils.getIns().getLocation(width, ACTION_BAR));

        PluginApplication.attachApplication(app, Direction.RIGHT_BOTTOM, false, new ArrayList<>());
        assertArrayEquals(width / 2, 0, FWDataUtils.getIns().getLocation(width, ACTION_BAR));
        prefs().edit().clear().commit();
        FWDataUtils.getIns().attachApplication(app);
        assertArrayEquals(width, height, FWDataUtils.getIns().getLocation(width, ACTION_BAR));
    }

    @Test
    public void aDraggedIconFollowsSnapsToTheNearestEdgeAndStaysThere() {
        Robolectric.buildActivity(GameActivity.class).setup();
        FWLayout window = GameStart.floatingWindow();
        View icon = window.getChildAt(0);
        int startY = (height - ACTION_BAR) / 2;

        touch(icon, MotionEvent.ACTION_DOWN, 10, startY + 10);
        touch(icon, MotionEvent.ACTION_MOVE, 110, startY + 90);
        assertPlace(window, 100, startY + 80);
        touch(icon, MotionEvent.ACTION_UP, 110, startY + 90);

        assertPlace(window, 0, startY + 80);
        assertEquals(0, prefs().getInt("x", -1));
        assertEquals(startY + 80, prefs().getInt("y", -1));
        assertEquals(View.VISIBLE, icon.getVisibility());
        Robolectric.buildActivity(GameActivity.class).setup();
        assertPlace(GameStart.floatingWindow(), 0, startY + 80);
    }

    @Test
    public void theIconSnapsToTheNearerEdgeOfItsQuarter() {
        Robolectric.buildActivity(GameActivity.class).setup();
        FWLayout window = GameStart.floatingWindow();
        View icon = window.getChildAt(0);

        drop(icon, 100, 60);
        assertPlace(window, 100, ACTION_BAR);
        drop(icon, width - 100, 200);
        assertPlace(window, width - ICON, 200);
        drop(icon, width - 100, height - 80);
        assertPlace(window, width - 100, height - ICON);
        drop(icon, 10, 0);
        assertPlace(window, 0, ACTION_BAR);
    }

    @Test
    public void aTapOpensThePanelAndClosingShowsTheIconAgain() {
        Robolectric.buildActivity(GameActivity.class).setup();
        FWLayout window = GameStart.floatingWindow();
        View icon = window.getChildAt(0);

        GameStart.tap(icon);
        FwCrackContent panel = (FwCrackContent) window.getChildAt(1);
        assertEquals(View.GONE, icon.getVisibility());
        TextView title = (TextView) panel.getChildAt(0);
        assertEquals("关闭", title.getText().toString());
        assertNotNull(title.getCompoundDrawables()[0]);
        LinearLayout rows = (LinearLayout) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        assertEquals(8, rows.getChildCount());
        ViewGroup ammo = (ViewGroup) rows.getChildAt(0);
        assertEquals("无限子弹:", ((TextView) ammo.getChildAt(0)).getText().toString());
        assertNotNull(((TextView) ammo.getChildAt(0)).getCompoundDrawables()[2]);
        assertTrue(ammo.getChildAt(1) instanceof CheckView);
        assertEquals("去广告", ((TextView) rows.getChildAt(7)).getText().toString());

        title.performClick();
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());

        GameStart.tap(icon);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNotSame(View.VISIBLE, icon.getVisibility());
        touch(window, MotionEvent.ACTION_OUTSIDE, -10, -10);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
    }

    private void drop(View icon, int x, int y) {
        int[] from = FWDataUtils.getIns().getLocation();
        touch(icon, MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(icon, MotionEvent.ACTION_MOVE, x, y);
        touch(icon, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, int action, int rawX, int rawY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, rawX, rawY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPlace(FWLayout window, int x, int y) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(x + "," + y, params.x + "," + params.y);
    }

    private static void assertArrayEquals(int x, int y, int[] location) {
        assertEquals(x + "," + y, location[0] + "," + location[1]);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FW", Activity.MODE_PRIVATE);
    }

    private static int windows() {
        int count = 0;
        for (View view : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            count += view instanceof FWLayout ? 1 : 0;
        }
        return count;
    }
}
