/*
 * Shows one album page as a four-column grid and turns taps into selections on the parent album's
 * view model. The data source and page config come from the arguments. This page's own
 * LocalMediaPagerViewModel loads the media and the adapter redraws from its state; reaching the
 * bottom asks it for more. A tap must pass the disable strategy, then the image size limits,
 * before it changes the selection.
 */
package com.bytedance.dreamina.albumimpl.ui.pager

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.albumapi.util.ImageLimitManager
import com.bytedance.dreamina.albumimpl.albumpage.AlbumPageConfig
import com.bytedance.dreamina.albumimpl.viewmodel.DreaminaAlbumIntent
import com.bytedance.dreamina.albumimpl.viewmodel.DreaminaAlbumViewModel
import com.bytedance.dreamina.albumimpl.viewmodel.LocalMediaPagerIntent
import com.bytedance.dreamina.albumimpl.viewmodel.LocalMediaPagerViewModel
import kotlinx.coroutines.launch

/** One album page: a grid of its source's media; a tap selects, or picks when one is allowed. */
internal class LocalMediaPagerFragment : Fragment() {

    companion object {
        fun newInstance(data: Bundle) = LocalMediaPagerFragment().apply { arguments = data }
    }

    private val adapter = MediaAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@LocalMediaPagerFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val type = args.getSerializable("key_album_data_type") as AlbumDataSource
        val config = args.getSerializable("key_album_page_config") as AlbumPageConfig
        // Scoped to the parent fragment, so every page shares the album's selection with
        // DreaminaAlbumFragment.
        val albumViewModel = ViewModelProvider(requireParentFragment())[DreaminaAlbumViewModel::class.java]
        // Scoped to this fragment, so each page loads its own media.
        val pagerViewModel = ViewModelProvider(this)[LocalMediaPagerViewModel::class.java]
        adapter.onClick = { media ->
            // An image outside the size and ratio limits of the settings is not selected; a toast says why.
            val limitError = if (media.isImage && ImageLimitManager.isLimitEnabled()) {
                ImageLimitManager.checkImageSize(Size(media.width, media.height))
            } else null
            if (config.disableStrategy?.disable(media) == true) {
                config.disableStrategy.toastTips()
            } else if (limitError != null) {
                Toast.makeText(requireContext(), ImageLimitManager.getErrorToast(limitError), Toast.LENGTH_SHORT).show()
            } else {
                // With a maximum of 0 or 1, a tap replaces the selection and commits it, which
                // closes the album.
                val single = config.maxSelection <= 1
                albumViewModel.sendIntent(DreaminaAlbumIntent.UpdateMediaSelect(media, commit = single, single = single))
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            pagerViewModel.uiStateFlow().collect { adapter.submit(it.medias) }
        }
        (view as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll once the list can't move further down; loadMore ignores
                // calls while loading or when no more remain.
                if (!recyclerView.canScrollVertically(1)) pagerViewModel.loadMore()
            }
        })
        // A recreated fragment keeps its view model's loaded state, so only a fresh one starts
        // loading.
        if (savedInstanceState == null) {
            pagerViewModel.sendIntent(LocalMediaPagerIntent.Init(requireContext(), config, type, System.currentTimeMillis()))
        }
    }

    /**
     * Draws each media as a square cover and forwards taps to onClick, which the fragment sets.
     */
    class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var onClick: (MediaResource) -> Unit = {}
        private var medias = listOf<MediaResource>()

        fun submit(list: List<MediaResource>) {
            medias = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each cell is a quarter of the screen width, matching the four columns.
            val size = parent.resources.displayMetrics.widthPixels / 4
            val view = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val media = medias[position]
            // A sampled-down decode of the cover keeps the grid light.
            val path = media.coverPath.ifEmpty { media.path }
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            // Samples the decode down to about the cell width: a 4000-pixel cover in a 270-pixel
            // cell gives 14, which the decoder rounds down to 8; a failed bounds read leaves the
            // sample size at 1.
            options.inSampleSize = (options.outWidth / holder.itemView.layoutParams.width).coerceAtLeast(1)
            options.inJustDecodeBounds = false
            (holder.itemView as ImageView).setImageBitmap(BitmapFactory.decodeFile(path, options))
            holder.itemView.setOnClickListener { onClick(media) }
        }

        override fun getItemCount() = medias.size
    }
}
