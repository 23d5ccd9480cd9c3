/*
 * Adapts the CommonVM list in the state of a CommonVMListVM to a RecyclerView, with an optional
 * header at position 0 and an optional footer after the last item. Every list position is mapped
 * to a vmList index by subtracting the header count. getItemViewType asks each VM for its view
 * type and stores that type with the VM's view class, so onCreateViewHolder can build the matching
 * CommonView later; a type must be reported there before a holder of it is created. Holder attach,
 * detach and recycle callbacks are passed on to the holder's CommonView, and drag or swipe
 * requests from a view go to the ItemTouchHelper.
 */
package com.bytedance.dreamina.mvvm.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.mvvm.item.CommonVM
import com.bytedance.dreamina.mvvm.item.CommonView
import com.bytedance.dreamina.mvvm.item.TouchActionType
import com.bytedance.dreamina.mvvm.item.VMViewHolder
import com.bytedance.dreamina.mvvm.list.model.CommonVMListState
import com.bytedance.dreamina.utils.mvi.MviView

/**
 * 支持多样式的适配器
 */
class VMListAdapter(val vm: CommonVMListVM, val mviView: MviView, private val lifecycleOwner: LifecycleOwner?) :
        RecyclerView.Adapter<VMViewHolder<out CommonVM>>(), MviView by mviView {

    private var layoutInflater: LayoutInflater? = null

    /**
     * Stays null until setItemTouchHelper is called; drag or swipe requests made before then do
     * nothing.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * 头部样式 为空则没有
     */
    var headerViewCreator: (() -> View)? = null

    /**
     * 尾部样式 为空则没有
     */
    var footerViewCreator: (() -> View)? = null

    /**
     * 只为保存样式类和ID的映射关系
     */
    private val viewTypeClasses = mutableMapOf<Int, Class<out CommonView<*>>>()

    init {
        // IDs come from getItemId: the header and footer use the hash code of their creator
        // lambda, and list rows use the VM's getId.
        setHasStableIds(true)
    }

    fun getFooterCount() = if (footerViewCreator == null) 0 else 1

    fun getHeaderCount() = if (headerViewCreator == null) 0 else 1

    fun getListSize() = vm.getState().vmList.size

    override fun getItemCount(): Int {
        val headerSize = getHeaderCount()
        val footerSize = getFooterCount()
        // Example: a header, no footer and 3 VMs give 4 positions, with the VMs at positions 1 to
        // 3.
        return getListSize() + headerSize + footerSize
    }

    fun setItemTouchHelper(itemTouchHelper: ItemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper
    }

    /**
     * Created from the first parent's context and reused for every later holder.
     */
    fun getInflater(view: View): LayoutInflater {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(view.context)
        }
        return layoutInflater!!
    }

    override fun onViewAttachedToWindow(holder: VMViewHolder<out CommonVM>) {
        super.onViewAttachedToWindow(holder)
        holder.getCommonView()?.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: VMViewHolder<out CommonVM>) {
        super.onViewDetachedFromWindow(holder)
        holder.getCommonView()?.onDetached()
    }

    override fun onViewRecycled(holder: VMViewHolder<out CommonVM>) {
        super.onViewRecycled(holder)
        holder.getCommonView()?.onRecycled()
    }

    override fun getItemId(position: Int): Long {
        val headerSize = getHeaderCount()
        val footerSize = getFooterCount()
        val vmSize = getListSize()
        val item = when {
            headerSize != 0 && position <= 0 -> headerViewCreator?.hashCode()?.toLong()
            // With a header and 3 VMs, the footer sits at position 4, which is headerSize +
            // vmSize.
            footerSize != 0 && position >= headerSize + vmSize -> footerViewCreator?.hashCode()?.toLong()
            else -> vm.getState().vmList.getOrNull(position - headerSize)?.getId()
        }
        // Falls back to RecyclerView's default NO_ID when the creator or VM is missing.
        return item ?: super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        val headerSize = getHeaderCount()
        val footerSize = getFooterCount()
        val vmSize = getListSize()
        if (headerSize != 0 && position <= 0) {
            // -1 and -2 are reserved for header and footer and are matched again in
            // onCreateViewHolder.
            return -1//header
        } else if (footerSize != 0 && position >= headerSize + vmSize) {
            return -2//footer
        }
        // Positions with no VM, or VMs with no view class, report the default type without storing
        // a class.
        val vmItem = vm.getState().vmList.getOrNull(position - headerSize) ?: return super.getItemViewType(position)
        //保存
        val itemVMClass = vmItem.getViewClass() ?: return super.getItemViewType(position)
        val itemViewType = vmItem.getViewType()
        // The last VM seen for a type decides its class, so two VMs that return the same type but
        // different classes overwrite each other's entry.
        viewTypeClasses[itemViewType] = itemVMClass
        return itemViewType
    }

    override fun onBindViewHolder(commonListViewHolder: VMViewHolder<out CommonVM>, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val commonView = commonListViewHolder.getCommonView() ?: return
        val headerSize = getHeaderCount()
        val vmItem = vm.getState().vmList.getOrNull(position - headerSize) ?: return
        //强制转换
        (commonView as CommonView<CommonVM>).bind(vmItem)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VMViewHolder<out CommonVM> {
        val inflater = getInflater(viewGroup)
        // Yields null and throws when the header or footer creator has become null by the time the
        // holder is made.
        val viewHolder = when (viewType) {
            -1 -> headerViewCreator?.let {
                VMViewHolder(HeaderCommonView(it), inflater, viewGroup)
            }
            -2 -> footerViewCreator?.let {
                VMViewHolder(FooterCommonView(it), inflater, viewGroup)
            }
            else -> VMViewHolder.create(viewTypeClasses[viewType], inflater, viewGroup)
        } ?: throw IllegalArgumentException("invalid viewType $viewType")
        // The lifecycle owner given to the adapter may be null and is passed on as it is.
        viewHolder.getCommonView()?.setLifecycleOwner(lifecycleOwner)
        viewHolder.getCommonView()?.setTouchActionListener {
            // Touch actions other than Drag and Swipe are ignored.
            when (it) {
                TouchActionType.Drag -> {
                    itemTouchHelper?.startDrag(viewHolder)
                }
                TouchActionType.Swipe -> {
                    itemTouchHelper?.startSwipe(viewHolder)
                }
                else -> {

                }
            }
        }
        return viewHolder
    }

    /**
     * Lets the header go through the same holder path as the list items; bindVM does nothing.
     */
    class HeaderCommonView(private val viewCreator: () -> View) : CommonView<CommonVM>() {

        override fun createView(layoutInflater: LayoutInflater, group: ViewGroup?): View {
            return viewCreator.invoke()
        }

        override fun bindVM(vm: CommonVM) {
            //ignore
        }

    }

    /**
     * Same as the header wrapper, but for the footer creator.
     */
    class FooterCommonView(private val viewCreator: () -> View) : CommonView<CommonVM>() {

        override fun createView(layoutInflater: LayoutInflater, group: ViewGroup?): View {
            return viewCreator.invoke()
        }

        override fun bindVM(vm: CommonVM) {
            //ignore
        }

    }

}
