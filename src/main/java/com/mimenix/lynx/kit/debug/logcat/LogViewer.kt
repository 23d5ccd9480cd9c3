/*
 * Shows logcat events in a tabbed debug panel, one tab per LogcatEventType, using MultiPanelView's
 * tab layout and view pager. setContainerId picks the tab types and the container whose events
 * each panel observes. createTabView binds each panel to event-list and filter LiveData from
 * YxLynxModule.logcat. A yellow badge on the filter button scales in when the visible tab has an
 * active filter.
 */
package com.mimenix.lynx.kit.debug.logcat

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.logcat.panel.CommonLogPanel
import com.mimenix.lynx.kit.debug.logcat.panel.JsbLogPanel
import com.mimenix.lynx.kit.debug.logcat.panel.MessageLogPanel
import com.mimenix.lynx.kit.debug.logcat.panel.NetworkLogPanel
import com.mimenix.lynx.kit.debug.widget.MultiPanelView

class LogViewer(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MultiPanelView<LogcatEventType, CommonLogPanel<*>>(context, attrs, defStyleAttr) {
    /**
     * Empty until setContainerId runs; an empty id limits tabs to global types.
     */
    private var containerId = ""
    private lateinit var filterBadge: ImageView

    override fun initView() {
        super.initView()
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            // Filters are kept per tab, so switching pages must refresh the badge.
            override fun onPageSelected(position: Int) {
                updateFilterBadge()
            }
        })

        findViewById<View>(R.id.filter).setOnClickListener { onFilterClick(it) }

        filterBadge = findViewById(R.id.filterBadge)
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        shape.setColor(Color.YELLOW)
        // Half the height gives a round badge of that size.
        shape.cornerRadius = filterBadge.layoutParams.height * 1f / 2
        filterBadge.setImageDrawable(shape)
    }

    private fun onFilterClick(anchorView: View) {
        // With no current tab, no popup is shown.
        FilterPopupWindow(
            anchorView.context,
            containerId,
            currentTab ?: return
        ).showAtBottom(this)
    }

    fun updateFilterBadge() {
        // Cancels any running animation so a rapid second call starts from the real current scale.
        filterBadge.animate().cancel()
        // Scale is 1 only when the current tab's filter set is non-empty; a missing logcat,
        // filter, value or tab gives 0.
        val scale: Float = if (currentTab?.let {
                YxLynxModule.logcat?.eventFilter?.getFilterLiveData(it)?.value?.isNotEmpty() ?: false
            } == true) {
            1f
        } else {
            0f
        }
        // Skips animating when the badge already has the target scale, e.g. it is already 1 and
        // the filter is still set.
        if (filterBadge.scaleX != scale || filterBadge.scaleY != scale)
            filterBadge.animate().scaleX(scale).scaleY(scale).start()
    }

    override fun createPageView(container: ViewGroup): View {
        return LayoutInflater.from(context).inflate(
            2131427526,
            container,
            false
        )
    }

    override fun getTabTitle(tab: LogcatEventType): String {
        return tab.name
    }

    fun setContainerId(containerID: String) {
        this.containerId = containerID
        // The id is stored first because createTabView reads it when subscribing to event lists.
        val types = if (containerID.isEmpty()) LogcatEventType.values().filter { it.global } else {
            LogcatEventType.values().toList()
        }
        updatePanelTypes(types)
    }

    override fun createTabView(tab: LogcatEventType): CommonLogPanel<*> {
        val panel = when (tab) {
            // CLIENT and GECKO share the generic panel; the others get specialised panels.
            LogcatEventType.CLIENT, LogcatEventType.GECKO -> CommonLogPanel<LogcatEvent>(context)
            LogcatEventType.JSB -> JsbLogPanel(context)
            LogcatEventType.MESSAGE -> MessageLogPanel(context)
            LogcatEventType.NETWORK -> NetworkLogPanel(context)
        }
        // The context must be a LifecycleOwner or this cast throws; observers stop with its
        // lifecycle.
        val lifecycleOwner = context as LifecycleOwner
        YxLynxModule.logcat?.getLogcatEventListLiveData(containerId, tab, true)?.observe(lifecycleOwner) {
            (panel as CommonLogPanel<LogcatEvent>).updateEvents(it)
        }
        // Any filter change for this tab refreshes the badge, which reflects only the visible tab.
        YxLynxModule.logcat?.eventFilter?.getFilterLiveData(tab)?.observe(lifecycleOwner) {
            updateFilterBadge()
        }
        return panel
    }
}
