/*
 * Tests the asset media source against the stub server. setUp signs in and seeds the server's
 * shared records, removed items and favorites. One test drives the real pick UI through to a
 * picked resource. The other calls AssetMediaProvider.loadAssets directly to check tab filtering,
 * ordering, paging and the outcome once the server is stopped.
 */
package com.bytedance.dreamina.albumimpl.repository

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.albumapi.AlbumResult
import com.bytedance.dreamina.albumapi.DreaminaAlbum
import com.bytedance.dreamina.albumapi.model.AlbumConfig
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumDataSourceConfig
import com.bytedance.dreamina.albumapi.model.AlbumExtraParam
import com.bytedance.dreamina.albumapi.model.AlbumMediaType
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumapi.model.MediaType
import com.bytedance.dreamina.albumapi.model.toDreaminaImageInfo
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.stubserver.RecordEndpoints
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AssetMediaProviderTest {

    /**
     * An image item: its id sits in common_attr, and it has one 640x480 large image with image_uri
     * "tos/<id>" and a CDN url.
     */
    private fun image(id: String) = JSONObject().put("common_attr", JSONObject().put("id", id))
        .put("image", JSONObject().put("format", "png").put("large_images", JSONArray().put(JSONObject()
            .put("image_uri", "tos/$id").put("image_url", "https://cdn.example/$id.png").put("width", 640).put("height", 480))))

    /**
     * A video item with a 3000 ms duration and a 720x1280 origin video.
     */
    private fun video(id: String) = JSONObject().put("common_attr", JSONObject().put("id", id))
        .put("video", JSONObject().put("video_id", "v_$id").put("duration_ms", 3000)
            .put("origin_video", JSONObject().put("video_url", "https://cdn.example/$id.mp4").put("width", 720).put("height", 1280)))

    /**
     * Stores a history record under its id in the stub's shared map; status and created_time are
     * sent to the provider unchanged.
     */
    private fun record(id: String, status: Int, created: Double, vararg items: JSONObject) {
        GenerateEndpoints.records[id] = JSONObject().put("history_record_id", id).put("status", status)
            .put("created_time", created).put("item_list", JSONArray(items.toList()))
    }

    @Before
    fun setUp() {
        startSignedInOnServer()
        // The records map outlives a single test, so it is emptied before seeding.
        GenerateEndpoints.records.clear()
        // The user's finished records: two images (one deleted since) and, newer, a video; a queued one is no asset yet.
        record("8001", 50, 100.0, image("a1"), image("a2"))
        record("8002", 50, 200.0, video("v1"))
        record("8003", 20, 300.0, image("q1"))
        // Marks a2 of record 8001 as removed, so a1 is the only image left in that record.
        RecordEndpoints.removedItems["8001"] = mutableSetOf("a2")
        // Marks a1 as a favorite of record 8001; this drives both the FAVORITE tab and isFavorite.
        AppServer.favorites["8001"] = mutableSetOf("a1")
    }

    private fun idleUntil(done: () -> Boolean) {
        // Gives up after ten seconds, so a hang fails the assertions that follow instead of
        // blocking the run.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first search that returns the first view of the given type, or null.
     */
    private fun <T : View> find(type: Class<T>, view: View): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(type, view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun anImageAssetOfTheServerIsPickedFromTheAlbum() {
        val app = RuntimeEnvironment.getApplication()
        // Granting both media permissions lets the pick go straight to the grid without a
        // permission request.
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: AlbumResult? = null
        // Only the ASSET source with IMAGE media is enabled, which leaves out v1, the removed a2
        // and the queued q1.
        val config = AlbumConfig(enableDataSourceConfigs = setOf(AlbumDataSourceConfig(AlbumDataSource.ASSET, AlbumMediaType.IMAGE)))
        activity.lifecycleScope.launch { result = DreaminaAlbum.newBuilder(activity).setConfig(config).build().pick() }

        val content = activity.findViewById<View>(android.R.id.content)
        idleUntil { (find(RecyclerView::class.java, content)?.adapter?.itemCount ?: 0) > 0 }
        val grid = find(RecyclerView::class.java, content)!!
        assertEquals(1, grid.adapter!!.itemCount)
        // The grid is measured and laid out by hand so that its first child exists and can be
        // clicked.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 2000)
        grid.getChildAt(0).performClick()
        idleUntil { result != null }

        val picked = (result as AlbumResult.Success).resources.single()
        assertEquals("a1", picked.id)
        assertEquals("8001", picked.assetId)
        assertEquals("https://cdn.example/a1.png", picked.path)
        assertTrue(picked.isFavorite)
        // The asset's record is cached, so the picked image resolves through it.
        assertEquals("8001", picked.getAigcData()?.historyRecordId)
        // The image uri comes from the large image's image_uri, not from its url.
        assertEquals("tos/a1", picked.toDreaminaImageInfo().imageUri)
    }

    @Test
    fun eachTabAsksForItsKindAndPagesAppendUntilTheServerFails() = runBlocking {
        val provider = AssetMediaProvider()
        val param = AlbumExtraParam()

        // The second element of the pair is the list accumulated across loads; the FAVORITE tab
        // yields only a1.
        assertEquals(listOf("a1"), provider.loadAssets(AlbumMediaType.ALL, AlbumTabType.FAVORITE, param).second.map { it.id })
        val videos = provider.loadAssets(AlbumMediaType.ALL, AlbumTabType.VIDEO, param).second
        assertEquals(listOf(MediaType.VIDEO), videos.map { it.type })
        assertEquals(3000L, videos.single().durationMs)

        // The pair holds this page's result and the accumulated list.
        val (first, all) = provider.loadAssets(AlbumMediaType.ALL, AlbumTabType.ALL, param)
        assertTrue(first.isSuccess)
        assertFalse(first.hasMore)
        // The page is newest first: v1's record was created at 200, a1's at 100.
        assertEquals(listOf("v1", "a1"), first.data.map { it.id })
        // The other tabs' media were already among all of them, in load order; nothing is added twice.
        assertEquals(listOf("a1", "v1"), all.map { it.id })
        // A repeated ALL load starts at offset 2, the count already loaded; the server has nothing
        // more, so the accumulated list is unchanged.
        val next = provider.loadAssets(AlbumMediaType.ALL, AlbumTabType.ALL, param)
        assertEquals(2L, next.first.offset)
        assertEquals(listOf("a1", "v1"), next.second.map { it.id })

        // With the server stopped the load fails, but the items already loaded are kept.
        AppServer.stop()
        val (failed, kept) = provider.loadAssets(AlbumMediaType.ALL, AlbumTabType.ALL, param)
        assertFalse(failed.isSuccess)
        assertEquals(2, kept.size)
    }
}
