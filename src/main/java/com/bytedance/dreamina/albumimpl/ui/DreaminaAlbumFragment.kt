/*
 * Hosts the album: a row of page titles, a container that shows one page fragment at a time, and a
 * confirm button. The page shown follows the view model's currentPageType. The titles and the
 * button only send intents or events to the view model, and the CommitMedias event closes the
 * screen with the selection. finish removes this fragment and hands a result to onResult at most
 * once.
 */
package com.bytedance.dreamina.albumimpl.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.albumapi.AlbumResult
import com.bytedance.dreamina.albumapi.model.AlbumConfig
import com.bytedance.dreamina.albumimpl.albumpage.AlbumPage
import com.bytedance.dreamina.albumimpl.albumpage.AlbumPageManager
import com.bytedance.dreamina.albumimpl.ui.recentuse.RecentlyDataManager
import com.bytedance.dreamina.albumimpl.viewmodel.DreaminaAlbumEvent
import com.bytedance.dreamina.albumimpl.viewmodel.DreaminaAlbumIntent
import com.bytedance.dreamina.albumimpl.viewmodel.DreaminaAlbumViewModel
import com.lemon.dreamina.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The album screen: a title for each page, the selected page's grid and a confirm button; hands its result to [onResult] once. */
internal class DreaminaAlbumFragment : Fragment() {

    /**
     * Cleared after its first call, so a later back press or commit can't deliver a second result.
     */
    var onResult: ((AlbumResult) -> Unit)? = null

    private val viewModel by lazy { ViewModelProvider(this)[DreaminaAlbumViewModel::class.java] }

    /**
     * Must be in the arguments before first use; requireArguments throws when there are none.
     */
    private val config by lazy { requireArguments().getSerializable("key_album_config") as AlbumConfig }

    /**
     * Built on first use from the config and this screen's view model; the titles and showPage
     * both read it.
     */
    private val pages by lazy { AlbumPageManager(config, viewModel).pages }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFF101010.toInt())
            isClickable = true
            // One title a page: a tap shows that page.
            addView(LinearLayout(context).apply {
                pages.forEach { page ->
                    addView(TextView(context).apply {
                        text = page.createPageConfig().title
                        // The tag ties a title to its page type for the highlighting in
                        // onViewCreated.
                        tag = page.type
                        setTextColor(Color.WHITE)
                        setPadding(24, 24, 24, 24)
                        setOnClickListener { viewModel.sendIntent(DreaminaAlbumIntent.SetCurrentPageType(page.type)) }
                    })
                }
            })
            // Zero height with weight 1 lets the page container fill what the title row and the
            // button leave.
            addView(FrameLayout(context).apply { id = R.id.album_page_container }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(context).apply {
                setText(R.string.dreamina_album_confirm)
                setOnClickListener { viewModel.sendEvent(DreaminaAlbumEvent.CommitMedias) }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only a fresh screen initialises the state; after recreation the view model keeps its
        // own.
        if (savedInstanceState == null) viewModel.sendIntent(DreaminaAlbumIntent.Init(config))
        // The title row is the first child added in onCreateView.
        val titles = (view as ViewGroup).getChildAt(0) as ViewGroup
        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChanged switches pages only when the page type changes, not on each
            // selection update; an unknown type falls back to the first page, and with no pages
            // nothing is shown.
            viewModel.uiStateFlow().map { it.currentPageType }.distinctUntilChanged().collect { type ->
                showPage(pages.find { it.type == type } ?: pages.firstOrNull() ?: return@collect)
                // The current page's title is fully opaque and the others are at half alpha.
                for (i in 0 until titles.childCount) titles.getChildAt(i).let { it.alpha = if (it.tag == type) 1f else 0.5f }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finish(AlbumResult.Cancel)
        })
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiEventFlow().collect {
                if (it is DreaminaAlbumEvent.CommitMedias) {
                    val medias = viewModel.currentState().selectedMedia
                    // Confirming with nothing selected does nothing; otherwise the picks are
                    // recorded as recent before the screen closes.
                    if (medias.isEmpty()) return@collect
                    RecentlyDataManager.addRecentlyData(medias)
                    finish(AlbumResult.Success(medias))
                }
            }
        }
    }

    /** Shows [page]'s fragment, added at its first showing, and hides the others, which keep what they loaded. */
    private fun showPage(page: AlbumPage) {
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { transaction.hide(it) }
        val fragment = childFragmentManager.findFragmentByTag(page.type.name)
        if (fragment == null) transaction.add(R.id.album_page_container, page.createFragment(), page.type.name)
        else transaction.show(fragment)
        // commitNow applies at once, so the next page change finds the fragments this one added.
        transaction.commitNow()
    }

    private fun finish(result: AlbumResult) {
        // State loss is allowed so that a result can still close the screen after its state was
        // saved.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        onResult?.invoke(result)
        onResult = null
    }
}
