/*
 * Sets popup.heightAdapted to true when a SparkView reports its height has adapted. The popup
 * field must be assigned before this callback fires.
 */
package com.bytedance.hybrid.spark.page

import com.bytedance.hybrid.spark.api.ISelfAdaptiveHeightCallBack

internal class PreloadCallback : ISelfAdaptiveHeightCallBack {

    lateinit var popup: SparkPopup

    override fun onHeightAdapted(sparkView: SparkView) {
        popup.heightAdapted = true
    }
}
