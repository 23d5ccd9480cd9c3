/*
 * Base fragment that shows one Lynx sub page inside a PagerFragmentHelper whose main page is
 * empty. onCreateView reads lynx_uri and lynx_data from the arguments, rewrites the URI, and
 * parses the data to JSON with the URI's channel injected. It then hands both to the subclass
 * through createSubFragment. Back presses and the helper's dismiss callback both go through
 * dismissSelf, and the EventBus registration made in onCreate is undone in onDestroy along with
 * releasing the helper.
 */
package com.bytedance.dreamina.activity

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.lynxapi.LynxApi
import com.bytedance.dreamina.ui.activity.pager.PagePosition
import com.bytedance.dreamina.ui.activity.pager.PagerIntent
import com.bytedance.dreamina.ui.activity.pager.PagerViewModel
import com.bytedance.dreamina.ui.activity.pager.core.PagerProvider
import com.bytedance.dreamina.ui.activity.pager.fragment.PagerFragmentHelper
import com.bytedance.dreamina.ui.activity.pager.model.PageWrapper
import com.bytedance.dreamina.ui.delegate.fragment.DelegateFragment
import com.bytedance.dreamina.utils.LynxChannelDataInjector
import com.bytedance.dreamina.utils.mvi.MviView
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

abstract class LynxSlideFragment : DelegateFragment(), MviView {

    private var url: String? = null
    /**
     * Overwritten in onCreateView from the channel query parameter of lynx_uri.
     */
    var channel: String? = arguments?.getString("channel")
        private set
    private var lynxData: String? = null
    /**
     * Assigned only when onCreateView finds a lynx_uri, hence the isInitialized check in
     * onDestroy.
     */
    lateinit var pagerFragmentHelper: PagerFragmentHelper
    var backDismissEnabled: Boolean = true
    private val pagerViewModel by viewModels<PagerViewModel>()
    private val lynxApi: LynxApi by lazy {
        Broker.get().with(LynxApi::class.java).get() as LynxApi
    }

    /**
     * Always returns true, so the back press is consumed even when backDismissEnabled is false and
     * nothing else happens.
     */
    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) {
            return true
        }
        if (backDismissEnabled) {
            dismissSelf()
        }
        return true
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (::pagerFragmentHelper.isInitialized) {
            pagerFragmentHelper.release()
        }
        super.onDestroy()
    }

    fun dismissSelf() {
        // When the pager shows the sub page, this only sends it back to the default position.
        // Otherwise the fragment removes itself if still added, committing with state loss allowed
        // so removal also works after state has been saved.
        if (pagerViewModel.currentState().pagePosition() == PagePosition.SUB) {
            pagerViewModel.sendIntent(
                PagerIntent.SetPagePosition(
                    PagePosition.DEFAULT,
                    true
                )
            )
        } else if (isAdded) {
            parentFragmentManager.beginTransaction().run {
                setCustomAnimations(0, 2130772007, 0, 0)
                remove(this@LynxSlideFragment)
            }.commitAllowingStateLoss()
        }
    }

    abstract fun onPanelVisibilityChanged(visible: Boolean, source: String?)

    abstract fun onDraggableChanged(draggable: Boolean)

    abstract fun onSwipeEnabledChanged(enabled: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun buildLynxUri(oldUri: Uri): Uri {
        // Same rewrite as in LynxDraggableActivity: lynxview authority, empty path and an appended
        // open_time.
        return oldUri.buildUpon().authority("lynxview")
            .path("")
            .appendQueryParameter("open_time", System.currentTimeMillis().toString())
            .build()
    }

    abstract fun createSubFragment(url: String, data: JSONObject?): Fragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without lynx_uri no view is created and pagerFragmentHelper stays unassigned.
        val oldUri = Uri.parse(arguments?.getString("lynx_uri") ?: return null)
        channel = oldUri.getQueryParameter("channel")
        this.url = buildLynxUri(oldUri).toString()
        val url = url ?: return null
        lynxData = arguments?.getString("lynx_data")
        // lynxData is a String, so only the String branch or the empty object for null is reached.
        // Malformed JSON makes jsonData null, which is still passed to createSubFragment.
        val anyLynxData = lynxData ?: JSONObject()
        val jsonData = try {
            val json = when (anyLynxData) {
                is JSONObject -> anyLynxData
                is String -> JSONObject(anyLynxData)
                else -> JSONObject(anyLynxData.toString())
            }
            channel?.let { LynxChannelDataInjector.injectChannelData(it, json) }
            json
        } catch (e: Throwable) {
            null
        }
        pagerFragmentHelper = PagerFragmentHelper(
            TAG,
            this,
            object : PagerProvider {
                override fun provideMainPage() = PageWrapper.NullWrapper(TAG)
                // Built from the rewritten URL and parsed data each time the helper calls
                // provideSubPage, tagged "LynxSlideFragment-sub".
                override fun provideSubPage() =
                    PageWrapper.FragmentWrapper(createSubFragment(url, jsonData), "$TAG-sub")
            }
        ) { dismissSelf() }
        val rootView = inflater.inflate(
            pagerFragmentHelper.layoutId(),
            container,
            false
        )
        pagerFragmentHelper.attach(rootView)
        pagerFragmentHelper.setActive(true)
        return rootView
    }

    companion object {
        val TAG = "LynxSlideFragment"
    }
}
