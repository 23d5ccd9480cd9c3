/*
 * Shows a string setting as a title and an editable text field, and reports each edit through the
 * change listener inherited from ConfigView.
 */
package com.bytedance.dreamina.settingsmock

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.bytedance.dreamina.utils.ext.gone
import com.bytedance.dreamina.utils.ext.visible

class StringConfigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConfigView<String>(context, attrs, defStyle) {

    /**
     * The shared layout has both inputs, so this view shows only the text field and hides the
     * boolean switch.
     */
    init {
        etString?.visible()
        swBoolean?.gone()
    }

    override fun bind(name: String, cfg: String?) {
        tvTitle?.text = name
        // A null cfg leaves the field's current text as it is.
        cfg?.let { etString?.setText(it) }
        // The watcher is added after setText, so it does not report the initial value;
        // afterTextChanged then passes the whole current text to the listener.
        etString?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                setOnChangeListener?.invoke(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}
