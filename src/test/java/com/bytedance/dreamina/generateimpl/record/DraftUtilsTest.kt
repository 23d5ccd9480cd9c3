/*
 * Plain JVM tests that pin the results of DraftUtils.compareVersions and the lookups
 * ImageViewerData derives from an AigcData item list.
 */
package com.bytedance.dreamina.generateimpl.record

import com.bytedance.dreamina.generateimpl.option.model.ImageViewerData
import com.bytedance.dreamina.generateimpl.record.utils.DraftUtils
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectCommonAttr
import com.bytedance.dreamina.streamprotocol.EffectItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DraftUtilsTest {
    @Test
    fun versionsCompareByTheirNumericParts() {
        // The parts compare as numbers, not as text, so 10 beats 9.
        assertEquals(1, DraftUtils.compareVersions("1.10", "1.9"))
        // The missing third part loses to 5.
        assertEquals(-1, DraftUtils.compareVersions("1.2", "1.2.5"))
        // The non-numeric part "x" ties with 0.
        assertEquals(0, DraftUtils.compareVersions("1.x", "1.0"))
        assertEquals(-1, DraftUtils.compareVersions(null, "0"))
    }

    @Test
    fun anImageViewerFindsItsItemInTheRecord() {
        // The id "b" appears twice, at indices 1 and 2.
        val items = listOf("a", "b", "b").map { EffectItem(commonAttr = EffectCommonAttr(id = it)) }
        val viewer = ImageViewerData("r", "b", AigcData(itemList = items), null)
        // The first match wins.
        assertEquals(1, viewer.itemIndex)
        assertEquals(items[1], viewer.effectItem)
        assertEquals(-1, ImageViewerData("r", "c", AigcData(itemList = items), null).itemIndex)
        // With no AigcData, the params are null while modelReqKey falls back to an empty string.
        assertNull(ImageViewerData("r", "b", null, null).text2ImageParams)
        assertEquals("", ImageViewerData("r", "b", null, null).modelReqKey)
    }
}
