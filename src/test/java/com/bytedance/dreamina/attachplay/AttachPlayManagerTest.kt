package com.bytedance.dreamina.attachplay

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AttachPlayManagerTest {

    class ItemView(context: Context) : FrameLayout(context), IAttachableItem<String> {
        var key = ""
        override fun getViewModel(): String = key
        override fun attachableTag(): String = key
        override fun getPlayerContainerView(): View = this
        override fun onLoadParamsConfig(): AttachPlayParams = AttachPlayParams().apply {
            setAttachable(true)
            setPlayerProxyClass(ViewProxy::class.java)
        }
    }

    class ViewProxy : AttachPlayerProxy<View>() {
        val calls = mutableListOf<String>()
        override fun createPlayer(activity: Activity, params: AttachPlayParams): View = View(activity)
        override fun getPlayerView(): View? = getPlayer()
        override fun onResume() { calls += "resume" }
        override fun onPause() { calls += "pause" }
        override fun onStop() { calls += "stop" }
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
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
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val proxy = manager.getActivePlayerProxies().single() as ViewProxy

        controller.pause().stop().destroy()
        assertEquals(listOf("resume", "pause", "stop"), proxy.calls)
        assertEquals(true, proxy.isReleased())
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
        assertSame(list.getChildAt(0), proxy.getPlayerView()!!.parent)

        list.smoothScrollBy(0, 320)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(listOf("video2"), manager.getActivePlayerProxies().map { it.getPlayKey() })
        assertEquals(true, proxy.isReleased())
    }
}
