package com.game.plugin.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import dalvik.system.PathClassLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DexUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PathClassLoader loader;

    @Before
    public void setUp() throws IOException {
        loader = new PathClassLoader(folder.newFile("base.apk").getPath(), getClass().getClassLoader());
    }

    @Test
    public void patchSoLetsTheLoaderFindALibraryInTheAddedFolder() throws IOException {
        File libDir = folder.newFolder("lib");
        new File(libDir, System.mapLibraryName("mod")).createNewFile();
        assertNull(loader.findLibrary("mod"));

        DexUtils.patchSo(loader, new String[]{libDir.getPath()}, new ArrayList<IOException>());

        assertEquals(new File(libDir, System.mapLibraryName("mod")).getPath(), loader.findLibrary("mod"));
    }

    @Test
    public void patchDexAndSoAppendsElementsAfterTheLoadersOwn() throws Exception {
        Object[] before = (Object[]) field(field(loader, "pathList"), "dexElements");
        File libDir = folder.newFolder("so");
        new File(libDir, System.mapLibraryName("game")).createNewFile();

        DexUtils.patchDexAndSo(loader, new String[]{folder.newFolder("classes2").getPath()}, new String[]{libDir.getPath()});

        Object[] after = (Object[]) field(field(loader, "pathList"), "dexElements");
        assertEquals(before.length + 1, after.length);
        assertSame(before[0], after[0]);
        assertEquals(new File(libDir, System.mapLibraryName("game")).getPath(), loader.findLibrary("game"));
    }

    @Test
    public void suppressedExceptionsAreMergedNewOnesFirst() throws Exception {
        IOException old = new IOException("old");
        IOException first = new IOException("first");
        IOException second = new IOException("second");

        DexUtils.showSuppressedExceptions(loader, new ArrayList<IOException>());
        assertNull(field(field(loader, "pathList"), "dexElementsSuppressedExceptions"));
        DexUtils.showSuppressedExceptions(loader, new ArrayList<IOException>(Arrays.asList(old)));
        DexUtils.showSuppressedExceptions(loader, new ArrayList<IOException>(Arrays.asList(first, second)));

        assertArrayEquals(new IOException[]{first, second, old},
                (IOException[]) field(field(loader, "pathList"), "dexElementsSuppressedExceptions"));
    }

    private static Object field(Object instance, String name) throws Exception {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(instance);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
