// Stand-in for the Spark container: its log, tagged with the page's container id.
package com.bytedance.hybrid.spark.util

import android.util.Log
import com.bytedance.hybrid.spark.SparkContext

object LogUtils {
    fun printLog(tag: String, msg: String, sparkContext: SparkContext?) {
        Log.i(tag, "[${sparkContext?.containerId ?: ""}] $msg")
    }
}
