/*
 * Sets Build fields through ShadowBuild, then checks the DeviceUtils vendor checks and
 * NotchUtil.hasNotch against them.
 */
package com.lm.components.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class NotchUtilTest {

    @Test
    fun aOnePlusNotchModelIsDetectedByManufacturerAndModel() {
        // Manufacturer, brand and model are all set, so the vendor checks and the model-based
        // notch check all see one consistent device.
        ShadowBuild.setManufacturer("OnePlus")
        ShadowBuild.setBrand("OnePlus")
        ShadowBuild.setModel("KB2000")
        assertTrue(DeviceUtils.isOnePlus())
        assertFalse(DeviceUtils.isHuawei())
        assertTrue(NotchUtil.hasNotch(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun huaweiIsTakenFromTheBrandOrElseTheManufacturer() {
        ShadowBuild.setBrand("generic")
        ShadowBuild.setManufacturer("HUAWEI")
        assertTrue(DeviceUtils.isHuawei())
        // The brand is still "generic" from above, so changing only the manufacturer away from the
        // vendor string is enough to make the check false.
        ShadowBuild.setManufacturer("Google")
        assertFalse(DeviceUtils.isHuawei())
    }
}
