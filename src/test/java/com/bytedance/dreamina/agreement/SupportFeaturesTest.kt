/*
 * Tests SupportFeatures against the client version. setClientVersion writes the version into
 * Robolectric's package info for the app, so isSupported sees whatever version the test set last.
 * getSupportedFeatures instead takes a platform and version string directly.
 * DAUtils.compareVersion is checked to treat "3.1" and "3.1.0" as equal.
 */
package com.bytedance.dreamina.agreement

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SupportFeaturesTest {
    private fun setClientVersion(version: String) {
        val app = RuntimeEnvironment.getApplication()
        // Editing the mutable package info in place makes the next isSupported call see the new
        // version.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = version
    }

    @Test
    fun featuresAreGatedByThisClientsVersion() {
        setClientVersion("3.1.0")
        assertTrue(SupportFeatures.isSupported(ClientType.android, listOf(MinFeatures.featureAll309(), MinFeatures.featureMobile310())))
        // 3.1.0 meets the 3.1.0 mobile row but not the 3.1.1 one, so the whole list fails.
        assertFalse(SupportFeatures.isSupported(ClientType.android, listOf(MinFeatures.featureAll309(), MinFeatures.featureMobile311())))
        // Web rows do not count for android, and an empty list needs nothing.
        assertFalse(SupportFeatures.isSupported(ClientType.android, listOf(MinFeatures.featureWeb308())))
        assertTrue(SupportFeatures.isSupported(ClientType.android, emptyList()))
        setClientVersion("3.3.6")
        // At 3.3.6 the mixed row counts for android through its mobile 3.3.6 part.
        assertTrue(SupportFeatures.isSupported(ClientType.android, listOf(MinFeatures.featureWeb328Mobile336())))
    }

    @Test
    fun supportedFeaturesComparePartsAsNumbers() {
        // Parts compare as numbers: 3.0.10 is above 3.0.9 because 10 > 9, even though "10" sorts
        // before "9" as text.
        assertEquals(listOf(MinFeatures.featureAll309()), SupportFeatures.getSupportedFeatures("ios", "3.0.10").take(1))
        assertTrue(MinFeatures.featureMobile319() in SupportFeatures.getSupportedFeatures("ios", "3.1.10"))
        // 3.1.8 is below 3.1.9 (8 < 9), while 3.1.10 above is not (10 > 9).
        assertFalse(MinFeatures.featureMobile319() in SupportFeatures.getSupportedFeatures("ios", "3.1.8"))
        assertTrue(DAUtils.compareVersion("3.1", "3.1.0") == 0)
    }
}
