/*
 * A singleton click listener whose onClick ignores the clicked view and does nothing.
 */
package com.bytedance.hybrid.spark.page

import android.view.View

internal object OnCreateViewClickListener : View.OnClickListener {

    override fun onClick(v: View) {
    }
}
