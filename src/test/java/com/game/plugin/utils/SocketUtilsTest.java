package com.game.plugin.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import mod.ModLibrary;

@RunWith(RobolectricTestRunner.class)
public class SocketUtilsTest {

    @Test
    public void eachRecordIsFramedByTheNamesByteLength() throws Exception {
        ModLibrary.RECORDS.clear();
        SocketUtils.getIns().send("爆头", -5);
        SocketUtils.getIns().send("hp", 7);
        assertEquals("爆头=-5", ModLibrary.RECORDS.poll(5, TimeUnit.SECONDS));
        assertEquals("hp=7", ModLibrary.RECORDS.poll(5, TimeUnit.SECONDS));
    }
}
