/*
 * Drives AttachPlayManager over a RecyclerView in a Robolectric activity. The item views implement
 * IAttachableItem and name a proxy class in their AttachPlayParams. The manager creates a proxy of
 * that class for the item it picks and places the proxy's player view in that item. Each test
 * builds the manager after create, then starts the activity, notifies the adapter and idles the
 * main looper so that layout and selection run. The tests check which items hold players, how
 * proxies follow the activity lifecycle and scrolling, two lists on one page, and record video
 * playback on a shadow MediaPlayer.
 */
package com.bytedance.dreamina.attachplay

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.generateimpl.record.attachplayer.RecordAttachPlayerProxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AttachPlayManagerTest {

    /**
     * The key set on bind serves as both view model and tag, and the item view itself is the
     * player's container.
     */
    class ItemView(context: Context) : FrameLayout(context), IAttachableItem<String> {
        var key = ""
        override fun getViewModel(): String = key
        override fun attachableTag(): String = key
        override fun getPlayerContainerView(): View = this
        /**
         * Marks the item attachable and names ViewProxy, so the manager's proxy uses a plain View
         * as its player.
         */
        override fun onLoadParamsConfig(): AttachPlayParams = AttachPlayParams().apply {
            setAttachable(true)
            setPlayerProxyClass(ViewProxy::class.java)
        }
    }

    /**
     * Records the lifecycle callbacks it receives, in order, for the lifecycle test.
     */
    class ViewProxy : AttachPlayerProxy<View>() {
        val calls = mutableListOf<String>()
        override fun createPlayer(activity: Activity, params: AttachPlayParams): View = View(activity)
        override fun getPlayerView(): View? = getPlayer()
        override fun onResume() { calls += "resume" }
        override fun onPause() { calls += "pause" }
        override fun onStop() { calls += "stop" }
    }

    /**
     * Ten items, each 150 px tall, bound as video0 to video9; the two-lists test builds its own
     * adapters instead.
     */
    private val adapter = itemsAdapter()

    private fun itemsAdapter() = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 10
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            ItemView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150) }
        ) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ItemView).key = "video$position"
        }
    }

    @Test
    fun playersFollowTheHostLifecycleAndGoWithIt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@AttachPlayManagerTest.adapter
        }
        activity.setContentView(list)
        val manager = AttachPlayManager(AttachableBuilder(activity, list))
        controller.start().resume().visible()
        adapter.notifyDataSetChanged()
        // Advancing the looper one second lets the posted layout and selection work run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // Exactly one proxy is active: the one for the first item.
        val proxy = manager.getActivePlayerProxies().single() as ViewProxy

        controller.pause().stop().destroy()
        // The proxy sees resume, pause and stop from the host; the destroy step releases it rather
        // than adding a call.
        assertEquals(listOf("resume", "pause", "stop"), proxy.calls)
        assertEquals(true, proxy.isReleased())
        // After destroy the manager holds no proxies.
        assertEquals(emptyList<Any>(), manager.getActivePlayerProxies())
    }

    @Test
    fun theFirstVisibleItemGetsThePlayerAndScrollingMovesIt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@AttachPlayManagerTest.adapter
        }
        activity.setContentView(list)
        val manager = AttachPlayManager(AttachableBuilder(activity, list))
        controller.start().resume().visible()
        adapter.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        val proxy = manager.getActivePlayerProxies().single()
        assertEquals("video0", proxy.getPlayKey())
        // The player view has been added into the first item's view.
        assertSame(list.getChildAt(0), proxy.getPlayerView()!!.parent)

        // Items sit at 0–150, 150–300 and 300–450; after 320 px, items 0 and 1 are off screen and
        // item 2 is first visible, with 20 px cut off.
        list.smoothScrollBy(0, 320)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(listOf("video2"), manager.getActivePlayerProxies().map { it.getPlayKey() })
        // Moving the player releases the old proxy and creates a new one for video2.
        assertEquals(true, proxy.isReleased())
    }

    @Test
    fun twoListsOnOnePageEachPlayTheirFirstItem() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        // Each list is 300 px tall with its own adapter, so both fit on the page at once.
        val lists = List(2) {
            RecyclerView(activity).apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = itemsAdapter()
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300)
            }
        }
        activity.setContentView(LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; lists.forEach(::addView) })
        val managers = lists.map { AttachPlayManager(AttachableBuilder(activity, it)) }
        controller.start().resume().visible()
        lists.forEach { it.adapter!!.notifyDataSetChanged() }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        // Each manager chooses within its own list, so both play their own video0.
        assertEquals(listOf(listOf("video0"), listOf("video0")), managers.map { m -> m.getActivePlayerProxies().map { it.getPlayKey() } })
    }

    /**
     * Record items override getRecordId, getPlayTargetView and getAttachPlayParams, and pass the
     * video path in the params' extra.
     */
    class RecordItemView(context: Context) : FrameLayout(context), IAttachableItem<String> {
        override fun getViewModel(): String = "record"
        override fun getRecordId(): String = "record-1"
        override fun getPlayTargetView(): View = this
        override fun getAttachPlayParams(): AttachPlayParams = AttachPlayParams().apply {
            setAttachable(true)
            setExtra(JSONObject().put("key_play_video_url", "/sdcard/record.mp4"))
            setPlayerProxyClass(RecordAttachPlayerProxy::class.java)
        }
    }

    @Test
    fun aRecordsVideoPlaysInItsItem() {
        // Registers the record's path with a 6000 ms duration and a preparation delay of 0, so
        // prepare finishes without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/record.mp4"), ShadowMediaPlayer.MediaInfo(6000, 0))
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 1
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    RecordItemView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200) }
                ) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
        }
        activity.setContentView(list)
        val manager = AttachPlayManager(AttachableBuilder(activity, list))
        controller.start().resume().visible()
        list.adapter!!.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        val proxy = manager.getActivePlayerProxies().single() as RecordAttachPlayerProxy
        // The record proxy shows a TextureView, which is placed in the item's view.
        val texture = proxy.getPlayerView() as TextureView
        assertSame(list.getChildAt(0), texture.parent)
        // The listener is called by hand with a new SurfaceTexture, so that the proxy gets its
        // surface and can start playing.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 200)
        val end = System.currentTimeMillis() + 5000
        // Polls for up to five seconds, advancing the looper 50 ms per round, until the player
        // reports that it is playing.
        while (proxy.getPlayer()?.isPlaying() != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertEquals(true, proxy.getPlayer()?.isPlaying())
        // Pausing the host activity pauses the record player.
        controller.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, proxy.getPlayer()?.isPlaying())
    }
}
