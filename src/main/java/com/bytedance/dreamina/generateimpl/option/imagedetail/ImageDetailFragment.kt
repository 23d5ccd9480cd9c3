/*
 * Builds the image detail page from two delegates hosted by one fragment. Detail reads the record
 * and image ids from the bundle and sends Init to the shared detail view model. It then reads that
 * view model's state right away to show the selected image, and wires the download, edit and
 * generate buttons. Download and edit both require the detail to be ready and the data check to
 * pass; generate only needs the detail to be ready. Downloads binds the page's download view
 * model, obtained from the host fragment.
 */
package com.bytedance.dreamina.generateimpl.option.imagedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.generateapi.model.DownloadType
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.entity.InputsFragmentType
import com.bytedance.dreamina.generateimpl.option.GenerateDetailActivity
import com.bytedance.dreamina.generateimpl.option.showImage
import com.bytedance.dreamina.generateimpl.option.detail.delegate.CommonDownloadDelegate
import com.bytedance.dreamina.generateimpl.option.imagedetail.delegate.ImageDetailDelegate
import com.bytedance.dreamina.repository.ext.findEffectItem
import com.bytedance.dreamina.repository.ext.getImageInfoAt
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavFragment
import com.bytedance.router.SmartRouter
import com.lemon.dreamina.R
import kotlinx.coroutines.launch

/**
 * A record's image detail page: the selected image large, its download, its edit and the input
 * panel that generates from it. Opened with the record's id and the tapped image's id.
 */
class ImageDetailFragment : DreaminaNavFragment() {

    /**
     * Created with the fragment as host when the fragment is constructed, before any view exists.
     */
    val detail = Detail(this)

    /**
     * The fragment hosts both delegates; this one takes its view model from the host's view
     * models.
     */
    val downloads = Downloads(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_detail, container, false)

    /** The page's detail: opens the record and binds the page's actions. */
    class Detail(host: DreaminaNavFragment) : ImageDetailDelegate(host) {

        override fun onViewCreated(view: View, bundle: Bundle?) {
            super.onViewCreated(view, bundle)
            // A missing bundle or key gives an empty id rather than null, so Init always receives
            // strings.
            val recordId = bundle?.getString(GenerateDetailActivity.KEY_RECORD_ID).orEmpty()
            val selectedId = bundle?.getString(GenerateDetailActivity.KEY_ITEM_ID).orEmpty()
            // Reads the cached record; null when the record is not cached.
            val cached = com.bytedance.dreamina.database.helper.AigcDataProxy.findProxy(recordId)?.value
            // The ids are the cached record's items that have an id, in order. For example, 4
            // items with one lacking an id give 3 ids. When the record or its item list is
            // missing, the list holds only the selected id, so the page still opens on one image.
            val itemIds = ArrayList(cached?.itemList?.mapNotNull { it.commonAttr?.id } ?: listOf(selectedId))
            // No default cover is passed. Init marks each id whose image the cached record lacks
            // as failed.
            detailViewModel.sendIntent(ImageDetailIntent.Init(recordId, null, itemIds, selectedId, GenerateReportData(fromPage = "image_detail")))
            val state = detailViewModel.currentState()
            // Init puts the index of the selected id in selectedIndex, or 0 when the id is absent,
            // so this URL belongs to that image. It is null when the record is not cached.
            view.findViewById<ImageView>(R.id.image_detail_large).showImage(this, state.aigcData?.getImageInfoAt(state.selectedIndex)?.imageUrl)
            view.findViewById<View>(R.id.image_detail_download).setOnClickListener { onDownload() }
            view.findViewById<View>(R.id.image_detail_edit).setOnClickListener { onEdit() }
            view.findViewById<View>(R.id.image_detail_generate).setOnClickListener { onGenerate() }
        }

        private fun onDownload() {
            // Stops silently when there is no record or selection, or when the data check fails;
            // the action is not recorded then.
            if (!isDetailReady() || !checkDataReady()) return
            updateAction("download")
            lifecycleScope.launch {
                // Checked inside the coroutine after the action is recorded; when it is false,
                // nothing is downloaded.
                if (!isLargeImageLoad()) return@launch
                val state = detailViewModel.currentState()
                // The effect item is looked up by the selected id. It is null when there is no
                // selection or the record lacks the item.
                download(
                    state.selectedItemId?.let { state.aigcData?.findEffectItem(it) },
                    DownloadType.DOWNLOAD,
                    requireContext().getString(R.string.image_detail_downloading),
                    requireContext().getString(R.string.image_detail_download_done),
                    "image_detail",
                )
            }
        }

        private fun onEdit() {
            if (!isDetailReady() || !checkDataReady()) return
            updateAction("edit")
            val state = detailViewModel.currentState()
            // Opens the edit page with the same two keys that ImageEditFragment reads back from
            // its bundle.
            SmartRouter.buildRoute(requireActivity(), GenerateDetailActivity.ROUTE_IMAGE_EDIT)
                .withParam(GenerateDetailActivity.KEY_RECORD_ID, state.recordId)
                .withParam(GenerateDetailActivity.KEY_ITEM_ID, state.selectedItemId)
                .open()
        }

        /** The input panel opens with what it cached the last time it closed. */
        private fun onGenerate() {
            // Unlike download and edit, generating skips the data check, so it can open while an
            // image is still loading or has failed.
            if (!isDetailReady()) return
            updateAction("generate")
            showInputPanel(Bundle().apply {
                putSerializable("inputs_show_type", InputsFragmentType.GEN_IMAGE)
                // May be null when no input was cached yet; the panel receives the key either way.
                putSerializable("key_cache_input_param", detailViewModel.currentState().cachedImageInputParam)
            })
        }
    }

    /** The page's download: the detail's [ImageDownloadViewModel] and its tips. */
    class Downloads(host: DreaminaNavFragment) : CommonDownloadDelegate(host) {
        /**
         * Scoped to the host fragment, so any other delegate asking the host for this class gets
         * the same instance.
         */
        override val viewModel: ImageDownloadViewModel by host.viewModels()

        /**
         * Sharing does nothing on this page.
         */
        override fun shareToAweme(path: String, uri: String) = Unit
    }
}
