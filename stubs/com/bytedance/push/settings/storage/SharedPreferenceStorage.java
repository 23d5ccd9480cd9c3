// Stand-in for the push SDK's SharedPreferenceStorage: a Storage over one SharedPreferences file
// named by the storage key.
package com.bytedance.push.settings.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceStorage implements Storage {

    private final Context spContext;

    private final String name;

    public SharedPreferenceStorage(Context context, String storageKey) {
        this.spContext = context;
        this.name = storageKey;
    }

    protected SharedPreferences preferences() {
        return spContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public boolean contains(String key) {
        return preferences().contains(key);
    }

    @Override
    public String getString(String key) {
        return preferences().getString(key, null);
    }

    @Override
    public int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    @Override
    public long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    @Override
    public float getFloat(String key) {
        return preferences().getFloat(key, 0f);
    }

    @Override
    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    @Override
    public SharedPreferences.Editor edit() {
        return preferences().edit();
    }
}
