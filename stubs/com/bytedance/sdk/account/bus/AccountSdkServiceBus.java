// Stand-in for the passport (account) SDK: the registry of SDK services.
package com.bytedance.sdk.account.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum AccountSdkServiceBus {
    INSTANCE;

    private final Map<String, IAccountSdkInfoService> services = new ConcurrentHashMap<>();

    public void register(String name, IAccountSdkInfoService service) {
        services.put(name, service);
    }
}
