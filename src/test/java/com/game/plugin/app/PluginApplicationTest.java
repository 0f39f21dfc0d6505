package com.game.plugin.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.ImageView;

import com.calritia.zombieseverywhere.GameActivity;
import com.calritia.zombieseverywhere.GameStart;
import com.calritia.zombieseverywhere.PluginCrackContentTask;
import com.game.plugin.Direction;
import com.game.plugin.utils.SocketUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PluginApplicationTest {

    @Test
    public void theGameStartSetsUpThePlugin() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertEquals(Arrays.asList(PluginCrackContentTask.CRACK_INFO), PluginApplication.mApp.getCrackDataList());
        assertEquals(Direction.LEFT_CENTER, PluginApplication.mApp.getDirection());
        assertEquals("com.calritia.zombieseverywhere:" + android.os.Process.myPid(), SocketUtils.SOCKET_ADDRESS);
        assertEquals(0xFFFF9800, iconPixel());
        assertTrue(GameStart.floatingWindow().isAttachedToWindow());
        assertEquals(activity.getPackageName(), PluginApplication.mApp.getPackageName());
    }

    @Test
    @Config(application = Application.class)
    public void theStartWithADirectionSetsUpThePlugin() {
        PluginApplication.attachApplication(RuntimeEnvironment.getApplication(), Direction.RIGHT_TOP, true,
                Collections.singletonList(PluginCrackContentTask.CRACK_INFO[7]));
        Robolectric.buildActivity(GameActivity.class).setup();

        assertEquals(Direction.RIGHT_TOP, PluginApplication.mApp.getDirection());
        assertEquals(1, PluginApplication.mApp.getCrackDataList().size());
        assertEquals(0xFFFFFFFF, iconPixel());
    }

    @Test
    @Config(application = Application.class)
    public void theStartLoadsTheSignaturesSavedInThePreferences() {
        Application application = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putString("game.keystore", Base64.encodeToString(new byte[]{1, 2, 3}, Base64.DEFAULT)).commit();
        PluginApplication.attachApplication(application, Direction.LEFT_TOP, false,
                Collections.singletonList(PluginCrackContentTask.CRACK_INFO[7]));

        assertArrayEquals(new byte[]{1, 2, 3}, PluginApplication.mApp.getSignatures());
    }

    @Test
    public void theGateShowsADialogUntilTheMarketIsInstalled() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertFalse(PluginApplication.mApp.check(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请先下载安装虫虫助手，才可使用修改器功能~", shadowOf(dialog).getMessage().toString());

        PackageInfo market = new PackageInfo();
        market.packageName = "com.lion.market";
        shadowOf(activity.getPackageManager()).installPackage(market);
        assertTrue(PluginApplication.mApp.check(activity));
    }

    private static int iconPixel() {
        ImageView icon = (ImageView) GameStart.floatingWindow().getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, 5);
    }
}
