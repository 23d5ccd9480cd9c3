// Stand-in for the page container SDK's service token (SDK not available here): hands out the
// services a business id may use.
package com.bytedance.ies.bullet.service.base.api;

import com.bytedance.ies.bullet.kit.resourceloader.ResourceLoader;
import com.bytedance.ies.bullet.service.base.IResourceLoaderService;

public class BaseServiceToken implements IServiceToken {
    private final String bid;
    private final BaseServiceContext serviceContext;

    public BaseServiceToken(String bid, BaseServiceContext serviceContext) {
        this.bid = bid;
        this.serviceContext = serviceContext;
    }

    public String getBid() {
        return bid;
    }

    public BaseServiceContext getServiceContext() {
        return serviceContext;
    }

    /** The service of the given type, or null. */
    @SuppressWarnings("unchecked")
    public <T> T k(Class<T> clazz) {
        if (clazz == IResourceLoaderService.class) {
            return (T) new ResourceLoader(serviceContext.getContext());
        }
        return null;
    }
}
