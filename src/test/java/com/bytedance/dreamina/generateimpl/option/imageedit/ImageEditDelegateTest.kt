package com.bytedance.dreamina.generateimpl.option.imageedit

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.generateimpl.option.imageedit.bean.ImageEditTypeEnum
import com.bytedance.dreamina.generateimpl.option.imageedit.delegate.ImageEditDelegate
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectCommonAttr
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ImageEditDelegateTest {

    /** A page holding the two views that the edit delegate looks up. */
    class EditPage : DreaminaNavFragment() {
        val delegate = object : ImageEditDelegate(this) {}

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            ConstraintLayout(inflater.context).apply {
                id = R.id.nav_image_edit_root
                addView(FragmentContainerView(context).apply { id = R.id.nav_image_edit_input_container })
            }
    }

    /** The page opens a cached record's image, keeps a prompt per edit type and shows its tips. */
    @Test
    fun editPageOpensTheRecordKeepsPromptsPerTypeAndShowsTips() {
        runBlocking {
            AigcDataProxy.cache(AigcData(historyRecordId = "e1", status = 50, itemList = listOf(EffectItem(commonAttr = EffectCommonAttr(id = "p1")))))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = EditPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val delegate = page.delegate

        delegate.imageEditViewModel.sendIntent(ImageEditIntent.Init("e1", "p1", null))
        assertEquals("p1", delegate.imageEditViewModel.currentState().imageViewerData?.effectItem?.commonAttr?.id)
        assertEquals("e1", delegate.imageEditViewModel.currentState().imageViewerData?.recordId)
        // a record that is not cached opens nothing
        delegate.imageEditViewModel.sendIntent(ImageEditIntent.Init("missing", "p1", null))
        assertNull(delegate.imageEditViewModel.currentState().imageViewerData)

        val inputs = delegate.inputViewModel
        inputs.sendIntent(ImageEditInputsIntent.UpdateInputText("make it blue"))
        inputs.sendIntent(ImageEditInputsIntent.SetImageEditTypeEnum(ImageEditTypeEnum.REPAINT))
        inputs.sendIntent(ImageEditInputsIntent.UpdateInputText("a hat"))
        assertEquals(
            mapOf(ImageEditTypeEnum.INTELLIGENT_EDIT to "make it blue", ImageEditTypeEnum.REPAINT to "a hat"),
            inputs.currentState().promptTextMap
        )

        // a tip type other than 0 and 1 is a touchable toast over the page's activity
        delegate.showTips("tip", 2)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is DreaminaTouchableToast && dialog.isShowing)
    }
}
