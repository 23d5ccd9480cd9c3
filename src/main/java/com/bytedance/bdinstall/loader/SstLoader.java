/*
 * Constructor discards both its arguments and stores no fields, so load has no state to use and
 * just returns true.
 */
package com.bytedance.bdinstall.loader;

import android.content.Context;

import com.bytedance.bdinstall.InstallOptions;

import org.json.JSONObject;

public class SstLoader extends BaseLoader {

    public SstLoader(Context context, InstallOptions options) {
        super(true, false);
    }

    // Adds nothing to the header
    @Override
    public boolean load(JSONObject header) {
        return true;
    }
}
