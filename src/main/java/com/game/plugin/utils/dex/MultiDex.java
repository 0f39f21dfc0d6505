package com.game.plugin.utils.dex;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.game.plugin.utils.DexUtils;
import com.game.plugin.utils.LoggerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Puts the APK's secondary dex files (classes2.dex, classes3.dex, ...) into the application's
 * class loader where the platform does not. From API 21 ART loads them itself.
 */
public class MultiDex {

    public static void install(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ArrayList<String> dexPaths = new ArrayList<String>();
        File dir = application.getDir("secondary-dexes", Context.MODE_PRIVATE);
        byte[] buffer = new byte[8192];
        try (ZipFile apk = new ZipFile(application.getApplicationInfo().sourceDir)) {
            for (int i = 2; ; i++) {
                ZipEntry entry = apk.getEntry("classes" + i + ".dex");
                if (entry == null) {
                    break;
                }
                File dex = new File(dir, entry.getName());
                try (InputStream in = apk.getInputStream(entry); OutputStream out = new FileOutputStream(dex)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                dexPaths.add(dex.getPath());
            }
        } catch (IOException e) {
            LoggerUtils.i("MultiDex", e);
            return;
        }
        ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
        DexUtils.patchDex(application.getClassLoader(), dexPaths.toArray(new String[0]), suppressedExceptions);
        DexUtils.showSuppressedExceptions(application.getClassLoader(), suppressedExceptions);
    }
}
