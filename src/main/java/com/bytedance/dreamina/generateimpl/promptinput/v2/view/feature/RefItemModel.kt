package com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature

/** One entry of the reference strip as drawn. */
data class RefItemModel(
    val id: String? = null,
    val type: RefItemType,
    val imageUrl: String? = null,
    val hideMode: Boolean = false,
    val refText: String? = null,
    val showDelete: Boolean = false,
    val needReplace: Boolean = false,
    val openAlbumEnabled: Boolean = false,
    val onClick: () -> Unit = {},
    val onClickDelete: (() -> Unit)? = null,
)
