/*
 * Writes the network access type that NetworkUtils reports for the stored context into the header
 * under "access"; load always succeeds, and the header gets no other key.
 */
package com.bytedance.bdinstall.loader;

import android.content.Context;

import com.bytedance.bdinstall.Utils;
import com.bytedance.common.utility.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetLoader extends BaseLoader {

    public final Context context;

    public NetLoader(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    public boolean load(JSONObject header) throws JSONException {
        Utils.putJson(header, "access", NetworkUtils.getNetworkAccessType(this.context));
        return true;
    }
}
