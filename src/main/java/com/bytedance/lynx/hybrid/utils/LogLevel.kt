/*
 * Levels that LogUtils.printLog maps onto android.util.Log calls.
 */
package com.bytedance.lynx.hybrid.utils

enum class LogLevel {
    E
}
