/*
 * A list item that wraps one FilterOption and shows its label as clickable text. Tapping it passes
 * this item to the onClick callback. The text is built once on first access and kept as an
 * immutable SpannedString. The id joins the option's runtime class with its filter's tag.
 */
package com.mimenix.lynx.kit.debug.logcat

import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.mimenix.lynx.kit.debug.widget.FilterOption
import com.mimenix.lynx.kit.debug.widget.IAdapterItem

class FilterItem(val option: FilterOption, val onClick: Function1<FilterItem, Unit>) : IAdapterItem {

    /**
     * The id joins the class text and the tag: a tag "all" yields "class <option class name>_all",
     * keeping items from different option classes with one tag apart.
     */
    override val id: String = option.javaClass.toString() + "_" + option.filter.tag

    override val content: CharSequence by lazy {
        SpannableStringBuilder().apply {
            var start = length;
            var clickableSpan = object : ClickableSpan(){
                // Without super, the link colour is not applied, so the label keeps the text
                // colour; underline stays false.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText=underline;
                }

                var underline = false;
                override fun onClick(widget: View) {
                    (widget.context);
                    this@FilterItem.onClick.invoke(this@FilterItem);
                }
            };
            append(option.label)
            // start is 0 on the empty builder, so the click span covers the whole label.
            setSpan(clickableSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let{SpannedString(it)}

    }

    override fun fillBounds(rect: Rect) {
        super<IAdapterItem>.fillBounds(rect)
    }

    override fun bindView(view: TextView) {
        super<IAdapterItem>.bindView(view)
    }

    /**
     * Two items are equal only when both the option and the callback are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is FilterItem) return false;
        if (this.option != other.option) return false;
        if (this.onClick != other.onClick) return false;
        return true;

    }

    override fun hashCode(): Int {
        return this.option.hashCode() * 31 + this.onClick.hashCode();

    }

    override fun toString(): String {
        return "FilterItem(option=" + this.option + ", onClick=" + this.onClick + ")";

    }

}
