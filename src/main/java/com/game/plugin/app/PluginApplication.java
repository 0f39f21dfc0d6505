package com.game.plugin.app;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.game.plugin.Direction;
import com.game.plugin.bean.CrackItemData;
import com.game.plugin.interfaces.PluginActivityLifecycleCallbacks;
import com.game.plugin.utils.BitmapUtils;
import com.game.plugin.utils.DisplayUtils;
import com.game.plugin.utils.PluginUtils;
import com.game.plugin.utils.SocketUtils;
import com.game.plugin.utils.dex.MultiDex;
import com.game.plugin.widget.FWDataUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PluginApplication {
    static {
        System.loadLibrary("mod");
    }

    private byte[] bytes = new byte[4096];
    private static final String TAG = "PluginApplication";
    private Direction direction;// 图标方向
    private boolean iconWhite;
    private static boolean isOpenDialog;
    private List<CrackItemData> mCrackDataList;
    private SharedPreferences mSharedPreferences;
    public static PluginApplication mApp;
    private Application mApplication;

    public boolean check(Context context) {
        // 开关判断
        if (!isOpenDialog) {
            return true;
        }
        try {
            // 检查是否已安装 "com.lion.market"
            mApplication.getPackageManager().getPackageInfo("com.lion.market", 0);
            return true;
        } catch (Exception e) {
            new AlertDialog.Builder(context).setMessage("请先下载安装虫虫助手，才可使用修改器功能~").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return false;
        }

    }

    public void onCreate() {
        mApp = this;
        copySignature();
    }

    public String getPackageName() {
        return mApplication.getPackageName();
    }

    protected void attachBaseContext(Application application) {
        this.mApplication = application;
        MultiDex.install(application);
        SocketUtils.getIns().setApplication(application);
        FWDataUtils.getIns().attachApplication(application);
        PluginUtils.attachApplication(application);
        DisplayUtils.getIns().initApplication(application);
        BitmapUtils.getIns().attach(application);
    }

    public static void attachApplication(Application application) {

    }

    public static void attachApplication(Application application, List<CrackItemData> crackDataList, boolean iconWhite, boolean isOpenDialog) {
        application.registerActivityLifecycleCallbacks(new PluginActivityLifecycleCallbacks());
        PluginApplication.isOpenDialog = isOpenDialog;
        PluginApplication pluginApplication = new PluginApplication();
        pluginApplication.mCrackDataList = crackDataList;
        pluginApplication.iconWhite = iconWhite;
        pluginApplication.direction = Direction.LEFT_CENTER;
        pluginApplication.attachBaseContext(application);
        pluginApplication.onCreate();
    }

    public static void attachApplication(Application application, Direction direction, boolean iconWhite, List<CrackItemData> crackDataList) {
        application.registerActivityLifecycleCallbacks(new PluginActivityLifecycleCallbacks());
        PluginApplication pluginApplication = new PluginApplication();
        pluginApplication.mCrackDataList = crackDataList;
        pluginApplication.direction = direction;
        pluginApplication.iconWhite = iconWhite;
        pluginApplication.attachBaseContext(application);
        pluginApplication.onCreate();
    }

    // 从 assets 读取 game.keystore 并以 Base64 缓存到 SharedPreferences
    private void copySignature() {
        try {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
            String data = mSharedPreferences.getString("game.keystore", "");
            if (TextUtils.isEmpty(data)) {
                InputStream inputStream = mApplication.getAssets().open("game.keystore");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                int len;
                while (true) {
                    len = inputStream.read(bytes);
                    if (len == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(bytes, 0, len);
                }
                bytes = byteArrayOutputStream.toByteArray();
                mSharedPreferences.edit().putString("game.keystore", Base64.encodeToString(bytes, Base64.DEFAULT)).apply();
            } else {
                bytes = Base64.decode(data, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[] getSignatures() {
        return bytes;
    }

    public List<CrackItemData> getCrackDataList() {
        return mCrackDataList;
    }

    public Direction getDirection() {
        return direction;
    }

    public boolean isIconWhite() {
        return iconWhite;
    }
}
