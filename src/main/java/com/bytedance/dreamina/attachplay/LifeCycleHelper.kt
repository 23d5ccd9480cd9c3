/*
 * Forwards the lifecycle and orientation callbacks of a fragment or activity to the matching
 * handle methods of AttachPlayManager. On construction it subscribes through LifeCycle to the
 * manager's component. That component must already be a FragmentActivity or a Fragment; anything
 * else throws an IllegalArgumentException and aborts construction.
 */
package com.bytedance.dreamina.attachplay

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.attachplay.lifecycle.AttachLifeCycleObserver
import com.bytedance.dreamina.attachplay.lifecycle.LifeCycle

class LifeCycleHelper(private val playManager: AttachPlayManager) : AttachLifeCycleObserver.ILifecycleListener {

  private var lifeCycleObserver: AttachLifeCycleObserver? = null

  override fun onResume() {
    playManager.handleOnResume()
  }

  override fun onPause() {
    playManager.handleOnPause()
  }

  override fun onDestroy() {
    playManager.handleOnDestroy()
  }

  override fun onDestroyView() {
    playManager.handleOnDestroyView()
  }

  override fun onCreate() {
    playManager.handleOnCreate()
  }

  override fun onCreateView() {
    playManager.handleOnCreateView()
  }

  override fun onAttach() {
    playManager.handleOnAttach()
  }

  override fun onActivityCreate() {
    playManager.handleOnActivityCreate()
  }

  override fun onDetach() {
    playManager.handleOnDetach()
  }

  override fun onStart() {
    playManager.handleOnStart()
  }

  override fun onStop() {
    playManager.handleOnStop()
  }

  override fun onOrientationPortrait() {
    playManager.handleOnOrientationPortrait()
  }

  override fun onOrientationLandscape() {
    playManager.handleOnOrientationLandscape()
  }

  fun getLifeCycleState(): Int {
    // Returns 9 when no observer has been stored.
    return lifeCycleObserver?.getState() ?: 9
  }

  /**
   * Kotlin runs initializers in declaration order, so this block must stay below
   * lifeCycleObserver. If it were placed above, the null initializer would run afterwards and
   * erase the observer set here.
   */
  init {
    initLifeCycle()
  }

  private fun initLifeCycle() {
    // FragmentActivity is tested before Fragment; the observer stored here is what
    // getLifeCycleState reads.
    when (val component: Any? = playManager.getComponent().getValue()) {
      is FragmentActivity -> {
        bindActivity(component)
      }
      is Fragment -> {
        bindFragment(component)
      }
      else -> throw java.lang.IllegalArgumentException("unknown component: ${playManager.getComponent()}")
    }
  }

  private fun bindFragment(fragment: Fragment) {
    lifeCycleObserver = LifeCycle.observeFragment(fragment, this)
  }

  private fun bindActivity(activity: FragmentActivity) {
    lifeCycleObserver = LifeCycle.observeActivity(activity, this)
  }
}
