/*
 * wrap records the real binder and its interface and returns an IBinder proxy that routes every
 * call to invoke. An AIDL Stub's asInterface uses whatever non-null object queryLocalInterface
 * returns, so a manager built on this proxy calls the interface proxy made here. That interface
 * proxy sends its calls to the subclass's local handler, not to the binder.
 */
package com.bytedance.dreamina.utils.performance.ipc.handler;

import android.os.IBinder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps a system service's binder: its queryLocalInterface hands out the service interface backed
 * by the subclass's caching {@link BaseLocalBinderHandler}; every other call goes to the binder.
 */
public abstract class BaseRemoteBinderHandler implements InvocationHandler {

    private IBinder remote;

    private Class<?> selfInterface;

    private Object localInterface;

    public abstract BaseLocalBinderHandler createLocalBinderHandler(IBinder self, Class selfInterface);

    public IBinder wrap(IBinder remote, Class<?> selfInterface) {
        this.remote = remote;
        this.selfInterface = selfInterface;
        return (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("queryLocalInterface".equals(method.getName())) {
            // Made once, on the first query, and reused, so every manager built on this binder
            // shares one local handler.
            if (localInterface == null) {
                // The handler is given the real binder, not this proxy, so its target reaches the
                // service directly rather than coming back here.
                localInterface = Proxy.newProxyInstance(selfInterface.getClassLoader(), new Class<?>[]{selfInterface},
                        createLocalBinderHandler(remote, selfInterface));
            }
            return localInterface;
        }
        try {
            // Unwrapping the cause rethrows the binder's own exception, such as a RemoteException,
            // instead of the reflection wrapper.
            return method.invoke(remote, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
