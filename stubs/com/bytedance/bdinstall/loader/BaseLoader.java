// Stand-in for the device-register SDK (bdinstall): the base of the header loaders that the app holds.
package com.bytedance.bdinstall.loader;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLoader {

    public final boolean needSync;
    public final boolean needDecode;

    public BaseLoader(boolean needSync, boolean needDecode) {
        this.needSync = needSync;
        this.needDecode = needDecode;
    }

    public abstract boolean load(JSONObject header) throws JSONException;
}
