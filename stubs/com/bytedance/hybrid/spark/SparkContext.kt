// Stand-in for the Spark container: what a Spark page was opened with.
package com.bytedance.hybrid.spark

class SparkContext(val url: String?, val containerId: String?)
