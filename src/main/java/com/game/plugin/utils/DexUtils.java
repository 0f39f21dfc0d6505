/*
 * Appends dex files and native library directories to a class loader by reflection on its private
 * pathList object. Each existing element array or directory list is replaced with a longer copy.
 * Public entry points fetch pathList and pass it to private helpers, which build new elements
 * through the platform's own makeDexElements or makePathElements and add them after the existing
 * entries. Element-creation failures are collected in a shared list and later merged into the
 * loader's suppressed-exception field. Reflection errors are swallowed, which can leave the loader
 * unchanged or only partly patched.
 */
package com.game.plugin.utils;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 给ClassLoader打补丁，追加dex文件和so目录
 */
@SuppressWarnings({"unused", "unchecked"})
public class DexUtils {

    /**
     * 加载动态库（可以加多个，加so都可以）
     */
    public static void patchSo(ClassLoader classLoader, String[] libPaths, ArrayList<IOException> suppressedExceptions) {
        try {
            // findField walks up from the loader's runtime class, so a pathList declared in a
            // superclass is still found.
            Object dexPathListObj = findField(classLoader, "pathList").get(classLoader);
            patchSo(dexPathListObj, libPaths, suppressedExceptions);
        } catch (Throwable ignored) {
        }
    }

    private static void patchSo(Object dexPathListObj, String[] libPaths, ArrayList<IOException> suppressedExceptions) throws Throwable {
        ArrayList<File> libFiles = new ArrayList<File>();
        for (String libPath : libPaths) {
            libFiles.add(new File(libPath));
        }
        File[] fileArray = libFiles.toArray(new File[libFiles.size()]);
        // Above API 25, the one-argument makePathElements(List) builds native elements; API 23 to
        // 25 go through makeDexElements below; older levels keep only a File array of directories.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            expandFieldList(dexPathListObj, "nativeLibraryDirectories", fileArray);
            // On these levels the directories are a List and the path elements an array, so each
            // is grown with its own helper.
            Object[] nativeLibraryPathElements = (Object[]) findMethod(dexPathListObj, "makePathElements", List.class).invoke(dexPathListObj, libFiles);
            expandFieldArray(dexPathListObj, "nativeLibraryPathElements", nativeLibraryPathElements);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0适配
            expandFieldList(dexPathListObj, "nativeLibraryDirectories", fileArray);
            //维护NativeLibraryPathElements
            Object[] nativeLibraryPathElements = makeDexElements(dexPathListObj, libFiles, suppressedExceptions);
            expandFieldArray(dexPathListObj, "nativeLibraryPathElements", nativeLibraryPathElements);
        } else {
            // Below API 23, nativeLibraryDirectories is an array, so expandFieldArray is used
            // instead of expandFieldList.
            expandFieldArray(dexPathListObj, "nativeLibraryDirectories", fileArray);
        }
    }

    //insert dex method
    //加载dex文件（可以插多个，都可以）
    public static void patchDex(ClassLoader classLoader, String[] dexPaths, ArrayList<IOException> suppressedExceptions) {
        try {
            Object dexPathListObj = findField(classLoader, "pathList").get(classLoader);
            patchDex(dexPathListObj, dexPaths, suppressedExceptions);
        } catch (Throwable ignored) {
        }
    }

    //insert dex method
    private static void patchDex(Object dexPathListObj, String[] dexPaths, ArrayList<IOException> suppressedExceptions) throws Throwable {
        ArrayList<File> dexFiles = new ArrayList<File>();
        for (String dexPath : dexPaths) {
            dexFiles.add(new File(dexPath));
        }
        // New elements go after the existing dexElements, so a class present in both the loader
        // and an added dex still resolves to the loader's original copy.
        Object[] dexElements = makeDexElements(dexPathListObj, dexFiles, suppressedExceptions);
        expandFieldArray(dexPathListObj, "dexElements", dexElements);
    }

    //记录并合并加载时的异常
    public static void showSuppressedExceptions(ClassLoader classLoader, ArrayList<IOException> suppressedExceptions) {
        try {
            Field suppressedExceptionsField;
            // Nothing is logged or written back when no exceptions were collected.
            if (0 < suppressedExceptions.size()) {
                for (IOException ioException : suppressedExceptions) {
                    Log.w("DexUtils", "Exception in makeDexElement", ioException);
                }
                // The field belongs to the loader's pathList, as the patched elements do.
                Object dexPathList = findField(classLoader, "pathList").get(classLoader);
                suppressedExceptionsField = findField(dexPathList, "dexElementsSuppressedExceptions");
                IOException[] dexElementsSuppressedExceptions = (IOException[]) suppressedExceptionsField.get(dexPathList);
                if (dexElementsSuppressedExceptions == null) {
                    dexElementsSuppressedExceptions = suppressedExceptions.toArray(
                            new IOException[suppressedExceptions.size()]);
                } else {
                    // New exceptions come first in the combined array, followed by those already
                    // on the loader; 2 new and 3 old give length 5, with the old ones at indexes 2
                    // to 4.
                    IOException[] combined =
                            new IOException[suppressedExceptions.size() + dexElementsSuppressedExceptions.length];
                    suppressedExceptions.toArray(combined);
                    System.arraycopy(
                            dexElementsSuppressedExceptions,
                            0,
                            combined,
                            suppressedExceptions.size(),
                            dexElementsSuppressedExceptions.length);
                    dexElementsSuppressedExceptions = combined;
                }
                suppressedExceptionsField.set(dexPathList, dexElementsSuppressedExceptions);
            }
        } catch (Exception ignored) {
        }
    }

    // Uses one exception list and one pathList lookup for both steps. Dex files are patched before
    // native libraries. If dex patching throws, the library step is skipped, but exceptions
    // collected so far are still published.
    public static void patchDexAndSo(ClassLoader classLoader, String[] dexPaths, String[] libPaths) {
        ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
        try {
            Field pathListField = findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            patchDex(dexPathList, dexPaths, suppressedExceptions);
            patchSo(dexPathList, libPaths, suppressedExceptions);
        } catch (Throwable ignored) {
        }
        showSuppressedExceptions(classLoader, suppressedExceptions);
    }

    // Searches from the instance's runtime class up through its superclasses and makes the first
    // matching field accessible. It throws only after the whole chain has been checked.
    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        Class clazz = instance.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
            }
            clazz = clazz.getSuperclass();
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    // Same upward search as findField, but for a method with exactly these parameter types.
    private static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class clazz = instance.getClass();
        while (clazz != null) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
            }
            clazz = clazz.getSuperclass();
        }
        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }

    private static void expandFieldArray(Object instance, String fieldName, Object[] extraElements) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field jlrField = findField(instance, fieldName);
        Object[] original = (Object[]) jlrField.get(instance);
        // The copy keeps the original array's component type, so it can be stored back into a
        // field declared with a specific element type. For example, 3 existing plus 2 extra
        // elements give length 5, with the extras at indexes 3 and 4.
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + extraElements.length);
        System.arraycopy(original, 0, combined, 0, original.length);
        System.arraycopy(extraElements, 0, combined, original.length, extraElements.length);
        jlrField.set(instance, combined);
    }

    private static void expandFieldList(Object instance, String fieldName, Object[] extraElements) throws NoSuchFieldException, IllegalAccessException {
        Field jlrField = findField(instance, fieldName);
        // The list is copied to an array, extended, and stored back as a new fixed-size list view
        // that replaces the original list object.
        Object[] original = ((List<Object>) jlrField.get(instance)).toArray();
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + extraElements.length);
        System.arraycopy(original, 0, combined, 0, original.length);
        System.arraycopy(extraElements, 0, combined, original.length, extraElements.length);
        jlrField.set(instance, Arrays.asList(combined));
    }

    private static Object[] makeDexElements(Object dexPathListObj, ArrayList<File> files, ArrayList<IOException> suppressedExceptions) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Method makeDexElements;
        // From API 23, the three-argument makePathElements builds both dex and native elements;
        // older levels use makeDexElements with ArrayList parameters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            makeDexElements = findMethod(dexPathListObj, "makePathElements", List.class, File.class, List.class);
        } else {
            makeDexElements = findMethod(dexPathListObj, "makeDexElements", ArrayList.class, File.class, ArrayList.class);
        }
        // The optimized-directory argument is null, and per-file failures are added to
        // suppressedExceptions by the platform method instead of being thrown.
        return (Object[]) makeDexElements.invoke(dexPathListObj, files, null, suppressedExceptions);
    }

    /**
     * 读取类所在dex的字节
     *
     * @param clazz
     * @return
     */
    public static byte[] getDexBytes(Class clazz) {
        try {
            // Reaches the hidden Class.getDex and com.android.dex.Dex.getBytes by reflection; any
            // failure, including their absence, prints the trace and returns null.
            Method getDex = Class.class.getDeclaredMethod("getDex");
            Object dex = getDex.invoke(clazz);
            Class<?> dexClass = Class.forName("com.android.dex.Dex");
            Method getBytes = dexClass.getDeclaredMethod("getBytes");
            return (byte[]) getBytes.invoke(dex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
