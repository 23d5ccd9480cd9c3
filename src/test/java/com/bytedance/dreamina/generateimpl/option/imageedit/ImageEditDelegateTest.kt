/*
 * Drives the image edit page from a cached record up to its tips. A record is put in
 * AigcDataProxy's cache, GenerateDetailActivity is started through the SmartRouter image-edit
 * route with a record id and an item id, and the one fragment it hosts is taken as
 * ImageEditFragment. From there the test works through the fragment's edit delegate. It checks the
 * image view model's state after a touch on the mask and after an Init with an uncached record,
 * the input view model's prompt map per edit type, and which kind of toast showTips raises for a
 * given type.
 */
package com.bytedance.dreamina.generateimpl.option.imageedit

import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.generateimpl.option.imageedit.bean.ImageEditTypeEnum
import com.bytedance.dreamina.generateimpl.option.GenerateDetailActivity
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectCommonAttr
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.router.SmartRouter
import com.bytedance.dreamina.ui.popup.builder.touchabletoast.DreaminaTouchableToast
import com.lemon.dreamina.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ImageEditDelegateTest {

    /** The page opens a cached record's image, keeps a prompt per edit type and shows its tips. */
    @Test
    fun editPageOpensTheRecordKeepsPromptsPerTypeAndShowsTips() {
        // cache is a suspend call, so runBlocking makes the record exist before the activity
        // starts; the page has to find record e1 holding item p1 there, or imageViewerData stays
        // null as in the missing case below.
        runBlocking {
            AigcDataProxy.cache(AigcData(historyRecordId = "e1", status = 50, itemList = listOf(EffectItem(commonAttr = EffectCommonAttr(id = "p1")))))
        }
        val app = RuntimeEnvironment.getApplication()
        val intent = SmartRouter.buildRoute(app, GenerateDetailActivity.ROUTE_IMAGE_EDIT)
            .withParam(GenerateDetailActivity.KEY_RECORD_ID, "e1").withParam(GenerateDetailActivity.KEY_ITEM_ID, "p1").buildIntent()
        // setup() moves the activity through create, start and resume, so the fragment is attached
        // and its view exists by the next lines.
        val activity = Robolectric.buildActivity(GenerateDetailActivity::class.java, intent).setup().get()
        // single() throws if the activity holds no fragment or more than one, so this also checks
        // that the route opens exactly one page.
        val page = activity.supportFragmentManager.fragments.single() as ImageEditFragment
        val delegate = page.edit

        assertEquals("p1", delegate.imageEditViewModel.currentState().imageViewerData?.effectItem?.commonAttr?.id)
        assertEquals("e1", delegate.imageEditViewModel.currentState().imageViewerData?.recordId)
        // the mask's strokes tell the page that the canvas is edited
        val scratch = page.requireView().findViewById<View>(R.id.image_edit_scratch)
        // One ACTION_DOWN at (5, 5), with no ACTION_UP after it, is enough to set both
        // canvasHasEdited and canvasTouchState.
        scratch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertTrue(delegate.imageEditViewModel.currentState().canvasHasEdited)
        assertTrue(delegate.imageEditViewModel.currentState().canvasTouchState)
        // a record that is not cached opens nothing
        delegate.imageEditViewModel.sendIntent(ImageEditIntent.Init("missing", "p1", null))
        assertNull(delegate.imageEditViewModel.currentState().imageViewerData)

        val inputs = delegate.inputViewModel
        // Text sent before any type is chosen is stored under INTELLIGENT_EDIT; after the switch
        // to REPAINT the new text starts a second entry instead of overwriting the first.
        inputs.sendIntent(ImageEditInputsIntent.UpdateInputText("make it blue"))
        inputs.sendIntent(ImageEditInputsIntent.SetImageEditTypeEnum(ImageEditTypeEnum.REPAINT))
        inputs.sendIntent(ImageEditInputsIntent.UpdateInputText("a hat"))
        assertEquals(
            mapOf(ImageEditTypeEnum.INTELLIGENT_EDIT to "make it blue", ImageEditTypeEnum.REPAINT to "a hat"),
            inputs.currentState().promptTextMap
        )

        // types 0 and 1 are a plain toast; any other type is a touchable toast over the page's activity
        delegate.showTips("plain", 1)
        // The main looper is idled so that any work showTips posted has run before the latest
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("plain", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.popup_toast_text).text.toString())
        // No dialog at this point shows that type 1 raised only the plain toast.
        assertNull(ShadowDialog.getLatestDialog())
        delegate.showTips("tip", 2)
        shadowOf(Looper.getMainLooper()).idle()
        // The touchable toast is a Dialog, so ShadowDialog records it once showTips with type 2
        // has shown it.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is DreaminaTouchableToast && dialog.isShowing)
    }
}
