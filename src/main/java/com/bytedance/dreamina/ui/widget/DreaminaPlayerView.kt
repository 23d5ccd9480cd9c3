/*
 * Hosts a looping video player, with optional separate audio, inside a constraint layout that
 * inflates its own preview layout, sizes the video box to the clip's aspect ratio, and shows a
 * cover, an optional centered play button and a seek slider with time labels. Callers run
 * setupPlayer first, then loadData, which waits for a layout pass if needed, calls resizePlayer,
 * and then loadUrl to build a fresh TextureView and either prepare or start playback. Player
 * callbacks arrive through one shared listener, which splits them between the caller's
 * playerListener and an internal listener that drives the play button, slider and end time. A
 * lifecycle observer plays, pauses or releases the player along with its owner, and dragging the
 * slider pauses, seeks and resumes playback.
 */
package com.bytedance.dreamina.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bytedance.dreamina.ui.font.setFont
import com.bytedance.dreamina.ui.fresco.glideImageLoader
import com.bytedance.dreamina.ui.fresco.loadBitmap
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.utils.TimeUtils
import com.bytedance.dreamina.utils.ext.gone
import com.bytedance.dreamina.utils.ext.isNotNullOrEmpty
import com.bytedance.dreamina.utils.ext.visible
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R
import com.lm.components.utils.SizeUtils
import com.mimenix.libmedia.player.DreaminaVideoAudioPlayer
import com.mimenix.libmedia.player.strategy.PlayerOptions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class DreaminaPlayerView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AspectRatioConstraintLayout(context, attributes, defStyleAttr) {

    companion object

    /**
     * Every method has an empty default body, so an implementer overrides only the events it cares
     * about; the view forwards render start, error, prepare, invalid URL and play-button clicks to
     * the caller's instance.
     */
    interface DreaminaPlayerListenerAdapter {
        fun onPlayClick() {}
        fun onInvalidUrl(errMsg: String) {}
        fun onError(error: com.ss.ttvideoengine.utils.Error) {}
        fun onStop() {}
        fun onPause() {}
        fun onPlayProgressChange(progress: Float) {}
        fun onPlaying() {}
        fun onPrepare() {}
        fun onRenderStart() {}
    }

    var playMode = 0
    /**
     * Created on first access, so the first releasePlayer call from loadData also builds it;
     * displayMode is read once at that moment, so a subclass override must not depend on state set
     * after construction.
     */
    val player: DreaminaVideoAudioPlayer by lazy {
        DreaminaVideoAudioPlayer(false, PlayerOptions(displayMode = displayMode),
            PlayerOptions()
        )
    }
    /**
     * Empty when the player reports no URL, so callers can compare strings without null checks.
     */
    val curPlayUrl: String
        get() = player.getPlayUrl() ?: ""

    open val displayMode: Int
        get() = 3

    /**
     * Called once per loadUrl, so every load gets a new surface; subclasses can return their own
     * TextureView type.
     */
    open fun createTextureView(): TextureView {
        return TextureView(context)
    }

    var lifecycleOwner: LifecycleOwner? = null
    private var playerListener: DreaminaPlayerListenerAdapter? = null
    /**
     * Set only when setupPlayer is called with showPlayButton true, so without it the slider is
     * never advanced, the end time is never filled and the play button never reappears.
     */
    private var internalListener: DreaminaPlayerListenerAdapter? = null
    var showPlayButton = false

    fun setPlayerListener(listener: DreaminaPlayerListenerAdapter) {
        playerListener = listener
    }

    val layoutResId = R.layout.bj
    var videoContainer: ConstraintLayout? = null
    var sliderInfoView: View? = null
    var progressSlider: FloatSliderView? = null
    var playButton: ImageView? = null
    /**
     * Reset to false at the start of each loadUrl and set true in onPrepared, so lifecycle
     * resume/pause and play-button visibility ignore a player that has not finished preparing the
     * current URL.
     */
    var isPrepared = false
        private set
    /**
     * Clip length in milliseconds from the last onPrepared; stays 0 before that, so updateSeekTime
     * shows zero until preparation completes.
     */
    private var durationMs = 0L
    var timeRangeContainer: ViewGroup? = null
    var currentTimeView: TextView? = null
    var endTimeView: TextView? = null
    var videoPreviewContainer: View? = null
    private var coverView: ImageView? = null
    var isSeeking = true

    init {
        // Inflates straight into this view, so findViews can look up the preview children
        // immediately afterwards.
        LayoutInflater.from(context).inflate(layoutResId, this, true)
        findViews()
    }

    /**
     * Runs from init, so an override in a subclass executes before that subclass's own property
     * initializers have run.
     */
    open fun findViews() {
        videoPreviewContainer = findViewById(R.id.video_preview_container)
        videoContainer = findViewById(R.id.video_preview_player_container)
        coverView = findViewById(R.id.video_preview_cover_view)
        // The slider is optional in the layout; when present it gets a 40dp top padding, starts at
        // position 0 and reports drags to sliderChangeListener.
        progressSlider = findViewById<FloatSliderView?>(R.id.video_preview_progress_bar)?.apply {
            setPadding(0, SizeUtils.dp2px(40f), 0, 0)
            setCurrPosition(0f)
            setOnSliderChangeListener(sliderChangeListener)
        }
        timeRangeContainer = findViewById(R.id.time_range_tv)

        currentTimeView = findViewById<TextView>(R.id.current).apply {
            setFont(this, "font/Montserrat_SemiBold_Mono.ttf")
        }
        endTimeView = findViewById<TextView>(R.id.end).apply {
            setFont(this, "font/Montserrat_SemiBold_Mono.ttf")
        }
    }

    fun releasePlayer() {
        player.release()
    }

    /**
     * One instance is shared by every bindAndPrepare or bindAndPlay call, so all loads report
     * through the same routing: playing, pause, stop and progress go to internalListener; render
     * start and error go to playerListener; prepare goes to both.
     */
    private val playListener by lazy { object : DreaminaVideoAudioPlayer.VideoAudioPlayerListener {

        override fun onCompletion() {
            super.onCompletion()
        }

        override fun onReadyForDisplay() {
            super.onReadyForDisplay()
        }

        override fun onPlaying() {
            internalListener?.onPlaying()
        }

        override fun onRenderStart() {
            BLog.info("DreaminaPlayerView", "onRenderStart")
            playerListener?.onRenderStart()
            // The cover stays visible from loadCover until the first video frame is rendered,
            // which avoids a blank box while loading.
            coverView?.gone()
        }

        override fun onPause() {
            BLog.info("DreaminaPlayerView", "onPaused")
            internalListener?.onPause()
        }

        override fun onStop() {
            BLog.info("DreaminaPlayerView", "onStopped")
            internalListener?.onStop()
        }

        override fun onError(error: com.ss.ttvideoengine.utils.Error) {
            playerListener?.onError(error)
        }

        override fun onPrepared(duration: Int) {
            BLog.info("DreaminaPlayerView", "onPrepare, duration: $duration")
            // Recorded before the listeners are notified, so internalListener.onPrepare can format
            // the end time from it.
            durationMs = duration.toLong()
            isPrepared = true
            internalListener?.onPrepare()
            playerListener?.onPrepare()
        }

        override fun onProgressUpdate(position: Int, progress: Float) {
            internalListener?.onPlayProgressChange(progress)
        }

    }}

    // A getter: findViews hands it to the slider from init, before a field initializer would run.
    private val sliderChangeListener: OnFloatSliderChangeListener get() = object: OnFloatSliderChangeListener {
        override fun onChange(progress: Float) {
            updateSeekTime(progress)
        }

        // Pauses playback for the whole drag and thickens the slider to 8dp while showing the time
        // range in place of the info view.
        override fun onSlideStart(progress: Float) {
            if (player.isPlaying()) {
                player.pause()
            }
            progressSlider?.setLineWidth(SizeUtils.dp2px(8f))
            sliderInfoView?.setVisibility(View.GONE)
            timeRangeContainer?.setVisibility(View.VISIBLE)
            isSeeking = false
        }

        override fun onFreeze(progress: Float) {
            updateSeekTime(progress)
            // The slider reports a percentage, so 50 on a 60000 ms clip seeks to 30000 ms; this
            // reads the player's own duration rather than durationMs.
            val seekToTime = progress / 100 *  player.getDuration()
            player.seekTo(seekToTime.toInt())
            // Resumes after seeking even if the clip was paused before the drag began.
            if (!player.isPlaying()) {
                player.play()
            }
            progressSlider?.setLineWidth(SizeUtils.dp2px(2f))
            sliderInfoView?.setVisibility(View.VISIBLE)
            timeRangeContainer?.setVisibility(View.GONE)
            isSeeking = true
            lifecycleOwner?.let {
                it.lifecycleScope.launch {
                    delay(1000)
                }
            }
        }

        override fun canSlide(): Boolean {
            return true
        }

    }

    /**
     * Converts a 0–100 slider value into milliseconds using the duration from onPrepared, for
     * example 25 on a 60000 ms clip gives 15000, then writes that value to the current-time label.
     */
    private fun updateSeekTime(currProgress: Float): Int {
        val step = (currProgress / 100f * durationMs).toInt()
        currentTimeView?.text = TimeUtils.formatTime(step, true)
        return step
    }

    /**
     * Only acts when showPlayButton was set before the load; the 48dp button is centered in the
     * video container, added after the texture so it sits above it, and starts hidden until a
     * pause or stop after preparation reveals it.
     */
    private fun addPlayButton(textureView: TextureView) {
        if (showPlayButton) {
            playButton = ImageView(context).apply {
                val l = ConstraintLayout.LayoutParams(DisplayUtils.dpToPx(48), DisplayUtils.dpToPx(48))
                l.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                l.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                l.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                l.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams = l
                setImageResource(R.drawable.jo)
            }
            videoContainer?.addView(playButton)
            playButton?.gone()
            with(ViewUtils) {
                // Tapping the video only pauses; resuming goes through the play button, which also
                // notifies the caller via onPlayClick.
                textureView.setClickListener {
                    if (player.isPlaying()) {
                        player.pause()
                    }
                }
                playButton?.setClickListener {
                    player.play()
                    playerListener?.onPlayClick()
                }
            }
        }
    }

    /**
     * Shows the cover at once and then loads the bitmap on the main dispatcher within the given
     * scope; with a null scope the cover becomes visible but no image is requested, and a failed
     * load leaves the current image in place.
     */
    fun loadCover(scope: LifecycleCoroutineScope?, coverUrl: String) {
        coverView?.visible()
        scope?.launch(Dispatchers.Main) {
            val result = glideImageLoader().loadBitmap(context, coverUrl)
            if (result.isSuccess) {
                (result.getOrNull() as Bitmap).let {
                    coverView?.setImageBitmap(it)
                }
            }
        }
    }

    /**
     * Both stay -1 until the first successful bind; loadDurationMs then holds only the time spent
     * in bindView.
     */
    var loadStartTime = -1L
    var loadDurationMs = -1L

    /**
     * Holds the one-shot layout listener from a loadData call that is still waiting for layout, so
     * a later loadData can cancel it and only the newest URL gets loaded.
     */
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null
    private var lifecycleObserver: LifecycleEventObserver? = null
    /**
     * Remembered so the next observeLifecycle call can detach the previous observer from the owner
     * it was actually attached to.
     */
    private var observedOwner: LifecycleOwner? = null

    /**
     * Call before loadData, because the play button is added at load time from showPlayButton.
     * Each call replaces the previous lifecycle observer.
     */
    fun setupPlayer(
        mode: Int,
        owner: LifecycleOwner,
        showPlayButton: Boolean
    ) {
        this.playMode = mode
        this.lifecycleOwner = owner
        this.showPlayButton = showPlayButton
        observeLifecycle(owner)
        if (showPlayButton) {
            // The internal listener is created only here, so a view that was never set up with the
            // play button enabled does not update its slider or end-time label.
            initInternalListener()
        }
    }

    fun loadData(
        videoUrl: String,
        audioUrl: String? = null,
        videoWidth: Int,
        videoHeight: Int,
        radius: Float = DisplayUtils.dpToPxFloat(8),
        isPrepare: Boolean = false,
    ) {
        // Releases the previous stream and clears the container, removing both the old TextureView
        // and any old play button, before anything new is added.
        releasePlayer()
        pendingLayoutListener?.let { removeOnLayoutChangeListener(it) }
        pendingLayoutListener = null
        videoContainer?.removeAllViews()
        BLog.info(
            "DreaminaPlayerView",
            "loadData $videoUrl, audioUrl: $audioUrl width: $videoWidth, height: $videoHeight"
        )
        // Sizes depend on the preview container's measured size, so resizing happens immediately
        // only when layout is complete and nothing is pending; otherwise the work waits for the
        // next layout change.
        if (isLaidOut && !isLayoutRequested) {
            BLog.info("DreaminaPlayerView", "width:$videoWidth height:${videoHeight}")
            resizePlayer(videoWidth, videoHeight)
            loadUrl(videoUrl, audioUrl, radius, isPrepare)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removes itself first so that resizing, which changes layout params and
                    // triggers another layout pass, does not load the URL a second time.
                    removeOnLayoutChangeListener(this)
                    BLog.info("DreaminaPlayerView", "width:$videoWidth height:${videoHeight}")
                    resizePlayer(videoWidth, videoHeight)
                    loadUrl(videoUrl, audioUrl, radius, isPrepare)
                }
            }.also { pendingLayoutListener = it })

        }
    }

    fun loadUrl(
        videoUrl: String,
        audioUrl: String? = null,
        radius: Float = DisplayUtils.dpToPxFloat(8),
        isPrepare: Boolean = false
    ) {
        // The surface is added to the container even when the URL is empty and binding returns
        // early, so the layout stays consistent and the caller is informed through onInvalidUrl.
        isPrepared = false
        val textureView = createTextureView()
        if (isPrepare) {
            bindAndPrepare(videoUrl, audioUrl, textureView)
        } else {
            bindAndPlay(videoUrl, audioUrl, textureView)
        }
        // Inserted at index 0 so the video surface lies beneath any other children of the
        // container.
        videoContainer?.addView(textureView, 0, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        videoContainer?.let { ViewUtils.setRoundCorner(it, radius) }
        videoPreviewContainer?.let { ViewUtils.setRoundCorner(it, radius) }
        videoContainer?.setClipToOutline(true)
        addPlayButton(textureView)
    }

    /**
     * Fits the video box inside the preview container while keeping the clip's ratio, for example
     * 1920x1080 in 1000x1000: 1.78 is greater than 1.0, so the width becomes 1000 and the height
     * 562; 1080x1920 instead keeps the height at 1000 and gets a width of 562.
     */
    fun resizePlayer(videoWidth: Int, videoHeight: Int) {
        val sv = videoPreviewContainer
        val businessFixWidthPx = sv?.width ?: 0
        val businessFixHeightPx = sv?.height ?: 0
        BLog.info("DreaminaPlayerView", "resizePlayer $videoWidth, $videoHeight, $businessFixWidthPx, $businessFixHeightPx")
        // If any size is still zero, the call retries on the preview container's message queue
        // until all four values are nonzero; with no preview container, it simply returns.
        if (videoWidth == 0 || videoHeight == 0 || businessFixWidthPx == 0 || businessFixHeightPx == 0) {
            sv?.post { resizePlayer(videoWidth, videoHeight)}
            return
        }
        val flexibleSizeLayout = videoContainer
        if (flexibleSizeLayout != null) {
            val targetVideoWidth: Int
            val targetVideoHeight: Int
            val videoSizeRatio = videoWidth.toFloat() / videoHeight

            if (videoSizeRatio > businessFixWidthPx.toFloat() / businessFixHeightPx) {
                targetVideoWidth = businessFixWidthPx
                targetVideoHeight = (targetVideoWidth / videoSizeRatio).toInt()
                // Subclasses can veto the new size through isResizeAllowed; when vetoed, the
                // container keeps its current layout params.
                if (isResizeAllowed(targetVideoWidth, targetVideoHeight)) {

                    // New params are centered on all four sides of the parent, so any leftover
                    // space is split evenly around the video.
                    val newParams = ConstraintLayout.LayoutParams(targetVideoWidth, targetVideoHeight)
                    newParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    newParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    newParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    newParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                    flexibleSizeLayout.layoutParams = newParams
                }
            } else {
                targetVideoHeight = businessFixHeightPx
                targetVideoWidth = (targetVideoHeight * videoSizeRatio).toInt()
                if (isResizeAllowed(targetVideoWidth, targetVideoHeight)) {
                    val newParams = ConstraintLayout.LayoutParams(targetVideoWidth, targetVideoHeight)
                    newParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    newParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    newParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    newParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                    flexibleSizeLayout.layoutParams = newParams
                }
            }
        }

    }

    open fun isResizeAllowed(videoWidth: Int, videoHeight: Int): Boolean {
        return true
    }

    /**
     * Prepares the stream without starting it; playback begins later through the play button, a
     * lifecycle resume once prepared, or a finished slider drag.
     */
    private fun bindAndPrepare(playUrl: String, audioUrl: String? = null, textureView: TextureView) {
        BLog.info("DreaminaPlayerView", "bindPlayerAndPrepare $playUrl")
        if (playUrl.isEmpty()) {
            playerListener?.onInvalidUrl(errMsg = "video url is empty")
            return
        }
        loadStartTime = System.currentTimeMillis()
        // Audio is treated as present only for a non-null, non-empty audio URL, and the same value
        // decides which sources setDataSource receives.
        player.bindView(textureView, hasAudio = audioUrl.isNotNullOrEmpty())
        loadDurationMs = System.currentTimeMillis() - loadStartTime
        player.setListener(playListener)
        player.setDataSource(videoUrl = playUrl, audioUrl = audioUrl)
        player.setLoop(true)
        player.prepare()
    }

    /**
     * Same setup as bindAndPrepare, except that it calls play instead of prepare, so looping
     * playback starts as soon as the stream is ready.
     */
    private fun bindAndPlay(playUrl: String, audioUrl: String? = null, textureView: TextureView) {
        BLog.info("DreaminaPlayerView", "bindSimplePlayerAndPlay $playUrl")
        if (playUrl.isEmpty()) {
            playerListener?.onInvalidUrl(errMsg = "video url is empty")
            return
        }
        loadStartTime = System.currentTimeMillis()
        player.bindView(textureView, hasAudio = audioUrl.isNotNullOrEmpty())
        loadDurationMs = System.currentTimeMillis() - loadStartTime
        player.setListener(playListener)
        player.setDataSource(videoUrl = playUrl, audioUrl = audioUrl)
        player.setLoop(true)
        player.play()
    }

    private fun initInternalListener() {
        internalListener = object : DreaminaPlayerListenerAdapter {
            override fun onPlayClick() {
                super.onPlayClick()
            }

            override fun onRenderStart() {
                super.onRenderStart()
            }

            override fun onPlaying() {
                super.onPlaying()
                playButton?.gone()
            }

            override fun onStop() {
                super.onStop()
                // The button is shown again only for a prepared stream, so a stop or pause during
                // loading does not bring it up early.
                if (isPrepared) {
                    playButton?.visible()
                }
            }

            override fun onPause() {
                super.onPause()
                if (isPrepared) {
                    playButton?.visible()
                }
            }

            override fun onPrepare() {
                super.onPrepare()
                // Uses durationMs, which onPrepared sets just before calling this.
                endTimeView?.text = TimeUtils.formatTime(durationMs.toInt(), false)
            }

            override fun onInvalidUrl(errMsg: String) {
                super.onInvalidUrl(errMsg)
            }

            override fun onError(error: com.ss.ttvideoengine.utils.Error) {
                super.onError(error)
            }

            override fun onPlayProgressChange(progress: Float) {
                super.onPlayProgressChange(progress)
                // Exceptions from the slider are logged and swallowed so that a failed progress
                // update does not interrupt the player's callback.
                try {
                    progressSlider?.setCurrPosition(progress)
                } catch (e: Exception) {
                    BLog.error(
                        "DreaminaPlayerView",
                        "onPlayProgressChange error $e"
                    )
                }
            }
        }
    }

    private fun observeLifecycle(owner: LifecycleOwner) {
        // Only one observer is active at a time; calling setupPlayer again moves observation to
        // the new owner.
        lifecycleObserver?.let { observedOwner?.lifecycle?.removeObserver(it) }
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        BLog.info("DreaminaPlayerView", "onResume $isPrepared")
                        // Resume and pause only act on a prepared player, so a lifecycle event
                        // that arrives during loading does not start or stop it.
                        if (isPrepared) {
                            player.play()
                        }
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        BLog.info("DreaminaPlayerView", "onPause $isPrepared")
                        if (isPrepared) {
                            player.pause()
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        BLog.info("DreaminaPlayerView", "onDestroy $isPrepared")
                        // The player is both released and destroyed when the owner ends, so the
                        // view should not be loaded again under this owner after that point.
                        releasePlayer()
                        player.destroy()
                    }
                    else -> {}
                }
            }
        }.also { lifecycleObserver = it; observedOwner = owner })
    }
}
