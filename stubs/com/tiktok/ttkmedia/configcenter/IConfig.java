// Stand-in for the media kit's config center (com.tiktok.ttkmedia.configcenter): options by key, read with a default.
package com.tiktok.ttkmedia.configcenter;

public interface IConfig {
    ConfigItem setIntOption(int key, int value);
    ConfigItem setLongOption(int key, long value);
    ConfigItem setFloatOption(int key, float value);
    int getIntOption(int key, int defaultValue);
    long getLongOption(int key, long defaultValue);
    float getFloatOption(int key, float defaultValue);
    void remove(int key);
}
