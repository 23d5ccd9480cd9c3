/*
 * Checks which result ImageContinueGenerateDialog hands to confirm when its generate button is
 * clicked. show builds a four-item dialog over a fresh activity and records every index that
 * confirm receives. tapItem lays out the dialog's RecyclerView by hand so its view holders exist,
 * then clicks one of them.
 */
package com.bytedance.dreamina.generateimpl.record.content.image

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lemon.dreamina.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ImageContinueGenerateDialogTest {

    private fun show(reserved: Int): Pair<ImageContinueGenerateDialog, MutableList<Int>> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ImageContinueGenerateDialog.Builder()
            .setItemCount(4)
            .setReservedCount(reserved)
            .setMaskPadding(Rect(0, 200, 1080, 600))
            .show(activity)
        val confirmed = mutableListOf<Int>()
        dialog.confirm = { confirmed.add(it) }
        // A second of looper time lets the dialog finish showing before any click.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        return dialog to confirmed
    }

    private fun tapItem(dialog: ImageContinueGenerateDialog, index: Int) {
        val list = dialog.findViewById<RecyclerView>(R.id.multi_image_choose_rv)
        // Without this measure and layout, no holders are bound and the lookup below returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 400)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    /** The button hands on the result the user tapped; untouched, the first one. */
    @Test
    fun confirmGivesTheChosenResult() {
        val (dialog, confirmed) = show(reserved = 0)
        // This click comes before any tap, so it hands on index 0.
        dialog.generateBtn.performClick()
        tapItem(dialog, 2)
        // The second button click comes 600 ms later, on both SystemClock and the main looper.
        SystemClock.sleep(600)
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS)
        dialog.generateBtn.performClick()
        assertEquals(listOf(0, 2), confirmed)
    }

    /** The reserved results at the end can't be chosen. */
    @Test
    fun aReservedResultCantBeChosen() {
        val (dialog, confirmed) = show(reserved = 1)
        // With one result reserved, index 3 is the last of the four and can't be chosen.
        tapItem(dialog, 3)
        dialog.generateBtn.performClick()
        assertEquals(listOf(0), confirmed)
    }
}
