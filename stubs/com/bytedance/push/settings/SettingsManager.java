// Stand-in for the push SDK's SettingsManager: hands out the storage of a settings key, made by
// SharedPreferenceStorageFactory.
package com.bytedance.push.settings;

import android.content.Context;

import com.bytedance.push.settings.storage.SharedPreferenceStorageFactory;
import com.bytedance.push.settings.storage.Storage;

public final class SettingsManager {

    private static final SettingsManager INSTANCE = new SettingsManager();

    private final StorageFactory storageFactory = new SharedPreferenceStorageFactory();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public Storage getStorage(Context context, boolean supportMultiProcess, String storageKey) {
        return storageFactory.createStorage(context.getApplicationContext(), supportMultiProcess, storageKey);
    }
}
