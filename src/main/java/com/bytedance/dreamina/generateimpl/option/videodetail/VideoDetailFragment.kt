package com.bytedance.dreamina.generateimpl.option.videodetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateapi.model.DownloadType
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.manager.feature.RecordFeedUIConverter
import com.bytedance.dreamina.generateimpl.option.GenerateDetailActivity
import com.bytedance.dreamina.generateimpl.option.showImage
import com.bytedance.dreamina.generateimpl.option.detail.DownloadIntent
import com.bytedance.dreamina.generateimpl.option.detail.DownloadParams
import com.bytedance.dreamina.generateimpl.option.detail.delegate.CommonDownloadDelegate
import com.bytedance.dreamina.repository.ext.getEffectItem
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavDelegate
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavFragment
import com.lemon.dreamina.R
import kotlinx.coroutines.launch

/**
 * A record's video detail page: the video's cover, its audio effects (one to pick, each mixed into
 * the video by the server) and its download, which saves the video with the picked audio once that
 * mix is done. Opened with the record's id.
 */
class VideoDetailFragment : DreaminaNavFragment() {

    val audioEffects = AudioEffects(this)

    val downloads = Downloads(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_video_detail, container, false)

    /** The audio-effect panel: one entry per audio, the picked one marked. */
    class AudioEffects(host: DreaminaNavFragment) : DreaminaNavDelegate(host) {
        val viewModel: AudioEffectViewModel by host.viewModels()

        override fun onViewCreated(view: View, bundle: Bundle?) {
            super.onViewCreated(view, bundle)
            val recordId = bundle?.getString(GenerateDetailActivity.KEY_RECORD_ID).orEmpty()
            viewModel.sendIntent(AudioEffectIntent.Init(recordId))
            view.findViewById<ImageView>(R.id.video_detail_cover).showImage(this, AigcDataProxy.findProxy(recordId)?.value?.getEffectItem(0)?.commonAttr?.coverUrl)
            val list = view.findViewById<LinearLayout>(R.id.video_detail_audio_list)
            getLifecycleOwner().lifecycleScope.launch {
                viewModel.uiStateFlow().collect { state ->
                    list.removeAllViews()
                    state.resultList.forEachIndexed { index, result ->
                        list.addView(TextView(list.context).apply {
                            text = view.context.getString(R.string.video_detail_audio, index + 1)
                            isSelected = index == state.currentAudioIndex
                            // a mix is marked with its status
                            result.mixedVideo?.status?.let { append(" ($it)") }
                            setOnClickListener { viewModel.sendIntent(AudioEffectIntent.SetCurrentAudioIndex(index)) }
                        })
                    }
                }
            }
        }
    }

    /** The page's download: the video, or its mix with the picked audio, through [VideoDownloadViewModel]. */
    class Downloads(host: DreaminaNavFragment) : CommonDownloadDelegate(host) {
        override val viewModel: VideoDownloadViewModel by host.viewModels()

        private val audioViewModel: AudioEffectViewModel by host.viewModels()

        override fun onViewCreated(view: View, bundle: Bundle?) {
            super.onViewCreated(view, bundle)
            val recordId = bundle?.getString(GenerateDetailActivity.KEY_RECORD_ID).orEmpty()
            view.findViewById<View>(R.id.video_detail_download).setOnClickListener { download(recordId) }
        }

        private fun download(recordId: String) {
            val aigcData = AigcDataProxy.findProxy(recordId)?.value ?: return
            val item = aigcData.getEffectItem(0) ?: return
            val reportModel = RecordFeedUIConverter.toReportModel(DMLAigcData.fromAigcData(aigcData)) ?: return
            val audio = audioViewModel.currentState()
            val result = audio.resultList.getOrNull(audio.currentAudioIndex)
            val mixed = result?.mixedVideo?.takeIf { it.status == MIX_DONE }?.video
            viewModel.setEffectInfo(result, result?.let { audio.currentAudioIndex }, item.video?.duration)
            val params = DownloadParams(
                effectItem = if (mixed != null) item.copy(video = mixed) else item,
                aigcData = aigcData,
                downloadType = DownloadType.DOWNLOAD,
                dmlModel = reportModel,
                reportData = GenerateReportData(fromPage = "video_detail"),
                content = requireContext().getString(R.string.image_detail_downloading),
                successfulContent = requireContext().getString(R.string.image_detail_download_done),
            )
            viewModel.sendIntent(DownloadIntent.Download(requireActivity(), params))
        }

        override fun shareToAweme(path: String, uri: String) = Unit
    }

    companion object {
        /** The status of a finished mix. */
        private const val MIX_DONE = 3
    }
}
