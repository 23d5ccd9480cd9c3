// Stand-in for the push SDK's settings StorageFactory (the SDK itself is not served by any registry).
package com.bytedance.push.settings;

import android.content.Context;

import com.bytedance.push.settings.storage.Storage;

public interface StorageFactory {
    Storage createStorage(Context context, boolean supportMultiProcess, String storageKey);
}
