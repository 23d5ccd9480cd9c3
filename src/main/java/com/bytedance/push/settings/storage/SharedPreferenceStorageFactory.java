/*
 * Creates and caches one Storage per storage key, in separate caches for multi-process and
 * single-process use. In multi-process mode it builds an MPProviderProcessStorage when running in
 * the provider process and a MultiProcessSpStorage elsewhere.
 */
package com.bytedance.push.settings.storage;

import android.content.Context;
import android.util.Log;

import com.bytedance.push.settings.StorageFactory;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于SharedPreferences的Storage工厂，用于生成多进程Storage和单进程Storage
 */
public class SharedPreferenceStorageFactory implements StorageFactory {

    public static final ConcurrentHashMap<String, Storage> multiProcessStorages = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Storage> sharedPreferenceStorages = new ConcurrentHashMap<>();

    @Override
    public Storage createStorage(Context context, boolean supportMultiProcess, String storageKey) {
        Storage storage;
        if (supportMultiProcess) {
            storage = multiProcessStorages.get(storageKey);
            if (storage != null) {
                return storage;
            }

            Log.d("PushProvider", "SharedPreferenceStorageFactory#create");
            if (PushProvider.isProviderProcess(context)) {
                storage = new MPProviderProcessStorage(context, storageKey);
            } else {
                storage = new MultiProcessSpStorage(context, storageKey);
            }

            // Later calls with this key return the cached instance, so the provider-process check
            // happens once per key, and the context from the first call is the one kept.
            multiProcessStorages.put(storageKey, storage);
        } else {
            storage = sharedPreferenceStorages.get(storageKey);
            if (storage != null) {
                return storage;
            }

            // One storage key can have both a single-process and a multi-process instance, since
            // the two caches are independent.
            storage = new SharedPreferenceStorage(context, storageKey);
            sharedPreferenceStorages.put(storageKey, storage);
        }
        return storage;
    }
}
