/*
 * A list row reporting how many entries a filter hid, e.g. count 3 shows " +3 filtered out".
 */
package com.mimenix.lynx.kit.debug.logcat.se

import android.widget.TextView

import com.mimenix.lynx.kit.debug.widget.IAdapterItem

data class FilterItem(
    private val index: Int,
    val count: Int
) : IAdapterItem {

    /**
     * The class-hash prefix is shared by all FilterItems, so the index keeps ids distinct.
     */
    override val id: String = FilterItem::class.java.hashCode().toString() + "_" + index

    override val content: CharSequence = " +$count filtered out"

    override fun bindView(tv: TextView) {
        super.bindView(tv)
        tv.setBackgroundResource(0)
    }

}
