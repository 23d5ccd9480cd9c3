/*
 * Measures how much of each attachable item's view is on screen, then orders items, and player
 * proxies through their cached items, by that measure. The rate is the visible area from
 * getLocalVisibleRect divided by the view's full width-by-height area. An item counts as exposed
 * when its rate reaches its own threshold. The default comparator ranks exposed items 1 and others
 * 0, so the ascending sorts put exposed items last. A non-null comparator passed to the
 * constructor replaces the default.
 */
package com.bytedance.dreamina.attachplay

import android.graphics.Rect
import android.view.View
import com.bytedance.dreamina.utils.log.BLog
import java.util.Collections

/**
 * 负责按照 Item 的曝光率排序
 */
class ExposureRateSorter(
  private val cacheManager: AttachableCacheManager,
  itemComparator: Comparator<IAttachableItem<*>>?,
) {

  private var itemComparator: Comparator<IAttachableItem<*>> = DefaultItemViewExposureRateComparator()
  private val playerComparator: AttachPlayerExposureRateComparator = AttachPlayerExposureRateComparator()

  init {
    itemComparator?.also {
      this.itemComparator = it
    }
  }

  /**
   * 以 Item 的视图对应的矩形框为根据去计算曝光率
   */
  fun getExposureRate(item: IAttachableItem<*>?): Float = item.run { computeExposureRate(this) }

  /**
   * Sorts the given list in place, so it must be mutable; null is ignored.
   */
  fun sortPlayerProxies(items: List<AttachPlayerProxy<*>>?) {
    items?.also {
      Collections.sort(it, playerComparator)
    }
  }

  /**
   * Works on a copy and returns it; Collections.sort is stable, so items of equal rank keep their
   * input order.
   */
  fun sortItems(items: Collection<IAttachableItem<*>>): Collection<IAttachableItem<*>> {
    val copy = ArrayList(items)
    Collections.sort(copy, itemComparator)
    return copy
  }

  private fun computeExposureRate(item: IAttachableItem<*>?): Float {
    if (item == null) return 0f
    val userView = item.getAnchorView()
    return computeViewExposureRate(item, item.getItemView(), userView)
  }

  /**
   * Negative edges are raised to 0 before the area is taken, e.g. a left of -10 becomes 0.
   */
  private fun clampRect(params: Rect) {
    params.left = params.left.coerceAtLeast(0)
    params.top = params.top.coerceAtLeast(0)
    params.right = params.right.coerceAtLeast(0)
    params.bottom = params.bottom.coerceAtLeast(0)
  }

  private fun computeViewExposureRate(attachableItem: IAttachableItem<*>, itemView: View, anchorView: View): Float {
    val viewRect = Rect()
    val visible = itemView.getLocalVisibleRect(viewRect)
    BLog.error(TAG, "computeViewExposureRate,attachableItem=${attachableItem.hashCode()},anchorView=${anchorView.hashCode()},visible=$visible,rect=$viewRect")
    if (visible) {
      clampRect(viewRect)
      val visibleArea = AttachableUtils.getRectArea(viewRect)
      if (visibleArea == 0f) {
        return 0F
      }
      // The same Rect is reused for the full bounds, so the visible area has to be taken before
      // this line.
      viewRect.set(0, 0, itemView.width, itemView.height)
      BLog.error(TAG, "computeViewExposureRate, attachableItem=${attachableItem.hashCode()}, viewRect=$viewRect")
      val viewArea = AttachableUtils.getRectArea(viewRect)
      // E.g. a visible area of 50 over a full area of 200 gives 0.25; float division does not
      // throw, and a zero full area is turned into 0 below.
      val exposureRation = visibleArea / viewArea
      BLog.error(TAG, "anchorView= + ${anchorView.hashCode()}，exposureRation=$exposureRation")
      return if (viewArea == 0f) 0f else exposureRation
    }
    return 0f
  }

  companion object {
    private val TAG: String = buildTag("AttachPlayManager")
  }

  private inner class DefaultItemViewExposureRateComparator : Comparator<IAttachableItem<*>> {

    override fun compare(lhs: IAttachableItem<*>, rhs: IAttachableItem<*>): Int {
      val toRank = { item: IAttachableItem<*> ->
        if (item.isExposed()) {
          1
        } else {
          0
        }
      }
      return toRank(lhs) - toRank(rhs)
    }

    /**
     * A null item is never exposed; e.g. a rate of 0.25 against a threshold of 0.5 is not exposed
     * and ranks 0.
     */
    private fun IAttachableItem<*>?.isExposed(): Boolean {
      return if (this == null) {
        false
      } else getExposureRate(this) >= this.getExposureThreshold()
    }
  }

  private inner class AttachPlayerExposureRateComparator : Comparator<AttachPlayerProxy<*>> {

    // Items missing from the cache are handed on as null, as the item comparator receives them
    @Suppress("UNCHECKED_CAST")
    override fun compare(lhs: AttachPlayerProxy<*>?, rhs: AttachPlayerProxy<*>?): Int {
      // A null proxy sorts before any other; equal proxies return 0 without any cache lookup.
      return if (lhs == null) {
        -1
      } else if (rhs == null) {
        1
      } else if (lhs == rhs) {
        0
      } else {
        // Lookups by token may return null, which the cast lets through to the item comparator.
        val lhsItem: IAttachableItem<*>? = cacheManager.getItem(lhs.getToken())
        val rhsItem: IAttachableItem<*>? = cacheManager.getItem(rhs.getToken())
        (itemComparator as Comparator<IAttachableItem<*>?>).compare(lhsItem, rhsItem)
      }
    }
  }
}
