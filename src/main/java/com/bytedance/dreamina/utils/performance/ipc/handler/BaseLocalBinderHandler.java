package com.bytedance.dreamina.utils.performance.ipc.handler;

import android.os.IBinder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Handles the calls made on a system service interface in this process: subclasses answer from
 * their caches in invokeAndCache and call target, the real interface, otherwise.
 */
public class BaseLocalBinderHandler implements InvocationHandler {

    protected Object target;

    protected final Class<?> selfInterface;

    public BaseLocalBinderHandler(IBinder self, Class<?> selfInterface) {
        this.selfInterface = selfInterface;
        if (self != null && selfInterface != null) {
            try {
                Class<?> stub = Class.forName(selfInterface.getName() + "$Stub", true, selfInterface.getClassLoader());
                target = stub.getMethod("asInterface", IBinder.class).invoke(null, self);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no stub for " + selfInterface.getName(), e);
            }
        }
    }

    /** Uses target as the real interface, for services that are not reached through a binder. */
    public Object bind(Object target, Class<?> iface) {
        this.target = target;
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, this);
    }

    /** The cached answer for this call, or null when nothing is stored. */
    public Object lookupCached(Method method, Object[] args) {
        return null;
    }

    public Object invokeAndCache(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    /**
     * A call that the service fails with falls back to the cached answer, if there is one.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object[] callArgs = args == null ? new Object[0] : args;
        try {
            return invokeAndCache(proxy, method, callArgs);
        } catch (InvocationTargetException e) {
            Object cached = lookupCached(method, callArgs);
            if (cached != null) {
                return cached;
            }
            throw e.getCause();
        }
    }
}
