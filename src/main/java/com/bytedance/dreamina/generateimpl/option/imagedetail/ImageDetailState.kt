/*
 * Holds the image detail screen state as one immutable data class. Every field has a default, so
 * ImageDetailState() is a valid empty starting state, and a change is made by copying it with new
 * values.
 */
package com.bytedance.dreamina.generateimpl.option.imagedetail

import com.bytedance.dreamina.generateimpl.option.imagedetail.model.ImageItemData
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.videoaction.bean.RefImageDetectResult
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.utils.mvi.MviUiState
import org.json.JSONObject

/**
 * Per-item data and background colors are kept in maps keyed by item id string;
 * isHighestResolution is nullable, so null is a third value apart from true and false.
 */
data class ImageDetailState(
    val recordId: String = "",
    val itemIds: ArrayList<String> = arrayListOf(),
    val aigcData: AigcData? = null,
    val jyEditInfo: JSONObject? = null,
    val isHighestResolution: Boolean? = null,
    val selectedItemId: String? = null,
    val selectedIndex: Int = 0,
    val dataMap: Map<String, ImageItemData> = emptyMap(),
    val indicatorVisible: Boolean = false,
    val bgColorMap: Map<String, Int> = emptyMap(),
    // TODO: 下面这两个参数建议都加到 ImageItemData 中
    val cachedImageInputParam: GenInputsViewModel.InputPanelParam? = null,
    val cachedVideoInputParam: GenInputsViewModel.InputPanelParam? = null,
    val refImageDetectResult: RefImageDetectResult = RefImageDetectResult()
) : MviUiState
