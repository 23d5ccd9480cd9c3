/*
 * Checks under Robolectric that clicking one duration label in the picker leaves that label, and
 * only that label, drawn as selected. The test builds one item view model for each entry of the
 * default duration list and binds them through a horizontal list view to a RecyclerView inside a
 * frame layout. It selects the first item, lays the views out and clicks the third child.
 * Selection comes from the click callback, which records the entity's duration and sets every
 * item's selected state by comparing its index with the clicked position.
 */
package com.bytedance.dreamina.generateimpl.config.video.widget

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.generateapi.model.VideoDurationEntity
import com.bytedance.dreamina.mvvm.list.CommonVMListVM
import com.bytedance.dreamina.mvvm.list.HorizontalLinearVMListView
import com.bytedance.dreamina.mvvm.list.model.CommonVMListIntent
import com.bytedance.dreamina.mvvm.list.model.UpdateMode
import com.lemon.dreamina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChooseDurationPickerTest {

    /**
     * Held at RESUMED so the list view's lifecycle-bound observers deliver data at once;
     * createUnsafe drops the main-thread checks a normal registry makes.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun clickingADurationSelectsItAndDeselectsTheOthers() {
        val context = RuntimeEnvironment.getApplication()
        val root = FrameLayout(context)
        val rv = RecyclerView(context).apply { id = View.generateViewId() }
        root.addView(rv)
        val listVM = CommonVMListVM()
        val picked = mutableListOf<Int>()
        val items = VideoDurationEntity.defaultList.mapIndexed { index, duration ->
            ChooseDurationViewModel(index, duration, { 0 }) { position, entity ->
                picked += entity.duration
                // Each current item is selected only when its index equals the clicked position,
                // so one click selects one item and clears all the others.
                listVM.currentItems().forEach { it.selectedState().update(it.index() == position) }
            }
        }
        HorizontalLinearVMListView(listVM) { owner }.bindView(root, rv.id)
        listVM.sendIntent(CommonVMListIntent.UpdateData(UpdateMode.ALL, items))
        items[0].selectedState().update(true)
        // Running the queued main-thread tasks lets the posted data update and the first item's
        // selection reach the adapter before measuring.
        shadowOf(Looper.getMainLooper()).idle()
        // The exact 2000 by 200 size gives the RecyclerView enough width to lay out every item,
        // which the child count check below relies on.
        root.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 2000, 200)

        assertEquals(4, rv.childCount)
        val labels = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.video_config_choose_duration) }
        assertEquals(listOf("aai"), listOf(labels[2].text.toString()))

        rv.getChildAt(2).performClick()

        assertEquals(listOf(9000), picked)
        val selected = ContextCompat.getColor(context, com.bytedance.dreamina.ui.R.color.b_9)
        val unselected = ContextCompat.getColor(context, com.bytedance.dreamina.ui.R.color.b_b)
        // Only position 2 should have the b_9 color; position 0, which was selected before the
        // click, is expected to fall back to b_b.
        assertEquals(listOf(unselected, unselected, selected, unselected), labels.map { it.currentTextColor })
        assertNotNull(labels[2].background)
        // A background is drawn only behind the selected label, so the label selected earlier has
        // lost its background.
        assertNull(labels[0].background)
    }
}
