/*
 * Checks that settings written through the provider-process storage announce each changed key as a
 * content URI, and that a separate MultiProcessSpStorage opened on the same name can read them.
 */
package com.bytedance.push.settings

import com.bytedance.push.settings.storage.MPProviderProcessStorage
import com.bytedance.push.settings.storage.MultiProcessSpStorage
import com.bytedance.push.settings.storage.PushProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushSettingsTest {

    @Test
    fun providerProcessWritesAnnounceChangedKeysAndOtherProcessesSeeThem() {
        val context = RuntimeEnvironment.getApplication()
        // Registers PushProvider at its authority before any storage is created, so that writes
        // made through the provider storage have a provider to reach.
        Robolectric.setupContentProvider(PushProvider::class.java, PushProvider.getAuthority(context))

        // With true and this name, getStorage is expected to return the provider-process variant,
        // which the next assertion checks.
        val storage = SettingsManager.getInstance().getStorage(context, true, "push_settings")
        assertTrue(storage is MPProviderProcessStorage)
        storage.edit().putString("token", "abc").putInt("count", 0).commit()

        // Two values are put, but only the token's URI is expected, with a path of name, key and
        // type; the count put to 0 is not announced as a change.
        val notified = shadowOf(context.contentResolver).notifiedUris.map { it.uri.toString() }
        assertEquals(listOf("content://${context.packageName}.push.settings/push_settings/token/string"), notified)
        // A fresh storage on the same name reads the values back as another process would.
        val otherProcess = MultiProcessSpStorage(context, "push_settings")
        assertTrue(otherProcess.contains("token"))
        assertFalse(otherProcess.contains("missing"))
        assertEquals("abc", otherProcess.getString("token"))
    }
}
