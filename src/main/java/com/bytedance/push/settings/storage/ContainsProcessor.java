/*
 * Answers, under the processor name "_contains", whether a storage holds a key: createArgs packs
 * the storage key and key into a Bundle, process checks them against the local Storage from
 * SettingsManager and returns a Bundle with a boolean, and extractResult reads that boolean back
 * on the calling side.
 */
package com.bytedance.push.settings.storage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.push.settings.SettingsManager;

public final class ContainsProcessor implements Processor {

    @Override
    public String getName() {
        return "_contains";
    }

    @Override
    public Bundle process(Context context, String authority, Bundle args) {
        if (args == null) {
            return null;
        }
        Bundle result = null;
        String storageKey = args.getString("_storage_key");
        String key = args.getString("_key");
        // If either string is null or empty, no lookup happens and null is returned, which
        // extractResult reads as false.
        if (!TextUtils.isEmpty(storageKey) && !TextUtils.isEmpty(key)) {
            result = new Bundle();
            Storage storage = SettingsManager.getInstance().getStorage(context, true, storageKey);
            result.putBoolean("_result", storage.contains(key));
        }
        return result;
    }

    public static boolean extractResult(Bundle result) {
        return result != null && result.getBoolean("_result");
    }

    public static Bundle createArgs(String storageKey, String key) {
        Bundle arg = new Bundle();
        arg.putString("_storage_key", storageKey);
        arg.putString("_key", key);
        return arg;
    }
}
