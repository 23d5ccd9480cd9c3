/*
 * Checks the popup types DreaminaPopup creates: the action sheet, loading dialog, screen-aware
 * toast, touchable toast and status tip. Action-sheet taps go through a CompatClickListener whose
 * Boolean answer decides closing. The toast paths depend on whether the activity is resumed. The
 * touchable toast closes itself by time, which is checked by advancing the main looper's clock.
 */
package com.bytedance.dreamina.ui.popup

import android.content.DialogInterface
import android.graphics.Color
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.ui.dialog.compat.CompatClickListener
import com.bytedance.dreamina.ui.popup.builder.actionsheet.DreaminaActionSheet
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
import android.widget.ImageView
import com.bytedance.dreamina.ui.popup.core.PopupStatus
import org.robolectric.shadows.ShadowToast
import android.widget.Toast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DreaminaPopupTest {
    /**
     * The controller is kept, so tests can pause or destroy the activity later.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val activity = controller.get()

    /**
     * Builds a sheet with actions 2 and 5; its listener records each tapped id and returns answer.
     */
    private fun actionSheet(answer: Boolean, taps: MutableList<Any>): DreaminaActionSheet =
        DreaminaPopup.createActionSheetBuilder().apply {
            withActions(
                listOf(
                    DreaminaActionSheet.Action(2, "Favourite", Color.GRAY),
                    DreaminaActionSheet.Action(5, "Delete", Color.RED),
                )
            )
        }.createDialog(activity).apply {
            setClickListener(object : CompatClickListener {
                override fun onClick(dialog: DialogInterface, which: Any): Boolean {
                    taps += which
                    return answer
                }
            })
        }.also {
            DialogUtils.attach(it, activity)
            it.show()
            shadowOf(Looper.getMainLooper()).idle()
        }

    /**
     * single throws unless exactly one row carries the text, so a missing or duplicated row fails
     * the test.
     */
    private fun DreaminaActionSheet.row(text: String): TextView {
        val rows = findViewById<LinearLayout>(R.id.popup_action_sheet_actions)
        return (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == text }
    }

    @Test
    fun actionSheetRowTellsItsIdAndCloses() {
        val taps = mutableListOf<Any>()
        val sheet = actionSheet(answer = true, taps = taps)
        assertEquals(2, sheet.findViewById<LinearLayout>(R.id.popup_action_sheet_actions).childCount)

        sheet.row("Delete").performClick()

        // The row passes its action id, 5 for Delete, not its position or text.
        assertEquals(listOf<Any>(5), taps)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun actionSheetStaysWhenListenerRefusesAndClosesOnNegative() {
        val taps = mutableListOf<Any>()
        val sheet = actionSheet(answer = false, taps = taps)

        sheet.row("Favourite").performClick()
        assertEquals(listOf<Any>(2), taps)
        assertTrue(sheet.isShowing)

        // The negative button closes the sheet without calling the listener, so taps stay
        // unchanged.
        sheet.findViewById<TextView>(R.id.popup_action_sheet_negative).performClick()
        assertFalse(sheet.isShowing)
        assertEquals(listOf<Any>(2), taps)
    }

    @Test
    fun loadingIgnoresBackAndClosesWithItsScreen() {
        // With cancelable false, back must not close the loading dialog.
        val loading = DreaminaPopup.loadingBuilder().apply { cancelable = false }.build(activity)
        DialogUtils.show(loading, activity)
        loading.onBackPressed()
        assertTrue(loading.isShowing)

        // Tearing down the activity closes the dialog shown on it.
        controller.pause().stop().destroy()
        assertFalse(loading.isShowing)
    }

    @Test
    fun toastShowsItsTextOnTheScreenInFrontAndReplacesTheLastOne() {
        DreaminaPopup.toast().show("first")
        val first = ShadowToast.getLatestToast()
        // Duration 1 is Toast.LENGTH_LONG, as asserted below.
        DreaminaPopup.toast().show("Saved", 1)

        val toast = ShadowToast.getLatestToast()
        assertEquals("Saved", toast.view!!.findViewById<TextView>(R.id.popup_toast_text).text.toString())
        assertEquals(Toast.LENGTH_LONG, toast.duration)
        // Showing the second toast cancelled the first.
        assertTrue(shadowOf(first).isCancelled)
    }

    @Test
    fun toastOnAScreenInTheBackFallsBackToAPlainToast() {
        // Pausing moves the activity out of the foreground, so the toast cannot use the custom
        // layout.
        controller.pause()
        DreaminaPopup.toast().textRes(R.string.app_common_button_cancel).build(activity).show()

        assertEquals("app_common_button_cancel", ShadowToast.getTextOfLatestToast())
        // The plain toast has no custom popup_toast_text view.
        assertEquals(null, ShadowToast.getLatestToast().view?.findViewById<TextView>(R.id.popup_toast_text))
    }

    @Test
    fun touchableToastButtonAsksItsListenerThenCloses() {
        var taps = 0
        val toast = DreaminaPopup.touchableToastBuilder()
            .showToastWithButton(activity, "Detecting", "Stop") { taps++; true }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Detecting", toast.findViewById<TextView>(R.id.popup_touchable_toast_text).text.toString())

        toast.findViewById<TextView>(R.id.popup_touchable_toast_button).performClick()

        assertEquals(1, taps)
        assertFalse(toast.isShowing)
    }

    @Test
    fun touchableToastClosesItselfWhenItsDurationRunsOut() {
        val toast = DreaminaPopup.touchableToastBuilder().showToast(activity, "Saved")
        // Still showing after 1900 ms but gone by 2100 ms, so it closes itself within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertTrue(toast.isShowing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(toast.isShowing)
    }

    @Test
    fun statusTipShowsTheIconOfItsOutcome() {
        val tip = DreaminaPopup.touchableTips().createTips(activity, "Download failed", PopupStatus.ERROR)
        DialogUtils.show(tip, activity)

        val icon = tip.findViewById<ImageView>(R.id.popup_touchable_toast_icon)
        // PopupStatus.ERROR selects R.drawable.popup_status_error for the icon.
        assertEquals(R.drawable.popup_status_error, shadowOf(icon.drawable).createdFromResId)
        assertEquals("Download failed", tip.findViewById<TextView>(R.id.popup_touchable_toast_text).text.toString())
    }
}
