/*
 * Registers the Lynx element tags this kit supports, mapping each tag name to a Behavior whose
 * createUI, and for some tags createShadowNode, builds the native view or layout node for one
 * element of that tag. Behaviors come from two lists: a default list built lazily and cached in
 * defaultBehaviors, and overrideBehaviors, built eagerly with fixed tags plus one entry per
 * element the lynxViewProvider reports. getAllBehaviors joins them into one fresh list each time
 * it is called. getImageConfig separately chooses how image configuration is assembled from the
 * context's imageConfig. Every path reads YxLynxModule.ctx, so that context must be set up before
 * this object is first used.
 */
package com.mimenix.lynx.kit.ability

import com.bytedance.ies.xelement.LynxAudio
import com.bytedance.ies.xelement.LynxBounceView
import com.bytedance.ies.xelement.LynxImpressionView
import com.bytedance.ies.xelement.LynxPullRefreshView
import com.bytedance.ies.xelement.LynxRefreshFooter
import com.bytedance.ies.xelement.LynxRefreshHeader
import com.bytedance.ies.xelement.LynxScrollView
import com.bytedance.ies.xelement.LynxVideoManager
import com.bytedance.ies.xelement.audiott.LynxAudioTTView
import com.bytedance.ies.xelement.banner.LynxSwiperView
import com.bytedance.ies.xelement.bytedlottie.LynxBytedLottieView
import com.bytedance.ies.xelement.input.AutoHeightInputShadowNode
import com.bytedance.ies.xelement.input.LynxInputView
import com.bytedance.ies.xelement.input.LynxTextAreaView
import com.bytedance.ies.xelement.overlay.LynxOverlayViewProxy
import com.bytedance.ies.xelement.pickview.LynxPickView
import com.bytedance.ies.xelement.pickview.LynxPickerViewColumn
import com.bytedance.ies.xelement.text.inlineimage.LynxInlineImageShadowNode
import com.bytedance.ies.xelement.text.inlinetext.LynxInlineTextShadowNode
import com.bytedance.ies.xelement.text.inlinetruncation.LynxInlineTruncationShadowNode
import com.bytedance.ies.xelement.text.text.LynxTextShadowNode
import com.bytedance.ies.xelement.text.text.LynxTextUI
import com.bytedance.ies.xelement.viewpager.LynxFoldView
import com.bytedance.ies.xelement.viewpager.LynxTabBarView
import com.bytedance.ies.xelement.viewpager.LynxViewPager
import com.bytedance.ies.xelement.viewpager.childitem.LynxFoldHeader
import com.bytedance.ies.xelement.viewpager.childitem.LynxFoldSlot
import com.bytedance.ies.xelement.viewpager.childitem.LynxFoldSlotDrag
import com.bytedance.ies.xelement.viewpager.childitem.LynxFoldToolbar
import com.bytedance.ies.xelement.viewpager.childitem.LynxTabbarItem
import com.bytedance.ies.xelement.viewpager.childitem.LynxViewpagerItem
import com.bytedance.ies.xelement.viewpager.foldview.LynxFoldViewNG
import com.bytedance.ies.xelement.viewpager.viewpager.LynxViewPagerNG
import com.bytedance.kit.nglynx.init.ILynxImageConfig
import com.bytedance.lynx.media.LynxVideoEngineUI
import com.lynx.animax.util.LynxAnimaX
import com.lynx.component.svg.UISvg
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.shadow.ShadowNode
import com.lynx.tasm.behavior.shadow.text.TextShadowNode
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.behavior.ui.list.UIList
import com.lynx.tasm.behavior.ui.swiper.XSwiperUI
import com.lynx.tasm.behavior.ui.text.UIText
import com.lynx.tasm.behavior.ui.view.UIView
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.view.ad.LynxAdComponentView
import com.mimenix.lynx.kit.view.ad.LynxFeedAd
import com.mimenix.lynx.kit.view.ad.banner.LynxCutSameBannerAd
import com.mimenix.lynx.kit.view.aipersona.LynxAiPersonaView
import com.mimenix.lynx.kit.view.asset.LynxAssetView
import com.mimenix.lynx.kit.view.audio.LynxCommonAudio
import com.mimenix.lynx.kit.view.audio.LynxRangeWaveAudio
import com.mimenix.lynx.kit.view.chatedit.LynxChatTextEditor
import com.mimenix.lynx.kit.view.chatedit.LynxMediaSelector
import com.mimenix.lynx.kit.view.chatedit.LynxSpeechView
import com.mimenix.lynx.kit.view.childpage.LynxSubPage
import com.mimenix.lynx.kit.view.commonedit.LynxCommonEditor
import com.mimenix.lynx.kit.view.json.LynxJSONViewer
import com.mimenix.lynx.kit.view.lossimage.UILossImage
import com.mimenix.lynx.kit.view.nestedscroll.LynxNestedScrollView
import com.mimenix.lynx.kit.view.reveal.LynxRevealInnerBottom
import com.mimenix.lynx.kit.view.reveal.LynxRevealInnerLeft
import com.mimenix.lynx.kit.view.reveal.LynxRevealInnerRight
import com.mimenix.lynx.kit.view.reveal.LynxRevealInnerTop
import com.mimenix.lynx.kit.view.reveal.LynxRevealView
import com.mimenix.lynx.kit.view.seekbar.LynxSeekBarView
import com.mimenix.lynx.kit.view.videodocker.LynxCommonOpenLivePreview
import com.mimenix.lynx.kit.view.videodocker.LynxCommonVideo
import com.mimenix.lynx.kit.view.videodocker.LynxVideoDocker

/**
 * A Kotlin object, so its initializer and overrideBehaviors run once per process, on first access;
 * defaultBehaviors waits until getDefaultBehaviors is first called.
 */
object XElementBehaviors {

    /**
     * Kotlin's lazy without a mode is synchronized, so defaultBehaviorsProvider runs at most once
     * even if threads race on the first call. If the provider throws, the lazy stays uninitialized
     * and the next access tries again. The list it yields is the one shared instance later handed
     * out by getDefaultBehaviors.
     */
    private val defaultBehaviors: Lazy<MutableList<Behavior>> = lazy { defaultBehaviorsProvider() }

    /**
     * Built eagerly when the object is first touched, unlike defaultBehaviors. The apply block
     * then reads YxLynxModule.ctx and its lynxViewProvider, so any first use of
     * XElementBehaviors needs that context ready. That includes calling prepareInlineImage or
     * getImageConfig.
     */
    private val overrideBehaviors: ArrayList<Behavior> = arrayListOf(
        object : Behavior("x-text", false, true) {
            // Both factories are overridden, so each x-text element gets a new LynxTextShadowNode
            // for layout and a new LynxTextUI for its view.
            override fun createShadowNode(): ShadowNode {
                return LynxTextShadowNode()
            }

            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxTextUI(context)
            }
        },
        object : Behavior("x-inline-text") {
            // Only the shadow node is supplied for x-inline-text; createUI is left to the Behavior
            // base class.
            override fun createShadowNode(): ShadowNode {
                return LynxInlineTextShadowNode()
            }
        },
        object : Behavior("x-inline-image") {
            override fun createShadowNode(): ShadowNode {
                // Runs for every x-inline-image shadow node, each time before the node is
                // constructed. So imageConfig.initialize() is repeated per node rather than run
                // once.
                prepareInlineImage()

                return LynxInlineImageShadowNode()
            }
        },
        object : Behavior("x-inline-truncation") {
            // Like x-inline-text, this tag supplies only a shadow node and inherits createUI.
            override fun createShadowNode(): ShadowNode {
                return LynxInlineTruncationShadowNode()
            }
        },
        object : Behavior("x-scroll-view") {
            // x-scroll-view is served by the kit's LynxNestedScrollView, while the stock
            // LynxScrollView stays reachable under the separate x-scroll-view-origin tag below.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxNestedScrollView(context)
            }
        },
        object : Behavior("x-scroll-view-origin") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxScrollView(context)
            }
        },
        object : Behavior("x-impression-view") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxImpressionView(context)
            }
        },
        object : Behavior("x-bounce-view", false, true) {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxBounceView(context)
            }
        },

        object : Behavior("tt-text") {
            // tt-text uses the stock TextShadowNode and UIText, not the custom classes that x-text
            // uses. Its createUI takes a nullable context and passes it on as is.
            override fun createShadowNode(): ShadowNode {
                return TextShadowNode()
            }

            override fun createUI(context: LynxContext?): LynxUI<*> {
                return UIText(context)
            }
        },
        object : Behavior("lottie-view") {
            override fun createUI(context: LynxContext): LynxUI<*>? {
                return LynxBytedLottieView(context)
            }
        },

        object : Behavior("x-swiper") {
            // x-swiper and swiper2 are separate tags backed by different classes: LynxSwiperView
            // here and XSwiperUI in the next behavior.
            override fun createUI(context: LynxContext): LynxUI<*>? {
                return LynxSwiperView(context)
            }
        },

        object : Behavior("swiper2") {
            override fun createUI(context: LynxContext): LynxUI<*>? {
                return XSwiperUI(context)
            }
        },

        object : Behavior("x-swiper-item") {
            // x-swiper-item has no class of its own; each item is a plain UIView container.
            override fun createUI(context: LynxContext): LynxUI<*>? {
                return UIView(context)
            }
        },

        object : Behavior("x-video") {
            override fun createUI(context: LynxContext?): LynxUI<*>? {
                return LynxVideoManager(context)
            }
        },

        object : Behavior("x-overlay") {
            override fun createUI(context: LynxContext): LynxUI<*>? {
                return LynxOverlayViewProxy(context)
            }
        },

        object : Behavior("x-seekbar") {
            // The x-seekbar view comes from this kit's own view package, not from the xelement
            // imports.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxSeekBarView(context)
            }
        },
        object : Behavior("x-tabbar") {
            // x-tabbar and x-tabbar-pro build the same LynxTabBarView. They differ only in the two
            // extra constructor arguments the pro behavior passes to Behavior.
            override fun createUI(context: LynxContext?): LynxUI<*> {
                return LynxTabBarView(context)
            }
        },
        object : Behavior("x-tabbar-item") {
            // x-tabbar-item and x-tabbar-item-pro are identical: same class and same one-argument
            // Behavior constructor.
            override fun createUI(context: LynxContext?): LynxUI<*> {
                return LynxTabbarItem(context)
            }
        },
        object : Behavior("x-tabbar-pro", false, true) {
            override fun createUI(context: LynxContext?): LynxUI<*> {
                return LynxTabBarView(context)
            }
        },
        object : Behavior("x-tabbar-item-pro") {
            override fun createUI(context: LynxContext?): LynxUI<*> {
                return LynxTabbarItem(context)
            }
        },
        object : Behavior("x-viewpager") {
            // x-viewpager and x-viewpager-pro both build LynxViewPager and differ only in the
            // Behavior constructor arguments.
            override fun createUI(context: LynxContext?): LynxUI<*> {
                return LynxViewPager(context)
            }
        },
        object : Behavior("x-viewpager-pro", false, true) {
            override fun createUI(context: LynxContext?): LynxUI<*> {
                return LynxViewPager(context)
            }
        },
        object : Behavior("x-viewpager-item") {
            // x-viewpager-item, x-viewpager-item-pro and x-viewpager-item-ng all build
            // LynxViewpagerItem, so a change to that class affects all three item tags.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxViewpagerItem(context)
            }
        },
        object : Behavior("x-viewpager-item-pro", false, true) {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxViewpagerItem(context)
            }
        },
        object : Behavior("x-viewpager-ng", false, true) {
            // Only the container uses the NG class here. Its item tag, x-viewpager-item-ng, still
            // builds the shared LynxViewpagerItem.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxViewPagerNG(context)
            }
        },
        object : Behavior("x-viewpager-item-ng", false, true) {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxViewpagerItem(context)
            }
        },
        object : Behavior("x-foldview-ng", false, true) {
            // x-foldview-ng uses LynxFoldViewNG. Its header, toolbar and slot tags below reuse
            // LynxFoldHeader, LynxFoldToolbar and LynxFoldSlot, which are not NG-specific.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFoldViewNG(context)
            }
        },
        object : Behavior("x-foldview") {
            // x-foldview and x-foldview-pro map to the same LynxFoldView with identical
            // constructor arguments.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFoldView(context)
            }
        },
        object : Behavior("x-foldview-pro") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFoldView(context)
            }
        },
        object : Behavior("x-foldview-header") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFoldHeader(context)
            }
        },
        object : Behavior("x-foldview-header-pro") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFoldHeader(context)
            }
        },
        object : Behavior("x-foldview-toolbar") {
            // Three toolbar tags, x-foldview-toolbar, x-foldview-toolbar-pro and
            // x-foldview-toolbar-ng, all build LynxFoldToolbar with the one-argument Behavior
            // form.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFoldToolbar(context)
            }
        },
        object : Behavior("x-foldview-toolbar-pro") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFoldToolbar(context)
            }
        },
        object : Behavior("x-foldview-toolbar-ng") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFoldToolbar(context)
            }
        },
        object : Behavior("x-foldview-header-ng", false, true) {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFoldHeader(context)
            }
        },
        object : Behavior("x-foldview-slot-ng", false, true) {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFoldSlot(context)
            }
        },
        object : Behavior("x-foldview-slot-drag-ng") {
            // The drag slot uses its own class, LynxFoldSlotDrag, unlike x-foldview-slot-ng, and
            // passes no extra Behavior arguments.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFoldSlotDrag(context)
            }
        },
        object : Behavior("x-foldview-item") {
            // x-foldview-item is a plain UIView container with no fold-specific class.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return UIView(context)
            }
        },
        object : Behavior("x-reveal-view") {
            // The reveal container is followed by four inner tags, one per edge: left, right,
            // bottom and top, each with its own class.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxRevealView(context)
            }
        },
        object : Behavior("x-reveal-view-inner-left") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxRevealInnerLeft(context)
            }
        },
        object : Behavior("x-reveal-view-inner-right") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxRevealInnerRight(context)
            }
        },
        object : Behavior("x-reveal-view-inner-bottom") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxRevealInnerBottom(context)
            }
        },
        object : Behavior("x-reveal-view-inner-top") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxRevealInnerTop(context)
            }
        },
        object : Behavior("x-refresh-view", false, true) {
            // The refresh view, header and footer all use the three-argument Behavior form with
            // the same flag values.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxPullRefreshView(context)
            }
        },
        object : Behavior("x-refresh-header", false, true) {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxRefreshHeader(context)
            }
        },
        object : Behavior("x-refresh-footer", false, true) {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxRefreshFooter(context)
            }
        },
        object : Behavior("x-video-gui") {
            // x-video-gui builds the kit's LynxVideoDocker and is distinct from x-video, which
            // builds LynxVideoManager.
            override fun createUI(context: LynxContext?): LynxUI<*> {
                return LynxVideoDocker(context)
            }
        },
        object : Behavior("lv-video") {
            override fun createUI(context: LynxContext?): LynxUI<*> {
                // One class, LynxCommonVideo, serves lv-video, lv-simple-video and lm-video. Each
                // behavior passes its own tag name as the second argument, and that string matches
                // the Behavior name in all three cases.
                return LynxCommonVideo(context, "lv-video")
            }
        },
        object : Behavior("lv-simple-video") {
            override fun createUI(context: LynxContext?): LynxUI<*> {
                return LynxCommonVideo(context, "lv-simple-video")
            }
        },
        object : Behavior("lm-video") {
            override fun createUI(context: LynxContext?): LynxUI<*> {
                return LynxCommonVideo(context, "lm-video")
            }
        },
        object : Behavior("lv-live-preview") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxCommonOpenLivePreview(context)
            }
        },
        object : Behavior("x-input") {
            // x-input supplies only a UI, unlike x-textarea further down, which also supplies a
            // shadow node.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxInputView(context)
            }
        },
        object : Behavior("x-audio") {
            // Four audio tags map to four different classes: x-audio, x-audio-tt, lv-audio and
            // lv-audio-range-wave.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxAudio(context)
            }
        },
        object : Behavior("x-audio-tt") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxAudioTTView(context)
            }
        },
        object : Behavior("lv-audio") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxCommonAudio(context)
            }
        },
        object : Behavior("lv-audio-range-wave") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxRangeWaveAudio(context)
            }
        },
        object : Behavior("lv-media-selector") {
            // The media selector, chat text editor and speech view share the chatedit package.
            // lv-common-text-editor uses a separate commonedit class.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxMediaSelector(context)
            }
        },
        object : Behavior("lv-chat-text-editor") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxChatTextEditor(context)
            }
        },
        object : Behavior("lv-common-text-editor") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxCommonEditor(context)
            }
        },
        object : Behavior("lv-speech-view") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxSpeechView(context)
            }
        },
        object : Behavior("list") {
            // The tag list maps to the stock UIList.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return UIList(context)
            }
        },
        object : Behavior("x-textarea") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                // x-textarea overrides both factories, pairing LynxTextAreaView with an
                // AutoHeightInputShadowNode for layout.
                return LynxTextAreaView(context)
            }

            override fun createShadowNode(): ShadowNode {
                return AutoHeightInputShadowNode()
            }
        },
        object : Behavior("loss-image") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return UILossImage(context)
            }
        },
        object : Behavior("svg", false, true) {
            // svg uses the three-argument Behavior form, unlike the picker tags that follow.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return UISvg(context)
            }
        },
        object : Behavior("x-picker-view") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxPickView(context)
            }
        },
        object : Behavior("x-picker-view-column") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                // pickerColumnListener() is called again on every createUI, so each column is
                // given the value returned by its own call.
                return LynxPickerViewColumn(context, pickerColumnListener())
            }
        },
        object : Behavior("x-blur-view") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                // x-blur-view and blur-view both produce a plain UIView; no blur-specific class is
                // involved in either tag.
                return UIView(context)
            }
        },
        object : Behavior("blur-view") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return UIView(context)
            }
        },
        object : Behavior("google_ad_view") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                // Three tags share LynxFeedAd. google_ad_view uses the one-argument constructor,
                // ad-view passes false and native-ad-view passes true.
                return LynxFeedAd(context)
            }
        },
        object : Behavior("ad-view") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFeedAd(context, false)
            }
        },
        object : Behavior("native-ad-view") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxFeedAd(context, true)
            }
        },
        object : Behavior("banner_ad_view") {
            // banner_ad_view is the only tag that builds LynxCutSameBannerAd.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxCutSameBannerAd(context)
            }
        },
        object : Behavior("lv-lynxview") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                // lv-lynxview builds a LynxSubPage for each element of that tag.
                return LynxSubPage(context)
            }
        },
        object : Behavior("lv-ad-component") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                // lv-ad-component, lv-ad-gromore-export and lv-ad-gromore all build
                // LynxAdComponentView with the same arguments, so the three tags differ only by
                // name.
                return LynxAdComponentView(context)
            }
        },
        object : Behavior("lv-ad-gromore-export") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxAdComponentView(context)
            }
        },
        object : Behavior("lv-ad-gromore") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxAdComponentView(context)
            }
        },
        object : Behavior("lv-json-view") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxJSONViewer(context)
            }
        },
        object : Behavior("animax-view") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                // init() runs on the shared LynxAnimaX instance for every animax-view created, not
                // once, and always before createUI builds the UI from that same instance.
                LynxAnimaX.inst().init()
                return LynxAnimaX.inst().createUI(context)
            }
        },
        object : Behavior("x-video-engine") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                // x-video-engine comes from the media package and is separate from the other video
                // tags above.
                return LynxVideoEngineUI(context)
            }
        },
        object : Behavior("dreamina-aipersona-view") {
            // The last two fixed tags map to this kit's persona and asset views. The
            // provider-supplied element behaviors are appended after them.
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxAiPersonaView(context)
            }
        },
        object : Behavior("dreamina-asset-view") {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return LynxAssetView(context)
            }
        }
    ).apply {
        // Adds a behavior for every custom view element known to the context
        YxLynxModule.ctx.lynxViewProvider.forEachElement { element ->
            add(elementBehavior(element, element.name))
        }
    }

    /**
     * Each call re-runs imageConfig.initialize(); nothing here records that it already ran.
     */
    fun prepareInlineImage() {
        // ctx is read fresh on every call, so the call goes to whatever imageConfig the context
        // holds at that moment.
        YxLynxModule.ctx.imageConfig.initialize()
    }

    /**
     * Calling this first triggers the lazy, so defaultBehaviorsProvider runs on the first call.
     */
    fun getDefaultBehaviors(): MutableList<Behavior> {
        // Returns the shared cached list itself, not a copy. A caller that adds to or removes from
        // it changes what every later getDefaultBehaviors and getAllBehaviors call sees.
        return defaultBehaviors.value
    }

    // Appends the override behaviors to a copy of the cached default list
    fun getAllBehaviors(): List<Behavior> {
        // The receiver is a fresh copy of the shared list from the lazy. The defaults stay
        // first, then the fixed overrides, then the provider-supplied elements in the order
        // forEachElement yields them.
        return getDefaultBehaviors().toMutableList().apply {
            // Appends the override behaviors in their list order. If a tag name appears in both
            // lists, both entries stay in the result, because nothing here removes duplicates.
            addAll(overrideBehaviors)
        }
    }

    /**
     * The result comes from one of two sources, depending on whether the context's imageConfig has
     * a loader.
     */
    fun getImageConfig(): ILynxImageConfig {
        // The loader is read once into a local, so the null check and the call below use the same
        // value even if the property changes in between.
        val loader = YxLynxModule.ctx.imageConfig.loader
        return if (loader != null) {
            // With a loader present, only imageConfigFromLoader is used, and the four
            // imageBehaviors functions are not called.
            imageConfigFromLoader(loader)
        } else {
            // With no loader, all four imageBehaviors groups are built on every call, in order 1
            // to 4, and nothing is cached between calls.
            imageConfigFromList(
                listOf(
                    imageBehaviors1(),
                    imageBehaviors2(),
                    imageBehaviors3(),
                    imageBehaviors4()
                )
            )
        }
    }
}
