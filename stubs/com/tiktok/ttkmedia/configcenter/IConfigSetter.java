// Stand-in for the media kit's config center (com.tiktok.ttkmedia.configcenter): the writer of global options.
package com.tiktok.ttkmedia.configcenter;

import org.json.JSONObject;

public interface IConfigSetter {
    ConfigItem setIntOption(int key, int value);
    ConfigItem setLongOption(int key, long value);
    ConfigItem setStringOption(int key, String value);
    ConfigItem setJsonOption(int key, JSONObject value);
}
