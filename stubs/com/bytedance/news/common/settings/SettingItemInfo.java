// Stand-in for the vendor settings SDK: describes one settings key and the type its value parses to.
package com.bytedance.news.common.settings;

public class SettingItemInfo {
    public String key;
    public String owner;
    public String description;
    public String typeDescriptor;
}
