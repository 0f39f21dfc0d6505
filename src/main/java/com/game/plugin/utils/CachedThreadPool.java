package com.game.plugin.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedThreadPool {
    private static final CachedThreadPool mIns = new CachedThreadPool();
    private final ExecutorService mSingleExecutor = Executors.newSingleThreadExecutor();

    public static CachedThreadPool getIns() {
        return mIns;
    }

    /**
     * Runs tasks one at a time, in the order they were given.
     */
    public void executeSingle(Runnable runnable) {
        mSingleExecutor.execute(runnable);
    }
}
