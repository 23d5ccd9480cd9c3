// Stand-in for the push SDK's settings Storage: key-value reads and an editor.
package com.bytedance.push.settings.storage;

import android.content.SharedPreferences;

public interface Storage {
    boolean contains(String key);

    String getString(String key);

    int getInt(String key);

    long getLong(String key);

    float getFloat(String key);

    boolean getBoolean(String key);

    SharedPreferences.Editor edit();
}
