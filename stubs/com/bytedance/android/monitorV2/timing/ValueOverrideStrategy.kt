// Stand-in for the hybrid monitor SDK's rule for overwriting a common property (SDK not available here).
package com.bytedance.android.monitorV2.timing

interface ValueOverrideStrategy<T> {
    fun resolve(oldValue: T, newValue: T, oldSource: String?, newSource: String?): T
}

/** Keeps the old value when the new one is blank (or a null that slipped in from Java). */
object NotNullOrBlankOverrideStrategy : ValueOverrideStrategy<String> {
    override fun resolve(oldValue: String, newValue: String, oldSource: String?, newSource: String?): String =
        if ((newValue as String?).isNullOrBlank()) oldValue else newValue
}
