// Stand-in for the Spark container: the fragment part of a popup that shows its SparkView.
package com.bytedance.hybrid.spark.page

class SparkFragment(private val sparkView: SparkView?) {
    fun getSparkView(): SparkView? = sparkView
}
