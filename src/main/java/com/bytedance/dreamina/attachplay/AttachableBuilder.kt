package com.bytedance.dreamina.attachplay

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * What an AttachPlayManager is made from: the host (a FragmentActivity or a Fragment), the list
 * whose items play, and at most [maxPlayCount] players at a time.
 */
class AttachableBuilder(
    host: Any,
    private val recyclerView: RecyclerView,
    private val maxPlayCount: Int = 1,
) {
    private val component = AttachPlayManager.Component(host)
    private var listSupplier: IAttachableListSupplier? = null

    fun prepare() {
        if (listSupplier == null) listSupplier = RvListSupplier(recyclerView)
    }

    fun getComponent(): AttachPlayManager.Component<*> = component

    fun getActivity(): Activity? = component.getActivity()

    fun getMaxPlayCount(): Int = maxPlayCount

    fun getListSupplier(): IAttachableListSupplier? = listSupplier

    /** Null keeps the sorter's default exposure order. */
    fun getExposureStrategy(): Comparator<IAttachableItem<*>>? = null

    /** Whether players may go full screen. */
    fun getLayoutConfig(): Boolean = true

    /** Null lets the layout controller use the activity's decor view. */
    fun getDecorView(): ViewGroup? = null
}

/**
 * A RecyclerView list whose items are the attached views or view holders that implement
 * IAttachableItem.
 */
internal class RvListSupplier(private val recyclerView: RecyclerView) : BaseRvListSupplier(recyclerView) {

    override fun getChildItem(position: Int): IAttachableItem<*>? =
        super.getChildItem(position)
            ?: recyclerView.getChildAt(position)?.let { recyclerView.getChildViewHolder(it) as? IAttachableItem<*> }

    override fun getItem(position: Int): Any? = recyclerView.findViewHolderForAdapterPosition(position)
}
