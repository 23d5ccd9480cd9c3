/*
 * Draws the row under the prompt that switches between image and video generation and shows the
 * active type's model and ratio. Everything reads one GenInputsViewModel found through the hosting
 * fragment, and every tap goes back to it as intents, so the row keeps no state of its own.
 * GenTypeSwitch folds and unfolds on switchTypeAnimState from the UI state. A pick sends, in
 * order, a report, the type, the matching fragment type and a fold. The feature buttons send
 * ClickSettings, and the one matching featureBtnType is drawn highlighted.
 */
package com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.bytedance.dreamina.generateimpl.config.type.ExpandState
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.entity.InputsFragmentType
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsState
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.promptinput.InputMode
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.clickableItem
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.rememberSwitchTypeAnimation
import com.bytedance.dreamina.ui.compose.selectState
import com.bytedance.dreamina.utils.mvi.StateSelector
import org.koin.androidx.compose.koinViewModel

/**
 * The input panel's type switch and its feature buttons, on the page's GenInputsViewModel. The
 * switch shows the generation type; a tap unfolds both types above it and a pick sets the type.
 * The feature buttons show the current type's model and ratio and open that setting in the panel.
 */
@Composable
fun InputFeatureBar(modifier: Modifier = Modifier) {
    // Prefers the parent fragment, so the bar resolves its view model against the fragment that
    // hosts the input fragment. With no parent it uses the fragment holding this view.
    // findFragment throws if the view belongs to no fragment.
    val fragment = LocalView.current.findFragment<Fragment>().parentFragment ?: LocalView.current.findFragment<Fragment>()
    // Koin scopes the view model to that fragment's store, so any other lookup with the same owner
    // gets the same instance.
    val viewModel = koinViewModel<GenInputsViewModel>(viewModelStoreOwner = fragment)
    // The selector returns the whole state, so any state change recomposes the bar.
    val state by viewModel.selectState(StateSelector { it })
    val resources = LocalContext.current.resources
    // Any type other than VIDEO reads the image settings below.
    val isVideo = state.generationType == GenerationType.VIDEO

    Row(modifier, verticalAlignment = Alignment.Bottom) {
        GenTypeSwitch(viewModel, state)
        // The video model may be unset and then gives an empty label; the image model is read
        // without a null check.
        val model = if (isVideo) state.genVideoModel?.label.orEmpty() else state.genImageModel.label
        // The ratio label comes from the active type's ratio, resolved with the current resources.
        val ratio = (if (isVideo) state.genVideoRatio else state.genImageRatio).getLabel(resources)
        // Both buttons compare their own type with state.featureBtnType, so at most one is drawn
        // white.
        InputFeatureBtn(viewModel, InputFeatureBtnType.MODEL_NAME, model, state.featureBtnType)
        InputFeatureBtn(viewModel, InputFeatureBtnType.RATIO, ratio, state.featureBtnType)
    }
}

/**
 * Unfolded, the two types rise above the switch (rememberSwitchTypeAnimation), in room the switch
 * keeps above itself while it is unfolded, and the switch's own label fades.
 */
@Composable
private fun GenTypeSwitch(viewModel: GenInputsViewModel, state: GenInputsState) {
    // Unfolding is driven only by this field in the UI state, so any sender of
    // UpdateSwitchTypeAnimState can open or close the switch.
    val expandState = state.uiState.switchTypeAnimState
    val anim = rememberSwitchTypeAnimation(state.uiState.inputStyle, expandState)
    val expanded = expandState == ExpandState.EXPAND
    val toggled = if (expanded) ExpandState.FOLD else ExpandState.EXPAND
    // While unfolded, the box gains 156 dp of top padding. This is the room in which the type
    // labels sit at the animation's offsets.
    Box(Modifier.padding(top = if (expanded) 156.dp else 0.dp)) {
        if (expanded) {
            // One label for each GenerationType value. IMAGE takes imageOffsetY, and every other
            // value takes videoOffsetY.
            GenerationType.values().forEach { type ->
                val offsetY = if (type == GenerationType.IMAGE) anim.imageOffsetY else anim.videoOffsetY
                Text(type.name, color = Color.White, modifier = Modifier.offset(anim.offsetX.dp, offsetY.dp).clickableItem {
                    // The report goes first. It carries the type name in lower case and whether
                    // any input mode is open.
                    viewModel.sendIntent(
                        GenInputsIntent.ClickModalSwitchReportWithoutShow(type.name.lowercase(), state.uiState.inputMode != InputMode.None)
                    )
                    // The type is set before the fragment type, and the fold comes last.
                    viewModel.sendIntent(GenInputsIntent.SetGenerationType(type))
                    // VIDEO maps to GEN_VIDEO; every other type maps to GEN_IMAGE.
                    viewModel.sendIntent(GenInputsIntent.SetInputFragmentType(
                        if (type == GenerationType.VIDEO) InputsFragmentType.GEN_VIDEO else InputsFragmentType.GEN_IMAGE
                    ))
                    viewModel.sendIntent(GenInputsIntent.UpdateSwitchTypeAnimState(ExpandState.FOLD))
                })
            }
        }
        // The main label shows the current type and fades with the animation's alpha. A tap flips
        // EXPAND and FOLD using the value computed above.
        Text(state.generationType.name, color = Color.White, modifier = Modifier.alpha(anim.alpha).clickableItem {
            viewModel.sendIntent(GenInputsIntent.UpdateSwitchTypeAnimState(toggled))
        })
    }
}

/** The button of one setting, in white while the panel stands on it. */
@Composable
private fun InputFeatureBtn(viewModel: GenInputsViewModel, type: InputFeatureBtnType, label: String, current: InputFeatureBtnType?) {
    // Gray unless this button's type is the current one. A tap only sends ClickSettings with the
    // type, so what opens is up to the view model.
    Text(
        label, color = if (type == current) Color.White else Color.Gray,
        modifier = Modifier.padding(start = 12.dp).clickableItem { viewModel.sendIntent(GenInputsIntent.ClickSettings(type)) }
    )
}
