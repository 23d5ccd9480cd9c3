package com.bytedance.dreamina.attachplay

import androidx.recyclerview.widget.RecyclerView

/**
 * The attachable items now in the list by play key, rebuilt from the supplier's children after
 * invalidate or on request.
 */
class AttachableCacheManager(private val supplier: IAttachableListSupplier) {
    private val items = LinkedHashMap<String, IAttachableItem<*>>()
    private var dirty = true

    fun invalidate() {
        dirty = true
    }

    fun refreshItems(listSupplier: IAttachableListSupplier?) {
        val source = listSupplier ?: supplier
        items.clear()
        for (i in 0 until source.getChildCount()) {
            val item = source.getChildItem(i) ?: continue
            val key = AttachableUtils.getPlayKey(source, i, item) ?: continue
            items[key] = item
        }
        dirty = false
    }

    private fun current(): Map<String, IAttachableItem<*>> {
        if (dirty) refreshItems(null)
        return items
    }

    fun getItem(playKey: String?): IAttachableItem<*>? = playKey?.let { current()[it] }

    fun getPlayKey(item: IAttachableItem<*>): String? = current().entries.firstOrNull { it.value === item }?.key

    fun isComputingLayout(listSupplier: IAttachableListSupplier?): Boolean =
        (listSupplier?.getScrollContainer() as? RecyclerView)?.isComputingLayout == true

    /** The items shown at least up to their threshold, in the sorter's order. */
    fun getSortedAttachables(sorter: ExposureRateSorter): List<IAttachableItem<*>> {
        refreshItems(null)
        return sorter.sortItems(items.values)
            .filter { sorter.getExposureRate(it) >= it.getExposureThreshold() }
    }
}
