/*
 * Looks up and calls a static method by reflection on the class held in the inherited cls field,
 * set up through chained setters. Callers set the class, method name and parameter types, then
 * call invoke. The first call builds and caches the Method, and any failure returns the default
 * value (null unless one was set).
 */
package com.game.plugin.ref.base;

import java.lang.reflect.Method;

/**
 * 引用静态方法
 *
 * @param <T>
 */
public class RefStaticMethod<T> extends RefAndroid<T> {
    private Class[] methodParams;
    private String methodName;
    private Method method;


    public final RefStaticMethod<T> setClass(Class c) {
        this.cls = c;
        return this;
    }

    /**
     * 方法名
     *
     * @param name
     * @return
     */
    public final RefStaticMethod<T> setMethodName(String name) {
        this.methodName = name;
        return this;
    }

    /**
     * 参数
     *
     * @param params
     * @return
     */
    public final RefStaticMethod<T> setMethodParams(Class... params) {
        this.methodParams = params;
        return this;
    }

    /**
     * 设置日志
     *
     * @param showLog
     * @return
     */
    public final RefStaticMethod<T> setShowLogger(boolean showLog) {
        this.showLogger = showLog;
        return this;
    }

    /**
     * 设置默认值
     *
     * @param value
     * @return
     */
    public final RefStaticMethod<T> setDefaultValue(T value) {
        this.defaultValue = value;
        return this;
    }

    /**
     * 构建方法
     *
     * @return
     */
    public final RefStaticMethod<T> buildMethod() {
        // The cached Method is reused, so changing the name or parameters after the first build
        // has no effect.
        if (method != null) return this;
        method = getDeclaredMethod(methodName, methodParams);
        // If the exact-signature lookup fails, a name-only match is used instead; with overloads,
        // the last match in the declared-method array wins.
        if (method == null) {
            Method[] methods = getDeclaredMethods();
            for (Method m : methods) {
                if (m.getName().equals(methodName)) {
                    method = m;
                }
            }
        }
        return this;
    }

    /**
     * 方法存不存在
     *
     * @return
     */
    public boolean hasMethod() {
        // Runs the lookup if it has not run yet.
        return buildMethod().method != null;
    }

    /**
     * 执行
     *
     * @param params
     * @return
     */
    public final T invoke(Object... params) {
        try {
            // With no arguments given, the target is called with an empty argument list.
            if (null == params || params.length == 0) {
                return (T) buildMethod().method.invoke(null);
            }
            return (T) buildMethod().method.invoke(null, params);
        } catch (Exception e) {
            // A method that was never found leaves method null, and the resulting
            // NullPointerException also lands here; the result is then defaultValue.
            if (showLogger) {
                e.printStackTrace();
            }
            return defaultValue;
        }
    }
}
