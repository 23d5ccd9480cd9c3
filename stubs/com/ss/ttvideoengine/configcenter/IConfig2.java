// Stand-in for the native video engine's option view (com.ss.ttvideoengine.configcenter): options read without a default.
package com.ss.ttvideoengine.configcenter;

import com.tiktok.ttkmedia.configcenter.IConfig;

public interface IConfig2 extends IConfig {
    int getIntOption(int key);
    long getLongOption(int key);
    float getFloatOption(int key);
}
