// Stand-in for the Keva key-value storage library: a named repo kept as a JSON file on disk.
package com.bytedance.keva;

public interface Keva {
    String getString(String key, String defaultValue);

    void storeString(String key, String value);

    String[] getStringArrayJustDisk(String key, String[] defaultValue);

    void storeStringArrayJustDisk(String key, String[] value);

    void erase(String key);
}
