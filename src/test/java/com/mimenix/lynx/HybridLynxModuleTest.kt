package com.mimenix.lynx

import android.app.Application
import android.graphics.Typeface
import android.os.Looper
import android.widget.FrameLayout
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.mimenix.lynx.kit.LynxViewRequest
import com.mimenix.lynx.kit.YxLynxModule
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.shadow.text.TypefaceCache
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Lynx host as the app starts it (the lines the Application's ServicesTask runs), and its rules. */
@RunWith(RobolectricTestRunner::class)
class HybridLynxModuleTest {
    private lateinit var app: Application

    @Before
    fun startLynxAsTheAppDoes() {
        app = RuntimeEnvironment.getApplication()
    }

    @Test
    fun appStartsLynxAndItsPageStoresThroughTheHost() {
        assertTrue(HybridLynxModule.checkInited())
        val scheme = ContextExtHelper.get().buildInfo().scheme()
        val holder = LynxViewRequest.Lynx.createRequest(app)
            .withSchemaString("$scheme://lynxview?channel=c&bundle=template.js")
            .attachWithSize(FrameLayout(app), 100, 100)
        var reply: ReadableMap? = null
        holder.lynxView!!.invokeModule("bridge", "call", "app.setNativeItem",
            JavaOnlyMap.from(mapOf("data" to mapOf("key" to "greeting", "value" to "hi"))),
            Callback { args -> reply = args[0] as ReadableMap })
        // the host runs bridge calls on a worker and answers on the main thread
        val deadline = System.currentTimeMillis() + 5000
        while (reply == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, reply!!.getInt("code"))
        assertEquals("hi", HybridLynxModule.getSpString("greeting"))

        val props = YxLynxModule.ctx.getLynxConfig().getGlobalProps(app)
        assertEquals(false, props.get("is_login"))
        assertEquals("0", props.get("is_new_arch"))
        assertEquals(ContextExtHelper.get().buildInfo().getAppId(), props.get("aid"))
    }

    @Test
    fun storageKeepsTypesAndTellsAbsentFromDefault() {
        val kv = YxLynxModule.ctx.getKvStorage()
        assertNull(kv.getValue("n", "s", "int"))
        kv.putValue("n", "0", "s", "int", true)
        assertEquals("0", kv.getValue("n", "s", "int"))
        kv.putValue("b", "TRUE", "s", "boolean", false)
        kv.putValue("c", "yes", "s", "boolean", false)
        assertEquals("true", kv.getValue("b", "s", "boolean"))
        assertEquals("false", kv.getValue("c", "s", "boolean"))
        assertEquals("{\"b\":\"true\",\"c\":\"false\",\"n\":\"0\"}", kv.getAll("s").toString())
        kv.putValue("n", null, "s", "int", false)
        assertNull(kv.getValue("n", "s", "int"))
        HybridLynxModule.removeSpValue("b", "s")
        assertNull(kv.getValue("b", "s", "boolean"))
    }

    @Test
    fun timezoneOffsetKeepsSignAndMinutes() {
        val saved = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
            assertEquals("+0530", HybridLynxModule.getTimezoneOffset())
            TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"))
            assertEquals("-0330", HybridLynxModule.getTimezoneOffset())
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun onlyTheExpectedNotFoundErrorsAreIgnored() {
        val monitor = YxLynxModule.ctx.getMonitorConfig()
        assertTrue(monitor.shouldIgnoreError("lv.queryABTest", 0, "do not find the abtest x"))
        assertFalse(monitor.shouldIgnoreError("lv.queryABTest", 0, "value is empty"))
        assertTrue(monitor.shouldIgnoreError("app.getSettings", 0, "value is empty"))
        assertFalse(monitor.shouldIgnoreError("app.getSettings", 0, "value is empty!"))
    }

    @Test
    fun pageFontsComeFromAssetsWithQuotesStripped() {
        val face: Typeface? = TypefaceCache.getTypeface("'FZYASHJW_Demibold_used'", Typeface.NORMAL)
        assertNotNull(face)
        assertNull(TypefaceCache.getTypeface("''", Typeface.NORMAL))
    }

    @Test
    fun isAtPageMatchesTheTopActivityOrAnEmptyId() {
        assertTrue(HybridLynxModule.isAtPage(""))
        assertFalse(HybridLynxModule.isAtPage("SomeActivity"))
    }
}
