// Stand-in for the Lynx engine's page config report (engine not available here).
package com.lynx.tasm;

import org.json.JSONObject;

public class LynxConfigInfo {
    public JSONObject toJson() {
        return new JSONObject();
    }
}
