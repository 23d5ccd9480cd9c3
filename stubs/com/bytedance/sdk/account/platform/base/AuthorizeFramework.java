// Stand-in for the passport (account) SDK: the registry of third-party sign-in services. The platforms' sign-in SDKs are not rebuilt; each service answers "not available" until one is registered.
package com.bytedance.sdk.account.platform.base;

import android.app.Activity;

import com.bytedance.sdk.account.platform.api.IFacebookService;
import com.bytedance.sdk.account.platform.api.IGoogleService;
import com.bytedance.sdk.account.platform.api.ITikTokService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthorizeFramework {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        SERVICES.put(IGoogleService.class, new UnavailableService());
        SERVICES.put(IFacebookService.class, new UnavailableService());
        SERVICES.put(ITikTokService.class, new UnavailableService());
    }

    private AuthorizeFramework() {}

    /** the service registered for the type */
    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> type) {
        return (T) SERVICES.get(type);
    }

    /** Hands in a platform's sign-in service. */
    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    /** No platform sign-in is built here: Google reports itself unavailable, the others fail at once. */
    private static final class UnavailableService implements IGoogleService, IFacebookService, ITikTokService {
        @Override
        public boolean f() {
            return false;
        }

        @Override
        public IGoogleService.CallbackHandler c(Activity activity, int flags, AuthorizeCallback callback) {
            callback.m(new AuthorizeErrorResponse(false, "-1", "sign-in service not available"));
            return null;
        }

        @Override
        public IFacebookService.CallbackHandler e(Activity activity, List<String> permissions, AuthorizeCallback callback) {
            callback.m(new AuthorizeErrorResponse(false, "-1", "sign-in service not available"));
            return null;
        }

        @Override
        public ITikTokService.CallbackHandler authorize(Activity activity, List<String> scopes, AuthorizeCallback callback) {
            callback.m(new AuthorizeErrorResponse(false, "-1", "sign-in service not available"));
            return null;
        }
    }
}
