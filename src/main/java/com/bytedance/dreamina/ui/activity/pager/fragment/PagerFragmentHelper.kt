package com.bytedance.dreamina.ui.activity.pager.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.bytedance.dreamina.ui.activity.pager.PagePosition
import com.bytedance.dreamina.ui.activity.pager.PagerIntent
import com.bytedance.dreamina.ui.activity.pager.PagerState
import com.bytedance.dreamina.ui.activity.pager.PagerViewModel
import com.bytedance.dreamina.ui.activity.pager.core.PagerProvider
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs a two-page pager in [fragment]: the main page, and the sub page that slides in over it.
 * The fragment's PagerViewModel holds which page shows; a swipe or an intent moves the pager. Once
 * the sub page has shown, coming back to the main page calls [onDismiss].
 */
class PagerFragmentHelper(
    private val tag: String,
    private val fragment: Fragment,
    private val provider: PagerProvider,
    private val onDismiss: () -> Unit,
) {
    private val viewModel by lazy { ViewModelProvider(fragment)[PagerViewModel::class.java] }
    private var viewPager: ViewPager? = null
    private var stateJob: Job? = null
    private var subShown = false

    fun layoutId(): Int = R.layout.lynx_slide_pager

    fun attach(rootView: View) {
        val pages = listOf(provider.provideMainPage(), provider.provideSubPage())
        val pager = rootView.findViewById<ViewPager>(R.id.lynx_slide_view_pager)
        pager.adapter = object : FragmentPagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size

            override fun getItem(position: Int) = pages[position].fragment()
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewModel.sendIntent(PagerIntent.SetPagePosition(positionOf(position), true))
            }
        })
        viewPager = pager
        stateJob = fragment.lifecycleScope.launch {
            viewModel.uiStateFlow().collect { render(it) }
        }
    }

    /** An active pager shows its sub page; an inactive one goes back to the main page. */
    fun setActive(active: Boolean) {
        viewModel.sendIntent(PagerIntent.SetPagePosition(if (active) PagePosition.SUB else PagePosition.DEFAULT, !active))
    }

    fun release() {
        stateJob?.cancel()
        viewPager?.clearOnPageChangeListeners()
        viewPager = null
    }

    private fun render(state: PagerState) {
        val pager = viewPager ?: return
        val index = if (state.pagePosition() == PagePosition.SUB) SUB_INDEX else MAIN_INDEX
        if (pager.currentItem != index) {
            pager.setCurrentItem(index, state.animate)
        }
        if (state.pagePosition() == PagePosition.SUB) {
            subShown = true
        } else if (subShown) {
            subShown = false
            BLog.info(tag, "back on the main page, dismiss")
            onDismiss()
        }
    }

    private fun positionOf(index: Int) = if (index == SUB_INDEX) PagePosition.SUB else PagePosition.DEFAULT

    companion object {
        private const val MAIN_INDEX = 0
        private const val SUB_INDEX = 1
    }
}
