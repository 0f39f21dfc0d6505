package com.game.plugin.ref.base;

import java.lang.reflect.Method;

/**
 * Base of the reflective references: the target class, whether failures are logged, and the
 * value meant for when a call cannot be made.
 */
public abstract class RefAndroid<T> {
    protected Class cls;
    protected boolean showLogger;
    protected T defaultValue;

    /**
     * The accessible method with exactly this name and these parameter types, or null.
     */
    protected Method getDeclaredMethod(String name, Class[] params) {
        try {
            Method method = cls.getDeclaredMethod(name, params);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            if (showLogger) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * All methods the class declares, made accessible; none when the class is not set.
     */
    protected Method[] getDeclaredMethods() {
        if (cls == null) {
            return new Method[0];
        }
        Method[] methods = cls.getDeclaredMethods();
        for (Method method : methods) {
            try {
                method.setAccessible(true);
            } catch (RuntimeException e) {
                // left as it is; invoke then fails and answers null
            }
        }
        return methods;
    }
}
