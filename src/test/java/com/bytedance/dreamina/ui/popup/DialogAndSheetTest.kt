/*
 * Checks the dialog and bottom-sheet builders end to end. Each popup is built, attached to a live
 * activity with DialogUtils, shown, and the main looper is idled. The tests then read its views
 * directly: text, visibility, gravity, icon resource and measured height. Button clicks show which
 * callback decides whether the popup closes.
 */
package com.bytedance.dreamina.ui.popup

import android.content.DialogInterface
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.ui.dialog.compat.CompatClickListener
import com.bytedance.dreamina.ui.popup.builder.bottomsheet.BottomSheetBuilderImpl
import com.bytedance.dreamina.ui.popup.builder.dialog.DialogBuilder
import com.bytedance.dreamina.ui.popup.builder.dialog.DreaminaDialog
import com.bytedance.dreamina.ui.popup.core.PopupRatio
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.lemon.dreamina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogAndSheetTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Applies the block to a new builder, then attaches, shows and idles, so the dialog's views
     * are populated when returned.
     */
    private fun dialog(block: DialogBuilder.() -> Unit): DreaminaDialog =
        DreaminaPopup.createDialogBuilder().apply(block).createDialog(activity).also {
            DialogUtils.attach(it, activity)
            it.show()
            shadowOf(Looper.getMainLooper()).idle()
        }

    @Test
    fun dialogShowsItsTextsAndThePositiveActionDecidesClosing() {
        var answer = false
        var taps = 0
        val dialog = dialog {
            titleResId = R.string.app_common_button_cancel
            content = "Delete this record?"
            positiveText = "Delete"
            // The lambda's Boolean result decides whether the dialog closes; answer is read at
            // click time, so flipping it changes the second click.
            onPositiveClick = { taps++; answer }
        }
        assertEquals(activity.getString(R.string.app_common_button_cancel), dialog.tvTitle.text.toString())
        assertEquals("Delete this record?", dialog.tvContent.text.toString())
        // No negativeText was given, so the negative button is hidden.
        assertEquals(View.GONE, dialog.tvNegative.visibility)

        dialog.btnPositive.performClick()
        assertTrue(dialog.isShowing)
        answer = true
        dialog.btnPositive.performClick()
        assertEquals(2, taps)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun withoutItsOwnActionTheNegativeAsksTheClickListener() {
        val asked = mutableListOf<Any>()
        // Only the negative text is set, with no negative action of its own.
        val dialog = dialog { negativeText = "Later" }
        dialog.setClickListener(object : CompatClickListener {
            override fun onClick(dialog: DialogInterface, which: Any): Boolean {
                asked += which
                return false
            }
        })
        dialog.tvNegative.performClick()
        // The listener receives -2, the value of DialogInterface.BUTTON_NEGATIVE, and returning
        // false keeps the dialog open.
        assertEquals(listOf<Any>(-2), asked)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun closeIconIsDarkOverAPlaceholderAndLightOverAPlainDialog() {
        val overPlaceholder = dialog {
            showClose = true
            ratio = PopupRatio(1f)
        }
        // The ratio alone keeps room for media: no video, no cover, so the plain icon.
        assertEquals(R.drawable.ho, shadowOf(overPlaceholder.ivClose.drawable).createdFromResId)
        overPlaceholder.dismiss()

        // With a video URI the close icon becomes R.drawable.hn, and tapping it dismisses the
        // dialog.
        val overVideo = dialog {
            showClose = true
            videoUri = "/sdcard/gen/clip.mp4"
            ratio = PopupRatio(16 / 9f)
        }
        assertEquals(R.drawable.hn, shadowOf(overVideo.ivClose.drawable).createdFromResId)
        overVideo.ivClose.performClick()
        assertFalse(overVideo.isShowing)
    }

    @Test
    fun longContentTurnsToTheStartUnlessAGravityWasAsked() {
        // Eight lines joined by newlines count as long content.
        val long = (1..8).joinToString("\n") { "line $it" }
        val free = dialog { content = long }
        val fixed = dialog {
            content = long
            contentGravity = Gravity.CENTER
        }
        // Idles again so that work posted by either dialog's layout has run before gravity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Only the horizontal bits are compared, so vertical gravity flags do not matter.
        assertEquals(Gravity.START, free.tvContent.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        // An explicit contentGravity is kept exactly as given, even for long content.
        assertEquals(Gravity.CENTER, fixed.tvContent.gravity)
    }

    @Test
    fun bottomSheetShowsItsButtonsAndThePositiveCallbackCloses() {
        val taps = mutableListOf<String>()
        val sheet = BottomSheetBuilderImpl().apply {
            titleText = "Try the new model"
            contentText = "It draws faster."
            positiveText = "Try"
            positiveCallback = { taps += "positive"; true }
            negativeText = "Not now"
            // beforeDismissCheck answers the negative tap; returning false keeps the sheet open.
            beforeDismissCheck = { taps += "negative"; false }
        }.show(activity)
        DialogUtils.attach(sheet, activity)
        sheet.show()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Try the new model", sheet.tvTitle.text.toString())
        assertEquals(View.VISIBLE, sheet.svContent.visibility)
        assertEquals(View.GONE, sheet.findViewById<ImageView>(R.id.popup_bottom_sheet_close).visibility)
        sheet.tvNegative.performClick()
        assertTrue(sheet.isShowing)
        sheet.btnPositive.performClick()
        // The negative tap is recorded before the positive one, and only the positive callback's
        // true closes the sheet.
        assertEquals(listOf("negative", "positive"), taps)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun bottomSheetCapsLongContentAtItsMaxHeight() {
        val sheet = BottomSheetBuilderImpl().apply {
            contentText = (1..40).joinToString("\n") { "line $it" }
            maxHeight = 100
        }.show(activity)
        sheet.show()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly 500 wide with an unspecified height, so only maxHeight can limit the 40 lines to
        // 100 px.
        sheet.svContent.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals(100, sheet.svContent.measuredHeight)
    }

    @Test
    fun bottomSheetHidesTextsItHasNot() {
        val sheet = BottomSheetBuilderImpl().apply {
            titleText = "Only a title"
            showTitle = true
        }.show(activity)
        sheet.show()
        shadowOf(Looper.getMainLooper()).idle()
        // With only a title, the content area and both buttons are hidden.
        assertEquals(View.GONE, sheet.svContent.visibility)
        assertEquals(View.GONE, sheet.findViewById<TextView>(R.id.popup_bottom_sheet_positive).visibility)
        assertEquals(View.GONE, sheet.tvNegative.visibility)
    }
}
