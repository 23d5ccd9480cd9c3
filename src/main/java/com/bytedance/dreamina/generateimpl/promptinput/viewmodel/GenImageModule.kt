/*
 * Applies the image-related intents of the input panel to GenImageState and ignores the rest.
 * Model switches always write curGenerationModel and generationModelKey together, while fineness
 * and resolution are written into a copy of the current model itself. Every change to the
 * reference images goes through updateRefList. It creates the reference data on first use, keeps
 * its current index inside the list, and drops the data when the list empties.
 */
package com.bytedance.dreamina.generateimpl.promptinput.viewmodel

import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.utils.mvi.MviModule

/** Keeps the image settings: model, fineness, ratio, resolution, reference images and style code. */
class GenImageModule(
    mapper: () -> GenImageState,
    setState: (GenImageState) -> Unit,
    private val viewModel: GenInputsViewModel
) : MviModule<GenImageState, GenInputsIntent>(mapper, setState) {

    /**
     * Intents with no branch here fall to the else branch and leave the image state untouched.
     */
    override fun handleIntent(intent: GenInputsIntent) {
        when (intent) {
            is GenInputsIntent.SetGenImageModel ->
                updateState { copy(curGenerationModel = intent.entity, generationModelKey = intent.entity.key) }
            is GenInputsIntent.SetUserClickImageModel ->
                updateState { copy(curGenerationModel = intent.entity, generationModelKey = intent.entity.key) }
            is GenInputsIntent.AddSelectGenModelByModelKey -> {
                // A key meant for another type, or no key at all, returns before any change.
                if (intent.generateType != GenerationType.IMAGE || intent.modelKey == null) return
                // The model's key is read without a null check, and that key is stored. If the
                // manager hands back a fallback, the stored key may differ from the one asked for.
                val model = ModelConfigManager.getGenerationModelOrDefault(intent.modelKey)
                updateState { copy(curGenerationModel = model, generationModelKey = model.key) }
            }
            is GenInputsIntent.SetGenImageFineness ->
                updateState { copy(curGenerationModel = curGenerationModel.copy(sampleStrength = intent.fineness)) }
            is GenInputsIntent.SetGenImageRatio -> updateState { copy(ratio = intent.entity) }
            is GenInputsIntent.SetGenImageResolution ->
                updateState { copy(curGenerationModel = curGenerationModel.copy(curResolution = intent.entity)) }
            is GenInputsIntent.AddMultiRefImage -> updateRefList { it + intent.blendItems }
            is GenInputsIntent.AddRefImage -> {
                // An item without its own ability takes the feature it was added for.
                val item = if (intent.blendItem.imageAbility == null) {
                    // Example: an item added for feature F with a null imageAbility is stored with
                    // imageAbility F. An item that already has one keeps its own.
                    intent.blendItem.copy(imageAbility = intent.feature)
                } else {
                    intent.blendItem
                }
                // Items are appended to the end; the current index is left to updateRefList's
                // clamp.
                updateRefList { it + item }
            }
            is GenInputsIntent.RemoveRefImage -> updateRefList { list ->
                if (intent.index in list.indices) list.filterIndexed { i, _ -> i != intent.index } else list
            }
            is GenInputsIntent.UpdateMultiRefImageItem -> updateRefList { list ->
                if (intent.index in list.indices) list.toMutableList().apply { set(intent.index, intent.item) } else list
            }
            is GenInputsIntent.MoveRefImageItem -> updateRefList { list ->
                if (intent.from in list.indices && intent.to in list.indices) {
                    // Removing first and then inserting at the target moves the item. For example,
                    // in [a, b, c] moving 0 to 2 gives [b, c, a]. Either index out of range leaves
                    // the list as it was.
                    list.toMutableList().apply { add(intent.to, removeAt(intent.from)) }
                } else {
                    list
                }
            }
            is GenInputsIntent.UpdateMultiRefImage -> updateState { copy(multiImageRefData = intent.entity) }
            is GenInputsIntent.AddStyleCode -> updateState { copy(styleCode = intent.styleCode) }
            is GenInputsIntent.RemoveStyleCode -> updateState { copy(styleCode = null) }
            else -> Unit
        }
    }

    /**
     * Applies [change] to the reference list; the current index stays on a valid item, and an
     * emptied list leaves no reference data.
     */
    private fun updateRefList(change: (List<BlendImageItem>) -> List<BlendImageItem>) {
        // The old data is read and the new data is built inside the same updateState block.
        updateState {
            // With no reference data yet, starts from MultiImageRefData built with only the
            // current model's key.
            val old = multiImageRefData ?: MultiImageRefData(modelKey = curGenerationModel.key)
            // The change gets the old list and returns a new one. Out-of-range edits above hand
            // back the same list.
            val list = change(old.list)
            // An empty result clears the data to null. Otherwise the index is clamped: index 3
            // with two items becomes 1, and a negative index becomes 0. coerceIn needs list.size -
            // 1 to be at least 0, which the empty check guarantees.
            copy(
                multiImageRefData = if (list.isEmpty()) null else old.copy(
                    list = list,
                    currentImageRefIndex = old.currentImageRefIndex.coerceIn(0, list.size - 1)
                )
            )
        }
    }
}
