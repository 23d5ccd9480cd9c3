/*
 * Creates one PhotoViewPageFragment per PhotoViewPageData and serves them to a ViewPager.
 * setDataList replaces the whole list. Because getItemPosition always returns POSITION_NONE, the
 * pager rebuilds every page after each notifyDataSetChanged.
 */
package com.bytedance.dreamina.ui.photo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class PhotoViewPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments: MutableList<PhotoViewPageFragment> = mutableListOf()
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun setDataList(dataList: List<PhotoViewPageData>) {
        fragments.clear()
        // Fragments are built eagerly, so a list of N items keeps N fragment instances in memory.
        val tFragments = dataList.asSequence()
            .map { PhotoViewPageFragment.newInstance(it) }
            .toList()
        fragments.addAll(tFragments)
        notifyDataSetChanged()
    }
}
