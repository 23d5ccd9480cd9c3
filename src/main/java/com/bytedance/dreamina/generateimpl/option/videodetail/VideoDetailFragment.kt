/*
 * Builds the video detail page from three delegates on one fragment. All three get the same
 * host-scoped AudioEffectViewModel through the host's view models. AudioEffects sends Init on it
 * and renders one row per result. Player changes the player's source when the picked audio's mix
 * finishes, and applies the VideoDetailViewModel's ready, playing, mute and audio flags to the
 * player. Downloads saves the finished mix of the picked audio, or the original video. The audio
 * state flow drives source changes; the video state flow drives the controls.
 */
package com.bytedance.dreamina.generateimpl.option.videodetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateapi.model.DownloadType
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.manager.feature.RecordFeedUIConverter
import com.bytedance.dreamina.generateimpl.option.GenerateDetailActivity
import com.bytedance.dreamina.generateimpl.option.detail.DownloadIntent
import com.bytedance.dreamina.generateimpl.option.detail.DownloadParams
import com.bytedance.dreamina.generateimpl.option.detail.delegate.CommonDownloadDelegate
import com.bytedance.dreamina.repository.ext.getEffectItem
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavDelegate
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavFragment
import com.bytedance.dreamina.ui.widget.DreaminaPlayerView
import com.lemon.dreamina.R
import kotlinx.coroutines.launch

/**
 * A record's video detail page: the video on the app's player (the picked audio's mix once that is
 * done), its audio effects (one to pick, each mixed into the video by the server) and its download,
 * which saves the video with the picked audio once that mix is done. Opened with the record's id.
 */
class VideoDetailFragment : DreaminaNavFragment() {

    /**
     * Player reads the audio view model that AudioEffects initializes; neither sends the other's
     * intents.
     */
    val player = Player(this)

    /**
     * Sends the audio view model's Init; Player and Downloads only read its state.
     */
    val audioEffects = AudioEffects(this)

    /**
     * Reads the picked audio from the shared audio view model at download time.
     */
    val downloads = Downloads(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_video_detail, container, false)

    /** The audio-effect panel: one entry per audio, the picked one marked. */
    class AudioEffects(host: DreaminaNavFragment) : DreaminaNavDelegate(host) {
        // Scoped to the host, so Player and Downloads see this same instance.
        val viewModel: AudioEffectViewModel by host.viewModels()

        override fun onViewCreated(view: View, bundle: Bundle?) {
            super.onViewCreated(view, bundle)
            val recordId = bundle?.getString(GenerateDetailActivity.KEY_RECORD_ID).orEmpty()
            // A missing id becomes empty, which finds no cached record, so the list stays empty.
            viewModel.sendIntent(AudioEffectIntent.Init(recordId))
            val list = view.findViewById<LinearLayout>(R.id.video_detail_audio_list)
            // Each emitted state rebuilds every row, so the rows always match the latest results
            // and index.
            getLifecycleOwner().lifecycleScope.launch {
                viewModel.uiStateFlow().collect { state ->
                    list.removeAllViews()
                    state.resultList.forEachIndexed { index, result ->
                        list.addView(TextView(list.context).apply {
                            // Rows are numbered from 1; row index 0 shows as 1.
                            text = view.context.getString(R.string.video_detail_audio, index + 1)
                            // Compares with the state's index, which Init and the default-audio
                            // intent can also move.
                            isSelected = index == state.currentAudioIndex
                            // a mix is marked with its status
                            result.mixedVideo?.status?.let { append(" ($it)") }
                            // Picking a row may start a server mix for that audio.
                            setOnClickListener { viewModel.sendIntent(AudioEffectIntent.SetCurrentAudioIndex(index)) }
                        })
                    }
                }
            }
        }
    }

    /**
     * The page's player: shows the record's cover until the first frame and plays the record's
     * video, or the picked audio's mix once the server has made it; a tap on the video pauses or
     * plays it, the mute button silences a video with sound.
     */
    class Player(host: DreaminaNavFragment) : DreaminaNavDelegate(host) {
        /**
         * Shared with any other delegate asking the host for this view model class.
         */
        val viewModel: VideoDetailViewModel by host.viewModels()

        /**
         * The same audio view model instance that AudioEffects initializes.
         */
        private val audioViewModel: AudioEffectViewModel by host.viewModels()

        override fun onViewCreated(view: View, bundle: Bundle?) {
            super.onViewCreated(view, bundle)
            val recordId = bundle?.getString(GenerateDetailActivity.KEY_RECORD_ID).orEmpty()
            // Item 0 of the cached record; null when the record is not cached, leaving no cover
            // and no fallback video.
            val item = AigcDataProxy.findProxy(recordId)?.value?.getEffectItem(0)
            // The cover goes into the state, and the next line reads it back from there.
            viewModel.sendIntent(VideoDetailIntent.Init(recordId, item?.commonAttr?.coverUrl, GenerateReportData(fromPage = "video_detail")))
            val playerView = view.findViewById<DreaminaPlayerView>(R.id.video_detail_player)
            val playButton = view.findViewById<ImageView>(R.id.video_detail_play)
            val muteButton = view.findViewById<ImageView>(R.id.video_detail_mute)
            val owner = getLifecycleOwner()
            playerView.setupPlayer(0, owner, false)
            // With no cover URL, no cover is loaded.
            viewModel.currentState().coverUrl?.let { playerView.loadCover(owner.lifecycleScope, it) }
            playerView.setPlayerListener(object : DreaminaPlayerView.DreaminaPlayerListenerAdapter {
                // Marks the player as ready; the source switch below resets it to false before
                // loading.
                override fun onPrepare() = viewModel.sendIntent(VideoDetailIntent.SetPlayerState(true))
            })
            // Passes the current playing flag so the view model can toggle it; the video and the
            // play button share this handler.
            val press = View.OnClickListener { viewModel.sendIntent(VideoDetailIntent.OnPlayBtnPress(viewModel.currentState().isPlaying)) }
            playerView.setOnClickListener(press)
            playButton.setOnClickListener(press)
            // Toggles mute from the current state; the second collector applies it to the player.
            muteButton.setOnClickListener { viewModel.sendIntent(VideoDetailIntent.SetMuteState(!viewModel.currentState().isMute)) }
            // The URL last given to the player, so emissions that do not change the source do not
            // reload it.
            var loadedUrl: String? = null
            owner.lifecycleScope.launch {
                audioViewModel.uiStateFlow().collect { audio ->
                    val mixed = audio.resultList.getOrNull(audio.currentAudioIndex)?.mixedVideo?.takeIf { it.status == MIX_DONE }?.video
                    // The mix is used only when its status is done. Otherwise the original video
                    // plays, and with neither the emission is skipped.
                    val video = mixed ?: item?.video ?: return@collect
                    val url = video.originVideo?.videoUrl
                    // Example: picking an audio whose mix is still running falls back to the
                    // original URL; if that URL is already loaded, nothing happens.
                    if (url.isNullOrEmpty() || url == loadedUrl) return@collect
                    loadedUrl = url
                    // Not ready until the new source prepares, so the play button and play or
                    // pause calls wait for onPrepare.
                    viewModel.sendIntent(VideoDetailIntent.SetPlayerState(false))
                    viewModel.sendIntent(VideoDetailIntent.SetPlayingState(true))
                    // A finished mix always counts as having audio; the original counts only when
                    // it says so.
                    viewModel.sendIntent(VideoDetailIntent.SetHasAudioState(mixed != null || video.hasAudio == true))
                    val width = video.originVideo?.width ?: 0
                    val height = video.originVideo?.height ?: 0
                    // Both sizes must be positive to use the sized load; a missing size counts as
                    // 0.
                    if (width > 0 && height > 0) {
                        playerView.loadData(url, null, width, height)
                    } else {
                        // without the video's size the video fills the player
                        playerView.releasePlayer()
                        // The old player and its views are cleared before the plain URL load.
                        playerView.videoContainer?.removeAllViews()
                        playerView.loadUrl(url)
                    }
                }
            }
            owner.lifecycleScope.launch {
                viewModel.uiStateFlow().collect { state ->
                    playerView.player.setMute(state.isMute)
                    // The mute button is shown only for a video with audio.
                    muteButton.isVisible = state.hasAudio
                    muteButton.setImageResource(if (state.isMute) R.drawable.nu else R.drawable.nz)
                    // The play button shows only when the player is ready and paused.
                    playButton.isVisible = state.isPlayerReady && !state.isPlaying
                    // Play or pause is called only when the player differs from the state, so
                    // unrelated emissions cause no repeated calls.
                    if (state.isPlayerReady && state.isPlaying != playerView.player.isPlaying()) {
                        if (state.isPlaying) playerView.player.play() else playerView.player.pause()
                    }
                }
            }
        }
    }

    /** The page's download: the video, or its mix with the picked audio, through [VideoDownloadViewModel]. */
    class Downloads(host: DreaminaNavFragment) : CommonDownloadDelegate(host) {
        /**
         * Scoped to the host fragment.
         */
        override val viewModel: VideoDownloadViewModel by host.viewModels()

        /**
         * The same audio view model the other two delegates use; it is read only when the button
         * is tapped.
         */
        private val audioViewModel: AudioEffectViewModel by host.viewModels()

        override fun onViewCreated(view: View, bundle: Bundle?) {
            super.onViewCreated(view, bundle)
            val recordId = bundle?.getString(GenerateDetailActivity.KEY_RECORD_ID).orEmpty()
            // The record id is captured once here and reused on each tap.
            view.findViewById<View>(R.id.video_detail_download).setOnClickListener { download(recordId) }
        }

        private fun download(recordId: String) {
            // An uncached record, a missing item 0 or no report model ends the tap silently.
            val aigcData = AigcDataProxy.findProxy(recordId)?.value ?: return
            val item = aigcData.getEffectItem(0) ?: return
            val reportModel = RecordFeedUIConverter.toReportModel(DMLAigcData.fromAigcData(aigcData)) ?: return
            val audio = audioViewModel.currentState()
            // An index past the results gives null, and then the original video is downloaded.
            val result = audio.resultList.getOrNull(audio.currentAudioIndex)
            val mixed = result?.mixedVideo?.takeIf { it.status == MIX_DONE }?.video
            // The index is passed only when a result exists; otherwise it is null along with the
            // result.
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
            // The activity is passed with the parameters so the download view model can run the
            // download from it.
            viewModel.sendIntent(DownloadIntent.Download(requireActivity(), params))
        }

        /**
         * Sharing does nothing on this page.
         */
        override fun shareToAweme(path: String, uri: String) = Unit
    }

    /**
     * Status 3 marks a finished mix; AudioEffectViewModel treats 0 and 1 as running and 2 as
     * failed.
     */
    companion object {
        /** The status of a finished mix. */
        private const val MIX_DONE = 3
    }
}
