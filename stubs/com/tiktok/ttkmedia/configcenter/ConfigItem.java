// Stand-in for the media kit's config center (com.tiktok.ttkmedia.configcenter): one stored option.
package com.tiktok.ttkmedia.configcenter;

public class ConfigItem {
    public final int key;
    public final Object value;

    public ConfigItem(int key, Object value) {
        this.key = key;
        this.value = value;
    }
}
