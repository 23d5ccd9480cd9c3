/*
 * Shows logcat events as a scrolling list, one row per event, with a bold time-and-summary title
 * and a short preview of the event's JSON data. Callers push whole snapshots through updateEvents;
 * the ListAdapter built in init diffs each snapshot and binds rows through bindEvent, which reads
 * the title and preview from two caches. When an event has JSON data, its summary is underlined
 * and clickable and opens a viewer, and a long press on a row offers copy and share actions on the
 * event's log string. Subclasses can override diffing, text building, span clicks and the menu.
 */
package com.mimenix.lynx.kit.debug.logcat.panel

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.debug.logcat.LogcatEvent
import com.mimenix.lynx.kit.debug.util.copyToClipboard
import com.mimenix.lynx.kit.debug.util.shareText
import com.mimenix.lynx.kit.debug.widget.ActionPopupWindow

open class CommonLogPanel<T : LogcatEvent> @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attr, defStyle) {

    private fun scrollToLatest(scrollToLatest: Boolean) {
        if (scrollToLatest) {
            // Runs from the submitList commit callback, so currentList is already the newly
            // submitted list.
            scrollToPosition(listAdapter.currentList.lastIndex)
        }
    }

    /**
     * Lateinit because it is only assigned in the init block at the end of the class.
     */
    private lateinit var listAdapter: ListAdapter<T, LynxViewLogHolder>

    /**
     * Keyed by the event itself, so lookups rely on T's equals and hashCode; nothing in this class
     * clears it.
     */
    private var titleCache = mutableMapOf<T, CharSequence>()

    /**
     * Keyed by event.level, so every event whose level already has an entry gets that stored text
     * back.
     */
    private var contentCache = mutableMapOf<Int, CharSequence>()

    fun updateEvents(eventList: List<T>) {
        // Only jump to the newest entry when the list was empty before this update
        val wasEmpty = listAdapter.currentList.isEmpty()
        // The commit callback runs once the diff is applied, which is why the scroll waits for it.
        listAdapter.submitList(eventList) { scrollToLatest(wasEmpty) }
    }

    open fun areContentsTheSame(item1: T, item2: T): Boolean {
        // Returning true means an item already judged the same is not rebound with new text.
        return true
    }

    open fun getContentText(event: T): CharSequence {
        val cache = contentCache[event.level]
        return cache ?: let {
            // A 500-character JSON string keeps only its first 200 characters; null JSON becomes
            // an empty string, which bindEvent hides.
            val text = event.buildJsonData()?.toString()?.take(200) ?: ""
            contentCache[event.level] = text
            text
        }
    }

    open fun renderLogTitle(event: T): CharSequence {
        val cache = titleCache[event]
        return cache ?: let {
            val builder = SpannableStringBuilder()
            builder.append(event.formatTime).append(" ")
            val style = StyleSpan(Typeface.BOLD)
            // Captured after the time and space, so the bold span covers only the summary.
            val start = builder.length
            if (event.buildJsonData() != null) {
                val click = object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = true
                    }

                    override fun onClick(widget: View) {
                        onSpanClick(event, event.summary)
                    }
                }
                val clickStart = builder.length
                builder.append(event.summary)
                // The clickable range matches the bold range, covering exactly the appended
                // summary.
                builder.setSpan(click, clickStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                builder.append(event.summary)
            }
            builder.setSpan(style, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Copied into an immutable SpannedString before caching, so the cached value is a
            // fixed snapshot.
            val text = SpannedString(builder)
            titleCache[event] = text
            text
        }
    }

    open fun onSpanClick(event: T, span: CharSequence) {
        event.openJSONViewer(context)
    }

    fun bindEvent(holder: LynxViewLogHolder, event: T) {
        holder.titleView.text = renderLogTitle(event)
        holder.descView.text = getContentText(event)
        holder.descView.visibility = if (holder.descView.text.isNotEmpty()) View.VISIBLE else View.GONE
        // Set again on every bind, so a recycled holder acts on its current event, not the event
        // it showed before.
        holder.itemView.setOnLongClickListener { showActionMenu(event, it) }
    }

    open fun showActionMenu(event: T, item: View): Boolean {
        ActionPopupWindow.Builder(context)
            .addAction(context.getString(R.string.ahw), onAction = { copyToClipboard(event.toLogString()) })
            .addAction(context.getString(R.string.ajl), onAction = { shareText(context, event.toLogString()) })
            .build()
            .showAboveAnchor(item)
        // Returning true consumes the long click.
        return true
    }

    init {
        val diffUtil = object : DiffUtil.ItemCallback<T>() {
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return this@CommonLogPanel.areContentsTheSame(oldItem, newItem)
            }

            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                // Two events count as the same item whenever their levels match.
                if (oldItem.level != newItem.level) {
                    return false
                }
                return true
            }
        }
        listAdapter = object : ListAdapter<T, LynxViewLogHolder>(diffUtil) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LynxViewLogHolder {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                return LynxViewLogHolder(LayoutInflater.from(context).inflate(R.layout.eb, parent, false))
            }

            override fun onBindViewHolder(holder: LynxViewLogHolder, position: Int) {
                bindEvent(holder, getItem(position))
            }
        }
        adapter = listAdapter
        layoutManager = LinearLayoutManager(context)
        isVerticalScrollBarEnabled = true
    }
}
