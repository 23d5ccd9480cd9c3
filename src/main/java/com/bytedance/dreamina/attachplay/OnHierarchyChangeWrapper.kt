/*
 * Lets a second hierarchy listener be added to a ViewGroup without dropping the one already set.
 * wrapListener reads the current listener by reflection from ViewGroup's private
 * mOnHierarchyChangeListener field. It then installs a wrapper that calls that listener and then
 * the new one, skipping nulls.
 */
package com.bytedance.dreamina.attachplay

import android.view.View
import android.view.ViewGroup

class OnHierarchyChangeWrapper(private vararg val listener: ViewGroup.OnHierarchyChangeListener?) : ViewGroup.OnHierarchyChangeListener {

  override fun onChildViewAdded(parent: View, child: View) {
    listener.forEach { it?.onChildViewAdded(parent, child) }
  }

  override fun onChildViewRemoved(parent: View, child: View) {
    listener.forEach { it?.onChildViewRemoved(parent, child) }
  }

  companion object {

    fun getOriginalListener(view: View?): ViewGroup.OnHierarchyChangeListener? {
      return AttachableUtils.getFieldValue(
        ViewGroup::class.java,
        "mOnHierarchyChangeListener",
        view
      ) as ViewGroup.OnHierarchyChangeListener?
    }

    fun restoreListener(viewGroup: ViewGroup?) {
      val original = getOriginalListener(viewGroup)
      // Only a wrapper is undone, and only one level of it: its first entry, which may be null,
      // becomes the listener again.
      if (viewGroup != null && original is OnHierarchyChangeWrapper) {
        if (original.listener.isNotEmpty()) {
          viewGroup.setOnHierarchyChangeListener(original.listener[0])
        }
      }
    }

    fun wrapListener(view: ViewGroup, listener: ViewGroup.OnHierarchyChangeListener?) {
      OnHierarchyChangeWrapper(
        getOriginalListener(view),
        listener
      ).run {
        view.setOnHierarchyChangeListener(this)
      }
    }
  }
}
