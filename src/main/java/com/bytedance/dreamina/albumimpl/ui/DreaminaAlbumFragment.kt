package com.bytedance.dreamina.albumimpl.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.albumapi.AlbumResult
import com.bytedance.dreamina.albumapi.model.AlbumConfig
import com.bytedance.dreamina.albumimpl.albumpage.AlbumPageManager
import com.bytedance.dreamina.albumimpl.ui.recentuse.RecentlyDataManager
import com.bytedance.dreamina.albumimpl.viewmodel.DreaminaAlbumEvent
import com.bytedance.dreamina.albumimpl.viewmodel.DreaminaAlbumIntent
import com.bytedance.dreamina.albumimpl.viewmodel.DreaminaAlbumViewModel
import com.lemon.dreamina.R
import kotlinx.coroutines.launch

/** The album screen: the selected page's grid and a confirm button; hands its result to [onResult] once. */
internal class DreaminaAlbumFragment : Fragment() {

    var onResult: ((AlbumResult) -> Unit)? = null

    private val viewModel by lazy { ViewModelProvider(this)[DreaminaAlbumViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFF101010.toInt())
            isClickable = true
            addView(FrameLayout(context).apply { id = R.id.album_page_container }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(Button(context).apply {
                setText(R.string.dreamina_album_confirm)
                setOnClickListener { viewModel.sendEvent(DreaminaAlbumEvent.CommitMedias) }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val config = requireArguments().getSerializable("key_album_config") as AlbumConfig
        if (savedInstanceState == null) {
            viewModel.sendIntent(DreaminaAlbumIntent.Init(config))
            val pages = AlbumPageManager(config, viewModel).pages
            val page = pages.find { it.type == viewModel.currentState().currentPageType } ?: pages.firstOrNull()
            page?.let { childFragmentManager.beginTransaction().replace(R.id.album_page_container, it.createFragment()).commitNow() }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finish(AlbumResult.Cancel)
        })
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiEventFlow().collect {
                if (it is DreaminaAlbumEvent.CommitMedias) {
                    val medias = viewModel.currentState().selectedMedia
                    if (medias.isEmpty()) return@collect
                    RecentlyDataManager.addRecentlyData(medias)
                    finish(AlbumResult.Success(medias))
                }
            }
        }
    }

    private fun finish(result: AlbumResult) {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        onResult?.invoke(result)
        onResult = null
    }
}
