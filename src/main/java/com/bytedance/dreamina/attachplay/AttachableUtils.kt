package com.bytedance.dreamina.attachplay

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

fun buildTag(name: String): String = "AttachPlay-$name"

object AttachableConfig {
    const val DEFAULT_EXPOSURE_THRESHOLD = 0.5f
    private const val TRAVEL_DELAY_MS = 500L

    /** Whether a traversal after a data change also runs after a delay when the looper stays busy. */
    fun isDelayTravelEnabled(): Boolean = true

    fun getTravelDelay(): Long = TRAVEL_DELAY_MS
}

object AttachableUtils {

    /** An item's play key is its attachable tag; an item without one has none. */
    fun getPlayKey(supplier: IAttachableListSupplier?, position: Int, item: IAttachableItem<*>?): String? =
        item?.attachableTag()?.takeIf { it.isNotEmpty() }

    /** The play keys of the items now attached in the list. */
    fun getPlayKeys(supplier: IAttachableListSupplier?): Collection<String?>? {
        supplier ?: return null
        return (0 until supplier.getChildCount()).mapNotNull { getPlayKey(supplier, it, supplier.getChildItem(it)) }
    }

    fun isEmpty(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()

    fun newInstance(type: Class<*>): Any = type.getDeclaredConstructor().newInstance()

    @Suppress("UNCHECKED_CAST")
    fun <T> createInstance(type: Class<*>): T = newInstance(type) as T

    fun getRectArea(rect: Rect): Float = rect.width().toFloat() * rect.height()

    fun getFieldValue(owner: Class<*>, name: String, target: Any?): Any? = runCatching {
        owner.getDeclaredField(name).apply { isAccessible = true }.get(target)
    }.getOrNull()

    fun toLogString(value: Any?): String =
        if (value == null) "null" else "${value.javaClass.simpleName}@${Integer.toHexString(value.hashCode())}"
}

object AttachableUIUtils {
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    fun setVisibility(view: View?, visibility: Int) {
        if (view != null && view.visibility != visibility) view.visibility = visibility
    }
}
