/*
 * Builds a page fragment from a serialized PhotoViewPageData and uses a bare PhotoView, filled
 * with the page's background colour, as its view. It then loads the page's bitmap on the view's
 * lifecycle and binds it only when the load succeeds.
 */
package com.bytedance.dreamina.ui.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.ui.fresco.glideImageLoader
import com.bytedance.dreamina.ui.fresco.loadBitmap
import kotlinx.coroutines.launch

/** One page of a PhotoViewPagerAdapter: the page's image in a zoomable PhotoView on its background colour. */
class PhotoViewPageFragment : Fragment() {
    companion object {
        private const val KEY_PAGE_DATA = "key_photo_view_page_data"

        /**
         * The data goes into the arguments so that it survives the fragment being recreated.
         */
        fun newInstance(data: PhotoViewPageData) = PhotoViewPageFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_PAGE_DATA, data) }
        }
    }

    /**
     * Lazy, so the arguments are read on first use, after newInstance has set them.
     */
    private val data by lazy { requireArguments().getSerializable(KEY_PAGE_DATA) as PhotoViewPageData }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PhotoView(inflater.context).apply { setBackgroundColor(data.bgColor) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val photoView = view as PhotoView
        // Scoped to the view lifecycle, so the load is cancelled with the view and never binds
        // into a destroyed one.
        viewLifecycleOwner.lifecycleScope.launch {
            // A null url is passed as an empty string, and the size is applied only when both
            // targets are above 0. A failed load leaves just the background colour.
            glideImageLoader().loadBitmap(photoView.context, data.imageUrl.orEmpty(), data.targetWidth, data.targetHeight)
                .onSuccess { photoView.bindPhoto(it) }
        }
    }
}
