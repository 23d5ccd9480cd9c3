/*
 * Runs the DreaminaAlbum picker against a fake MediaStore. MediaStoreRows is registered under the
 * MediaStore authority and backed by an in-memory SQLite table, so the query selections and sort
 * order the code passes are actually applied. setUp inserts four rows, three PNG images and one
 * video, with rising modification times. It also registers AlbumApiImpl with Broker and builds a
 * host activity. Each test launches pick() in the activity's lifecycle scope, drives the UI by
 * idling the main looper and clicking views found by type, then reads the AlbumResult the
 * coroutine stored.
 */
package com.bytedance.dreamina.albumapi

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bytedance.dreamina.albumimpl.viewmodel.LocalMediaPagerViewModel
import com.bytedance.dreamina.albumimpl.viewmodel.PageState
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import org.json.JSONArray
import org.junit.Assert.assertFalse
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.albumapi.model.AlbumConfig
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumDataSourceConfig
import com.bytedance.dreamina.albumapi.model.AlbumMediaType
import com.bytedance.dreamina.albumimpl.AlbumApiImpl
import com.bytedance.dreamina.albumimpl.repository.AlbumMediaRepository
import com.bytedance.dreamina.albumimpl.repository.AssetMediaProvider
import com.bytedance.dreamina.albumimpl.repository.LocalMediaProvider
import com.bytedance.dreamina.albumimpl.ui.recentuse.RecentlyDataManager
import com.bytedance.dreamina.obtain.SettingsObtainer
import com.lemon.dreamina.R
import com.lm.components.settings.SettingsValues
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class DreaminaAlbumTest {

    /** The device's MediaStore: the rows that the test inserts, in SQLite so that selections apply. */
    class MediaStoreRows : ContentProvider() {
        /**
         * The in-memory database starts empty for each provider instance. Columns are
         * LocalMediaProvider's projection without its first entry, after an _id integer primary
         * key.
         */
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("create table files (_id integer primary key, " + LocalMediaProvider.projection.drop(1).joinToString(", ") + ")")
        }
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor =
            db.query("files", projection, selection, args, null, null, sortOrder)
        override fun getType(uri: Uri): String? = null
        /**
         * Appends the new row id to the URI; with an integer primary key, the four inserts get ids
         * 1 to 4 in order.
         */
        override fun insert(uri: Uri, values: ContentValues?) = Uri.withAppendedPath(uri, "${db.insert("files", null, values)}")
        /**
         * delete and update change no rows and report 0.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    /**
     * Set by the coroutine awaiting pick(); null means pick has not returned yet.
     */
    private var result: AlbumResult? = null

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(MediaStoreRows::class.java, MediaStore.AUTHORITY)
        Broker.get().register(AlbumApi::class.java, AlbumApiImpl())
        val dir = File(app.cacheDir, "dcim").apply { mkdirs() }
        for (i in 1..4) {
            // Row 4 is the video; rows 1 to 3 are images.
            val video = i == 4
            val file = File(dir, "p$i").apply { writeBytes(Base64.getDecoder().decode(PNG)) }
            app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, file.path)
                put(MediaStore.Files.FileColumns.MEDIA_TYPE, if (video) MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO else MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                put(MediaStore.MediaColumns.MIME_TYPE, if (video) "video/mp4" else "image/png")
                // Modified time is 100·i, so p3 (300) is the newest image and p4 (400) the newest
                // row overall.
                put(MediaStore.MediaColumns.DATE_MODIFIED, 100L * i)
                put(MediaStore.MediaColumns.SIZE, 1L)
                put(MediaStore.MediaColumns.WIDTH, 10)
                put(MediaStore.MediaColumns.HEIGHT, 20)
            })
        }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun pick(maxSelection: Int) {
        // With both media permissions granted up front, no permission request is made.
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val config = AlbumConfig(enableDataSourceConfigs = setOf(AlbumDataSourceConfig(AlbumDataSource.LOCAL, AlbumMediaType.IMAGE, maxSelection)))
        // pick suspends until the user finishes, so it runs in a coroutine while the test drives
        // the UI.
        activity.lifecycleScope.launch { result = DreaminaAlbum.newBuilder(activity).setConfig(config).build().pick() }
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search from the content view; returns the first view of the given type, or null.
     */
    private fun <T : View> find(type: Class<T>, view: View = activity.findViewById(android.R.id.content)): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(type, view.getChildAt(i))?.let { return it }
        return null
    }

    private fun tap(index: Int) {
        val grid = find(RecyclerView::class.java)!!
        // Measuring and laying out the grid makes it create child views, which the click needs.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 2000)
        grid.getChildAt(index).performClick()
        idle()
    }

    @Test
    fun tappingAnImagePicksItAndRemembersItAsRecentlyUsed() {
        pick(maxSelection = 1)

        tap(0)

        val picked = (result as AlbumResult.Success).resources
        // Index 0 is id 3, the newest image, because the IMAGE-only config leaves out the video.
        assertEquals(listOf("3"), picked.map { it.id })
        assertTrue(picked.single().path.endsWith("p3"))
        assertTrue(picked.single().isRecentUsed())
        // With a limit of one, the tap both commits and closes the album, so no grid is left.
        assertEquals(null, find(RecyclerView::class.java))
    }

    @Test
    fun multiSelectionStopsAtItsLimitAndCommitsOnConfirm() {
        pick(maxSelection = 2)

        // With a limit of two, the third tap is not added, and nothing is returned until the
        // confirm button.
        tap(0); tap(1); tap(2)
        assertEquals(null, result)
        find(Button::class.java)!!.performClick()
        idle()

        // The result follows selection order: 3, then 2.
        assertEquals(listOf("3", "2"), (result as AlbumResult.Success).resources.map { it.id })
    }

    @Test
    fun anImageBelowThePickLimitsIsNotSelectedAndAToastSaysWhy() {
        // Sets a minimum size of 15 while every inserted image is 10 by 20, so tapping one must be
        // refused.
        SettingsObtainer.onSettingsUpdate(SettingsValues(JSONObject().put("pick_image_limit_config",
            JSONObject().put("enable", true).put("minSize", 15)), null, null, true))
        try {
            pick(maxSelection = 1)
            tap(0)
            assertEquals(null, result)
            assertEquals(app.getString(R.string.app_toast_image_size_too_small), ShadowToast.getTextOfLatestToast())
        } finally {
            // Clears the settings even when an assertion fails, so later tests see defaults.
            SettingsObtainer.onSettingsUpdate(null)
        }
    }

    @Test
    fun backPressCancelsAndADeniedPermissionFails() {
        // Nothing is granted here, so the picker asks for both media permissions.
        activity.lifecycleScope.launch { result = DreaminaAlbum.newBuilder(activity).build().pick() }
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), request.requestedPermissions.toList())
        assertEquals(null, result)
        // -1 is PackageManager.PERMISSION_DENIED; with both denied, pick returns Error with
        // AlbumPermissionDeniedException.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1, -1))
        idle()
        assertTrue((result as AlbumResult.Error).error is AlbumPermissionDeniedException)

        pick(maxSelection = 1)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(AlbumResult.Cancel, result)
    }

    /** The default album shows its local and asset pages by their titles; the asset page loads its next page at the end of its list. */
    @Test
    fun theDefaultAlbumShowsBothSourcesAndTheAssetPageLoadsItsNextPageAtItsEnd() {
        startSignedInOnServer()
        GenerateEndpoints.records.clear()
        // 52 records, ids 9000 to 9051, each holding one item b<i>, with created time rising with
        // i. A first page of 50 leaves b1 and b0 for the next page.
        for (i in 0 until 52) GenerateEndpoints.records["${9000 + i}"] = JSONObject().put("history_record_id", "${9000 + i}").put("status", 50)
            .put("created_time", 100.0 + i).put("item_list", JSONArray().put(JSONObject().put("common_attr", JSONObject().put("id", "b$i"))
                .put("image", JSONObject().put("large_images", JSONArray().put(JSONObject().put("image_url", "https://cdn.example/b$i.png"))))))
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        activity.lifecycleScope.launch { DreaminaAlbum.newBuilder(activity).build().pick() }
        idle()
        val album = activity.supportFragmentManager.fragments.single()
        val titles = (album.requireView() as ViewGroup).getChildAt(0) as ViewGroup
        assertEquals(listOf(app.getString(R.string.dreamina_app_select_system_library), app.getString(R.string.dreamina_album_asset_title)),
            (0 until titles.childCount).map { (titles.getChildAt(it) as TextView).text.toString() })
        // The local page lists all four rows, since the default album takes every media type.
        assertEquals(4, find(RecyclerView::class.java)!!.adapter!!.itemCount)

        titles.getChildAt(1).performClick()
        idle()
        val assets = album.childFragmentManager.findFragmentByTag("ASSET")!!
        val pager = ViewModelProvider(assets)[LocalMediaPagerViewModel::class.java]
        waitFor { pager.currentState().pageState == PageState.SUCCESS }
        // Switching to the asset title hides the LOCAL fragment rather than removing it.
        assertTrue(album.childFragmentManager.findFragmentByTag("LOCAL")!!.isHidden)
        val grid = assets.requireView() as RecyclerView
        // A fixed 1000×400 size shows only part of the list, so its end is not yet on screen.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1000, 400)
        idle()
        // Nothing more is asked for before the end of the list shows.
        assertEquals(PageState.SUCCESS, pager.currentState().pageState)
        assertEquals(50, grid.adapter!!.itemCount)

        // Scrolling far past the end brings the last item into view, which requests the next page.
        grid.scrollBy(0, 100_000)
        waitFor { grid.adapter!!.itemCount > 50 }
        assertEquals(listOf("b1", "b0"), pager.currentState().medias.drop(50).map { it.id })
        // After all 52 records the asset source reports no more pages.
        assertFalse(pager.currentState().assetHasMore)
    }

    /**
     * Polls for up to 10 seconds, idling the looper every 10 ms while work finishes off the main
     * thread. On timeout it returns quietly and leaves the failure to the following assertion.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun latestUsedMediaComeNewestFirstAndOnlyOfTheAskedType() = runBlocking {
        // Reads rows 1, 3 and 4 straight from the fake store by id.
        val rows = LocalMediaProvider().queryMediaByIds(listOf("1", "3", "4"))!!.associateBy { it.id }
        RecentlyDataManager.addRecentlyData(listOf(rows.getValue("1"), rows.getValue("4")))
        // Added after rows 1 and 4, so row 3 is the most recently used.
        RecentlyDataManager.addRecentlyData(listOf(rows.getValue("3")))
        val repository = AlbumMediaRepository(LocalMediaProvider(), AssetMediaProvider())

        val images = repository.getLatestUsedMedia(setOf(AlbumMediaType.IMAGE), setOf(AlbumDataSource.LOCAL))
        val all = repository.getLatestUsedMedia(setOf(AlbumMediaType.ALL), setOf(AlbumDataSource.LOCAL))

        // The IMAGE filter drops video 4, and the order is newest use first: 3, then 1.
        assertEquals(listOf("3", "1"), images.map { it.id })
        assertEquals(setOf("1", "3", "4"), all.map { it.id }.toSet())
        // ALL keeps all three rows and still starts with 3; the order of 1 and 4, added together,
        // is not asserted.
        assertEquals("3", all.first().id)
    }
}
