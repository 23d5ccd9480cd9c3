/*
 * Shows one video generation record: it inflates the video layout into the record's content
 * container and gathers its child views into a VideoGenRecordContentView. It also wires debounced
 * taps on the video and the mute icon to the view model's event dispatcher. After a view model is
 * bound, it observes that model to drive the player progress bar and the mute icon. Through
 * IAttachableItem it offers playerContainer and a set of AttachPlayParams, built from the current
 * record data, so an attach-play manager can place a player over the cover. createContentView must
 * run before any member that reads contentView, and bindViewModel before the observers exist.
 */
package com.bytedance.dreamina.generateimpl.record.content.video

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.dreamina.attachplay.AttachPlayManager
import com.bytedance.dreamina.attachplay.AttachPlayParams
import com.bytedance.dreamina.attachplay.IAttachableItem
import com.bytedance.dreamina.attachplay.IPlayerEventReceiver
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.dml.DMLGenVideoRecordContentUIModel
import com.bytedance.dreamina.generateapi.widget.GenLottieAnimationView
import com.bytedance.dreamina.generateapi.widget.LoadingType
import com.bytedance.dreamina.generateapi.widget.RecordCoverView
import com.bytedance.dreamina.generateapi.widget.RecordProgressIndicatorView
import com.bytedance.dreamina.generateapi.widget.RecordProgressView
import com.bytedance.dreamina.generateimpl.record.attachplayer.RecordAttachPlayerEventHandler
import com.bytedance.dreamina.generateimpl.record.attachplayer.RecordAttachPlayerProxy
import com.bytedance.dreamina.generateimpl.record.content.BaseGenRecordView
import com.bytedance.dreamina.generateimpl.record.content.IGenRecordViewRender
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.widget.RecordErrorTipView
import com.bytedance.dreamina.generateimpl.record.widget.RecordGestureLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordLabelFlowLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordMultiOperationBtnLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordPromptTextView
import com.bytedance.dreamina.generateimpl.record.widget.RecordRefView
import com.bytedance.dreamina.generateimpl.record.widget.title.RecordTitleView
import com.bytedance.dreamina.generateimpl.util.DreaminaMediaControl
import com.bytedance.dreamina.generateimpl.util.addGeneratePrefix
import com.bytedance.dreamina.repository.ext.getEffectItem
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.ui.widget.AspectRatioConstraintLayout
import com.bytedance.dreamina.utils.ext.setVisible
import com.lemon.dreamina.R
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * recordViewModel and contentView are inherited and read throughout; recordViewModel may be null,
 * so every read of it goes through a safe call.
 */
public class VideoGenRecordView : BaseGenRecordView<VideoGenRecordData, VideoGenRecordViewModel, VideoGenRecordContentView>(), IAttachableItem<VideoGenRecordViewModel> {

    val tag = "VideoGenRecordView".addGeneratePrefix()

    /**
     * The record data is ignored; every call returns a fresh VideoGenRecordViewRenderNew.
     */
    override fun createRenderer(recordData: VideoGenRecordData): IGenRecordViewRender<VideoGenRecordData, VideoGenRecordViewModel, VideoGenRecordContentView> {
        return VideoGenRecordViewRenderNew()
    }

    override fun getViewModel(): VideoGenRecordViewModel? = recordViewModel

    override fun setAttachPlayManager(attachPlayManager: AttachPlayManager) {

    }

    /**
     * The player goes into the inner playerContainer, not playerContainerOuter, so its size
     * follows the inner view.
     */
    override fun getPlayTargetView(): View {
        return contentView.playerContainer
    }

    /**
     * Measured from the same view that getPlayTargetView returns, so the width matches the area
     * the player fills.
     */
    override fun getViewWidth(): Float {
        return ViewUtils.measureWidth(contentView.playerContainer)
    }

    override fun getRecordId(): String? {
        return recordViewModel?.recordData?.recordId
    }

    override fun setPlayerEventReceiver(receiver: IPlayerEventReceiver<*>) {

    }

    /**
     * Builds a new params object on every call, so each result reflects the record's status, URLs
     * and container size at that moment.
     */
    override fun getAttachPlayParams(): AttachPlayParams {
        val attachPlayParams = AttachPlayParams()
        // Only a finished video plays: a player attached while the record generates would keep no address.
        attachPlayParams.setAttachable(recordViewModel?.recordData?.status == RecordGenStatus.SUCCESS)

        // Stored whether or not the item is attachable, so the play side can read the
        // media-control switch separately from the status check.
        attachPlayParams.putExtra("key_can_attach_play", DreaminaMediaControl.isEnabled())

        // If any step throws, the whole JSON extra is dropped, so neither URL key is set, while
        // the record id and the proxy and handler classes below are still applied.
        runCatching {
            // The variant is chosen from the container's current pixel width and height, which are
            // 0 if the view has not been laid out yet.
            val playUrl = (recordViewModel?.recordData?.feedUIModel?.contentUIModel as? DMLGenVideoRecordContentUIModel)
                ?.videoItemUIModel?.videoInfoModelPicker?.findVideoInfoModel(
                    contentView.videoContentContainer.width,
                    contentView.videoContentContainer.height
                )?.videoUrl
            // With org.json, putting a null value removes the key, so a missing video or audio URL
            // leaves that key absent rather than set to null.
            JSONObject().apply {
                put("key_play_video_url", playUrl)
                // The effect data is found through AigcDataProxy by record id, so a record with no
                // id or no proxy entry gets no effect index.
                val aigcData = recordViewModel?.recordData?.recordId?.let { AigcDataProxy.findProxy(it)?.value }
                // Only the first effect item's default audio index is consulted; an index outside
                // resultList yields null through getOrNull instead of throwing.
                val effectAudioIdx = aigcData?.getEffectItem(0)?.videoAudioEffect?.defaultAudioIdx
                // Fall back to the record's own default audio index when the effect item gives no usable audio
                val audioUrl = effectAudioIdx?.let { idx ->
                    recordViewModel?.recordData?.videoAudioEffectParam?.videoAudioEffect?.resultList?.getOrNull(idx)?.audio?.originAudio?.url
                } ?: recordViewModel?.recordData?.videoAudioEffectParam?.videoAudioEffect?.defaultAudioIdx?.let { idx ->
                    recordViewModel?.recordData?.videoAudioEffectParam?.videoAudioEffect?.resultList?.getOrNull(idx)?.audio?.originAudio?.url
                }
                put("key_play_audio_url", audioUrl)
            }.also { attachPlayParams.setExtra(it) }
        }

        // The key is only written when the record has an id.
        recordViewModel?.recordData?.recordId?.let {
            attachPlayParams.putString("key_record_id", it)
        }

        // Both are passed as classes, not instances, so this view holds no player or handler
        // object itself.
        attachPlayParams.setPlayerProxyClass(RecordAttachPlayerProxy::class.java)
        attachPlayParams.setEventHandlerClass(RecordAttachPlayerEventHandler::class.java)

        return attachPlayParams
    }

    /**
     * The layout is inflated straight into content_container with attachToRoot set to true, so the
     * lookups below on container find both the inflated children and the container's own views.
     */
    override fun createContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup
    ): VideoGenRecordContentView {
        val contentContainer = container.findViewById<FrameLayout>(R.id.content_container)
        layoutInflater.inflate(R.layout.g3, contentContainer, true)
        val videoContentContainer = container.findViewById<AspectRatioConstraintLayout>(R.id.video_content_container)
        val coverView = container.findViewById<RecordCoverView>(R.id.video_cover_view)
        val playerContainer = container.findViewById<ViewGroup>(R.id.video_player_container)
        val playerContainerOuter = container.findViewById<ViewGroup>(R.id.video_player_container_outer)
        val muteView = container.findViewById<ImageView>(R.id.ic_mute)
        val accContainer = container.findViewById<LinearLayout>(R.id.accelerate_container)
        // The mute listener is set here once per content view; the icon image is changed only by
        // the muteIconState observer.
        setUpMuteView(muteView)
        val playerProgressBar = container.findViewById<ProgressBar>(R.id.video_player_progress_bar)
        val interceptView = container.findViewById<View>(R.id.loading_mask_view)
        val progressView = container.findViewById<RecordProgressView>(R.id.progress_view)
        val animationView = container.findViewById<GenLottieAnimationView>(R.id.animation_view)
        // A safe call, since the layout may lack the animation view.
        animationView?.setAnimationType(LoadingType.GEN_LOADING)
        val relaxTaskContainer = container.findViewById<View>(R.id.relax_task_container)
        val errorTipView = container.findViewById<RecordErrorTipView>(R.id.error_tip_view)
        val bottomTipView = container.findViewById<TextView>(R.id.video_bottom_tips).apply {
            // Adds a soft translucent black text shadow, offset slightly downward, so the tip
            // stays readable over video frames.
            setShadowLayer(6f, 0f, 1.2f, Color.parseColor("#26000000"))
        }
        val videoTitleView = container.findViewById<RecordTitleView>(R.id.record_title_view)
        val videoGestureLayout = container.findViewById<RecordGestureLayout>(R.id.press_gesture_container)
        val refView = container.findViewById<RecordRefView>(R.id.ref_view)
        val promptTv = container.findViewById<RecordPromptTextView>(R.id.prompt_tv).apply {
            // A tap on the prompt only asks the view model to expand it; the text change arrives
            // through whatever the model updates.
            setListener{
                recordViewModel?.expandPrompt()
            }
        }
        val promptLabelView = container.findViewById<RecordLabelFlowLayout>(R.id.label_container)
        val operationBtnContainer = container.findViewById<RecordMultiOperationBtnLayout>(R.id.operation_btn_container)
        val progressIndicatorView = container.findViewById<RecordProgressIndicatorView>(R.id.progress_indicator_view)
        // The whole video area is the tap target, not just the player container.
        initClickEvent(videoContentContainer)
        // Arguments are positional, so their order must match the constructor; the sixth and
        // seventh slots are passed as null.
        return VideoGenRecordContentView(
            this,
            coverView,
            playerContainerOuter,
            playerContainer,
            interceptView,
            null,
            null,
            relaxTaskContainer,
            errorTipView,
            bottomTipView,
            muteView,
            playerProgressBar,
            videoContentContainer,
            videoGestureLayout,
            refView,
            promptTv,
            promptLabelView,
            videoTitleView,
            contentContainer,
            operationBtnContainer,
            progressIndicatorView,
            animationView,
            accContainer,
            progressView
        )
    }

    /**
     * Taps are ignored unless a view model with record data is bound, the status is SUCCESS, the
     * cover reports canPlay, and the record has a videoItem. The dispatcher receives the record,
     * the current playTarget and the tapped view.
     */
    fun initClickEvent(view: View) {
        with(ViewUtils) {
            view.setDebouncedClickListener { clickedView ->
                val videoRenderData = recordViewModel?.recordData
                if (videoRenderData != null && videoRenderData.status == RecordGenStatus.SUCCESS && contentView.coverView.canPlay()) {
                    videoRenderData.videoItem?.let { videoItem ->
                        recordViewModel?.eventDispatcher?.onVideoClick(videoRenderData, recordViewModel?.playTarget, videoItem, clickedView)
                    }
                }
            }
        }
    }

    /**
     * Forwards the tap with the current record data and does nothing if none is bound; it does not
     * toggle the icon locally.
     */
    fun setUpMuteView(muteView: View) {
        with(ViewUtils) {
            muteView.setDebouncedClickListener {
                val data = recordViewModel?.recordData
                if (data != null) {
                    recordViewModel?.eventDispatcher?.onMuteClick(data)
                }
            }
        }
    }

    /**
     * Chooses drawable nu when muted and nz otherwise, so the icon always follows the boolean from
     * muteIconState.
     */
    fun updateMuteIcon(isMute: Boolean) {
        contentView.muteView.setImageResource(if (isMute) com.lemon.dreamina.R.drawable.nu else com.lemon.dreamina.R.drawable.nz)
    }

    /**
     * Runs after super.bindViewModel and reads recordViewModel rather than vm, so observers are
     * registered only if that property is set by then.
     */
    override fun bindViewModel(vm: VideoGenRecordViewModel) {
        super.bindViewModel(vm)
        recordViewModel?.apply {
            observe(progressBarVisible) {
                contentView.playerProgressBar.setVisible(it)
            }
            observe(progress) {
                // The value is rounded to a whole number for the ProgressBar, so 42.6 becomes 43
                // and a whole number passes through unchanged.
                contentView.playerProgressBar.progress = it.toFloat().roundToInt()
            }
            observe(muteIconState) {
                updateMuteIcon(it)
            }
            observe(muteVisible) {
                // Uses GONE rather than INVISIBLE, so a hidden mute icon also gives up its layout
                // space.
                contentView.muteView.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }
}
