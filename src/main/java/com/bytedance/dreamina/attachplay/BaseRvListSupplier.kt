/*
 * Adapts a RecyclerView to IAttachableListSupplier, answering child, position and scroll-state
 * queries directly from the view. It turns scroll and adapter-change subscriptions into
 * RecyclerView callbacks. Scroll listeners are wrapped and stored by the caller's hashCode so the
 * wrapper can be found again for removal. At most one adapter observer is held, and registering a
 * new one first detaches the old. The adapter used is the one the RecyclerView had when this
 * supplier was built.
 */
package com.bytedance.dreamina.attachplay

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal abstract class BaseRvListSupplier internal constructor(private val recyclerView: RecyclerView) : IAttachableListSupplier {

  /**
   * Read only here; when null, getItemCount returns 0 and observers are stored without touching
   * any adapter.
   */
  private var adapter: RecyclerView.Adapter<*>? = recyclerView.adapter
  private var adapterObserver: RecyclerAdapterObserver? = null
  /**
   * Keys are listener hash codes, so two listeners with equal hashCode share one slot and the
   * later one replaces the earlier.
   */
  private val scrollListeners: SparseArray<Any> = SparseArray(1)

  override fun getContainerView(): ViewGroup {
    return recyclerView
  }

  override fun getScrollContainer(): ViewGroup {
    return recyclerView
  }

  override fun getScrollState(): Int {
    return recyclerView.scrollState
  }

  override fun isAttachable(): Boolean {
    return super.isAttachable()
  }

  override fun getChildCount(): Int {
    return recyclerView.childCount
  }

  override fun getItemCount(): Int {
    return adapter?.itemCount ?: 0
  }

  override fun getFirstVisiblePosition(): Int {
    // Returns -1 when no children are attached; otherwise the adapter position of the first
    // attached child, which can itself be -1 while that child is being removed.
    return when (val child: View? = if (recyclerView.childCount > 0) recyclerView.getChildAt(0) else null) {
      null -> -1
      else -> recyclerView.getChildAdapterPosition(child)
    }
  }

  override fun removeScrollListener(listener: IAttachableListSupplier.OnScrollListener?) {
    listener?.also {
      removeStoredListener(it.hashCode(), recyclerView)
    }
  }

  override fun getChildItem(position: Int): IAttachableItem<*>? {
    // position is an index among attached children, not an adapter position; an index out of range
    // or a view that is not an IAttachableItem gives null.
    return when (val view: View? = recyclerView.getChildAt(position)) {
      null -> null
      is IAttachableItem<*> -> view
      else -> null
    }
  }

  override fun unregisterDataObserver(observer: IDataSetObserver?) {
    adapterObserver?.apply {
      // Acts only when the given observer is, by identity, the one wrapped by the current
      // adapterObserver; any other observer is ignored.
      if (this@BaseRvListSupplier.adapter != null && this.observer === observer) {
        this@BaseRvListSupplier.adapterObserver?.also {
          this@BaseRvListSupplier.adapter?.unregisterAdapterDataObserver(it)
        }
        adapterObserver = null
      }
    }
  }

  override fun addScrollListener(listener: IAttachableListSupplier.OnScrollListener?) {
    listener?.also {
      val hashCode = it.hashCode()
      // Dropping any earlier wrapper first means adding the same listener twice leaves one
      // RecyclerView callback, not two.
      removeStoredListener(hashCode, recyclerView)
      val scrollListener = convertToRecycleScrollListener(this, it)
      scrollListeners.put(hashCode, scrollListener)
      recyclerView.addOnScrollListener(scrollListener)
    }
  }

  override fun registerDataObserver(supplier: IDataSetObserver?) {
    supplier?.also {
      (adapter?.takeIf { adapterObserver != null }?.apply {
        unregisterAdapterDataObserver(adapterObserver ?: return@apply)
      })
      // Stored even without an adapter, and then unregisterDataObserver keeps it, because that
      // method requires a non-null adapter.
      createAdapterObserver(this, it).also { newObserver ->
        adapter?.apply { registerAdapterDataObserver(newObserver) }
        adapterObserver = newObserver
      }
    }
  }

  protected fun createAdapterObserver(supplier: IAttachableListSupplier, observer: IDataSetObserver): RecyclerAdapterObserver = RecyclerAdapterObserver(supplier, observer)

  private fun removeStoredListener(key: Int, view: RecyclerView) {
    scrollListeners.get(key)?.let {
      if (it is RecyclerView.OnScrollListener) {
        view.removeOnScrollListener(it)
      }
      scrollListeners.remove(key)
    }
  }

  companion object {
    private fun convertToRecycleScrollListener(
      supplier: IAttachableListSupplier,
      listener: IAttachableListSupplier.OnScrollListener?,
    ): RecyclerView.OnScrollListener {
      return object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)
          listener?.onScrollStateChanged(supplier, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          // dx and dy are not passed on; only the supplier is.
          listener?.onScrolled(supplier)
        }
      }
    }
  }
}
