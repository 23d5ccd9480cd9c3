/*
 * Copies DynamicOption entries into static engine settings and into the setter that
 * ConfigCenter.c().d() returns, then passes that setter to ConfigCenter.c().e(). setStaticOptions
 * routes each option by key range, while setDynamicOptionToGlobalConfigCenter writes only the
 * integer keys that isPlayerPassThroughExpKey accepts. Both entry points end in
 * onGlobalConfigFinish and share globalConfigSetCount. When the dynamic-to-static switch is on,
 * e() runs only after both entry points have finished, in either order. When the switch is off,
 * each call runs e().
 */
package com.ss.ttvideoengine.configcenter

import android.util.Log
import com.ss.android.ugc.playerkit.exp.PlayerSettingCenter
import com.ss.android.ugc.playerkit.model.DynamicOption
import com.ss.ttvideoengine.TTVideoEngine
import com.tiktok.ttkmedia.configcenter.ConfigCenter
import com.tiktok.ttkmedia.configcenter.IConfigSetter
import org.json.JSONArray
import org.json.JSONObject

object DynamicOptionUtil {
    private const val TAG = "DynamicOptionUtil"

    /**
     * Counts finished calls while the switch is on and is never reset here, so e() runs only on
     * the call that makes it exactly 2.
     */
    @JvmField
    @Volatile
    var globalConfigSetCount = 0

    private fun onGlobalConfigFinish() {
        if (!PlayerSettingCenter.getEnableDynamicOptionsToStatic()) {
            ConfigCenter.c().e(ConfigCenter.c().d())
        } else {
            // Example with the switch on: setStaticOptions makes the count 1 and nothing runs;
            // setDynamicOptionToGlobalConfigCenter makes it 2 and e() runs; any third call makes
            // it 3 and is skipped. An early return on empty input never reaches this step, so such
            // a call does not count.
            globalConfigSetCount++

            // the config is applied once both option sources have been set
            if (globalConfigSetCount == 2) {
                ConfigCenter.c().e(ConfigCenter.c().d())
            }
        }
    }

    @JvmStatic
    fun isPlayerPassThroughExpKey(option: DynamicOption?): Boolean {
        option ?: return false
        // The key must lie in both 40000..49999 and the configured bounds, so the effective range
        // is their overlap; with bounds 45000..60000, only keys 45000..49999 pass. A null option
        // is rejected above.
        return option.key in 40000..49999
                && option.key >= PlayerSettingCenter.getDynamicOptionsToStaticLowerBound()
                && option.key <= PlayerSettingCenter.getDynamicOptionsToStaticUpperBound()
                && option.type == 1
                && (
                option.scene == 3
                        || option.scene == 2
                        )
                && !PlayerSettingCenter.getConfigCenterDynamicToStaticBlocklist().isBlocked(option.key)
    }

    @JvmStatic
    fun setStaticOptions(dynamicOptions: List<DynamicOption>?) {
        if (dynamicOptions.isNullOrEmpty()) return
        // set dynamic options to static options
        for (option in dynamicOptions) {
            // Options with a null value are skipped entirely and never reach either setter.
            if (option.value == null) continue
            // A failure on one option, such as a value of the wrong type for its declared type, is
            // logged, and the loop moves on to the next option.
            try {
                // Keys below 40000 go only to TTVideoEngine; keys from 40000 up go to
                // ConfigCenter. Keys 50000..60000 (inclusive) also go to TTVideoEngine, so key
                // 55000 is written to both. If the ConfigCenter write throws, the second write is
                // skipped.
                if (option.key >= 40000) {
                    setConfigCenterStaticOption(option)
                    if (option.key in 50000..60000) {
                        setStaticOption(option)
                    }
                } else {
                    setStaticOption(option)
                }
            } catch (exception: Exception) {
                Log.e(TAG, "setStaticOptions $exception")
            }
        }

        onGlobalConfigFinish()
    }

    @JvmStatic
    fun setDynamicOptionToGlobalConfigCenter(options: List<DynamicOption?>?) {
        if (options.isNullOrEmpty()) return
        // With no setter available, the method returns before onGlobalConfigFinish, so the counter
        // does not advance.
        val setter: IConfigSetter = ConfigCenter.c().d() ?: return

        for (option in options) {
            if (isPlayerPassThroughExpKey(option)) {
                try {
                    option?.also {
                        if (option.value != null && option.type == 1) {
                            // A value that is not an Int is written as 0 instead of throwing.
                            setter.setIntOption(option.key, option.value as? Int ?: 0)
                        }
                    }
                    Log.d(
                        TAG,
                        "EngineDynamicOptionHelper: " +
                                "setDynamicOptionToGlobalConfigCenter key " +
                                "${option?.key} type ${option?.type} value ${option?.value}"
                    )
                } catch (exception: Exception) {
                    Log.e(TAG, "EngineDynamicOptionHelper: setDynamicOptionToGlobalConfigCenter $exception")
                }
            }
        }
        onGlobalConfigFinish()
    }

    private fun setStaticOption(option: DynamicOption) {
        // Types 1, 2, 4, 5 and 6 are handled; any other type writes nothing but is still logged. A
        // value whose class does not match its type throws here, and the caller's try catches it.
        when (option.type) {
            1 -> {
                TTVideoEngine.setIntValue(option.key, option.value as Int)
            }
            2 -> {
                TTVideoEngine.setLongValue(option.key, option.value as Long)
            }
            4 -> {
                TTVideoEngine.setStringValue(option.key, option.value as String)
            }
            5 -> {
                // JSON objects and arrays are stored as their text form, since only string setters
                // exist on this path.
                TTVideoEngine.setStringValue(option.key, (option.value as JSONObject).toString())
            }
            6 -> {
                TTVideoEngine.setStringValue(option.key, (option.value as JSONArray).toString())
            }
        }
        Log.d(TAG, "setStaticOptions key ${option.key} type ${option.type} value ${option.value}")
    }

    private fun setConfigCenterStaticOption(option: DynamicOption) {
        val setter = ConfigCenter.c().d()

        when (option.type) {
            1 -> {
                setter.setIntOption(option.key, option.value as Int)
            }
            2 -> {
                setter.setLongOption(option.key, option.value as Long)
            }
            4 -> {
                setter.setStringOption(option.key, option.value as String)
            }
            5 -> {
                // Unlike type 6, a type 5 JSONObject is passed through as an object, not converted
                // to text.
                setter.setJsonOption(option.key, option.value as JSONObject)
            }
            6 -> {
                setter.setStringOption(option.key, (option.value as JSONArray).toString())
            }
        }
        Log.d(TAG, "setConfigCenterStaticOption key ${option.key} type ${option.type} value ${option.value}")
    }
}
