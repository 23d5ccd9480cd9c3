/*
 * Checks that ImageEditInputsState reads repaintGuidanceVisible from the ReleaseSP preference when
 * it is constructed: the value is true by default and false once the preference is set to false.
 */
package com.bytedance.dreamina.generateimpl.option

import com.bytedance.dreamina.generateimpl.option.imageedit.ImageEditInputsState
import com.bytedance.dreamina.utils.storage.sp.ReleaseSP
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageEditInputsStateTest {
    @Test
    fun theRepaintGuidanceShowsUntilItIsTurnedOff() {
        assertTrue(ImageEditInputsState().repaintGuidanceVisible)
        // Only a state built after this write sees the change; the first instance was built before
        // it.
        ReleaseSP.repaintGuidanceVisible().set(false)
        assertFalse(ImageEditInputsState().repaintGuidanceVisible)
    }
}
