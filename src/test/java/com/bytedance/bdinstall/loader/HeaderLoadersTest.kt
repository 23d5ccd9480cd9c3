/*
 * Runs the install header loaders in turn on one shared JSONObject and checks the fields they
 * write from the Robolectric context and InstallOptions: package, app version, version code,
 * language, region and time zone. A second case checks that a custom package name keeps the real
 * one under real_package_name and that the zone hour is capped.
 */
package com.bytedance.bdinstall.loader

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.bytedance.bdinstall.InstallOptions
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class HeaderLoadersTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    @Test
    fun loadersFillTheHeader() {
        // Kolkata is UTC+5:30. The timezone field is expected to drop the half hour (5), while
        // tz_offset keeps it in seconds: 5.5 × 3600 = 19800.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        val options = InstallOptions().setContext(ctx).setAppVersion("1.2.0").setVersionCode(120).setRegion("BR")
        val header = JSONObject()
        // Every loader must return true, and each later loader adds its fields to the same header.
        listOf(SigHashLoader(ctx), LocaleLoader(ctx, options), NetLoader(ctx), PackageLoader(ctx, options),
            SimCountryLoader(ctx, options), SstLoader(ctx, options)).forEach { assertTrue(it.load(header)) }
        assertEquals(ctx.packageName, header.getString("package"))
        assertEquals("1.2.0", header.getString("app_version"))
        assertEquals(120, header.getInt("version_code"))
        assertEquals(Locale.getDefault().language, header.getString("language"))
        assertEquals("BR", header.getString("region"))
        assertEquals(5, header.getInt("timezone"))
        assertEquals(19800, header.getInt("tz_offset"))
    }

    @Test
    fun customPackageKeepsTheRealNameAndTimezoneIsClamped() {
        // Kiritimati is UTC+14, so the expected 12 shows the hour being capped.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"))
        val options = InstallOptions().setCustomPackageName("com.example.custom")
        val header = JSONObject()
        PackageLoader(ctx, options).load(header)
        LocaleLoader(ctx, options).load(header)
        assertEquals("com.example.custom", header.getString("package"))
        assertEquals(ctx.packageName, header.getString("real_package_name"))
        assertEquals(12, header.getInt("timezone"))
    }
}
