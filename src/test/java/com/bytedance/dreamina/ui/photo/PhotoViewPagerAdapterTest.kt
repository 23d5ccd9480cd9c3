/*
 * Exercises PhotoViewPagerAdapter inside a real ViewPager that is hosted by an activity.
 * setDataList builds one fragment page per PhotoViewPageData, each showing a PhotoView on the
 * page's colour. A new list swaps out the old fragments. Each test idles the main looper after a
 * change so that fragment transactions and layout are done before page views are read.
 */
package com.bytedance.dreamina.ui.photo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.net.Uri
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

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
        // The second entry sets only index 1 and keeps the default background colour.
        adapter.setDataList(listOf(first, PhotoViewPageData("file:///b.png", index = 1)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, adapter.count)
        val page = adapter.getItem(0)
        // The page's view is the PhotoView itself, and its background is a ColorDrawable of the
        // entry's bgColor.
        assertEquals(Color.GREEN, ((page.requireView() as PhotoView).background as ColorDrawable).color)

        adapter.setDataList(listOf(first))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, adapter.count)
        // The first entry is reused, yet position 0 yields a new fragment, so the list change
        // recreated the pages.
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
        // Only one fragment is left in the manager, so the old page at position 0 was removed
        // rather than kept.
        val shown = activity.supportFragmentManager.fragments.single()
        assertEquals(Color.RED, ((shown.requireView() as PhotoView).background as ColorDrawable).color)
    }

    /** A photo that arrives after the page is laid out is fitted to the page's width and centred. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoLoadedAfterLayoutIsFittedAndCentred() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "wide.png")
        // A 40x20 PNG in the cache dir, so the page has to decode a real file from its file URI.
        file.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = ViewPager(activity).apply { id = android.R.id.primary }
        activity.setContentView(pager, ViewGroup.LayoutParams(-1, -1))
        val adapter = PhotoViewPagerAdapter(activity.supportFragmentManager)
        pager.adapter = adapter
        adapter.setDataList(listOf(PhotoViewPageData(Uri.fromFile(file).toString())))
        shadowOf(Looper.getMainLooper()).idle()
        val view = adapter.getItem(0).requireView() as PhotoView
        // The drawable arrives after the page is laid out; this polls up to 200 times with 25 ms
        // sleeps, running the looper each time, until it is set.
        repeat(200) { if (view.drawable == null) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }

        val drawn = Matrix()
        // The Canvas records the matrix the view concatenates while drawing, keeping only the last
        // one.
        view.draw(object : Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) {
            override fun concat(matrix: Matrix?) { drawn.set(matrix) }
        })
        // Mapping the photo's intrinsic bounds through that matrix gives where it lands: fitted to
        // a width W, the 40x20 photo becomes W by W/2, centred on half the view's height.
        val photo = RectF(0f, 0f, view.drawable.intrinsicWidth.toFloat(), view.drawable.intrinsicHeight.toFloat()).also { drawn.mapRect(it) }
        assertEquals(view.width.toFloat(), photo.width(), 0.5f)
        assertEquals(view.height / 2f, photo.centerY(), 0.5f)
    }
}
