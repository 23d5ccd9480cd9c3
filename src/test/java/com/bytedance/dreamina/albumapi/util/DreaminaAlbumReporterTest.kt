/*
 * Checks that album reporting sends AppLog events with the expected names and parameters. Each
 * test starts from an empty AppLog.events list. It then triggers a report, either through a full
 * pick flow or by calling DreaminaAlbumReporter directly, and reads the result back through
 * event(). The cases are import status, import results split by media source, asset request
 * results, the one-shot preview report and the page show event.
 */
package com.bytedance.dreamina.albumapi.util

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.applog.AppLog
import com.bytedance.dreamina.albumapi.AlbumMediaSizeLargeException
import com.bytedance.dreamina.albumapi.DreaminaAlbum
import com.bytedance.dreamina.albumapi.mediaprocess.ProcessResult
import com.bytedance.dreamina.albumapi.model.AlbumConfig
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumExtraParam
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumapi.model.AssetResponseData
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.albumapi.model.MediaType
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DreaminaAlbumReporterTest {
    /**
     * Shared extra params: its three values must come back as enter_from, from_page and edit_type
     * in the reported events.
     */
    private val extra = AlbumExtraParam(enterFrom = "home", fromPage = "generate", editType = "ai_image")

    @Before
    fun clearEvents() {
        // AppLog.events is reached through the class, so it is shared by every test; without
        // clearing it, event() could return a matching event left by an earlier test.
        AppLog.events.clear()
    }

    /** Reports go out on a background dispatcher: waits for the named event. */
    private fun event(name: String): JSONObject {
        // Polls up to 100 times with a 20 ms sleep between tries, so it waits about two seconds
        // before failing.
        repeat(100) {
            // Returns the first event with that name, so an earlier event of the same name wins; a
            // match without params fails on the !! rather than on the assertion.
            AppLog.events.firstOrNull { it.name == name }?.let { return it.params!! }
            Thread.sleep(20)
        }
        throw AssertionError("no $name event")
    }

    @Test
    fun aPickWithoutPermissionReportsAFailedImportThroughAppLog() {
        // setup() takes the activity through create, start and resume, so its lifecycleScope can
        // run the launched pick.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.lifecycleScope.launch {
            DreaminaAlbum.newBuilder(activity).setConfig(AlbumConfig(extraParam = extra)).build().pick()
        }
        // Running the queued main-looper work lets the pick get as far as its permission request.
        shadowOf(Looper.getMainLooper()).idle()
        // the pick asks for the permissions; the user denies them
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission gets -1, which is PackageManager.PERMISSION_DENIED, so the
        // request counts as fully denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        // A second idle delivers the denial to the waiting pick, which then reports the failed
        // import.
        shadowOf(Looper.getMainLooper()).idle()

        val params = event("album_import_status")
        assertEquals("fail", params.getString("status"))
        assertEquals("album permission denied", params.getString("fail_reason"))
        assertEquals("home", params.getString("enter_from"))
        assertEquals("generate", params.getString("from_page"))
        assertEquals("ai_image", params.getString("edit_type"))
        // A pick that failed before any media was chosen reports an empty material source.
        assertEquals("", params.getString("material_source"))
    }

    @Test
    fun localImportsGoToTheAlbumReportWithTheirTypeAndAssetImportsToTheAssetReport() {
        // The media type and the routing come from the third argument, not from the resource
        // inside the result: a VIDEO resource with its default source goes to the album report,
        // and the cost of 40 comes from the Success.
        DreaminaAlbumReporter.reportImportResult("log1", ProcessResult.Success(MediaResource(), 40), MediaResource(type = MediaType.VIDEO), extra)
        val local = event("tech_album_import_result")
        assertEquals("video", local.getString("media_type"))
        assertEquals(40, local.getLong("cost_time"))
        assertEquals(0, local.getLong("error_code"))
        assertEquals("success", local.getString("status"))

        // A Fail carries no cost, so cost_time is 0; error_code and fail_reason are taken from the
        // exception, and the ASSET source sends the event to the asset report.
        val error = AlbumMediaSizeLargeException()
        DreaminaAlbumReporter.reportImportResult("log2", ProcessResult.Fail(error), MediaResource(source = AlbumDataSource.ASSET), extra)
        val asset = event("tech_user_asset_import_result")
        assertEquals("fail", asset.getString("status"))
        assertEquals(error.code.toLong(), asset.getLong("error_code"))
        assertEquals("media too large", asset.getString("fail_reason"))
        assertEquals(0, asset.getLong("cost_time"))
        assertEquals("log2", asset.getString("log_id"))
    }

    @Test
    fun assetRequestsReportTheirTabAndOnlyACodeOfZeroSucceeds() {
        // A non-zero errorCode of 5 makes the status fail, with errorMsg as the reason;
        // hasMore=false is sent as 0, and count is the size of the one-item list.
        DreaminaAlbumReporter.reportUserAssetRequest(AlbumTabType.FAVORITE, AssetResponseData(hasMore = false, errorCode = 5, errorMsg = "busy"), listOf(MediaResource()), 12, extra)

        val params = event("tech_user_asset_request_result")
        assertEquals("favorite", params.getString("category_type"))
        assertEquals("fail", params.getString("status"))
        assertEquals("busy", params.getString("fail_reason"))
        assertEquals(0, params.getInt("has_more"))
        assertEquals(1, params.getLong("count"))
    }

    @Test
    fun theAssetsPreviewIsReportedOnceWithItsCostsSplit() {
        // The preview report only goes out while this flag is set, and the report clears it, so
        // the second identical call below sends nothing.
        DreaminaAlbumReporter.previewPending.set(true)
        // The start is 500 ms in the past and the assets are shown 300 ms after it, so
        // assets_show_cost_time is 300 and the rest of the total counts as UI time.
        val start = System.currentTimeMillis() - 500
        DreaminaAlbumReporter.reportAssetsPreviewShow(AlbumDataSource.LOCAL, start, start + 300, extra)
        DreaminaAlbumReporter.reportAssetsPreviewShow(AlbumDataSource.LOCAL, start, start + 300, extra)

        val params = event("tech_assets_preview_show")
        assertEquals(300, params.getLong("assets_show_cost_time"))
        assertEquals(params.getLong("total_cost_time"), 300 + params.getLong("ui_show_cost_time"))
        assertEquals("album", params.getString("tab_type"))
        // Waits so that a second report, if one had been sent in the background, would be counted
        // below.
        Thread.sleep(100)
        assertEquals(1, AppLog.events.count { it.name == "tech_assets_preview_show" })
        assertFalse(DreaminaAlbumReporter.previewPending.get())
    }

    @Test
    fun pageShowNamesItsSourceAsTheAlbumTab() {
        // The ASSET source is reported as the "assets" tab, and the last argument becomes
        // assets_cnt.
        DreaminaAlbumReporter.reportPageShow("show", AlbumDataSource.ASSET, extra, 3)
        val params = event("album_page_show")
        assertEquals("assets", params.getString("album_tab"))
        assertEquals(3, params.getLong("assets_cnt"))
    }
}
