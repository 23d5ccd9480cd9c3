/*
 * Builds an image record from JSON that holds a text-to-image draft, then checks GenToastManager.
 * createToastResult picks the toast type and text from the record's status, or returns null.
 * showToast then shows a dialog whose text view must carry that same string.
 */
package com.bytedance.dreamina.generateimpl.util

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.streamprotocol.AigcData
import com.google.gson.Gson
import com.lemon.dreamina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GenToastManagerTest {

    /**
     * The draft is a JSON string. imageRecord embeds it with Gson().toJson, so it arrives in
     * draft_content as an escaped string value.
     */
    private val draft =
        """{"main_component":{"generate_type":"generate","gen_type":"text2image",""" +
            """"abilities":{"generate":{"core_param":{"prompt":"a cat","model":"m1"}}}},"min_features":[]}"""

    /** A text-to-image record (generate type 1) in [status]. */
    private fun imageRecord(status: Int) = ImageGenRecordData(
        dmlAigcData = DMLAigcData.fromAigcData(Gson().fromJson(
            """{"history_record_id":"r3","status":$status,"draft_content":${Gson().toJson(draft)}}""", AigcData::class.java
        ))
    )

    /** A failed image record, with no uses or credits left, gets the error toast that says so. */
    @Test
    fun aFailedRecordShowsTheErrorToast() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val record = imageRecord(30)
        // The record JSON sets no generate_type, so the 1 asserted here has to come through the
        // text2image draft.
        assertEquals(1, record.generateType)
        val result = GenToastManager.createToastResult(record, isRegenerate = false)!!
        assertEquals(GenToastManager.GenToastType.GEN_FAIL, result.type)
        // With isRegenerate false, a status of 30 gives GEN_FAIL and the uses-run-out string.
        assertEquals(activity.getString(R.string.dreamina_generate_failed_uses_run_out), result.toastStr)

        GenToastManager.showToast(activity, result)
        // ShadowDialog.getLatestDialog returns the dialog that showToast opened. Its
        // popup_touchable_toast_text view must show the result's text.
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.popup_touchable_toast_text)
        assertEquals(result.toastStr, text.text.toString())
    }

    /** A record still queued or generating gets no toast. */
    @Test
    fun aQueuedRecordGetsNoToast() {
        // A status of 20 gives null, so no toast is shown.
        assertNull(GenToastManager.createToastResult(imageRecord(20), isRegenerate = false))
    }
}
