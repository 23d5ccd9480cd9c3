/*
 * Renders the settings panel's choices from the shared view model's state. onViewCreated binds the
 * duration and lens-motion lists, then calls show when the watched slice of state changes and
 * reacts to setting clicks. show rebuilds every row from ModelConfigManager and the current state.
 * A tap only sends an intent; the new state returns through the same observer and redraws the rows
 * with the new choice marked.
 */
package com.bytedance.dreamina.generateimpl.config.video.delegate

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateapi.model.VideoDurationEntity
import com.bytedance.dreamina.generateimpl.config.video.widget.ChooseDurationViewModel
import com.bytedance.dreamina.generateimpl.config.video.widget.ChooseLensMotionViewModel
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsEvent
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsState
import com.bytedance.dreamina.generateimpl.promptinput.InputMode
import com.bytedance.dreamina.generateimpl.promptinput.OnClickEvent
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature.InputFeatureBtnType
import com.bytedance.dreamina.generateimpl.util.LensMotionHelper
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.mvvm.list.CommonVMListVM
import com.bytedance.dreamina.mvvm.list.HorizontalLinearVMListView
import com.bytedance.dreamina.mvvm.list.model.CommonVMListIntent
import com.bytedance.dreamina.mvvm.list.model.UpdateMode
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.lemon.dreamina.R

/**
 * The settings panel's choices, in the config scroller that [scrollDelegate] holds: a row of the
 * models the server serves and one of the ratios, both for the current generation type, and in
 * video mode the model's durations and lens motions in their item views. A pick goes to the view
 * model, whose state the request reads. A feature button's click opens the panel on its setting.
 */
class ChooseConfigDelegate(
    host: Fragment,
    private val scrollDelegate: ScrollDelegate
) : VideoConfigDelegate(host) {

    /**
     * Holds the duration items; show replaces its whole list on each render.
     */
    private val durationListVM = CommonVMListVM()

    private val lensMotionListVM = CommonVMListVM()

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        HorizontalLinearVMListView(durationListVM) { getLifecycleOwner() }.bindView(view, R.id.config_choose_duration_list)
        HorizontalLinearVMListView(lensMotionListVM) { getLifecycleOwner() }.bindView(view, R.id.config_choose_lens_motion_list)
        // show is given the whole current state rather than the selected list, so it also reads
        // fields such as genVideoRatio that the selector doesn't name.
        viewModel.observeState({ it.choices() }) { show(viewModel.currentState()) }
        // Only setting clicks are handled; any other click event returns early.
        viewModel.observeEvent(GenInputsEvent.OnItemClickEvent::class.java) { event ->
            val type = (event.event as? OnClickEvent.OnSettingClick)?.type ?: return@observeEvent
            viewModel.sendIntent(GenInputsIntent.SetInputMode(InputMode.SettingsPanel))
            viewModel.sendIntent(GenInputsIntent.SetFeatureBtnType(type))
            // The model name button scrolls to the model row; every other setting type scrolls to
            // the ratio row.
            val container = if (type == InputFeatureBtnType.MODEL_NAME) scrollDelegate.clModel else scrollDelegate.clRatio
            // The scroll is posted so it runs after the current pass, when the settings panel
            // opened above can have laid out and container.top is meaningful.
            scrollDelegate.scrollView.post { scrollDelegate.scrollView.smoothScrollTo(0, container.top) }
        }
    }

    /** What the panel shows follows these: the type, the models and the choices made. */
    private fun GenInputsState.choices() = listOf(
        generationType, genImageModel, imageState.ratio, genVideoModel, videoState.ratio,
        videoState.videoDuration.duration, videoState.lensMotion
    )

    private fun show(state: GenInputsState) {
        val isVideo = state.generationType == GenerationType.VIDEO
        val video = state.genVideoModel
        // Video rows list the video model configs with their lens motion, and image rows list the
        // model config list. A null list from ModelConfigManager gives an empty row.
        val models = if (isVideo) {
            ModelConfigManager.getVideoModelConfigs().orEmpty()
                .map { GenerationModelEntity.createFromVideoModelConfig(it, LensMotionHelper.getLensMotion(it)) }
        } else {
            ModelConfigManager.getModelConfigList().orEmpty().map { GenerationModelEntity.createFromModelConfig(it) }
        }
        // With no video model chosen the key is null, so no model shows as chosen.
        val modelKey = if (isVideo) video?.key else state.genImageModel.key
        // Tap indexes map back into models because the row is built from that same list in the
        // same order.
        showRow(scrollDelegate.clModel, models.map { it.label to (it.key == modelKey) }) {
            val model = models[it]
            viewModel.sendIntent(
                if (isVideo) GenInputsIntent.SetUserClickVideoModel(model) else GenInputsIntent.SetUserClickImageModel(model)
            )
        }
        // Video ratios come from the chosen model, or GenerationRatioEntity.videoList when there
        // is no model or it has no list. Images always use imageList. The chosen ratio is found by
        // equality with the state's ratio.
        val ratios = if (isVideo) video?.videoRatioList ?: GenerationRatioEntity.videoList else GenerationRatioEntity.imageList
        val ratio = if (isVideo) state.genVideoRatio else state.genImageRatio
        showRow(scrollDelegate.clRatio, ratios.map { it.getLabel(resources) to (it == ratio) }) {
            viewModel.sendIntent(
                if (isVideo) GenInputsIntent.SetGenVideoRatio(ratios[it]) else GenInputsIntent.SetGenImageRatio(ratios[it])
            )
        }

        // Durations fall back to VideoDurationEntity.defaultList in the same way. Lens recipes
        // have no fallback, so an empty list hides that row.
        val durations = video?.videoDurationList ?: VideoDurationEntity.defaultList
        val recipes = video?.lensMotion?.lensRecipeList.orEmpty()
        // Both lists are still filled outside video mode; they are only hidden.
        findView<RecyclerView>(R.id.config_choose_duration_list).isVisible = isVideo
        findView<RecyclerView>(R.id.config_choose_lens_motion_list).isVisible = isVideo && recipes.isNotEmpty()
        // A width of 0 leaves each duration item its own 88dp.
        durationListVM.sendIntent(CommonVMListIntent.UpdateData(UpdateMode.ALL, durations.mapIndexed { index, duration ->
            ChooseDurationViewModel(index, duration, { 0 }) { _, it ->
                viewModel.sendIntent(GenInputsIntent.SetGenVideoDuration(it))
            }.apply { selectedState().update(duration.duration == state.videoState.videoDuration.duration) }
        }))
        // With no lens motion chosen, the model's entry without a key (no motion) shows as chosen.
        lensMotionListVM.sendIntent(CommonVMListIntent.UpdateData(UpdateMode.ALL, recipes.mapIndexed { index, recipe ->
            ChooseLensMotionViewModel(index, recipe, { _, it ->
                viewModel.sendIntent(GenInputsIntent.SetGenVideoLensMotion(it))
            }).apply { selectedState().update(recipe.key == state.videoState.lensMotion?.key) }
        }))
    }

    /** A row of plain text items in [container], the chosen one in white; a tap hands on its index. */
    private fun showRow(container: ViewGroup, items: List<Pair<String, Boolean>>, onClick: (Int) -> Unit) {
        val context = container.context
        val padding = DisplayUtils.dpToPx(8)
        val row = LinearLayout(context)
        items.forEachIndexed { index, (label, chosen) ->
            row.addView(TextView(context).apply {
                text = label
                setPadding(padding, padding, padding, padding)
                // Choice is shown only by text colour, white for the chosen item and grey for the
                // rest, so a row can have none chosen.
                setTextColor(if (chosen) Color.WHITE else Color.GRAY)
                setOnClickListener { onClick(index) }
            })
        }
        // Each call throws away the previous row and adds a new scroller, so the row's scroll
        // position starts at the left after every render.
        container.removeAllViews()
        container.addView(HorizontalScrollView(context).apply { addView(row) })
    }
}
