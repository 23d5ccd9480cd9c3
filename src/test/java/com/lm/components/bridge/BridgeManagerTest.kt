package com.lm.components.bridge

import com.lm.components.bridge.depends.IDevice
import com.lm.components.bridge.depends.ILog
import com.lm.components.bridge.module.DeviceBridgeModule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BridgeManagerTest {

    @Test
    fun initRegistersTheDeviceModuleAndWhiteHostsLimitThePrivilegedPages() {
        val log = object : ILog {
            override fun d(tag: String, msg: String) {}
            override fun e(tag: String, msg: String) {}
        }
        val device = object : IDevice {
            override fun getDeviceId() = "1"
        }
        val config = BridgeConfig(
            false, true, true, 1, "1.0", "key", "example.test", "example.test", emptyList(), device
        )
        BridgeManager.init(RuntimeEnvironment.getApplication(), config, log)
        assertTrue(BridgeManager.getModules().any { it is DeviceBridgeModule })

        val privilege = BridgeManager.privilegeService
        assertTrue(privilege.b("https://anything.test/page"))
        BridgeManager.addWhiteHosts(listOf("example.test"))
        assertTrue(privilege.b("https://example.test/page"))
        assertTrue(privilege.b("https://m.example.test/page"))
        assertFalse(privilege.b("https://badexample.test/page"))
        assertFalse(privilege.b(""))
        assertFalse(privilege.b("not a url"))
    }
}
