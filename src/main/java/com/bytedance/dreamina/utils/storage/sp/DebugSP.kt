package com.bytedance.dreamina.utils.storage.sp

import android.content.Context
import com.bytedance.dreamina.utils.base.ModuleCommon

/** The debug switches, one SharedPreferences file; each switch is an [Item] under its own key. */
class DebugSP {

    /** One stored switch, [default] until set. */
    class Item(private val key: String, private val default: Boolean) {
        private val sp get() = ModuleCommon.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

        fun get(): Any = sp.getBoolean(key, default)

        fun set(value: Boolean) {
            sp.edit().putBoolean(key, value).apply()
        }
    }

    companion object {
        private const val SP_NAME = "debug_sp"

        /** Turns off the Lynx page packages built into the app. */
        fun disableLynxInternalPackage() = Item("disable_lynx_internal_package", false)

        /** Tells Lynx pages to block their automatic dialogs (a debug switch). */
        fun getAutomaticBlockDialog() = Item("automatic_block_dialog", false)
    }
}
