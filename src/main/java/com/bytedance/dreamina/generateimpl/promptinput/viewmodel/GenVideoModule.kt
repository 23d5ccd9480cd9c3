/*
 * Applies the video-related intents to GenVideoState and ignores the rest. All three ways of
 * choosing a model go through selectModel, which keeps the duration and lens motion consistent
 * with the new model. The other setters copy one field each. Resolution is written into the
 * current model, and it is dropped while no model is set.
 */
package com.bytedance.dreamina.generateimpl.promptinput.viewmodel

import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.utils.mvi.MviModule

/** Keeps the video settings: model, duration, ratio, resolution, speed, lens motion and frames. */
class GenVideoModule(
    mapper: () -> GenVideoState,
    setState: (GenVideoState) -> Unit,
    private val viewModel: GenInputsViewModel
) : MviModule<GenVideoState, GenInputsIntent>(mapper, setState) {

    override fun handleIntent(intent: GenInputsIntent) {
        when (intent) {
            is GenInputsIntent.SetGenVideoModel -> selectModel(intent.entity)
            is GenInputsIntent.SetUserClickVideoModel -> selectModel(intent.entity)
            is GenInputsIntent.AddSelectGenModelByModelKey -> {
                // Only a VIDEO request with a key goes on.
                if (intent.generateType != GenerationType.VIDEO || intent.modelKey == null) return
                // If the lookup gives null, selectModel clears the model and its key. The current
                // duration is kept, since there are no durations to check, and any lens motion is
                // dropped.
                selectModel(ModelConfigManager.findGenerationModel(intent.modelKey))
            }
            is GenInputsIntent.SetGenVideoDuration -> updateState { copy(videoDuration = intent.entity) }
            is GenInputsIntent.SetGenVideoRatio -> updateState { copy(ratio = intent.entity) }
            is GenInputsIntent.SetGenVideoResolution ->
                updateState { copy(curGenerationModel = curGenerationModel?.copy(curResolution = intent.entity)) }
            is GenInputsIntent.SetGenVideoSpeed -> updateState { copy(speed = intent.entity) }
            is GenInputsIntent.SetGenVideoCameraMovement -> updateState { copy(cameraMovement = intent.entity) }
            is GenInputsIntent.SetGenVideoLensMotion -> updateState { copy(lensMotion = intent.entity) }
            is GenInputsIntent.UpdateVideoFrame -> updateState { copy(videoFrameData = intent.entity) }
            else -> Unit
        }
    }

    /**
     * Switches to [model]. A duration or lens motion the new model does not offer gives way to the
     * model's default duration and to no lens motion.
     */
    private fun selectModel(model: com.bytedance.dreamina.generateapi.model.GenerationModelEntity?) {
        updateState {
            // A null model counts as offering no durations.
            val durations = model?.videoDurationList.orEmpty()
            // The duration stays when the model lists none, or lists one with the same duration
            // value. For example, a current 5 stays 5 against [5, 10] but is replaced against
            // [10].
            val duration = if (durations.isEmpty() || durations.any { it.duration == videoDuration.duration }) {
                videoDuration
            } else {
                // Falls back to the model's default duration, or else the first listed one. The
                // list is non-empty on this branch, so first() cannot throw.
                model?.defaultSelectedVideoDuration ?: durations.first()
            }
            // Lens motion survives only if the new model's recipe list has an entry with the same
            // key; a null model or null list drops it.
            val recipe = lensMotion?.takeIf { current ->
                model?.lensMotion?.lensRecipeList?.any { it.key == current.key } == true
            }
            // Ratio, speed, camera movement, frames and fixed params carry over unchanged across
            // the switch.
            copy(
                curGenerationModel = model,
                generationModelKey = model?.key,
                videoDuration = duration,
                lensMotion = recipe
            )
        }
    }
}
