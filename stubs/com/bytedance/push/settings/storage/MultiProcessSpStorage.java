// Stand-in for the push SDK's MultiProcessSpStorage: the storage of a process other than
// PushProvider's. It rereads the file on each read and asks the provider whether a key exists.
package com.bytedance.push.settings.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class MultiProcessSpStorage extends SharedPreferenceStorage {

    private final Context context;

    private final String storageKey;

    public MultiProcessSpStorage(Context context, String storageKey) {
        super(context, storageKey);
        this.context = context;
        this.storageKey = storageKey;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected SharedPreferences preferences() {
        return context.getSharedPreferences(storageKey, Context.MODE_MULTI_PROCESS);
    }

    @Override
    public boolean contains(String key) {
        return ContainsProcessor.extractResult(context.getContentResolver().call(
                PushProvider.getUri(context), new ContainsProcessor().getName(), null,
                ContainsProcessor.createArgs(storageKey, key)));
    }
}
