/*
 * Exercises the Lynx host as the app sets it up, without any init in @Before. Pages are built with
 * LynxViewRequest from a schema on the app's scheme and attached to a 100x100 FrameLayout. Bridge
 * calls are sent with invokeModule, and tests that need a reply poll with a deadline while idling
 * the main looper. Other tests reach host parts directly: global props, key-value storage, locale
 * resource providers, the monitor's error filter, the timezone offset, font lookup, page checks
 * and the init timeout check.
 */
package com.mimenix.lynx

import android.app.Application
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.applog.AppLog
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.CCLynxI18NResourceProvider
import com.mimenix.lynx.kit.LynxSchema
import com.mimenix.lynx.kit.LynxViewRequest
import com.mimenix.lynx.kit.YxLynxModule
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.shadow.text.TypefaceCache
import com.lynx.tasm.provider.LynxResourceCallback
import com.lynx.tasm.provider.LynxResourceProvider
import com.lynx.tasm.provider.LynxResourceRequest
import com.lynx.tasm.provider.LynxResourceResponse
import java.io.File
import java.util.TimeZone
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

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
        // checkInited must already be true, because the test itself starts nothing.
        assertTrue(HybridLynxModule.checkInited())
        val scheme = ContextExtHelper.get().buildInfo().scheme()
        val holder = LynxViewRequest.Lynx.createRequest(app)
            .withSchemaString("$scheme://lynxview?channel=c&bundle=template.js")
            .attachWithSize(FrameLayout(app), 100, 100)
        var reply: ReadableMap? = null
        // app.setNativeItem stores the value "hi" under the key "greeting", and getSpString below
        // reads the same key back.
        holder.lynxView!!.invokeModule("bridge", "call", "app.setNativeItem",
            JavaOnlyMap.from(mapOf("data" to mapOf("key" to "greeting", "value" to "hi"))),
            Callback { args -> reply = args[0] as ReadableMap })
        // the host runs bridge calls on a worker and answers on the main thread
        val deadline = System.currentTimeMillis() + 5000
        // Each pass sleeps and then idles the main looper so a reply posted there can run, for at
        // most five seconds.
        while (reply == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The reply code must be 1, and the stored value must then be readable through
        // HybridLynxModule.
        assertEquals(1, reply!!.getInt("code"))
        assertEquals("hi", HybridLynxModule.getSpString("greeting"))

        val props = YxLynxModule.ctx.getLynxConfig().getGlobalProps(app)
        // The global props are read straight from the Lynx config. Nobody logs in during the test,
        // so is_login must be false.
        assertEquals(false, props.get("is_login"))
        assertEquals("0", props.get("is_new_arch"))
        assertEquals("android", props.get("os"))
        assertEquals(ContextExtHelper.get().buildInfo().getAppId(), props.get("aid"))
    }

    /** A page's prefetch list: an item without params prefetches like the others. */
    @Test
    fun prefetchKeepsTheItemsWithoutParams() {
        val scheme = ContextExtHelper.get().buildInfo().scheme()
        val view = LynxViewRequest.Lynx.createRequest(app)
            .withSchemaString("$scheme://lynxview?channel=c&bundle=template.js")
            .attachWithSize(FrameLayout(app), 100, 100).lynxView!!
        // Two real temporary files are created, so each image URI points at something that exists.
        val images = (1..2).map { File.createTempFile("prefetch", ".png").toURI().toString() }
        // The first item has no params key at all and the second has an empty params map. Both
        // must come back in details.
        val items = listOf(mapOf("uri" to images[0], "type" to "image"), mapOf("uri" to images[1], "type" to "image", "params" to mapOf<String, Any>()))
        var reply: ReadableMap? = null
        view.invokeModule("bridge", "call", "app.requestResourcePrefetch",
            JavaOnlyMap.from(mapOf("data" to mapOf("data" to items))), Callback { args -> reply = args[0] as ReadableMap })
        val deadline = System.currentTimeMillis() + 5000
        while (reply == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, reply!!.getInt("code"))
        val details = reply!!.getArray("details")!!
        // details keeps the request order, each entry pairing code 1 with the URI sent, so a
        // dropped params-less item would shorten the list.
        assertEquals(images.map { listOf(1, it) }, (0 until details.size()).map { listOf(details.getMap(it).getInt("code"), details.getMap(it).getString("uri")) })
    }

    /** The host registers the page's sync module: a page logs through the app and shows a toast. */
    @Test
    fun pageSyncModuleLogsAndToasts() {
        val view = LynxViewRequest.Lynx.createRequest(app)
            .withSchemaString("${ContextExtHelper.get().buildInfo().scheme()}://lynxview?channel=c&bundle=template.js")
            .attachWithSize(FrameLayout(app), 100, 100).lynxView!!
        // AppLog.events is cleared first so only events from this page are searched.
        AppLog.events.clear()
        view.invokeModule("LynxModuleSyncBridge", "sendLogV3", "lynx_page_click", JavaOnlyMap.from(mapOf("tab" to "home")))
        view.invokeModule("LynxModuleSyncBridge", "toast", JavaOnlyMap.from(mapOf("text" to "Saved")))
        shadowOf(Looper.getMainLooper()).idle()

        val deadline = System.currentTimeMillis() + 5000
        // The loop polls AppLog.events for up to five seconds until the page's event appears.
        while (AppLog.events.none { it.name == "lynx_page_click" } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("home", AppLog.events.first { it.name == "lynx_page_click" }.params!!.getString("tab"))
        // The toast's text is read from the TextView with id popup_toast_text inside its view.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.popup_toast_text)
        assertEquals("Saved", toast.text.toString())
    }

    /** The page's strings come from the locale file beside its template; a language without one falls back to English. */
    @Test
    fun pageStringsComeFromTheLocaleFileBesideItsTemplate() {
        // The processor's current language chooses the second locale file written below.
        val language = YxLynxModule.ctx.commonBridgeProcessor.language
        val dir = File(app.cacheDir, "page").apply { File(this, "locales").mkdirs() }
        File(dir, "locales/en.json").writeText("{\"lang\":\"en\"}")
        File(dir, "locales/$language.json").writeText("{\"lang\":\"$language\"}")
        // The template is named by a surl parameter holding the encoded file URI, and the locales
        // folder sits beside it.
        val schema = "${ContextExtHelper.get().buildInfo().scheme()}://lynxview?surl=" + Uri.encode("file://${dir.path}/template.js")
        val view = LynxViewRequest.Lynx.createRequest(app).withSchemaString(schema)
            .attachWithSize(FrameLayout(app), 100, 100).lynxView!!
        fun read(provider: LynxResourceProvider<Any, Any>): LynxResourceResponse<Any> {
            val answer = LinkedBlockingQueue<LynxResourceResponse<Any>>()
            // read waits up to five seconds for the provider's response, and a null from poll
            // fails the !! at once.
            provider.request(LynxResourceRequest("", null), object : LynxResourceCallback<Any>() {
                override fun onResponse(response: LynxResourceResponse<Any>) { answer.add(response) }
            })
            return answer.poll(5, TimeUnit.SECONDS)!!
        }
        // The page's own provider serves the file for the current language.
        assertEquals("{\"lang\":\"$language\"}", read(view.getResourceProvider("I18N_TEXT") as LynxResourceProvider<Any, Any>).data)
        // Asked for "fr", the provider serves en.json here.
        assertEquals("{\"lang\":\"en\"}", read(CCLynxI18NResourceProvider(LynxSchema(Uri.parse(schema)), "fr")).data)
        File(dir, "locales/en.json").delete()
        // With en.json deleted, the fallback has nothing to serve, so the response is
        // unsuccessful.
        assertFalse(read(CCLynxI18NResourceProvider(LynxSchema(Uri.parse(schema)), "fr")).success())
    }

    @Test
    fun storageKeepsTypesAndTellsAbsentFromDefault() {
        val kv = YxLynxModule.ctx.getKvStorage()
        // An absent key reads as null, not as a type default such as "0".
        assertNull(kv.getValue("n", "s", "int"))
        kv.putValue("n", "0", "s", "int", true)
        assertEquals("0", kv.getValue("n", "s", "int"))
        kv.putValue("b", "TRUE", "s", "boolean", false)
        kv.putValue("c", "yes", "s", "boolean", false)
        // Booleans are normalized: "TRUE" reads back as "true", and "yes" reads back as "false".
        assertEquals("true", kv.getValue("b", "s", "boolean"))
        assertEquals("false", kv.getValue("c", "s", "boolean"))
        // getAll returns every key in section "s" with its stored string.
        assertEquals("{\"b\":\"true\",\"c\":\"false\",\"n\":\"0\"}", kv.getAll("s").toString())
        // Putting null removes the key, so it reads as absent again.
        kv.putValue("n", null, "s", "int", false)
        assertNull(kv.getValue("n", "s", "int"))
        // removeSpValue acts on the same store the kv storage reads.
        HybridLynxModule.removeSpValue("b", "s")
        assertNull(kv.getValue("b", "s", "boolean"))
    }

    @Test
    fun timezoneOffsetKeepsSignAndMinutes() {
        // The default time zone is process-wide, so it is saved here and restored in finally.
        val saved = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
            // Both zones include a half-hour part, so the offset must keep its minutes (30) as
            // well as its sign, as in +0530 and -0330.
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
        // Errors are ignored only for the pairs shown: a not-found message on lv.queryABTest, and
        // exactly "value is empty" on app.getSettings. The same text with "!" added is not
        // ignored, and the same text on lv.queryABTest is not ignored either.
        assertTrue(monitor.shouldIgnoreError("lv.queryABTest", 0, "do not find the abtest x"))
        assertFalse(monitor.shouldIgnoreError("lv.queryABTest", 0, "value is empty"))
        assertTrue(monitor.shouldIgnoreError("app.getSettings", 0, "value is empty"))
        assertFalse(monitor.shouldIgnoreError("app.getSettings", 0, "value is empty!"))
    }

    @Test
    fun pageFontsComeFromAssetsWithQuotesStripped() {
        // The family name comes wrapped in single quotes, as a page writes it. It must still
        // resolve after the quotes are stripped, while a name that is empty once stripped gives
        // null.
        val face: Typeface? = TypefaceCache.getTypeface("'FZYASHJW_Demibold_used'", Typeface.NORMAL)
        assertNotNull(face)
        assertNull(TypefaceCache.getTypeface("''", Typeface.NORMAL))
    }

    @Test
    fun isAtPageMatchesTheTopActivityOrAnEmptyId() {
        // An empty id counts as a match, while a name that is not the top activity does not.
        assertTrue(HybridLynxModule.isAtPage(""))
        assertFalse(HybridLynxModule.isAtPage("SomeActivity"))
    }

    @Test
    fun initTimeoutCheckStaysQuietOnceInited() {
        // runBlocking waits for run to finish. Since init has already happened, no "out of time"
        // message may be logged under the EnsureManager tag.
        runBlocking { CheckInitedTimeout(10).run(this) }
        assertTrue(ShadowLog.getLogsForTag("EnsureManager").none { "out of time" in it.msg })
    }
}
