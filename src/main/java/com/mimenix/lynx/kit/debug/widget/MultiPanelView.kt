/*
 * Keeps an ordered list of tabs and shows one at a time, in one of two modes chosen during
 * construction by initView. Without a page view from createPageView, tabs are clickable labels in
 * a scrolling row, and every selection rebuilds the single page from createTabView. With a page
 * view, a PagerAdapter serves cached tab views to viewPager, and paging drives selectTab.
 * Subclasses supply titles and views, and they hear through the onPanel hooks when a tab is shown,
 * hidden or removed.
 */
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
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lemon.dreamina.R

/**
 * A row of tabs over one page. The selected tab's view fills the page; the first tab added is
 * selected. A view whose [createPageView] builds its own page (with a [TabLayout] tabLayout and a
 * [ViewPager] viewPager) shows its tabs' views in that pager instead.
 */
abstract class MultiPanelView<T, V : View> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The order here matches the children of the tab row and the positions of the pager, and
     * selectTab relies on that index match.
     */
    private val tabs = mutableListOf<T>()
    private val tabRow = LinearLayout(context)
    private val page = FrameLayout(context)

    var currentTab: T? = null
        private set

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    /**
     * Pager mode only: one view per tab, reused across page changes until updatePanelTypes drops
     * the tab.
     */
    private val pagedViews = mutableMapOf<T, V>()
    private val pagerAdapter = object : PagerAdapter() {
        override fun getCount() = tabs.size
        override fun isViewFromObject(view: View, obj: Any) = view === obj
        override fun getPageTitle(position: Int): CharSequence = getTabTitle(tabs[position])
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so a changed tab
        // list never keeps pages at stale positions.
        override fun getItemPosition(obj: Any) = POSITION_NONE
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            pagedViews.getOrPut(tabs[position]) { createTabView(tabs[position]) }.also { container.addView(it) }
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    init {
        orientation = VERTICAL
        addView(HorizontalScrollView(context).apply { addView(tabRow) }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(page, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // This runs during construction, before a subclass's own properties are initialized, so an
        // override of createPageView or initView must not rely on them.
        initView()
    }

    /** The page with its own tab row and pager, or null for the plain tab row over one page. */
    open fun createPageView(container: ViewGroup): View? = null

    open fun initView() {
        // In pager mode the scrolling row and page added above are removed, and the page view
        // fills the layout instead.
        val pageView = createPageView(this) ?: return
        removeAllViews()
        addView(pageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        tabLayout = pageView.findViewById(R.id.tabLayout)
        viewPager = pageView.findViewById(R.id.viewPager)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // getOrNull skips a position that has no tab.
                tabs.getOrNull(position)?.let { selectTab(it) }
            }
        })
    }

    /** Shows exactly [types], in that order; views of the tabs dropped are told and forgotten. */
    fun updatePanelTypes(types: List<T>) {
        (tabs - types.toSet()).forEach { pagedViews.remove(it); onPanelRemoved(it) }
        // The dropped tabs are handled at this point. For example, with tabs A, B, C and types B,
        // D, the views of A and C have been forgotten and both were passed to onPanelRemoved. The
        // list and the labels are now rebuilt as B, D.
        tabs.clear()
        tabRow.removeAllViews()
        // A current tab that is no longer listed is cleared, so addPanels selects the first new
        // tab.
        if (currentTab !in types) currentTab = null
        addPanels(types)
    }

    abstract fun getTabTitle(tab: T): String

    abstract fun createTabView(tab: T): V

    open fun onPanelShown(tab: T) {}

    open fun onPanelHidden(tab: T) {}

    open fun onPanelRemoved(tab: T) {}

    fun addPanels(panels: List<T>) {
        // The adapter reads tabs directly, so appending and notifying is enough to show the new
        // pages.
        if (::viewPager.isInitialized) {
            tabs += panels
            pagerAdapter.notifyDataSetChanged()
            if (currentTab == null) tabs.firstOrNull()?.let { selectTab(it) }
            return
        }
        panels.forEach { tab ->
            tabs += tab
            tabRow.addView(TextView(context).apply {
                text = getTabTitle(tab)
                gravity = Gravity.CENTER
                setPadding(24, 16, 24, 16)
                setOnClickListener { selectTab(tab) }
            })
        }
        // Selects the first tab only when none is selected yet, as on the first call.
        if (currentTab == null) tabs.firstOrNull()?.let { selectTab(it) }
    }

    fun selectTab(tab: T) {
        // Selecting the current tab again does nothing, so onPanelShown is not repeated.
        if (tab == currentTab) return
        currentTab?.let { onPanelHidden(it) }
        currentTab = tab
        if (::viewPager.isInitialized) {
            // A change of page fires onPageSelected, which calls back here with the same tab and
            // returns at the check above.
            viewPager.currentItem = tabs.indexOf(tab)
            onPanelShown(tab)
            return
        }
        tabs.forEachIndexed { index, it ->
            (tabRow.getChildAt(index) as TextView).setTextColor(if (it == tab) Color.BLUE else Color.DKGRAY)
        }
        page.removeAllViews()
        // In plain mode createTabView is called on every selection. A view that is still attached
        // elsewhere is detached first, because addView throws for a child that already has a
        // parent.
        val view = createTabView(tab)
        (view.parent as? ViewGroup)?.removeView(view)
        page.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        onPanelShown(tab)
    }
}
