/*
 * An item view for a selectable list of video templates that shows a cover image, a title, a
 * loading animation and an inline muted preview player. bindVM observes the entity LiveData. On
 * each update it loads the cover bitmap off the main thread, sets the title, shows or hides the
 * loading animation, and sizes the player container to the video's aspect ratio. On selection it
 * animates the full-screen button, preloads the preview image and asks the manager stored by
 * followPlayerWithManager to load the video. onCreateView fills the lateinit views, so it must run
 * before binding or selection.
 */
package com.bytedance.dreamina.generateimpl.videoaction.widget

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.dreamina.attachplay.AttachPlayManager
import com.bytedance.dreamina.attachplay.AttachPlayParams
import com.bytedance.dreamina.attachplay.IAttachableItem
import com.bytedance.dreamina.attachplay.IPlayerEventReceiver
import com.bytedance.dreamina.generateimpl.record.attachplayer.RecordAttachPlayerProxy
import com.bytedance.dreamina.generateimpl.videoaction.entity.VideoTemplateStatus
import com.bytedance.dreamina.generateimpl.videoaction.module.VideoTemplateAttachPlayerEventHandler
import com.bytedance.dreamina.generateimpl.videoaction.utils.VideoActionAnimUtils
import com.bytedance.dreamina.generateimpl.videoaction.utils.videoActionTag
import com.bytedance.dreamina.generateimpl.videoaction.viewmodel.ChooseVideoTemplateViewModel
import com.bytedance.dreamina.mvvm.item.SelectableItemView
import com.bytedance.dreamina.ui.fresco.MaterialDraweeView
import com.bytedance.dreamina.ui.fresco.glideImageLoader
import com.bytedance.dreamina.ui.fresco.getImageLoader
import com.bytedance.dreamina.ui.fresco.loadBitmap
import com.bytedance.dreamina.ui.fresco.preload
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.coroutine.launchOnMain
import com.bytedance.dreamina.utils.ext.setVisible
import com.lemon.dreamina.R
import com.mimenix.libmedia.player.DisplayMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 视频模板选择
 */
class ChooseVideoTemplateItemView : SelectableItemView<ChooseVideoTemplateViewModel>(),
    IAttachableItem<ChooseVideoTemplateViewModel> {
    // view
    lateinit var rootView: View
    private lateinit var cover: MaterialDraweeView
    private lateinit var fullScreen: ImageView
    private lateinit var textLabel: TextView


    // 播放器
    private lateinit var containerView: View
    private lateinit var playerContainerOuter: ViewGroup
    private lateinit var playerContainer: ViewGroup
    private lateinit var loadingViewContainer: FrameLayout
    private lateinit var loadingView: LottieAnimationView

    /**
     * Kept so that a running show or hide animation can be cancelled before the next one starts.
     */
    private var fullScreenAnimator: Animator? = null
    /**
     * Holds the last hide animator so that a new loading state can cancel a fade that is still
     * running.
     */
    private var loadingAnimator: Animator? = null

    /**
     * Created on first use in setupPlayerLayout, which gives it the outer container and the inner
     * player container to fit.
     */
    val displayMode by lazy {
        DisplayMode()
    }
    /**
     * A single shared instance, so setupPlayerLayout can remove it and add it again without
     * stacking copies across repeated binds.
     */
    private val outerLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        displayMode.postLayoutUpdate()
    }
    override fun getItemViewModel(): ChooseVideoTemplateViewModel {
        return getViewModel()
    }

    fun getCoverUrl(): String? {
        return getItemViewModel().entity.coverUrl
    }

    fun getPreviewUrl(): String? {
        return getItemViewModel().entity.previewUrl
    }

    override fun getPlayerContainerView(): View {
        return playerContainer
    }

    /**
     * Reads the status at call time, so callbacks that run later see the current status rather
     * than the one from when they were set up.
     */
    private fun isLoading(): Boolean {
        return getViewModel().entity.status == VideoTemplateStatus.Loading
    }

    override fun attachableTag(): String? {
        return getItemViewModel()?.entity?.id
    }

    /**
     * Stops the Lottie loop so a recycled view does not keep animating with stale loading state.
     */
    override fun onRecycled() {
        super.onRecycled()
        loadingView.cancelAnimation()
    }

    /**
     * The snapshot is stored before onTemplateClick is called, so it is already set when the click
     * handling runs.
     */
    fun updateViewSnapshot() {
        getItemViewModel().setViewSnapshot(ViewUtils.getViewSnapshot(rootView))
        getItemViewModel().onTemplateClick()
    }

    companion object {
        val TAG = videoActionTag("ChooseVideoTemplateItemView")
    }

    /**
     * The tag is the entity id and the play data holds the video URL. A null videoUrl leaves the
     * key out, because org.json's put with a null value removes the mapping.
     */
    override fun onLoadParamsConfig(): AttachPlayParams {
        val params = AttachPlayParams()
        params.setTag(attachableTag())
        val videoModel = JSONObject()
        videoModel.put(
            "key_play_video_url", getItemViewModel()?.entity?.videoUrl
        )
        params.setPlayData(videoModel)
        params.setMute(true)
        params.setPlayerProxyClass(RecordAttachPlayerProxy::class.java)
        params.setEventHandlerClass(VideoTemplateAttachPlayerEventHandler::class.java)
        return params
    }

    /**
     * Receivers are ignored; this item registers none.
     */
    override fun addPlayerEventReceiver(receiver: IPlayerEventReceiver<*>?) {
    }

    // Its JVM setter is renamed so it does not clash with IAttachableItem.setAttachPlayManager.
    @set:JvmName("assignAttachPlayManager")
    var attachPlayManager: AttachPlayManager? = null

    /**
     * Until this has been called, attachPlayManager is null and applySelected loads no video.
     */
    override fun followPlayerWithManager(scrollAttachPlayManager: AttachPlayManager?) {
        this.attachPlayManager = scrollAttachPlayManager
    }

    // 处理视频播放容器的布局
    private fun setupPlayerLayout() {
        // Layout is skipped unless the status is Success and both dimensions are known, so a
        // loading or failed template keeps its current layout.
        val videoStatus = getItemViewModel().entity.status
        val realWidth = getItemViewModel().entity.width
        val realHeight = getItemViewModel().entity.height
        if (videoStatus != VideoTemplateStatus.Success || realWidth == null || realHeight == null) {
            return
        }
        val videoWidth = realWidth.toFloat()
        val videoHeight = realHeight.toFloat()
        // Example: 1080 by 1920 gives a ratio of 0.5625.
        val ratio = videoWidth / videoHeight
        displayMode.setContainer(playerContainerOuter)
        displayMode.setTargetView(playerContainer)
        // Removing first keeps at most one registration of the listener when the entity updates
        // several times.
        playerContainerOuter.removeOnLayoutChangeListener(outerLayoutListener)
        playerContainerOuter.addOnLayoutChangeListener(outerLayoutListener)
        displayMode.setDisplayMode(4)
        displayMode.setAspectRatio(ratio)
    }

    // 更新loading态动画
    private fun updateLoadingAnimation() {
        // Cancelling also fires onAnimationEnd, which is why that callback checks isLoading()
        // again before hiding.
        if (loadingAnimator?.isRunning == true) {
            loadingAnimator?.cancel()
        }
        if (isLoading()) {
            VideoActionAnimUtils.showLoading(loadingViewContainer, loadingView)
            loadingViewContainer.setVisible(true)
            loadingView.playAnimation()
        } else {
            // The factory may return null. In that case the container is hidden at once; otherwise
            // any listeners the animator came with are cleared and only the end callback below is
            // added.
            loadingAnimator = VideoActionAnimUtils.createLoadingHideAnimator(loadingViewContainer, loadingView)
            if (loadingAnimator != null) {
                loadingAnimator?.removeAllListeners()
                loadingAnimator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // The status may have gone back to Loading while the fade ran; in that
                        // case the container stays visible.
                        if (!isLoading()) {
                            loadingViewContainer.setVisible(false)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationRepeat(animation: Animator) = Unit

                    override fun onAnimationStart(animation: Animator) = Unit
                })
            } else {
                loadingViewContainer.setVisible(false)

            }
            // Does nothing when the factory returned null.
            loadingAnimator?.start()
        }
    }

    override fun bindVM(vm: ChooseVideoTemplateViewModel) {
        super.bindVM(vm)
        // Runs for every entity emission, so cover, title, loading state and layout all follow the
        // latest entity.
        observe(vm.entityLiveData) {
            val cover = it.coverUrl
            if (cover != null) {
                // Each emission starts its own load. Loads may finish out of order, so the URL
                // check below drops results for an outdated cover.
                launchOnMain {
                    val result = withContext(Dispatchers.IO) {
                        glideImageLoader().loadBitmap(this@ChooseVideoTemplateItemView.cover.context, cover)
                    }
                    result.onSuccess { coverBitmap ->
                        // 封面地址已变化时不再设置旧图
                        if (cover == getCoverUrl()) {
                            getImageLoader().displayBitmap(coverBitmap, this@ChooseVideoTemplateItemView.cover)
                        }
                    }
                }
            }
            textLabel.text = it.title
            updateLoadingAnimation()
            setupPlayerLayout()
        }
    }

    // 全屏按钮的动画
    fun playFullScreenAnimation(selected: Boolean) {
        // Cancelling first stops a show and a hide animation from running at the same time on the
        // same button.
        if (fullScreenAnimator?.isRunning == true) {
            fullScreenAnimator?.cancel()
        }
        fullScreenAnimator = if (selected) {
            VideoActionAnimUtils.createFullScreenShowAnimator(fullScreen)
        } else {
            VideoActionAnimUtils.createFullScreenHideAnimator(fullScreen)
        }
        fullScreenAnimator?.start()
    }

    /**
     * The button animation runs for both states; preloading and playback happen only on selection.
     */
    override fun applySelected(selected: Boolean) {
        super.applySelected(selected)
        this.playFullScreenAnimation(selected)
        if (!selected) {
            return
        }
        // 预加载预览图
        getPreviewUrl()?.let {
            launchOnMain {
                withContext(Dispatchers.IO) {
                    // Uses the application context rather than the item view's context.
                    glideImageLoader().preload(ModuleCommon.getApplication(), it)
                }
            }
        }
        // 还要需要考虑布局是否完成
        if (!playerContainer.isLaidOut || playerContainer.isLayoutRequested) {
            // 这里加个布局更新的监听
            playerContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so the video loads once, not on every
                    // later layout pass.
                    v.removeOnLayoutChangeListener(this)
                    attachPlayManager?.let {
                        val params = onLoadParamsConfig()
                        // Force play is set only for loads triggered by selection;
                        // onLoadParamsConfig itself leaves it unset.
                        params.setForcePlay(true)
                        it.loadVideo(params)
                    }
                }
            })
        } else {
            // The container is already laid out, so the video loads at once.
            attachPlayManager?.let {
                val params = onLoadParamsConfig()
                params.setForcePlay(true)
                it.loadVideo(params)
            }
        }
    }

    /**
     * Inflates without attaching to the parent and binds every lateinit view. containerView and
     * rootView both point at the inflated root.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.item_view_choose_video_template, container, false)
        setSelectedBackgroundView(view.findViewById(R.id.item_view_bg))
        this.cover = view.findViewById(R.id.item_view_choose_video_template_cover)
        this.fullScreen = view.findViewById(R.id.item_view_choose_video_template_full_screen)
        this.textLabel = view.findViewById(R.id.item_view_choose_video_template_label)
        this.playerContainerOuter = view.findViewById(R.id.video_player_container_outer)
        this.playerContainer = view.findViewById(R.id.video_player_container)
        this.loadingViewContainer = view.findViewById(R.id.iv_loading_container)
        this.loadingView = view.findViewById(R.id.iv_loading)
        loadingView.setAnimation("anim_circle_loading.json")
        containerView = view
        with(ViewUtils) {
            // A click stores a snapshot of the whole item, then forwards the click to the view
            // model.
            view.setClickListener {
                updateViewSnapshot()
            }
        }
        this.rootView = view
        return view
    }
}
