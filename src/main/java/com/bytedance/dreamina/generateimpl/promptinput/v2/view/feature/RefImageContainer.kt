/*
 * Shows a horizontal, drag-reorderable strip of reference images: several images for image
 * generation, or a first and optional last frame for video generation, with an add tile where
 * allowed. RefImageContainer reads slices of the shared GenInputsViewModel state, builds a list of
 * RefItemModel through getRefImageItems, and merges it into a locally held display list with
 * syncRefItems. A drag edits that local list at once, and on drop it sends MoveRefImageItem so the
 * view model can apply the same move. A second effect scrolls the row when the entry count
 * changes. RefImageItem draws each thumbnail with a label over a gradient tinted from the image,
 * and AddRefImageBtnNew draws the add tile.
 */
package com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.imageref.hasFirstFrame
import com.bytedance.dreamina.generateimpl.imageref.hasLastFrame
import com.bytedance.dreamina.generateimpl.imageref.isFrameEmpty
import com.bytedance.dreamina.generateimpl.imageref.plugin.RefImageUtils
import com.bytedance.dreamina.generateimpl.imageref.plugin.abilityLabel
import com.bytedance.dreamina.generateimpl.imageref.plugin.currentAbility
import com.bytedance.dreamina.generateimpl.imageref.plugin.isMultiAbility
import com.bytedance.dreamina.generateimpl.imageref.plugin.isMultiRefCompatible
import com.bytedance.dreamina.generateimpl.imageref.plugin.isMultiRefMode
import com.bytedance.dreamina.generateimpl.imageref.plugin.isOpenAlbumEnabled
import com.bytedance.dreamina.generateimpl.imageref.plugin.refAbility
import com.bytedance.dreamina.generateimpl.imageref.plugin.supportsMultiRef
import com.bytedance.dreamina.generateimpl.imageref.plugin.validRefImages
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsState
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.gradientBrush
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.selectClickable
import com.bytedance.dreamina.generateimpl.util.ExtractImgThemeColorUtil
import com.bytedance.dreamina.generateimpl.util.getImageUrl
import com.bytedance.dreamina.repository.custom.ResolutionLevel
import com.bytedance.dreamina.ui.compose.fresco.FrescoDraweeViewImage
import com.bytedance.dreamina.ui.compose.selectPropertyState
import com.bytedance.dreamina.ui.compose.selectState
import com.bytedance.dreamina.ui.theme.DreaminaTheme
import com.bytedance.dreamina.utils.SizeUtil
import com.bytedance.dreamina.utils.ext.nullIfEmpty
import com.bytedance.dreamina.utils.getString
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.mvi.StateSelector
import com.lemon.dreamina.R
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import org.koin.androidx.compose.koinViewModel
import java.util.UUID

/**
 * State flows from view model slices into derivedItems, then into the local items list, and
 * finally into the LazyRow; only the local list is reordered by drags.
 */
@Composable
fun RefImageContainer(modifier: Modifier = Modifier) {
    // fragment
    val fragment = LocalView.current.findFragment<Fragment>().parentFragment ?: LocalView.current.findFragment<Fragment>()
    val viewModel = koinViewModel<GenInputsViewModel>(viewModelStoreOwner = fragment)

    // state
    val multiImageRefData by viewModel.selectState(StateSelector { it.multiImageRefData })
    val videoFrameData by viewModel.selectState(StateSelector { it.videoFrameData })
    val generationType by viewModel.selectPropertyState(GenInputsState::generationType)
    val genVideoModel by viewModel.selectState(StateSelector { it.genVideoModel })
    val genImageModel by viewModel.selectState(StateSelector { it.genImageModel })

    // True when image mode has at least one valid reference image, or video mode has a first
    // frame; when false the strip shows only the add tile.
    val hasRef by remember {
        derivedStateOf {
            (generationType == GenerationType.IMAGE && multiImageRefData?.list?.validRefImages()?.isNotEmpty() == true)
                    || (generationType == GenerationType.VIDEO && videoFrameData.hasFirstFrame())
        }
    }
    // Decides whether a trailing add tile follows the references. For example, in multi-reference
    // mode 5 valid images gives 5 < 6, so the tile shows, and 6 images hides it.
    val showAddBtn by remember {
        derivedStateOf {
            val size = multiImageRefData?.list?.validRefImages()?.size ?: 0
            when(generationType) {
                GenerationType.IMAGE -> {
                    // Multi-reference mode, or a model supporting multiple references with
                    // compatible data, allows up to 6 images.
                    if (multiImageRefData.isMultiRefMode()) {
                        size < 6
                    } else if (genImageModel.supportsMultiRef() && multiImageRefData.isMultiRefCompatible()) {
                        size < 6
                    } else {
                        // Otherwise a second image can be added only when the current ability is a
                        // portrait reference and fewer than 2 images exist.
                        val hasPortrait = RefImageUtils.isPortraitRef(multiImageRefData.currentAbility())
                        size < 2 && hasPortrait
                    }
                }
                GenerationType.VIDEO -> {
                    // A null video model counts as supporting an end frame.
                    val supportEndFrame = genVideoModel?.hasFeature("end_frame") ?: true
                    // Video shows the tile with no frames, or with a first frame but no last frame
                    // when end frames are supported. Once a last frame exists it is hidden.
                    videoFrameData.isFrameEmpty() || (videoFrameData.hasFirstFrame() && !videoFrameData.hasLastFrame() && supportEndFrame)
                }
            }
        }
    }

    // derived state
    val derivedItems = remember {
        // With no references the list is a lone add tile calling onAddRefClick; once references
        // exist, the trailing add tile built by getRefImageItems calls onOpenAlbumClick instead.
        derivedStateOf {
            if (!hasRef) {
                listOf(
                    RefItemModel(
                        type = RefItemType.ADD_BTN,
                        onClick = {
                            viewModel.onAddRefClick()
                        }
                    )
                )
            } else {
                // Computed from the mode and scene in the view model's config, then passed into
                // each image item.
                val openAlbumEnabled = isOpenAlbumEnabled(viewModel.state.config.mode, viewModel.state.config.scene)
                getRefImageItems(
                    multiImageRefData = multiImageRefData,
                    videoFrameData = videoFrameData,
                    generationType = generationType,
                    showAddBtn = showAddBtn,
                    openAlbumEnabled = openAlbumEnabled,
                    onRefViewClick = { index, useReplaceMode ->
                        viewModel.onRefViewClick(index, useReplaceMode)
                    },
                    onDeleteRefViewClick = { id ->
                        viewModel.onDeleteRefClick(id)
                    },
                    onOpenAlbumClick = {
                        viewModel.onOpenAlbumClick()
                    }
                )
            }
        }
    }

    // The displayed list, held apart from derivedItems so a drag can reorder it locally; it starts
    // empty and is filled by the first sync.
    val items = remember { mutableStateOf<List<RefItemModel>>(emptyList()) }
    // Restarts whenever derivedItems yields a value unequal to the previous key, merging it into
    // the displayed list while keeping entries whose ids still line up.
    LaunchedEffect(derivedItems.value) {
        BLog.debug("jdoe", "items ${derivedItems.value}, displayItem: $items")
        syncRefItems(items, derivedItems.value)
    }

    // Live move during a drag. For example, [A, B, C, ADD] moved from 0 to 2 becomes [B, C, A,
    // ADD]. A move starting on the add tile is ignored.
    val state: ReorderableLazyListState = rememberReorderableLazyListState(onMove = { from, to ->
        val item = items.value.getOrNull(from.index)
        if (item?.type == RefItemType.ADD_BTN) {
            // Returning here leaves the list untouched.
            return@rememberReorderableLazyListState
        } else {
            val newItems = items.value.toMutableList()
            val fromItem = newItems.removeAt(from.index)
            newItems.add(to.index, fromItem)
            items.value = newItems
        }
    }, canDragOver = { draggedOver, itemUnder ->
        items.value.getOrNull(draggedOver.index)?.type != RefItemType.ADD_BTN && items.value.getOrNull(itemUnder.index)?.type != RefItemType.ADD_BTN
    }, onDragEnd = { from, to ->
        val fromItem = items.value.getOrNull(to)
        if (from != to || fromItem?.type != RefItemType.ADD_BTN) {
            // On drop, the start and end indices go to the view model; its updated order comes
            // back through derivedItems and syncRefItems.
            viewModel.sendIntent(GenInputsIntent.MoveRefImageItem(from, to))
        }
    })

    // The target is fixed at 80dp, so the row height and the tile size stay at 80dp.
    val animateHeight = animateDpAsState(targetValue = 80.dp, label = "animatedHeight")

    val scrollState = state.listState
    // Holds the derived item count last handled by the scroll effect, so a growing count can be
    // told apart from a shrinking or equal one.
    val scrollToLast = remember { mutableStateOf(0) }
    // The key is the displayed item count, so this effect restarts when entries are added or
    // removed, but not when a drag only reorders them.
    LaunchedEffect(items.value.size) {
        // Waits one frame so layoutInfo reflects the newly composed entries before it is read.
        withFrameNanos { }

        val layoutInfo = scrollState.layoutInfo
        // The index comes from the derived list rather than the displayed one; with no entries
        // there is nothing to scroll to.
        val lastItemIndex = derivedItems.value.size - 1
        if (lastItemIndex < 0) return@LaunchedEffect

        // The count grew since the last run. If the last entry is not laid out, the row scrolls to
        // it. If it is laid out but clipped, it scrolls by the overflow. For example, viewport end
        // 360px, offset 300 and size 80 give itemEnd 380, so the row scrolls 20px.
        if (scrollToLast.value < derivedItems.value.size) {
            scrollToLast.value = derivedItems.value.size
            val viewportEnd = layoutInfo.viewportEndOffset
            val lastVisibleItem = layoutInfo.visibleItemsInfo.firstOrNull { it.index == lastItemIndex }
            if (lastVisibleItem == null) {
                scrollState.animateScrollToItem(lastItemIndex)
                // The two 50px scrolls cancel out unless a scroll bound clamps one of them.
                scrollState.scrollBy(-50f)
                scrollState.scrollBy(50f)
            } else {
                val itemEnd = lastVisibleItem.offset + lastVisibleItem.size
                if (itemEnd > viewportEnd) {
                    val scrollOffset = (itemEnd - viewportEnd).coerceAtLeast(0)
                    if (scrollOffset > 0) {
                        scrollState.animateScrollBy(scrollOffset.toFloat())
                    }
                }
            }
        } else {
            // The count shrank or stayed the same. Only the remembered count is updated, and the
            // row gets the same net-zero nudge.
            scrollToLast.value = derivedItems.value.size
            // Nudge the list back and forth
            scrollState.scrollBy(-50f)
            scrollState.scrollBy(50f)
        }
    }

    // The row uses the reorderable state's own listState, so drag detection and scrolling act on
    // one list state.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .height(animateHeight.value)
            .reorderable(state),
        state = scrollState
    ) {
        val itemList = items.value
        // Entries without an id fall back to their position as key. ReorderableItem must get the
        // same key as the lazy item for the drag to track it.
        itemsIndexed(itemList, key = { index, item -> item.id ?: index }) { index, item ->
            ReorderableItem(state, key = item.id ?: index) { _ ->
                when (item.type) {
                    // The label shows only when the add tile is the only entry, which is the
                    // no-reference case.
                    RefItemType.ADD_BTN -> AddRefImageBtnNew(
                        generationType = generationType,
                        showRefText = itemList.size == 1,
                        onClick = item.onClick
                    )
                    // Only reference tiles get the long-press drag detector; the add tile has
                    // none, so it cannot start a drag.
                    RefItemType.ITEM -> RefImageItem(
                        modifier = Modifier
                            .size(animateHeight.value)
                            .detectReorderAfterLongPress(state),
                        imageUrl = item.imageUrl.orEmpty(),
                        hideMode = item.hideMode,
                        refText = item.refText.orEmpty(),
                        showDelete = item.showDelete,
                        showMask = item.needReplace,
                        onClick = item.onClick,
                        onClickDelete = item.onClickDelete ?: {}
                    )
                }
            }
        }
    }

}

/**
 * An 80dp rounded card with an icon and an optional "add reference" label.
 */
@Composable
fun AddRefImageBtnNew(
    modifier: Modifier = Modifier,
    generationType: GenerationType,
    showRefText: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .size(80.dp)
            .background(DreaminaTheme.colors.bg.card.normal, RoundedCornerShape(12.dp))
            .selectClickable(remember { MutableInteractionSource() }, null, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon sits 20dp from the top when the label follows it and 30dp when it is alone.
        Image(
            painter = painterResource(id = R.drawable.l8),
            contentDescription = null,
            modifier = Modifier
                .padding(top = if (showRefText) 20.dp else 30.dp)
                .size(20.dp)
        )

        if (showRefText) {
            Text(
                text = getString(R.string.app_generator_add_reference),
                modifier = Modifier
                    .padding(top = 12.dp),
                style = TextStyle(
                    color = DreaminaTheme.colors.text.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }

}


/**
 * Builds the item list from the given state with no side effects apart from random ids for video
 * frames. The add tile, when present, is always appended last, which is what canDragOver relies on
 * to keep it at the end.
 */
fun getRefImageItems(
    multiImageRefData: MultiImageRefData?,
    videoFrameData: VideoFrameData?,
    generationType: GenerationType,
    showAddBtn: Boolean,
    openAlbumEnabled: Boolean,
    onRefViewClick: (Int, Boolean) -> Unit,
    onDeleteRefViewClick: (String) -> Unit,
    onOpenAlbumClick: () -> Unit,
): List<RefItemModel> {
    val items = mutableListOf<RefItemModel>()
    when(generationType) {
        GenerationType.IMAGE -> {
            // Only valid reference images become items, so click indexes count positions within
            // that filtered list.
            val images = multiImageRefData?.list?.validRefImages()
            images?.forEachIndexed { index, it ->
                val imageUrl = it.originImage.getImageUrl(ResolutionLevel.HIGH) ?: ""
                // Computed from the whole list, not the filtered one, and used only to choose the
                // ability label.
                val isMulti = multiImageRefData.list.isMultiAbility()
                val needReplace = it.needReplace
                items.add(
                    RefItemModel(
                        id = it.id,
                        type = RefItemType.ITEM,
                        imageUrl = imageUrl,
                        hideMode = it.hideMode,
                        refText = if (needReplace) {
                            getString(R.string.app_image_reference_text_replace)
                        } else {
                            abilityLabel(it.refAbility(), isMulti)
                        },
                        showDelete = true,
                        needReplace = needReplace,
                        openAlbumEnabled = openAlbumEnabled,
                        onClick = {
                            onRefViewClick(index, it.needReplace)
                        },
                        onClickDelete = {
                            onDeleteRefViewClick(it.id)
                        }
                    )
                )
            }
        }
        GenerationType.VIDEO -> {
            // The first frame prefers its cover URL and falls back to the display image URL.
            val firstImageUrl = videoFrameData?.firstFrame?.coverUrl ?: videoFrameData?.firstFrame?.displayImageUrl
            val firstNeedReplace = videoFrameData?.firstFrame?.needReplace ?: false
            // In the replace state this is the replace text. Otherwise an empty string goes
            // through nullIfEmpty, and the elvis supplies the first-frame label whenever that
            // yields null.
            val firstRefText = (if (firstNeedReplace) {
                getString(R.string.app_image_reference_text_replace)
            } else {
                ""
            }).nullIfEmpty() ?: getString(R.string.app_generator_add_first_frame)
            // A new random id is generated on every call, so syncRefItems never matches video
            // entries across derivations and replaces them each time. The delete callback reports
            // this generated id.
            val firstId = UUID.randomUUID().toString()
            items.add(
                RefItemModel(
                    id = firstId,
                    type = RefItemType.ITEM,
                    imageUrl = firstImageUrl.orEmpty(),
                    hideMode = videoFrameData?.firstFrame?.hideMode ?: false,
                    refText = firstRefText,
                    showDelete = !videoFrameData.hasLastFrame(),
                    needReplace = firstNeedReplace,
                    onClick = {
                        onRefViewClick(0, videoFrameData?.firstFrame?.needReplace ?: false)
                    },
                    onClickDelete = {
                        onDeleteRefViewClick(firstId)
                    }
                )
            )
            // The last-frame item is added only after a first-frame item, so it is always at index
            // 1.
            if (videoFrameData.hasLastFrame()) {
                val lastNeedReplace = videoFrameData?.lastFrame?.needReplace ?: false
                val lastRefText = (if (lastNeedReplace) {
                    getString(R.string.app_image_reference_text_replace)
                } else {
                    ""
                }).nullIfEmpty() ?: getString(R.string.app_generator_add_last_frame)
                val id = UUID.randomUUID().toString()
                items.add(
                    RefItemModel(
                        id = id,
                        type = RefItemType.ITEM,
                        imageUrl = videoFrameData?.lastFrame?.displayImageUrl.orEmpty(),
                        hideMode = videoFrameData?.lastFrame?.hideMode ?: false,
                        refText = lastRefText,
                        showDelete = true,
                        needReplace = lastNeedReplace,
                        onClick = {
                            onRefViewClick(1, videoFrameData?.lastFrame?.needReplace ?: false)
                        },
                        onClickDelete = {
                            onDeleteRefViewClick(id)
                        }
                    )
                )
            }
        }
    }
    // This trailing add tile opens the album, unlike the lone tile built when there are no
    // references.
    if (showAddBtn) {
        items.add(
            RefItemModel(
                type = RefItemType.ADD_BTN,
                onClick = onOpenAlbumClick
            )
        )
    }
    return items
}

/**
 * Walks both lists by position: a matching id keeps the current entry, a mismatch drops it.
 * Example: current [A, B, C] and new [A, C, D] keep A, drop B, keep C, then append D, giving [A,
 * C, D]. Kept entries take the new object for the same id, so changed fields and click indexes
 * are copied over.
 */
fun syncRefItems(
    currentItems: MutableState<List<RefItemModel>>,
    newItems: List<RefItemModel>
) {
    // 如果当前列表为空，直接使用新列表
    if (currentItems.value.isEmpty()) {
        // With nothing displayed yet, the new items are copied in as they are and no id matching
        // happens.
        currentItems.value = currentItems.value.toMutableList().apply {
            addAll(newItems)
        }
        return
    }

    val currentList = currentItems.value.toMutableList()
    var currentPos = 0
    var newPos = 0

    // A removal does not advance currentPos, so the next current entry is compared with the same
    // new entry. Two entries whose ids are both null compare equal and are kept.
    while (currentPos < currentList.size && newPos < newItems.size) {
        // 如果ID相同，保留当前项
        if (newItems[newPos].id == currentList[currentPos].id) {
            currentList[currentPos] = newItems[newPos]
            newPos++
            currentPos++
        } else {
            // ID不同，删除现在的
            currentList.removeAt(currentPos)
        }
    }

    // 删除剩下的无用部分（新列表较短）
    if (currentPos < currentList.size) {
        // Removes the current entries left past the last match in one range clear.
        currentList.subList(currentPos, currentList.size).clear()
    }

    // 剩余的新元素直接追加到尾部（新列表较长）
    while (newPos < newItems.size) {
        // Appends the new entries that had no current counterpart, in their new order.
        currentList.add(newItems[newPos])
        newPos++
    }

    // Assigning a new list object notifies every reader of the state, such as the LazyRow.
    currentItems.value = currentList
}

/**
 * A square tile with a thumbnail, an optional replace mask, an optional delete button, and a
 * bottom label over a gradient tinted by the image's extracted color.
 */
@Composable
fun RefImageItem(
    modifier: Modifier = Modifier,
    imageUrl: String,
    hideMode: Boolean,
    refText: String,
    showDelete: Boolean,
    showMask: Boolean,
    onClick: () -> Unit,
    onClickDelete: () -> Unit,
) {
    // Starts black and is replaced once color extraction for the current URL finishes.
    var enColor by remember { mutableStateOf<Color>(Color.Black) }
    val context = LocalContext.current
    val borderColor = DreaminaTheme.colors.bg.line.normal
    val bgColor = DreaminaTheme.colors.bg.card.normal
    Box(modifier = modifier
        .border(1.dp, borderColor, RoundedCornerShape(8.dp))
        .background(bgColor, RoundedCornerShape(8.dp))
        .selectClickable(remember { MutableInteractionSource() }, null, onClick = onClick)) {
        // Radius in pixels for the image view, matching the 8dp clip applied around it.
        val radius = SizeUtil.dp2px(8f)
        FrescoDraweeViewImage(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp))
                .background(DreaminaTheme.colors.bg.placeholder)
                .aspectRatio(1f),
            imageUrl = imageUrl,
            hideMode = hideMode,
            cornerRadius = radius
        )
        // Darkens the whole tile and centers an icon near the top while the reference needs
        // replacing.
        if (showMask) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(DreaminaTheme.colors.mask.dark, RoundedCornerShape(8.dp))
            ) {
                Image(
                    painter = painterResource(R.drawable.mu),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 23.dp)
                        .align(Alignment.TopCenter)
                        .size(24.dp)
                )
            }
        }
        if (showDelete) {
            // The clickable comes before the 4dp padding and the 20dp size, so the tap area is
            // 28dp square while the drawn circle is 20dp.
            Box(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClickDelete
                    )
                    .padding(4.dp)
                    .size(20.dp)
                    .align(Alignment.TopEnd)
                    .background(DreaminaTheme.colors.bg.tagBg, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.mt),
                    contentDescription = null,
                    modifier = Modifier
                        .size(10.dp)
                )
            }
        }
        // A 40dp strip at the bottom gives the one-line label a gradient background built from
        // enColor.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(40.dp)
                .background(
                    gradientBrush(enColor),
                    shape = RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)
                )
        ) {
            Text(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 4.dp, end = 4.dp, bottom = 6.dp),
                text = refText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = DreaminaTheme.colors.text.onImage.normal,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            )
        }

    }
    // Keyed on the URL, so extraction re-runs only when the image changes. A null result resets
    // the tint to black.
    LaunchedEffect(imageUrl) {
        val color = ExtractImgThemeColorUtil.extractThemeColor(context, imageUrl)
        enColor = color?.let { Color(it) } ?: Color.Black
    }
}
