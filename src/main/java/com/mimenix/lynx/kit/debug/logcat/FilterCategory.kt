package com.mimenix.lynx.kit.debug.logcat

import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.mimenix.lynx.kit.debug.widget.IAdapterItem

class FilterCategory(val name: String, val selectCount: Int, val totalCount: Int, val selected: Boolean, val onClick: Function1<FilterCategory, Unit>) : IAdapterItem {

    /**
     * The category name doubles as the adapter id, so names must be unique within one list.
     */
    override val id: String = name

    /**
     * Built once on first access, then frozen into an immutable SpannedString. Changing counts or
     * selection needs a new instance.
     */
    override val content: CharSequence by lazy {
        SpannableStringBuilder().apply {
            var appendingSpan : android.text.Spannable = this;
            var start = length;
            var clickableSpan = object : ClickableSpan(){
                override fun updateDrawState(ds: TextPaint) {
                    // underline stays false, so the clickable text is drawn without the usual link
                    // underline.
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
            // Colour and click spans cover the same whole label. For example, name "Error" with 2
            // of 5 selected renders "Error (2/5)".
            var colorStart = length;
            (appendingSpan as android.text.Editable).append(name + " (" + selectCount + "/" + totalCount + ")")
            appendingSpan.setSpan(colorSpan, colorStart, length, 17)
            appendingSpan.setSpan(clickableSpan, start, length, 17)
        }.let{SpannedString(it)}

    }

    override fun fillBounds(rect: Rect) {
        super<IAdapterItem>.fillBounds(rect)
    }

    override fun bindView(view: TextView) {
        super<IAdapterItem>.bindView(view)
    }

    /**
     * onClick takes part in equality, so two items built with different callback instances are
     * never equal, even with identical counts.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is FilterCategory) return false;
        var category = other;
        if (this.name != category.name) return false;
        if (this.selectCount != category.selectCount) return false;
        if (this.totalCount != category.totalCount) return false;
        if (this.selected != category.selected) return false;
        if (this.onClick != category.onClick) return false;
        var result = true;
        return result;

    }

    override fun hashCode(): Int {
        // Combines the same fields as equals, keeping equal items' hashes equal.
        var result = (((this.name.hashCode() * 31 + this.selectCount) * 31 + this.totalCount) * 31 + (if (this.selected) 1 else 0)) * 31 + this.onClick.hashCode();
        return result;

    }

    override fun toString(): String {
        var result = "FilterCategory(name=" + this.name + ", selectCount=" + this.selectCount + ", totalCount=" + this.totalCount + ", isSelected=" + this.selected + ", onClick=" + this.onClick + ")";
        return result;

    }

}
