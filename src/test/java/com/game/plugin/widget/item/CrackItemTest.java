package com.game.plugin.widget.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calritia.zombieseverywhere.GameActivity;
import com.calritia.zombieseverywhere.GameStart;
import com.calritia.zombieseverywhere.PluginCrackContentTask;
import com.game.plugin.bean.CrackItemData;
import com.game.plugin.widget.FWLayout;
import com.game.plugin.widget.check.CheckView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import mod.ModLibrary;

@RunWith(RobolectricTestRunner.class)
public class CrackItemTest {
    private LinearLayout rows;

    @Before
    public void openPanel() {
        ModLibrary.RECORDS.clear();
        Robolectric.buildActivity(GameActivity.class).setup();
        FWLayout window = GameStart.floatingWindow();
        GameStart.tap(window.getChildAt(0));
        rows = (LinearLayout) ((ViewGroup) ((ViewGroup) window.getChildAt(1)).getChildAt(1)).getChildAt(0);
    }

    @Test
    public void aSwitchFlipsByItsLabelOrItselfAndTellsTheGame() throws Exception {
        installMarket();
        ViewGroup headShot = (ViewGroup) rows.getChildAt(1);
        CrackItemData data = PluginCrackContentTask.CRACK_INFO[1];

        headShot.getChildAt(0).performClick();
        assertTrue(data.open);
        assertEquals("击中即爆头）", ShadowToast.getTextOfLatestToast());
        assertEquals("zombieHeadShot=1", ModLibrary.RECORDS.poll(5, TimeUnit.SECONDS));

        GameStart.tap(headShot.getChildAt(1));
        assertFalse(data.open);
        assertEquals("zombieHeadShot=0", ModLibrary.RECORDS.poll(5, TimeUnit.SECONDS));

        ((ViewGroup) rows.getChildAt(6)).getChildAt(0).performClick();
        assertEquals("在主界面点击右上角金币按钮即增加）", ShadowToast.getTextOfLatestToast());
        assertEquals("addCoins=1", ModLibrary.RECORDS.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aButtonSendsTheTime() throws Exception {
        installMarket();
        rows.getChildAt(7).performClick();
        assertEquals("noAD=" + (int) ShadowSystem.currentTimeMillis(), ModLibrary.RECORDS.poll(5, TimeUnit.SECONDS));
        assertNull(ShadowToast.getTextOfLatestToast());

        CrackItemButton.addItemButtonLayout(rows, new CrackItemData("oneHit", "一击必杀", 1));
        rows.getChildAt(8).performClick();
        assertEquals("可能存在一些特殊卡牌无效果", ShadowToast.getTextOfLatestToast());
        assertEquals("oneHit=" + (int) ShadowSystem.currentTimeMillis(), ModLibrary.RECORDS.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void withoutTheMarketTheGateStopsEveryItem() throws Exception {
        ViewGroup ammo = (ViewGroup) rows.getChildAt(0);

        ammo.getChildAt(0).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.reset();
        GameStart.tap(ammo.getChildAt(1));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.reset();
        rows.getChildAt(7).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        assertFalse(PluginCrackContentTask.CRACK_INFO[0].open);
        assertFalse(((CheckView) ammo.getChildAt(1)).isCheck());
        assertNull(ModLibrary.RECORDS.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aSlowTouchOnTheSwitchGoesByFlingThenByPlace() throws Exception {
        installMarket();
        CheckView check = (CheckView) ((ViewGroup) rows.getChildAt(2)).getChildAt(1);

        slide(check, 5, 25, 20);
        assertTrue(check.isCheck());
        slide(check, 30, 10, 1000);
        assertFalse(check.isCheck());
        slide(check, 5, 10, 1000);
        assertFalse(check.isCheck());
        assertEquals("zombieNoAtk=1", ModLibrary.RECORDS.poll(5, TimeUnit.SECONDS));
        assertEquals("zombieNoAtk=0", ModLibrary.RECORDS.poll(5, TimeUnit.SECONDS));
        assertEquals("zombieNoAtk=0", ModLibrary.RECORDS.poll(5, TimeUnit.SECONDS));
    }

    /** Down at x, a 200 ms hold, then a move and release at toX, moveMillis after the down. */
    private static void slide(CheckView check, int x, int toX, long moveMillis) {
        long down = SystemClock.uptimeMillis();
        check.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        check.dispatchTouchEvent(MotionEvent.obtain(down, down + moveMillis / 2, MotionEvent.ACTION_MOVE, (x + toX) / 2, 10, 0));
        check.dispatchTouchEvent(MotionEvent.obtain(down, down + moveMillis, MotionEvent.ACTION_MOVE, toX, 10, 0));
        check.dispatchTouchEvent(MotionEvent.obtain(down, down + moveMillis, MotionEvent.ACTION_UP, toX, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void installMarket() {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.lion.market";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
    }
}
