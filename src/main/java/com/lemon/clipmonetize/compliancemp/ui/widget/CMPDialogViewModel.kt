/*
 * Holds a dialog's texts, optional named options with on/off values, and the callbacks run when a
 * button or link is triggered. Option values live in Compose state, so a view reading
 * optionStates_ recomposes when setOptionState or setOptionStates replaces the list. Primary and
 * secondary actions can be swapped after construction; the other callbacks are fixed.
 */
package com.lemon.clipmonetize.compliancemp.ui.widget

import androidx.compose.runtime.mutableStateOf

import kotlinx.coroutines.flow.MutableStateFlow

class CMPDialogViewModel (
    val title: String,
    val content: CMPAnnotatedString,
    val primaryButtonText: String,
    val secondaryButtonText: String? = null,
    val footerText: String? = null,
    val options: List<Pair<String, Boolean>>? = null,
    private var primaryAction: (() -> Unit)? = null,
    private var secondaryAction: (() -> Unit)? = null,
    private var tertiaryAction: (() -> Unit)? = null,
    private var dismissAction: (() -> Unit)? = null,
    private var linkClickListener: ((String) -> Unit)? = null,
) {
    /**
     * Starts as a confirmed result with no callback; nothing in this class changes it.
     */
    val resultFlow = MutableStateFlow(
        value = CMPDialogResult(confirmed = true)
    )

    /**
     * Seeded from each option's flag, e.g. [("A", true), ("B", false)] gives [true, false]; no
     * options gives an empty list.
     */
    private var optionStates = mutableStateOf(
        value = if (options != null) options.map { it.second } else listOf()
    )
    val optionStates_: List<Boolean>
        get() = optionStates.value

    /**
     * Wraps plain content in a CMPAnnotatedString with no spans or links.
     */
    constructor(
        title: String,
        content: String,
        primaryButtonText: String,
        secondaryButtonText: String? = null,
        footerText: String? = null,
        options: List<Pair<String, Boolean>>? = null,
        primaryAction: (() -> Unit)? = null,
        secondaryAction: (() -> Unit)? = null,
        tertiaryAction: (() -> Unit)? = null,
        dismissAction: (() -> Unit)? = null,
        linkClickListener: ((String) -> Unit)? = null,
    ) : this(
        title = title,
        content = CMPAnnotatedString(text = content),
        primaryButtonText = primaryButtonText,
        secondaryButtonText = secondaryButtonText,
        footerText = footerText,
        options = options,
        primaryAction = primaryAction,
        secondaryAction = secondaryAction,
        tertiaryAction = tertiaryAction,
        dismissAction = dismissAction,
        linkClickListener = linkClickListener,
    )

    fun triggerPrimaryAction() {
        primaryAction?.invoke()
    }

    fun triggerSecondaryAction() {
        secondaryAction?.invoke()
    }

    fun triggerTertiaryAction() {
        tertiaryAction?.invoke()
    }

    fun setPrimaryAction(action: (() -> Unit)?) {
        this.primaryAction = action
    }

    fun setSecondaryAction(action: (() -> Unit)?) {
        this.secondaryAction = action
    }

    /**
     * The new list replaces the old one without any check of its size against options.
     */
    fun setOptionStates(states: List<Boolean>) {
        this.optionStates.value = states
    }

    fun setOptionState(index: Int, state: Boolean) {
        // A fresh list is assigned so the state sees a new, unequal value; e.g. [true, false] with
        // index 1 set to true becomes [true, true]. An out-of-range index throws
        // IndexOutOfBoundsException.
        val changed = mutableListOf<Boolean>().apply {
            addAll(optionStates_)
        }
        changed[index] = state
        setOptionStates(
            states = changed
        )
    }

    fun notifyLinkClick(link: String) {
        linkClickListener?.invoke(link)
    }
}
