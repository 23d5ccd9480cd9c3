package com.bytedance.hybrid.spark.api

import com.bytedance.hybrid.spark.page.SparkView

/** Told when a self-adaptive popup's view has taken its content's height. */
interface ISelfAdaptiveHeightCallBack {
    fun onHeightAdapted(sparkView: SparkView)
}
