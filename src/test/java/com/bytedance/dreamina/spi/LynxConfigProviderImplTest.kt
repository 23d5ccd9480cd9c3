/*
 * Checks that LynxConfigProviderImpl uses built-in Lynx packages only when the server setting
 * lynx_internal_package_settings has enable set to true and the DebugSP switch
 * disableLynxInternalPackage is off. It also checks that internalPackageVersion gives null. The
 * setting is delivered through SettingsObtainer.onSettingsUpdate, and the same provider instance
 * reflects each change, so it reads the current values on every call.
 */
package com.bytedance.dreamina.spi

import com.bytedance.dreamina.obtain.SettingsObtainer
import com.bytedance.dreamina.utils.storage.sp.DebugSP
import com.lm.components.settings.SettingsValues
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LynxConfigProviderImplTest {

    @Test
    fun builtInPackagesNeedTheSettingAndNoDebugSwitch() {
        val provider = LynxConfigProviderImpl()
        // Off until the server turns it on
        assertFalse(provider.useInternalPackage())
        SettingsObtainer.onSettingsUpdate(SettingsValues(JSONObject()
            .put("lynx_internal_package_settings", JSONObject().put("enable", true)), null, null, true))
        assertTrue(provider.useInternalPackage())
        // The debug switch wins over the server flag: once it is set, the provider reports false
        // even though enable is still true.
        DebugSP.disableLynxInternalPackage().set(true)
        assertFalse(provider.useInternalPackage())
        // This build carries no packages
        assertNull(provider.internalPackageVersion("any"))
    }
}
