// Stand-in for the Spark container: the view that holds a page's kit view.
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.widget.FrameLayout
import com.bytedance.lynx.hybrid.base.IKitView

class SparkView(context: Context) : FrameLayout(context) {
    var kitView: IKitView? = null
}
