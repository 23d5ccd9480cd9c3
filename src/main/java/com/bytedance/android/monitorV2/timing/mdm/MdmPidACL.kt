/*
 * Builds pid-level access rules from one entry of a bid's object-form allow list, reading its
 * pid_allow_list and pid_deny_list.
 */
package com.bytedance.android.monitorV2.timing.mdm

import com.bytedance.android.monitorV2.util.Utilities
import org.json.JSONArray
import org.json.JSONObject

class MdmPidACL(data: Any? = null) : MdmACL() {
    init {
        if (data is JSONObject) {
            data.opt("pid_allow_list")?.let {
                // Only the string "all" allows every pid and an array lists them; with no
                // pid_allow_list the allow list stays empty, so no pid passes.
                allowAll = (it is String && it == "all")
                if (it is JSONArray) {
                    allowList.addAll(Utilities.toIterable(it).mapNotNull { p -> p as? String })
                }
            }
            data.opt("pid_deny_list").let {
                if (it is JSONArray) {
                    denyList.addAll(Utilities.toIterable(it).mapNotNull { p -> p as? String })
                }
            }
        }
    }
}
