package com.game.plugin.hook.base;

import java.lang.reflect.Method;

public abstract class BaseMethodProxy {
    public abstract Object invoke(Object proxyInstance, Method method, Object[] args);

    /**
     * 被hook的方法名
     */
    public abstract String getMethodName();

}
