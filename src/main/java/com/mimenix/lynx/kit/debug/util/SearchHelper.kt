/*
 * Shows a search bar as a dialog at the top of the screen for one ISearchable, and keeps at most
 * one bar open in current. show closes any open bar first, then asks the searchable for its config
 * and lays out the input, the optional extra view and the optional next button. It runs the search
 * on the main handler once typing settles. Dismissing the bar, whether through reset or by the
 * user, cancels any pending search and then calls restoreState followed by finish.
 */
package com.mimenix.lynx.kit.debug.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.mimenix.lynx.kit.debug.widget.ISearchable

/**
 * The search bar of the debug viewers: one at a time, searching as the keyword is typed.
 */
object SearchHelper {
    /**
     * The open dialog and its searchable. The dismiss listener clears this only while it still
     * holds the dismissed dialog, so a newer bar set in the meantime stays recorded.
     */
    private var current: Pair<Dialog, ISearchable>? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Shows the bar and always returns true.
     */
    fun startSearch(activity: Activity, searchable: ISearchable): Boolean {
        show(activity, searchable)
        return true
    }

    fun show(context: Context, searchable: ISearchable) {
        // Closes the previous bar before this searchable is prepared, so the earlier searchable is
        // restored and finished first.
        reset()
        val config = searchable.prepareSearch()
        val input = EditText(context).apply { setSingleLine() }
        val bar = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            config.extraView?.let { addView(it) }
            if (config.showNext) {
                addView(Button(context).apply {
                    text = ">"
                    setOnClickListener { searchable.next() }
                })
            }
        }
        val search = Runnable { searchable.search(input.text.toString()) }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                handler.removeCallbacks(search)
                // The debounce is counted in tenths of a second, so a config of 3 waits 300 ms.
                // Each keystroke cancels the pending search, so only the last keyword typed is
                // searched.
                handler.postDelayed(search, config.debounce * 100L)
            }
        })
        val dialog = Dialog(context).apply {
            setContentView(bar)
            window?.setGravity(Gravity.TOP)
            setOnDismissListener {
                handler.removeCallbacks(search)
                searchable.restoreState()
                searchable.finish()
                if (current?.first === this) current = null
            }
        }
        current = dialog to searchable
        dialog.show()
    }

    /** Closes the open search bar, if any, putting its searchable back. */
    fun reset() {
        current?.first?.dismiss()
        current = null
    }
}
