/*
 * Open logger that writes info lines to Android's Log; subclasses can redirect them.
 */
package com.bytedance.gkfs

import android.util.Log

open class GkFSLogger {
    open fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
