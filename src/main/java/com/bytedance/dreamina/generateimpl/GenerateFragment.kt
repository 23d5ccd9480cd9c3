/*
 * Runs the generate page: a RecyclerView of generation records plus a child input fragment.
 * Records arrive from three places: the history request at start, the generate state flow for new
 * submits, and the queue poller for records still loading. All three pass through show(), which
 * caches the AigcData, converts it, and then replaces the card with the same record id or inserts
 * a new one, so the list keeps one entry per id. Binding a card gives it a fresh view model, the
 * title and long-press menus, and a next-step button that is looked up in the background.
 * Whole-record delete events remove the card and stop its polling.
 */
package com.bytedance.dreamina.generateimpl

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.attachplay.AttachPlayManager
import com.bytedance.dreamina.attachplay.AttachableBuilder
import com.bytedance.dreamina.attachplay.IAttachableItem
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.generateimpl.option.GenerateDetailActivity
import com.bytedance.dreamina.generateimpl.config.video.delegate.ScrollDelegate
import com.bytedance.dreamina.generateimpl.delegate.CutSameDelegate
import com.bytedance.dreamina.generateimpl.delegate.RefinedAnchorDelegate
import com.bytedance.dreamina.generateimpl.delegate.VideoTemplateDetectDelegate
import com.bytedance.dreamina.generateimpl.manager.GenerateAIManager
import com.bytedance.dreamina.generateimpl.manager.QueuePollHelper
import com.bytedance.dreamina.generateimpl.menu.MenuDelegate
import com.bytedance.dreamina.generateimpl.menu.MenuEvent
import com.bytedance.dreamina.generateimpl.menu.MenuIntent
import com.bytedance.dreamina.generateimpl.menu.MenuViewModel
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsFragment
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.promptinput.MainInputEvent
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.generateimpl.record.content.BaseGenRecordView
import com.bytedance.dreamina.generateimpl.record.content.GenRecordEventDispatcher
import com.bytedance.dreamina.generateimpl.record.content.image.ImageContinueGenerateDialog
import com.bytedance.dreamina.generateimpl.record.content.image.ImageGenRecordView
import com.bytedance.dreamina.generateimpl.record.content.image.ImageGenRecordViewModel
import com.bytedance.dreamina.generateimpl.record.content.video.VideoGenRecordView
import com.bytedance.dreamina.generateimpl.record.content.video.VideoGenRecordViewModel
import com.bytedance.dreamina.generateimpl.record.converter.GenRecordDataConverter
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.updateDMLData
import com.bytedance.dreamina.generateimpl.record.utils.isRegenerate
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoItem
import com.bytedance.dreamina.generateimpl.record.nextgenerate.NextGenerateUtils
import com.bytedance.dreamina.generateimpl.record.nextgenerate.NextStepEnableNew
import com.bytedance.dreamina.generateimpl.util.GenToastManager
import com.bytedance.dreamina.generateimpl.util.LensMotionHelper
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateimpl.viewmodel.UiState
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.GetHistoryReq
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.ui.delegate.fragment.DelegateFragment
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.popup.core.PopupStatus
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.router.SmartRouter
import com.bytedance.dreamina.utils.mvi.MviView
import com.lemon.dreamina.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The generate page: the prompt input (a child fragment) under the user's records, newest first,
 * with the page's delegates (cut-same links, anchors, template detects, the result menu).
 */
class GenerateFragment : DelegateFragment(), MviView, GenRecordEventDispatcher {

    /**
     * Each delegate gets this fragment at construction, before any view exists.
     */
    init {
        CutSameDelegate(this)
        RefinedAnchorDelegate(this)
        VideoTemplateDetectDelegate(this)
        MenuDelegate(this)
    }

    private val inputsViewModel: GenInputsViewModel by viewModel()
    /**
     * This view model is scoped to the activity, while the other two live and die with this
     * fragment.
     */
    private val mainInputViewModel: MainInputViewModel by activityViewModel()
    private val menuViewModel: MenuViewModel by viewModels()

    /** The records shown, newest first. */
    private val records = mutableListOf<IGenRecordData>()
    /**
     * The adapter reads records directly, so every change to records must be followed by a
     * matching notify call on it.
     */
    private val adapter = RecordAdapter()
    /**
     * Set in onViewCreated; until then show() skips registering loading records for polling.
     */
    private var queuePollHelper: QueuePollHelper? = null

    /** Plays the finished video cards in place. */
    var attachPlayManager: AttachPlayManager? = null
        /**
         * Rebuilt around the new RecyclerView on every onViewCreated.
         */
        private set

    /**
     * This is the view's lifecycle owner, so it may only be read between onCreateView and
     * onDestroyView.
     */
    override fun getLifecycleOwner() = viewLifecycleOwner

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_generate, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a restore, the child fragment manager may already hold the input fragment; adding
        // only when it is absent prevents a second copy.
        if (childFragmentManager.findFragmentById(R.id.input_container) == null) {
            childFragmentManager.beginTransaction().add(R.id.input_container, GenInputsFragment()).commit()
        }
        view.findViewById<RecyclerView>(R.id.record_list).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
            attachPlayManager = AttachPlayManager(AttachableBuilder(requireActivity(), it))
        }
        // show() is suspending, so each poll result is handled in a coroutine on the view's scope.
        // A toast follows only when show() returns a record, which means the record's status
        // changed.
        val poll = QueuePollHelper(viewLifecycleOwner.lifecycleScope) { map, _, _, _ ->
            viewLifecycleOwner.lifecycleScope.launch { map.values.forEach { show(it)?.let { record -> toast(record, record.isRegenerate()) } } }
        }
        queuePollHelper = poll
        mainInputViewModel.observeEvent(MainInputEvent.OpenInputPanel::class.java) {
            inputsViewModel.sendIntent(GenInputsIntent.OpenInputPanelWithParam(it.param))
            // The input text is replaced only when the param asks for it; otherwise the panel
            // opens with its text untouched.
            if (it.param.replacePrompt) inputsViewModel.sendIntent(GenInputsIntent.UpdateInputText(it.param.promptText))
        }
        menuViewModel.observeEvent(MenuEvent.DeleteItem::class.java) { event ->
            val index = records.indexOfFirst { it.recordId == event.recordId }
            // Only a whole-record delete (no itemId) removes the card. A record id that is not in
            // the list gives -1 and changes nothing.
            if (event.itemId == null && index >= 0) {
                records.removeAt(index)
                // The poller also drops this id, so it stops asking about a record that has left
                // the list.
                poll.removeRecordId(event.recordId.orEmpty())
                adapter.notifyItemRemoved(index)
            }
        }
        // The order matters: each config is fetched before its key is resolved, and history loads
        // before polling starts.
        viewLifecycleOwner.lifecycleScope.launch {
            ModelConfigManager.fetchModelConfigList()
            val modelKey = inputsViewModel.currentState().imageState.generationModelKey
            // The image state's saved key is resolved against the freshly fetched list, falling
            // back to a default model when nothing matches.
            inputsViewModel.sendIntent(GenInputsIntent.SetGenImageModel(ModelConfigManager.getGenerationModelOrDefault(modelKey)))
            ModelConfigManager.fetchVideoCommonConfig()
            val videoKey = inputsViewModel.currentState().videoState.generationModelKey
            // The saved video key picks its config. With no match, the second element of the
            // default pair is used, and if that is null no video model is set.
            val video = ModelConfigManager.getVideoModelConfigs()?.firstOrNull { it.modelReqKey == videoKey }
                ?: ModelConfigManager.getDefaultModelConfig().second
            video?.let { inputsViewModel.sendIntent(GenInputsIntent.SetGenVideoModel(GenerationModelEntity.createFromVideoModelConfig(it, LensMotionHelper.getLensMotion(it)))) }
            // Newest first, under what this page already shows (the last submit it was handed).
            ProtocolApi.instance.historyContract.request(GetHistoryReq()).getOrNull()?.data?.recordsList
                ?.forEach { show(it, onTop = false) }
            // Polling starts after history has gone through show(), so history records that are
            // still loading are already in the poll map.
            poll.startQueuePollTask()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            GenerateAIManager.genAigcStateFlow.collect { state ->
                if (state == null || state.state == UiState.LOADING || state.state == UiState.IDLE) return@collect
                // The record is shown before its toast. The toast uses the state's genData rather
                // than show's return, so a new submit can toast even though it was just inserted.
                state.aigcData?.let { show(it) }
                toast(state.genData, state.isRegenerate)
            }
        }
    }

    /** The state toast of a finished or failed record, if it has one. */
    private fun toast(record: IGenRecordData?, isRegenerate: Boolean) {
        // createToastResult decides whether this record and state deserve a toast; null means
        // nothing is shown.
        GenToastManager.createToastResult(record, isRegenerate)?.let {
            // Only a failure uses the warning look; every other toast type shows as success.
            val status = if (it.type == GenToastManager.GenToastType.GEN_FAIL) PopupStatus.WARNING else PopupStatus.SUCCEED
            val tips = DreaminaPopup.touchableTips().createTips(requireActivity(), it.toastStr, status)
            DialogUtils.show(tips, requireActivity())
        }
    }

    /**
     * Caches [aigcData] and shows it: in place of the record of the same id, else on top (or at the
     * bottom). Returns the record when it replaced one of another state.
     */
    private suspend fun show(aigcData: AigcData, onTop: Boolean = true): IGenRecordData? {
        // Caching happens first, so the menu and image clicks find the latest data for this id
        // through AigcDataProxy. It also happens even when conversion then fails.
        AigcDataProxy.cache(aigcData)
        // Data that fails to convert is not shown, and null is returned.
        val record = GenRecordDataConverter.convert(aigcData)?.let { it.updateDMLData(it.dmlAigcData) } ?: return null
        val index = records.indexOfFirst { it.recordId == record.recordId }
        // The old record is captured before it is overwritten, so its status can be compared
        // below.
        val old = records.getOrNull(index)
        if (index >= 0) {
            records[index] = record
            adapter.notifyItemChanged(index)
        } else {
            // New submits and poll results go on top, history goes at the bottom. From [A, B], a
            // new C gives [C, A, B], while history D gives [A, B, D].
            val at = if (onTop) 0 else records.size
            records.add(at, record)
            adapter.notifyItemInserted(at)
        }
        // Only LOADING records are handed to the poller, one map entry each, keyed by record id.
        if (record.status == RecordGenStatus.LOADING) queuePollHelper?.updatePollTaskMap(mapOf(record.recordId to record))
        // A value is returned only when a card was replaced and its status differs, for example
        // LOADING to finished. New records and same-status updates return null, so no toast
        // repeats.
        return record.takeIf { old != null && old.status != it.status }
    }

    /** The card's title opens the result menu on the whole record, a long press the floating one. */
    private fun bindMenu(card: BaseGenRecordView<*, *, *>, record: IGenRecordData) {
        // The menu state is set before each show intent, so the menu acts on this record. The
        // effect item is cleared because these menus cover the whole record, not one item.
        fun prepare() {
            menuViewModel.sendIntent(MenuIntent.SetAigcData(AigcDataProxy.findProxy(record.recordId)?.value))
            menuViewModel.sendIntent(MenuIntent.SetEffectItem(null))
            menuViewModel.sendIntent(MenuIntent.SetRecordData(record))
        }
        card.rootView.findViewById<View>(R.id.record_title_view).setOnClickListener {
            prepare()
            menuViewModel.sendIntent(MenuIntent.ShowActionSheetMenu(RECORD_ACTIONS))
        }
        card.rootView.findViewById<View>(R.id.press_gesture_container).setOnLongClickListener {
            prepare()
            // The menu is anchored at the pressed view's centre on screen, with its top edge also
            // passed. A 200×100 view at (100, 400) gives x 200, y 450 and top 400.
            val location = IntArray(2).also { l -> it.getLocationOnScreen(l) }
            menuViewModel.sendIntent(MenuIntent.ShowFloatingDialogMenu(
                RECORD_FLOATING_ACTIONS, location[0] + it.width / 2f, location[1] + it.height / 2f, location[1].toFloat()
            ))
            // Returning true consumes the long press so no click fires after it.
            true
        }
    }

    /** The record's next step, when its provider offers one, as a button under the card. */
    private fun bindContinue(card: BaseGenRecordView<*, *, *>, record: IGenRecordData) {
        val buttons = card.rootView.findViewById<ViewGroup>(R.id.operation_btn_container)
        // Holders are reused, so the row is cleared of any button from the record bound before.
        buttons.removeAllViews()
        // The row keeps its running next-step lookup, which a new bind cancels.
        (buttons.tag as? Job)?.cancel()
        // The new lookup is stored in the row's tag, so the next bind can cancel it. Without that,
        // a slow lookup for an old record could add its button to a row that now shows another
        // record.
        buttons.tag = viewLifecycleOwner.lifecycleScope.launch {
            // A null button means the record has no next step, and the row stays empty.
            val data = NextStepEnableNew.getNextStepButton(record) ?: return@launch
            buttons.addView(TextView(buttons.context).apply {
                text = data.text
                setOnClickListener { onContinue(card, record) }
            })
        }
    }

    /** An image record of several images first asks, over the card's images, which one goes on. */
    private fun onContinue(card: BaseGenRecordView<*, *, *>, record: IGenRecordData) {
        val scope = viewLifecycleOwner.lifecycleScope
        // Records that are not image records count as 0, so they, like single-image records,
        // continue at once without an index.
        val count = (record as? ImageGenRecordData)?.imageItems?.size ?: 0
        if (count <= 1) return NextGenerateUtils.onNextGenerate(scope, requireActivity(), record)
        val grid = card.rootView.findViewById<GridLayout>(R.id.image_content_grid)
        // The grid's visible rectangle on screen sets the dialog's mask padding, and its column
        // count sets the span, so the picker lines up over the card's images.
        val images = Rect().also { grid.getGlobalVisibleRect(it) }
        val dialog = ImageContinueGenerateDialog.Builder().setItemCount(count).setSpanCount(grid.columnCount)
            .setMaskPadding(images).show(requireActivity())
        // The picked image index is passed on after the dialog closes.
        dialog.confirm = { index ->
            dialog.dismiss()
            NextGenerateUtils.onNextGenerate(scope, requireActivity(), record, index)
        }
    }

    override fun onVideoClick(data: IGenRecordData, playTarget: String?, videoItem: VideoItem, view: View) {
        // The video detail page is routed by record id alone.
        SmartRouter.buildRoute(requireActivity(), GenerateDetailActivity.ROUTE_VIDEO_DETAIL)
            .withParam(GenerateDetailActivity.KEY_RECORD_ID, data.recordId).open()
    }

    override fun onImageClick(data: IGenRecordData, index: Int) {
        // The item id comes from the cached AigcData at the same index. It is null when nothing is
        // cached or the index is past the item list, and the route still opens in that case.
        val itemId = AigcDataProxy.findProxy(data.recordId)?.value?.itemList?.getOrNull(index)?.commonAttr?.id
        SmartRouter.buildRoute(requireActivity(), GenerateDetailActivity.ROUTE_IMAGE_DETAIL)
            .withParam(GenerateDetailActivity.KEY_RECORD_ID, data.recordId)
            .withParam(GenerateDetailActivity.KEY_ITEM_ID, itemId).open()
    }

    override fun onMuteClick(data: IGenRecordData) {
        // A mute click is only logged here.
        BLog.debug(TAG, "onMuteClick ${data.recordId}")
    }

    /**
     * The holder keeps the card object itself because binding needs the card, not just its root
     * view.
     */
    private open class Holder(val card: BaseGenRecordView<*, *, *>, view: View) : RecyclerView.ViewHolder(view)

    /** A video card takes part in the list's auto-play. */
    private class VideoHolder(card: VideoGenRecordView, view: View) :
        Holder(card, view), IAttachableItem<VideoGenRecordViewModel> by card

    private inner class RecordAdapter : RecyclerView.Adapter<Holder>() {
        override fun getItemCount() = records.size

        /**
         * Video records get view type 1 and every other record gets 0; onCreateViewHolder maps 1
         * to a video card and anything else to an image card.
         */
        override fun getItemViewType(position: Int) = if (records[position] is VideoGenRecordData) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            if (viewType == 1) return VideoGenRecordView().let { VideoHolder(it, it.createView(inflater, parent)) }
            return ImageGenRecordView().let { Holder(it, it.createView(inflater, parent)) }
        }

        /**
         * Every bind builds a new view model for the record at this position, then rebinds the
         * menus and the next-step row.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val record = records[position]
            // The card's class follows the view type, which follows the record's class, so a video
            // record reaches the video branch.
            when (val card = holder.card) {
                is ImageGenRecordView -> card.bindViewModel(ImageGenRecordViewModel(record as ImageGenRecordData, this@GenerateFragment))
                is VideoGenRecordView -> card.bindViewModel(VideoGenRecordViewModel(record as VideoGenRecordData, this@GenerateFragment))
            }
            bindMenu(holder.card, record)
            bindContinue(holder.card, record)
        }
    }

    companion object {
        /**
         * Log tag for this page's BLog calls.
         */
        private const val TAG = "GenerateFragment"

        /** A record's sheet: remove watermark, feedback, report and delete. */
        private val RECORD_ACTIONS = listOf(1, 3, 4, 5)

        /** A record's long-press menu: feedback, delete and record info. */
        private val RECORD_FLOATING_ACTIONS = listOf(3, 5, 7)
    }
}
