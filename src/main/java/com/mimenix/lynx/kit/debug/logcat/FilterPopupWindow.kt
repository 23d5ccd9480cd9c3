/*
 * Shows a bottom popup for choosing logcat event filters for one container, as three lists: event
 * types, categories within the current type, and options within the chosen category. On
 * construction it collects a debounced event LiveData and a filter LiveData for each event type
 * from the logcat module. Every type's filter LiveData redraws the type list, while only the
 * current type's pair runs refreshFilters through changeObserver. refreshFilters rebuilds
 * categoryFilters, and selectCategory then fills the category and option views. Clicks write back
 * through updateLogcatEventFilter, whose LiveData update runs this cycle again, and dismissing
 * removes the observers.
 */
package com.mimenix.lynx.kit.debug.logcat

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
import com.mimenix.lynx.kit.debug.util.debounce
import com.mimenix.lynx.kit.debug.widget.AdapterRecyclerView
import com.mimenix.lynx.kit.debug.widget.FilterOption
import com.mimenix.lynx.kit.debug.widget.IAdapterItem
import com.mimenix.lynx.kit.debug.widget.IFilter
import com.mimenix.lynx.kit.debug.widget.applyOptions
import com.mimenix.lynx.kit.debug.widget.subtract

internal class FilterPopupWindow(context: Context, private var containerID: String, private var currentType: LogcatEventType) : PopupWindow(context) {

    /**
     * Maps a category name to its options and is rebuilt on each refresh; mutableMapOf keeps
     * insertion order, so categories appear in the order their first tag-sorted filter was met.
     */
    private val categoryFilters = mutableMapOf<String, MutableList<FilterOption>>()
    private var selectedCategory = ""
    private var currentOptions = emptyList<FilterOption>()

    private val eventLiveDataMap = mutableMapOf<LogcatEventType, LiveData<List<LogcatEvent>>>()
    private val filterLiveDataMap = mutableMapOf<LogcatEventType, LiveData<List<IFilter>>>()

    /**
     * One shared instance lets selectEventType and the dismiss listener remove exactly what was
     * added; it is typed Any so it can watch both event and filter LiveData.
     */
    private val changeObserver: Observer<Any> = Observer { refreshFilters() }

    /**
     * Remembers the last category per type name, so switching back to a type restores it instead
     * of the "name" default.
     */
    private val categoryByType = mutableMapOf<String, String>()

    private val categoryView: AdapterRecyclerView
    private val filterView: AdapterRecyclerView

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.ea, null)
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        categoryView = contentView.findViewById(R.id.categoryView)
        filterView = contentView.findViewById(R.id.filterView)
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.f_
        contentView.findViewById<ViewGroup>(R.id.menuContainer).children
                .forEach { it.setOnClickListener(::onMenuClick) }

        // Watches the filter LiveData of every type, not just the current one, so each type row's
        // AllFilter state stays current.
        val typeObserver = Observer<Any> {
            updateTypeList()
        }
        // A type gets no row and no observers when the logcat module is null or returns no
        // LiveData for it.
        LogcatEventType.values().forEach {
            YxLynxModule.logcat?.getLogcatEventListLiveData(containerID, it)
                    ?.debounce()
                    ?.let { liveData -> eventLiveDataMap[it] = liveData }
            YxLynxModule.logcat?.eventFilter?.getFilterLiveData(it)?.let { liveData ->
                liveData.observeForever(typeObserver)
                filterLiveDataMap[it] = liveData
            }
        }

        // observeForever observers are not tied to a lifecycle, so without this they would keep
        // calling into the popup after it closes.
        setOnDismissListener {
            filterLiveDataMap.forEach { (_, liveData) ->
                liveData.removeObserver(typeObserver)
            }
            eventLiveDataMap[currentType]?.removeObserver(changeObserver)
            filterLiveDataMap[currentType]?.removeObserver(changeObserver)
            eventLiveDataMap.clear()
            filterLiveDataMap.clear()
        }

        // Runs after the maps are filled; attaching changeObserver to a LiveData that already
        // holds a value delivers it at once, which triggers the first refreshFilters.
        selectEventType(currentType)
    }

    private fun updateTypeList() {
        val list = ArrayList<FilterType>(filterLiveDataMap.size)
        filterLiveDataMap.forEach { (type, liveData) ->
            val isSelected = liveData.value?.contains(AllFilter) == true
            list += FilterType(type, type == currentType, FilterOption(AllFilter, 0, isSelected)) {
                // A row not flagged as selected switches the current type; otherwise its
                // allFilterOption is passed to subtract on the current type's filters.
                if (!it.isSelected) {
                    selectEventType(it.type)
                } else {
                    YxLynxModule.logcat?.updateLogcatEventFilter(currentType) { filters ->
                        filters.subtract(it.allFilterOption)
                    }
                }
            }
        }
        val typeView = contentView.findViewById<AdapterRecyclerView>(R.id.typeView)
        typeView.submitItems(list)
    }

    private fun selectEventType(type: LogcatEventType) {
        // Detaching first keeps exactly one type's pair feeding refreshFilters.
        eventLiveDataMap[currentType]?.removeObserver(changeObserver)
        filterLiveDataMap[currentType]?.removeObserver(changeObserver)
        currentType = type
        updateTypeList()
        // Empties both lists so the old type's entries are not shown before the new type's data
        // arrives.
        categoryView.submitItems(emptyList<IAdapterItem>())
        filterView.submitItems(emptyList<IAdapterItem>())
        eventLiveDataMap[currentType]?.observeForever(changeObserver)
        filterLiveDataMap[currentType]?.observeForever(changeObserver)
    }

    private fun refreshFilters() {
        // A missing LiveData or null value is treated as an empty list.
        val events = eventLiveDataMap[currentType]?.value ?: emptyList()
        val filters = filterLiveDataMap[currentType]?.value ?: emptyList()

        categoryFilters.clear()

        (events.flatMap { it.toFilters() } + filters).filter {
            // Active filters are merged with filters derived from events, so a selected filter
            // whose events are gone still shows, with count 0.
            it != AllFilter
        }.distinct().sortedBy {
            it.tag
        }.forEach {
            val category = when (it) {
                is CommonFilter -> "name"
                is NetworkMethodFilter -> "method"
                is NetworkHostFilter -> "host"
                is ResultFilter -> "result"
                else -> "other"
            }
            // Each option's count is the number of current events it matches, e.g. a host filter
            // matching 3 of 10 events shows 3.
            categoryFilters.getOrPut(category) {
                mutableListOf()
            }.add(FilterOption(it, events.count { event -> it.matches(event) }, it in filters))
        }
        selectCategory(categoryByType[currentType.name] ?: "name")
    }

    private fun selectCategory(category: String) {
        selectedCategory = category
        categoryByType[currentType.name] = selectedCategory
        // A category with no options this refresh yields an empty option list.
        currentOptions = categoryFilters[selectedCategory] ?: emptyList()
        // Each category row carries its selected count and total, e.g. 2 of 5 options selected.
        val list = categoryFilters.map { (name, filterCategories) ->
            FilterCategory(
                    name,
                    filterCategories.count { it.isSelected },
                    filterCategories.size,
                    name == selectedCategory
            ) {
                // Clicking the already selected category does nothing.
                if (!it.selected) {
                    selectCategory(it.name)
                }
            }
        }
        categoryView.submitItems(list)
        // Clicking an option updates the filter LiveData, which calls refreshFilters and rebuilds
        // these lists.
        val list1 = currentOptions.map {
            FilterItem(it) { item ->
                YxLynxModule.logcat?.updateLogcatEventFilter(currentType) { filters ->
                    filters.subtract(item.option)
                }
            }
        }
        filterView.submitItems(list1)
    }

    /**
     * Buttons act only on currentOptions, the options of the visible category, or clear the
     * current type's events.
     */
    private fun onMenuClick(v: View) {
        when (v.id) {
            R.id.allSelect -> YxLynxModule.logcat?.updateLogcatEventFilter(currentType) {
                it.subtract(currentOptions)
            }
            R.id.reverseSelect -> YxLynxModule.logcat?.updateLogcatEventFilter(currentType) {
                it.applyOptions(currentOptions)
            }
            R.id.clear -> YxLynxModule.logcat?.clearLogcatEventList(containerID, currentType)
        }
    }

    /**
     * Height defaults to 70% of the parent's current height, e.g. 2000 px gives 1400; width
     * matches the parent.
     */
    fun showAtBottom(parent: View, height: Int = (parent.height * 0.7).toInt()) {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = height
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

}
