/*
 * Builds the bid-level access rules from an MDM document, plus nested pid rules for bids given as
 * object keys, and then checks a bid and pid pair against both levels.
 */
package com.bytedance.android.monitorV2.timing.mdm

import com.bytedance.android.monitorV2.util.Utilities
import org.json.JSONArray
import org.json.JSONObject

class MdmBidACL(data: Any? = null) : MdmACL() {

    val pidACLs = mutableMapOf<String, MdmPidACL>()

    init {
        if (data is JSONObject) {
            data.opt("bid_allow_list")?.let {
                // Any value other than the string "all" clears allow-all, so an array or an object
                // limits the bids to those listed.
                allowAll = (it is String && it == "all")
                if (it is JSONArray) {
                    allowList.addAll(Utilities.toIterable(it).mapNotNull { p -> p as? String })
                }
                if (it is JSONObject) {
                    // Each key becomes an allowed bid and gets its own pid rules, built from the
                    // value under that key.
                    it.keys().forEach { p ->
                        allowList.add(p)
                        pidACLs[p] = MdmPidACL(it.opt(p))
                    }
                }
            }
            data.opt("bid_deny_list").let {
                if (it is JSONArray) {
                    denyList.addAll(Utilities.toIterable(it).mapNotNull { p -> p as? String })
                }
            }
        }
    }

    fun isBidPidAllowed(bid: String, pid: String): Boolean {
        if (isAllowed(bid)) {
            val pidACL = pidACLs[bid]
            // No pid rules exist when the bid came from an array or from allow-all, so every pid
            // of that bid passes; e.g. bid_allow_list ["a"] lets ("a", any pid) through.
            if (pidACL == null) {
                return true
            } else {
                return pidACL.isAllowed(pid)
            }
        }
        return false
    }
}
