/*
 * Detects whether the screen has a notch or display cutout. It combines vendor probes (reflection
 * into vendor classes, a system feature, a system property, a model list and a framework string
 * resource) with the API 28 window-insets check. Each probe keeps its answer in a companion
 * checked/result flag pair, so a cached result is returned on later calls, even when detection
 * failed. hasNotch is the entry point: it runs every vendor probe, then the inset check on the
 * Activity found from the context, and ORs the answers. The inset answer is also persisted in the
 * "notch_info" preferences.
 */
package com.lm.components.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.bytedance.dreamina.utils.log.BLog

class NotchUtil {
    companion object {
        /**
         * Each Checked flag marks that its probe has run. The matching Notch flag holds the result
         * and stays false when the probe exits early for a different vendor.
         */
        private var huaweiChecked = false
        private var huaweiNotch = false
        private var oppoChecked = false
        private var oppoNotch = false
        private var vivoChecked = false
        private var vivoNotch = false
        private var miuiChecked = false
        private var miuiNotch = false
        private var oneplusChecked = false
        private var oneplusNotch = false
        private var cutoutChecked = false
        private var cutoutNotch = false
        private var androidPChecked = false
        private var androidPNotch = false

        /**
         * A null context returns false without setting huaweiChecked, so a later call with a
         * context still probes. On a non-Huawei device the cached answer is false.
         */
        fun hasHuaweiNotch(context: Context?): Boolean {
            if (context == null) {
                return false
            } else if (huaweiChecked) {
                return huaweiNotch
            } else {
                huaweiChecked = true
                if (!DeviceUtils.isHuawei()) {
                    return false
                }

                // The inner catch logs reflection failures such as a missing class or method. The
                // outer catch returns the current value for non-Exception throwables; either way
                // huaweiNotch stays false.
                try {
                    try {
                        val classLoader = context.classLoader
                        val HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                        // hasNotchInScreen is invoked with the Class object as receiver. The
                        // result is cast straight to Boolean.
                        huaweiNotch = HwNotchSizeUtil.getMethod("hasNotchInScreen").invoke(HwNotchSizeUtil) as Boolean
                    } catch (e: Exception) {
                        BLog.error("MayaNotchUtil", "Failed to check notch screen for Huawei phones.", e)
                    }
                } catch (t: Throwable) {
                    return huaweiNotch
                }

                return huaweiNotch
            }
        }

        fun hasOppoNotch(context: Context?): Boolean {
            if (oppoChecked) {
                return oppoNotch
            } else {
                // The checked flag is set before the context is used, so a null context on an Oppo
                // device caches false for the rest of the process. A null context makes the chain
                // yield null, and null == true is false.
                oppoChecked = true
                if (!DeviceUtils.isOppo()) {
                    return false
                } else {
                    var hasNotch = false

                    hasNotch = context?.packageManager?.hasSystemFeature("com.oppo.feature.screen.heteromorphism") == true
                    oppoNotch = hasNotch
                    return oppoNotch
                }
            }
        }

        fun hasVivoNotch(context: Context?): Boolean {
            if (vivoChecked) {
                return vivoNotch
            } else {
                vivoChecked = true
                if (!DeviceUtils.isVivo()) {
                    return false
                }
                try {
                    val clazz = Class.forName("android.util.FtFeature")
                    val getFeature = clazz.getDeclaredMethod("isFeatureSupport", Integer.TYPE)

                    // The feature id 32 is queried first. On API 28+ that answer is replaced by
                    // the cutout check, and id 8 is tried only if the result is still false.
                    vivoNotch = getFeature.invoke(clazz, 32) as Boolean
                    if (Build.VERSION.SDK_INT >= 28) {
                        // Index 1 is the top/bottom inset difference. A null activity gives 0, and
                        // a failure gives -1, so both read as no notch here.
                        vivoNotch = getCutoutInsets(ViewUtils.findActivity(context))[1] > 0
                    }

                    if (!vivoNotch) {
                        vivoNotch = getFeature.invoke(clazz, 8) as Boolean
                    }
                } catch (e: Exception) {
                    BLog.error("MayaNotchUtil", "Failed to check notch screen for VIVO phones.", e)
                }

                return vivoNotch
            }
        }

        fun hasMiuiNotch(context: Context): Boolean {
            if (miuiChecked) {
                return miuiNotch
            } else {
                miuiChecked = true
                if (!DeviceUtils.isMiui()) {
                    return false
                } else {
                    // Only the value 1 counts as a notch. A missing property or a reflection
                    // failure yields 0, which reads as false.
                    miuiNotch = getSystemPropertyInt("ro.miui.notch", context) == 1
                    return miuiNotch
                }
            }
        }

        fun hasOneplusNotch(context: Context?): Boolean {
            if (oneplusChecked) {
                return oneplusNotch
            } else {
                oneplusChecked = true
                if (!DeviceUtils.isOnePlus()) {
                    return false
                } else {
                    // Models are compared case-insensitively against a fixed list, and no context
                    // is needed. Any other model caches false.
                    val model = Build.MODEL
                    oneplusNotch = "ONEPLUS A6000".equals(model, true) || "ONEPLUS A6010".equals(
                        model,
                        true
                    ) || "IN2010".equals(model, true) || "IN2020".equals(
                        model,
                        true
                    ) || "KB2000".equals(model, true)
                    return oneplusNotch
                }
            }
        }

        fun hasCutoutResource(context: Context?): Boolean {
            if (cutoutChecked) {
                return cutoutNotch
            } else {
                cutoutChecked = true
                if (!DeviceUtils.isCutoutDevice()) {
                    return false
                } else {
                    return try {
                        // A null context leaves resId at 0, so cutoutNotch stays false.
                        val resources = context?.resources
                        val resId =
                            resources?.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android") ?: 0
                        var spec: String? = null

                        // The also block assigns spec inside the condition, so TextUtils.isEmpty
                        // checks the fetched string. An id that exists but maps to an empty string
                        // still gives false.
                        if (resId > 0 && resources?.getString(resId).also { spec = it } != null && !TextUtils.isEmpty(spec)) {
                            cutoutNotch = true
                        }
                        cutoutNotch
                    } catch (t: Exception) {
                        cutoutNotch
                    }
                }
            }
        }

        /**
         * Checks run in this order: in-memory cache, null activity (not cached), pre-28 (cached
         * false), the persisted preference, then live insets. Only the last two can report true.
         */
        fun hasNotchInAndroidP(activity: Activity?): Boolean {
            if (androidPChecked) {
                return androidPNotch
            } else if (activity == null) {
                return false
            } else if (Build.VERSION.SDK_INT < 28) {
                androidPChecked = true
                return false
            } else {
                val sp = activity.getSharedPreferences("notch_info", Context.MODE_PRIVATE)
                // A stored value takes priority over the live insets, so the answer survives
                // process restarts.
                if (sp.contains("android_p")) {
                    androidPChecked = true
                    androidPNotch = sp.getBoolean("android_p", androidPNotch)
                } else {
                    // Bit 1 is the short-edges cutout mode. Without it, the call logs and returns
                    // the current value without caching, so the next call retries.
                    if ((activity.window?.attributes?.layoutInDisplayCutoutMode ?: 0) and 1 == 0) {
                        BLog.error("MayaNotchUtil", "You should set LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES flag before calling hasNotchInScreenInAndroidP")
                        return androidPNotch
                    }
                    if (activity.window.decorView.rootWindowInsets == null) {
                        BLog.error(
                            "MayaNotchUtil",
                            "RootWindowInsets is currently null."
                        )
                    }

                    try {
                        // When the cutout is null, the current value (false unless set earlier)
                        // is still stored and cached; null insets leave nothing stored.
                        val rootWindowInsets = activity.window.decorView.rootWindowInsets
                        var topCutout: Int? = null

                        // Only non-null insets store and cache a result. Insets read before the
                        // view is attached leave the check to be repeated.
                        if (rootWindowInsets != null) {
                            topCutout = rootWindowInsets.displayCutout?.safeInsetTop
                            if (topCutout != null) {
                                androidPNotch = topCutout > 0
                            }
                            sp.edit().putBoolean("android_p", androidPNotch).apply()
                            androidPChecked = true
                        }
                    } catch (t: Throwable) {
                        BLog.error("MayaNotchUtil", "hasNotchInScreenInAndroidP", t)
                    }
                }
                return androidPNotch
            }
        }

        /**
         * Returns [horizontal, vertical] as absolute differences between opposite safe insets, not
         * raw sizes. For example, top 80 and bottom 0 gives [0, 80], while top 80 and bottom 80
         * gives [0, 0]. A null activity or pre-28 device gives [0, 0].
         */
        fun getCutoutInsets(activity: Activity?): IntArray {
            return if (activity == null) {
                intArrayOf(0, 0)
            } else if (Build.VERSION.SDK_INT >= 28) {
                try {
                    // Unlike hasNotchInAndroidP, a missing short-edges mode only logs, and the
                    // insets are still read.
                    if ((activity.window.attributes?.layoutInDisplayCutoutMode ?: 0) and 1 == 0) {
                        BLog.error("MayaNotchUtil", "You should set LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES flag before calling hasNotchInScreenInAndroidP")
                    }

                    // A null rootWindowInsets throws here and lands in the catch. A missing
                    // displayCutout reads each side as 0.
                    val topCutout = activity.window.decorView.rootWindowInsets.displayCutout?.safeInsetTop ?: 0
                    val bottomCutout = activity.window.decorView.rootWindowInsets.displayCutout?.safeInsetBottom ?: 0
                    val leftCutout = activity.window.decorView.rootWindowInsets.displayCutout?.safeInsetLeft ?: 0
                    val rightCutout = activity.window.decorView.rootWindowInsets.displayCutout?.safeInsetRight ?: 0

                    intArrayOf(Math.abs(leftCutout - rightCutout), Math.abs(topCutout - bottomCutout))
                } catch (t: Throwable) {
                    BLog.error("", "", t)
                    // [-1, -1] marks failure, so callers testing > 0 treat it as no notch.
                    intArrayOf(-1, -1)
                }
            } else {
                intArrayOf(0, 0)
            }
        }

        fun hasNotch(context: Context?): Boolean {
            if (context == null) {
                return false
            } else {
                // Non-short-circuit "or": every vendor check runs so each one caches its result
                val vendorNotch = hasHuaweiNotch(context) or hasOppoNotch(context) or hasVivoNotch(
                    context
                ) or hasMiuiNotch(
                    context
                ) or hasOneplusNotch(context) or hasCutoutResource(context)
                // findActivity may return null, and hasNotchInAndroidP then reports false without
                // caching, leaving the vendor result to decide.
                val activity = ViewUtils.findActivity(context)
                val androidPNotch = hasNotchInAndroidP(activity)
                return androidPNotch or vendorNotch
            }
        }

        /**
         * Reflectively calls SystemProperties.getInt with a default of 0, so an absent property
         * returns 0. Any reflection failure is logged and also returns 0.
         */
        fun getSystemPropertyInt(prop: String, context: Context): Int {
            return try {
                val classLoader = context.classLoader
                val SystemProperties = classLoader.loadClass("android.os.SystemProperties")
                SystemProperties.getMethod(
                    "getInt",
                    String::class.java,
                    Integer.TYPE
                )
                    .invoke(SystemProperties, prop, 0) as Int
            } catch (e: Exception) {
                BLog.error("MayaNotchUtil", "getInt failed", e)
                0
            }
        }
    }
}
