package com.mimenix.lynx.kit.debug.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of tabs over one page. The selected tab's view fills the page; the first tab added is
 * selected.
 */
abstract class MultiPanelView<T, V : View> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tabs = mutableListOf<T>()
    private val tabRow = LinearLayout(context)
    private val page = FrameLayout(context)

    var currentTab: T? = null
        private set

    init {
        orientation = VERTICAL
        addView(HorizontalScrollView(context).apply { addView(tabRow) }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(page, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    abstract fun getTabTitle(tab: T): String

    abstract fun createTabView(tab: T): V

    open fun onPanelShown(tab: T) {}

    open fun onPanelHidden(tab: T) {}

    open fun onPanelRemoved(tab: T) {}

    fun addPanels(panels: List<T>) {
        panels.forEach { tab ->
            tabs += tab
            tabRow.addView(TextView(context).apply {
                text = getTabTitle(tab)
                gravity = Gravity.CENTER
                setPadding(24, 16, 24, 16)
                setOnClickListener { selectTab(tab) }
            })
        }
        if (currentTab == null) tabs.firstOrNull()?.let { selectTab(it) }
    }

    fun selectTab(tab: T) {
        if (tab == currentTab) return
        currentTab?.let { onPanelHidden(it) }
        currentTab = tab
        tabs.forEachIndexed { index, it ->
            (tabRow.getChildAt(index) as TextView).setTextColor(if (it == tab) Color.BLUE else Color.DKGRAY)
        }
        page.removeAllViews()
        val view = createTabView(tab)
        (view.parent as? ViewGroup)?.removeView(view)
        page.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        onPanelShown(tab)
    }
}
