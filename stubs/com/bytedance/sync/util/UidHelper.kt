// Stand-in for the sync SDK's UidHelper: a missing, empty or "0" uid means signed out.
package com.bytedance.sync.util

object UidHelper {
    private fun normalize(uid: String?): String = if (uid.isNullOrEmpty()) "0" else uid

    @JvmStatic
    fun isSameUid(first: String?, second: String?): Boolean = normalize(first) == normalize(second)
}
