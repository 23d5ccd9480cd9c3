package com.bytedance.dreamina.ui.photo

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoViewPagerAdapterTest {
    @Test
    fun eachPageIsAPhotoViewOnItsColourAndANewListReplacesEveryPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = ViewPager(activity).apply { id = android.R.id.primary }
        activity.setContentView(pager, ViewGroup.LayoutParams(-1, -1))
        val adapter = PhotoViewPagerAdapter(activity.supportFragmentManager)
        pager.adapter = adapter

        val first = PhotoViewPageData("file:///a.png", bgColor = Color.GREEN)
        adapter.setDataList(listOf(first, PhotoViewPageData("file:///b.png", index = 1)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, adapter.count)
        val page = adapter.getItem(0)
        assertEquals(Color.GREEN, ((page.requireView() as PhotoView).background as ColorDrawable).color)

        adapter.setDataList(listOf(first))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, adapter.count)
        assertNotSame(page, adapter.getItem(0))
    }

    @Test
    fun thePagerShowsTheNewListsPhotoAtAPositionItAlreadyHad() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = ViewPager(activity).apply { id = android.R.id.primary }
        activity.setContentView(pager, ViewGroup.LayoutParams(-1, -1))
        val adapter = PhotoViewPagerAdapter(activity.supportFragmentManager)
        pager.adapter = adapter
        adapter.setDataList(listOf(PhotoViewPageData("file:///a.png", bgColor = Color.GREEN)))
        shadowOf(Looper.getMainLooper()).idle()

        adapter.setDataList(listOf(PhotoViewPageData("file:///b.png", bgColor = Color.RED)))
        shadowOf(Looper.getMainLooper()).idle()
        val shown = activity.supportFragmentManager.fragments.single()
        assertEquals(Color.RED, ((shown.requireView() as PhotoView).background as ColorDrawable).color)
    }
}
