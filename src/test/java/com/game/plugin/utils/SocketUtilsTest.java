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

    @Test
    public void aSendAfterTheGameClosedTheConnectionConnectsAgain() throws Exception {
        ModLibrary.RECORDS.clear();
        SocketUtils.getIns().send("a", 1);
        assertEquals("a=1", ModLibrary.RECORDS.poll(5, TimeUnit.SECONDS));

        ModLibrary.disconnect();
        SocketUtils.getIns().send("b", 2);
        SocketUtils.getIns().send("c", 3);
        String record;
        do {
            record = ModLibrary.RECORDS.poll(5, TimeUnit.SECONDS);
        } while (record != null && !record.equals("c=3"));
        assertEquals("c=3", record);
    }
}
