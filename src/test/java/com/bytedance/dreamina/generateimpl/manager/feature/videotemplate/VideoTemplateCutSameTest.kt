/*
 * Checks that the make-same action of provider 29's cut-same feature starts VideoActionActivity
 * and passes the template and category ids along in the report data extra. The host is a bare
 * FragmentActivity set up by Robolectric, so the started intent is read back from the activity's
 * shadow and never actually launched.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.videotemplate

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.videoaction.VideoActionActivity
import com.bytedance.dreamina.streamprotocol.EffectItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoTemplateCutSameTest {

    @Test
    fun makingTheSameOfAVideoTemplateOpensTheTemplatePage() = runBlocking {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // Each !! requires the provider and its cutSame member to exist, so a missing one fails
        // the test with a NullPointerException rather than an assertion.
        AIFeatureProviderManager.getProvider(29)!!.cutSame!!.startCutSame(
            activity, EffectItem(), null, "make_same", null, "tpl_1", "cat_2", null, null, null, false
        ) {}

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActionActivity::class.java.name, started.component?.className)
        // The cast fails if the extra is missing or is not a GenerateReportData, so this line also
        // checks that the extra was sent.
        val report = started.getSerializableExtra("video_action_report_data") as GenerateReportData
        assertEquals("tpl_1", report.templateId)
        assertEquals("cat_2", report.categoryId)
    }
}
