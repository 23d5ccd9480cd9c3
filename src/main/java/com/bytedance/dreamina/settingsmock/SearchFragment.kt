/*
 * A search box over the settings, where a subclass supplies the callback that finds and stores
 * them. Each text change in the query field rebuilds the result list from scratch: show clears it,
 * asks the callback for the matching items, and adds one StringConfigView per item, bound to the
 * item's key and current value. An edit in any of those views goes back through the callback's
 * onValueChanged under that item's key.
 */
package com.bytedance.dreamina.settingsmock

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.lemon.dreamina.R

/** A search box over a list of settings; each shown setting can be edited in place. */
abstract class SearchFragment : Fragment() {

    /** Finds the settings for a query, gives their current values and takes the edited ones. */
    interface SearchCallback {
        /**
         * The list is shown in the order returned, one row per item.
         */
        fun search(query: String): List<ShowSettingItem>

        fun valueOf(key: String): String?

        fun onValueChanged(key: String, value: String)
    }

    /**
     * Called again on every rebuild, so every keystroke asks for the callback anew.
     */
    abstract fun getSearchCallback(): SearchCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.settings_mock_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<LinearLayout>(R.id.settings_mock_results)
        val input = view.findViewById<EditText>(R.id.settings_mock_query)
        input.addTextChangedListener(object : TextWatcher {
            // A null text counts as the empty query.
            override fun afterTextChanged(s: Editable?) = show(list, s?.toString().orEmpty())
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Fills the list for the empty query before the user types anything.
        show(list, "")
    }

    private fun show(list: LinearLayout, query: String) {
        // Without this, rows of the previous query would stay above the new ones.
        list.removeAllViews()
        val callback = getSearchCallback()
        callback.search(query).forEach { item ->
            val key = item.settingsInfo.key
            list.addView(StringConfigView(list.context).apply {
                bind(key, callback.valueOf(key))
                // Captures this row's key, so each view writes back only to its own setting.
                setOnChangeListener = { callback.onValueChanged(key, it) }
            })
        }
    }
}
