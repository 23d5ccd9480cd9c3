// Stand-in for the passport (account) SDK: the handlers of failed passport responses.
package com.bytedance.sdk.account.error.handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ErrorHandlerCenter {
    private static final List<IErrorHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private ErrorHandlerCenter() {}

    public static void addHandler(IErrorHandler handler) {
        HANDLERS.add(handler);
    }
}
