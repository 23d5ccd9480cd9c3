/*
 * Puts the SIM region from SensitiveUtils.getSimRegion, computed from the stored install options,
 * into the header under "sim_region" through Utils.putJson, and always returns true; the stored
 * context is never read by load.
 */
package com.bytedance.bdinstall.loader;

import android.content.Context;

import com.bytedance.bdinstall.InstallOptions;
import com.bytedance.bdinstall.Utils;
import com.bytedance.bdinstall.util.SensitiveUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SimCountryLoader extends BaseLoader {

    public final Context context;
    public final InstallOptions options;

    public SimCountryLoader(Context context, InstallOptions options) {
        super(true, false);
        this.context = context;
        this.options = options;
    }

    @Override
    public boolean load(JSONObject header) throws JSONException {
        Utils.putJson(
                header,
                "sim_region",
                SensitiveUtils.getSimRegion(options));
        return true;
    }
}
