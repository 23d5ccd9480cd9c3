/*
 * Drives VideoActionActivity through its view model. Once the state holds a list of templates, the
 * template RecyclerView shows one item per template with its title, and a loading mark only on a
 * template still loading. A click on an item stores that template as refVideoTemplate and
 * highlights only that item. State changes reach the views through the main looper, so the looper
 * is idled after each change before any view is read.
 */
package com.bytedance.dreamina.generateimpl.videoaction

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.generateimpl.videoaction.entity.VideoTemplateEntity
import com.bytedance.dreamina.generateimpl.videoaction.entity.VideoTemplateStatus
import com.bytedance.dreamina.generateimpl.videoaction.viewmodel.VideoTemplateData
import com.lemon.dreamina.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoActionActivityTest {

    @Test
    fun templatesShowAsItemsAndAClickChoosesOne() {
        val activity = Robolectric.buildActivity(VideoActionActivity::class.java).setup().get()
        val dance = VideoTemplateEntity(VideoTemplateStatus.Success, width = 720, height = 1280, id = "t1", title = "dance")
        val wave = VideoTemplateEntity(VideoTemplateStatus.Loading, id = "t2", title = "wave")
        // copy replaces only videoTemplateData and keeps the rest of the current state.
        activity.videoActionViewModel.setState { copy(videoTemplateData = VideoTemplateData(listOf(dance, wave))) }
        // Idling runs the posted state collection and adapter updates so the list has data before
        // it is laid out.
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.video_action_template_list)
        // The list is measured and laid out by hand at 1080 by 400, so the adapter's items are
        // bound into child views before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 400)
        assertEquals(2, list.childCount)
        val first = list.getChildAt(0)
        val second = list.getChildAt(1)
        assertEquals("dance", first.findViewById<TextView>(R.id.item_view_choose_video_template_label).text)
        assertEquals("wave", second.findViewById<TextView>(R.id.item_view_choose_video_template_label).text)
        // Only the template that is still loading shows the loading mark.
        assertEquals(View.GONE, first.findViewById<View>(R.id.iv_loading_container).visibility)
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.iv_loading_container).visibility)

        // The click goes through the item's own listener. Idling afterwards lets the selection
        // reach the state and the items rebind.
        first.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(dance, activity.videoActionViewModel.currentState().refVideoTemplate)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.item_view_bg).visibility)
        // The unselected item hides its background with INVISIBLE, not GONE, so the item keeps its
        // layout space.
        assertEquals(View.INVISIBLE, second.findViewById<View>(R.id.item_view_bg).visibility)
    }
}
