package com.bytedance.dreamina.settingsmock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import com.lemon.dreamina.R

/** One editable setting in the debug settings editor: its name and a field for its value. */
abstract class ConfigView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    protected val tvTitle: TextView?
    protected val etString: EditText?
    protected val swBoolean: Switch?

    /** Told of each new value the user gives. */
    var setOnChangeListener: ((T) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.settings_mock_config_view, this, true)
        tvTitle = findViewById(R.id.settings_mock_title)
        etString = findViewById(R.id.settings_mock_string)
        swBoolean = findViewById(R.id.settings_mock_boolean)
    }

    abstract fun bind(name: String, cfg: T?)
}
