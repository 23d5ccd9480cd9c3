/*
 * Backs a RecyclerView with a DiffUtil-driven ListAdapter in which every row is a ComposeView.
 * Callers submit a list of RecyclerItem rows. DiffCallback decides which rows move or rebind, and
 * onBindViewHolder sets each view's composition. That composition reads its lambda from shared
 * Compose state, so replacing a state's value recomposes rows that are already bound without
 * rebinding them.
 */
package com.bytedance.dreamina.ui.compose.widget

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the rows of a RecyclerVerticalGrid as composables: each item through the item content, the
 * footer row (view type -1) through the footer. The contents sit in states, so new lambdas reach
 * rows that are already bound. Rows are compared by [keyProvider] when given, else by
 * [itemCallback], else by equality.
 */
class ComposeRecyclerAdapter<T>(
    content: @Composable (T) -> Unit,
    headerContent: (@Composable () -> Unit)?,
    footerContent: (@Composable () -> Unit)?,
    keyProvider: ((T) -> Any)?,
    itemCallback: DiffUtil.ItemCallback<T>?,
    private val contentTypeProvider: ((T) -> Int)?
) : ListAdapter<RecyclerItem<T>, ComposeRecyclerAdapter.ComposeViewHolder>(DiffCallback(keyProvider, itemCallback)) {
    /**
     * The value sits in Compose state so that a composition set in onBindViewHolder reads the
     * lambda when it composes. Assigning a new value through contentState() recomposes every bound
     * item row.
     */
    private val contentState = mutableStateOf(content)
    private val headerState = mutableStateOf(headerContent)
    private val footerState = mutableStateOf(footerContent)

    fun contentState(): MutableState<@Composable (T) -> Unit> = contentState

    fun headerState(): MutableState<(@Composable () -> Unit)?> = headerState

    fun footerState(): MutableState<(@Composable () -> Unit)?> = footerState

    fun currentItems(): List<RecyclerItem<T>> = currentList

    /**
     * Item rows take the provider's type, or 0 when there is no provider. The footer is -1, so a
     * provider value of -1 lands in the same recycled-view pool as the footer.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is RecyclerItem.Content -> contentTypeProvider?.invoke(item.item()) ?: 0
        is RecyclerItem.Footer -> -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComposeViewHolder {
        val view = ComposeView(parent.context).apply {
            // Rows span the full width; their height comes from the composed content.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ComposeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, position: Int) {
        val item = getItem(position)
        // The item is captured at bind time, while the content lambda is read from state on each
        // composition.
        holder.view.setContent {
            when (item) {
                is RecyclerItem.Content -> contentState.value(item.item())
                is RecyclerItem.Footer -> footerState.value?.invoke()
            }
        }
    }

    class ComposeViewHolder(val view: ComposeView) : RecyclerView.ViewHolder(view)

    private class DiffCallback<T>(
        private val keyProvider: ((T) -> Any)?,
        private val itemCallback: DiffUtil.ItemCallback<T>?
    ) : DiffUtil.ItemCallback<RecyclerItem<T>>() {
        override fun areItemsTheSame(oldItem: RecyclerItem<T>, newItem: RecyclerItem<T>): Boolean {
            if (oldItem is RecyclerItem.Content && newItem is RecyclerItem.Content) {
                val old = oldItem.item()
                val new = newItem.item()
                // When a key is given, it alone decides identity here; areContentsTheSame still
                // consults itemCallback.
                if (keyProvider != null) return keyProvider(old) == keyProvider(new)
                // Null items skip itemCallback, whose parameters are non-null, and fall back to
                // equality, so null against null counts as the same item.
                return if (itemCallback != null && old != null && new != null) itemCallback.areItemsTheSame(old, new) else old == new
            }
            // A footer matches a footer whatever its flags, so a change to hasMore or isLoading is
            // a content change on the same row rather than a remove and insert.
            return oldItem is RecyclerItem.Footer && newItem is RecyclerItem.Footer
        }

        override fun areContentsTheSame(oldItem: RecyclerItem<T>, newItem: RecyclerItem<T>): Boolean {
            if (oldItem is RecyclerItem.Content && newItem is RecyclerItem.Content) {
                val old = oldItem.item()
                val new = newItem.item()
                return if (itemCallback != null && old != null && new != null) itemCallback.areContentsTheSame(old, new) else old == new
            }
            // Here at least one side is a Footer. Footer is a data class, so two footers are equal
            // only with the same hasMore and isLoading, and a Content never equals a Footer.
            return oldItem == newItem
        }
    }
}
