/*
 * Tests how RefinedAnchorDelegate turns an anchor link in the host activity's intent into a
 * feature popup, and how each popup opens its input. openWithAnchor builds an activity carrying
 * show_anchor_jump and anchor_uri, attaches the fragment the delegate was made for, and idles the
 * main looper so a popup can show. Tests then inspect the delegate's anchorData, the latest dialog
 * and the panel parameters in mainInputViewModel. PopRegister is also checked directly for which
 * pop a name resolves to and whether that pop is shared.
 */
package com.bytedance.dreamina.generateimpl.anchor

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.generateapi.GenerateApi
import com.bytedance.dreamina.generateimpl.anchor.popimpl.aieffect.AIEffectDreamAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.image.ImageAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.video.VideoAnchorPop
import com.bytedance.dreamina.generateimpl.delegate.RefinedAnchorDelegate
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.videoaction.VideoActionActivity
import com.bytedance.dreamina.ui.popup.builder.dialog.DreaminaDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RefinedAnchorDelegateTest {

    /**
     * commitNow attaches the fragment at once, and idling runs the main-thread work that follows.
     * So any popup is already showing when this returns.
     */
    private fun openWithAnchor(anchorUri: String): RefinedAnchorDelegate {
        val intent = Intent().putExtra("show_anchor_jump", true).putExtra("anchor_uri", anchorUri)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java, intent).setup().get()
        val host = Fragment()
        val delegate = RefinedAnchorDelegate(host)
        activity.supportFragmentManager.beginTransaction().add(host, "generate").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return delegate
    }

    @Test
    fun anAnchorLinkShowsItsFeaturePopWhoseButtonOpensTheInputPanel() {
        val delegate = openWithAnchor("dreamina://generate?ai_feature=video&model_key=video_model_3")

        // Parts absent from the link come back as empty strings. Here only the feature and the
        // model key are set.
        assertEquals(AnchorData("video", "", "video_model_3", ""), delegate.anchorData)
        val pop = ShadowDialog.getLatestDialog() as DreaminaDialog
        assertEquals("tc", pop.tvTitle.text.toString())
        pop.btnPositive.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The positive button fills the panel parameters with the video type, the link's model key
        // and the popup as source, and it dismisses the pop.
        val param = delegate.mainInputViewModel.currentState().inputPanelParam!!
        assertEquals(GenerationType.VIDEO, param.generationType)
        assertEquals("video_model_3", param.videoParam?.generationModelKey)
        assertEquals("feature_anchor_popup", param.aiFeatureTrackParams.genReportData.fromPage)
        assertTrue(!pop.isShowing)
    }

    @Test
    fun aLinkWithoutFeatureOrModeShowsNoPop() {
        val before = ShadowDialog.getLatestDialog()
        val delegate = openWithAnchor("dreamina://generate?model_key=m")
        assertNull(delegate.anchorData)
        // No new dialog was shown, because the latest one is still the one from before.
        assertSame(before, ShadowDialog.getLatestDialog())
    }

    @Test
    fun featureNamesPickTheRegisteredPops() {
        val api = Broker.get().with(GenerateApi::class.java).get() as GenerateApi
        // Effects are told apart by their id; an empty feature falls back to the mode.
        assertTrue(PopRegister.resolvePop(api.getAiFeatureName("ai_effect", "7455601384046464296", null)) is AIEffectDreamAnchorPop)
        assertTrue(PopRegister.resolvePop(api.getAiFeatureName("", null, "video")) is VideoAnchorPop)
        // With all three arguments null, the name is empty.
        assertEquals("", api.getAiFeatureName(null, null, null))
        // Unknown features get a fresh image pop; registered ones are shared.
        val unknown = PopRegister.resolvePop("no_such_feature")
        // The exact class is checked, not a subclass. Each lookup of an unknown name builds a new
        // instance, while ip_keep returns the same object both times.
        assertEquals(ImageAnchorPop::class.java, unknown.javaClass)
        assertNotSame(unknown, PopRegister.resolvePop("no_such_feature"))
        assertSame(PopRegister.resolvePop("ip_keep"), PopRegister.resolvePop("ip_keep"))
    }

    @Test
    fun popsOpenTheirOwnFeaturesInput() {
        val delegate = openWithAnchor("dreamina://generate?ai_feature=ip_keep&model_key=image_model_2")
        val activity = delegate.hostActivity()!!
        (ShadowDialog.getLatestDialog() as DreaminaDialog).btnPositive.performClick()
        // A reference feature opens the image panel with the album, to pick what it refers to.
        val param = delegate.mainInputViewModel.currentState().inputPanelParam!!
        assertEquals(GenerationType.IMAGE, param.generationType)
        assertEquals("image_model_2", param.imgParam?.generationModelKey)
        // autoOpenAlbum asks the image panel to open the album straight away.
        assertTrue(param.autoOpenAlbum)

        // Video templates open the video action page instead of the panel.
        PopRegister.resolvePop("video_template").openInputPanel(activity, null, delegate.mainInputViewModel)
        // The video_template pop, opened with a null second argument, starts VideoActionActivity.
        // The panel parameters keep the very instance the ip_keep pop set.
        assertEquals(VideoActionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertSame(param, delegate.mainInputViewModel.currentState().inputPanelParam)
    }
}
