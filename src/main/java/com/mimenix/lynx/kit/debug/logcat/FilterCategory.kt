/*
 * A list item that shows one filter category as a name with its selected and total counts. The
 * item is clickable and coloured green when selected, black otherwise. The displayed text is built
 * once, lazily, as an immutable SpannedString. Tapping the text hands this item to the onClick
 * callback. Equality covers every constructor value, callback included.
 */
package com.mimenix.lynx.kit.debug.logcat

import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.mimenix.lynx.kit.debug.widget.IAdapterItem

class FilterCategory(val name: String, val selectCount: Int, val totalCount: Int, val selected: Boolean, val onClick: Function1<FilterCategory, Unit>) : IAdapterItem {

    /**
     * The name alone is the id, so two categories with the same name but different counts share an
     * id.
     */
    override val id: String = name

    /**
     * Computed on first access and then cached; since all inputs are vals, it never needs
     * rebuilding. For example, name "Network" with counts 2 and 5 renders as "Network (2/5)".
     */
    override val content: CharSequence by lazy {
        SpannableStringBuilder().apply {
            var start = length;
            var clickableSpan = object : ClickableSpan(){
                // No call to super, so ClickableSpan's link colour is not applied and the
                // ForegroundColorSpan colour shows; underline starts false, so the text is not
                // underlined.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText=underline;
                }

                var underline = false;
                override fun onClick(widget: View) {
                    (widget.context);
                    this@FilterCategory.onClick.invoke(this@FilterCategory);
                }
            };
            // selected categories are shown in green, the others in black
            var colorSpan = ForegroundColorSpan(if (selected) Color.GREEN else Color.BLACK);
            var colorStart = length;
            append(name + " (" + selectCount + "/" + totalCount + ")")
            // The builder starts empty, so start and colorStart are both 0 and both spans cover
            // the whole text.
            setSpan(colorSpan, colorStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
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
     * onClick takes part through its own equals, so two items with identical data but unequal
     * callbacks are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is FilterCategory) return false;
        if (this.name != other.name) return false;
        if (this.selectCount != other.selectCount) return false;
        if (this.totalCount != other.totalCount) return false;
        if (this.selected != other.selected) return false;
        if (this.onClick != other.onClick) return false;
        return true;

    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, folded with multiplier 31; selected adds 1 or 0.
        return (((this.name.hashCode() * 31 + this.selectCount) * 31 + this.totalCount) * 31 + (if (this.selected) 1 else 0)) * 31 + this.onClick.hashCode();

    }

    override fun toString(): String {
        return "FilterCategory(name=" + this.name + ", selectCount=" + this.selectCount + ", totalCount=" + this.totalCount + ", isSelected=" + this.selected + ", onClick=" + this.onClick + ")";

    }

}
