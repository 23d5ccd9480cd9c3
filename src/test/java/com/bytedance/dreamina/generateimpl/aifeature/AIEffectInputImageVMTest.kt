/*
 * Checks that an image slot's view model and view work together the way a list adapter uses them.
 * The view class is instantiated through its no-argument constructor, then created, bound and
 * clicked. Taps on the slot and on its close button reach the VM's callbacks tagged with the slot
 * key, in the order they happen.
 */
package com.bytedance.dreamina.generateimpl.aifeature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.bytedance.dreamina.generateimpl.aifeature.viewmodel.AIEffectInputImageData
import com.bytedance.dreamina.generateimpl.aifeature.viewmodel.AIEffectInputImageVM
import com.bytedance.dreamina.generateimpl.aifeature.widget.AIEffectInputImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AIEffectInputImageVMTest {

    @Test
    fun anImageSlotShowsItsTitleAndReportsTapsAndRemovalByKey() {
        val taps = mutableListOf<String>()
        val vm = AIEffectInputImageVM(
            AIEffectInputImageData("face", "Your face", null),
            onItemBackgroundClick = { taps.add("pick:$it") },
            onImageClose = { taps.add("close:$it") }
        )
        // As a list adapter does: the view comes from the item's view class, whatever viewClass says.
        vm.viewClass = null
        // getViewClass still yields AIEffectInputImageView after viewClass is nulled. That class
        // needs a no-argument constructor for this call.
        val view = vm.getViewClass().getDeclaredConstructor().newInstance()
        assertEquals(AIEffectInputImageView::class.java, view.javaClass)
        val root = view.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()), null) as ViewGroup
        view.bind(vm)

        assertEquals("Your face", root.children.filterIsInstance<TextView>().single().text.toString())
        // The close button is the third child, and it stays hidden while the slot has no image.
        val close = root.getChildAt(2)
        assertEquals(View.GONE, close.visibility)
        root.performClick()

        // The same view is rebound with an image URL and the original callbacks, which shows
        // close. The earlier root click already recorded pick:face.
        view.bind(AIEffectInputImageVM(AIEffectInputImageData("face", "Your face", "file:///tmp/face.png"), vm.onItemBackgroundClick, vm.onImageClose))
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertEquals(listOf("pick:face", "close:face"), taps)
    }
}
