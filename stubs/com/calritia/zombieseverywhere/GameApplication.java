/*
 * Example host: the game's Application, starting the mod stand-in and then the plug-in as a game
 * does.
 */
package com.calritia.zombieseverywhere;

import android.app.Application;
import android.os.Process;

import com.game.plugin.app.PluginApplication;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import mod.ModLibrary;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ModLibrary.listen(getPackageName() + ":" + Process.myPid());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PluginApplication.attachApplication(this, Arrays.asList(PluginCrackContentTask.CRACK_INFO), false, true);
    }
}
