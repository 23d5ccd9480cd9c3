/*
 * Shows a full-size popup listing filter options for one container's SE logs in a given scene, and
 * lets the user change filters or export the log. On creation, one observer subscribes to both the
 * container's log stream and the scene's filter list, so a change to either rebuilds the list.
 * Dismissing the popup removes that observer from both. Item clicks and menu buttons write back
 * through the logcat's updateFilters for the scene.
 */
package com.mimenix.lynx.kit.debug.logcat.se

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.logcat.FilterItem
import com.mimenix.lynx.kit.debug.util.debounce
import com.mimenix.lynx.kit.debug.util.shareText
import com.mimenix.lynx.kit.debug.widget.AdapterRecyclerView
import com.mimenix.lynx.kit.debug.widget.FilterOption
import com.mimenix.lynx.kit.debug.widget.IFilter
import com.mimenix.lynx.kit.debug.widget.applyOptions
import com.mimenix.lynx.kit.debug.widget.subtract

class SEFilterPopupWindow(
    context: Context,
    val containerID: String,
    val scene: SEScene
) : PopupWindow(context) {
    /**
     * Holds the options from the latest updateFilters call, so the menu actions act on whatever
     * list was shown last.
     */
    private var filterOptions = mutableListOf<FilterOption>()

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.ek, null)
        val filterView = contentView.findViewById<AdapterRecyclerView>(R.id.filterView)
        val container = contentView.findViewById<ViewGroup>(R.id.menuContainer)
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.f_

        // One shared listener goes on every direct child of the menu container. onMenuClick
        // dispatches on view id, so children with other ids do nothing.
        val onClick = View.OnClickListener { view -> onMenuClick(context, view) }
        container.children.forEach { it.setOnClickListener(onClick) }

        val seLogs = YxLynxModule.logcat?.seLogcat?.logsFor(containerID)?.debounce()
        val filters = YxLynxModule.logcat?.seLogcat?.filtersFor(scene)
        // The emitted value is ignored, and both sources are read fresh from their current values
        // on each call.
        val observer = Observer<Any> { updateFilters(seLogs, filters, filterView) }
        seLogs?.observeForever(observer)
        filters?.observeForever(observer)

        // observeForever has no lifecycle owner, so the observer stays registered until it is
        // removed here.
        setOnDismissListener { removeObservers(seLogs, observer, filters) }
    }

    private fun removeObservers(
        logs: LiveData<out Any>?,
        observer: Observer<Any>,
        filters: LiveData<out Any>?
    ) {
        logs?.removeObserver(observer)
        filters?.removeObserver(observer)
    }

    private fun updateFilters(
        logs: LiveData<List<SELog>>?,
        filters: LiveData<List<IFilter>>?,
        filterView: AdapterRecyclerView
    ) {
        val logsValue = logs?.value ?: emptyList<SELog>()
        val filtersValue = filters?.value ?: emptyList<IFilter>()
        filterOptions.clear()
        filterOptions.addAll(
            logsValue.flatMap {
                when (it) {
                    is PluginApiLog -> listOf(PluginApiLogFilter(it.name))
                    else -> emptyList()
                }
            }.union(filtersValue)
                .distinct()
                .sortedBy { it.tag }
                .map { FilterOption(it, logsValue.count { log -> it.matches(log) }, it in filtersValue) }
        )
        filterView.submitItems(filterOptions.map {
            // Clicking an item passes only that item's option to subtract on the scene's filters.
            FilterItem(it) { item -> YxLynxModule.logcat?.seLogcat?.updateFilters(scene) { it.subtract(item.option) } }
        })
    }

    private fun onMenuClick(context: Context, view: View) {
        when (view.id) {
            R.id.allSelect -> YxLynxModule.logcat?.seLogcat?.updateFilters(scene) { it.subtract(filterOptions) }
            R.id.reverseSelect -> YxLynxModule.logcat?.seLogcat?.updateFilters(scene) { it.applyOptions(filterOptions) }
            R.id.export -> YxLynxModule.logcat?.seLogcat?.exportLog(containerID, scene)?.let { shareText(context, it) }
        }
    }

    /**
     * Sizes the popup to the parent and anchors it at the parent's bottom-start corner with no
     * offset.
     */
    fun show(parent: View) {
        width = parent.width
        height = parent.height
        showAtLocation(parent, Gravity.START or Gravity.BOTTOM, 0, 0)
    }
}
