// Stand-in for the Spark container: the drag handle on top of a popup sheet, which follows its state.
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.view.View
import com.bytedance.hybrid.spark.anim.BottomSheetBehavior

class SheetHandle(context: Context) : View(context) {
    var lastState = 0
        private set

    val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(sheet: View, i: Int) {
            lastState = i
        }

        override fun onSlide(sheet: View, v: Float) {}
    }
}
