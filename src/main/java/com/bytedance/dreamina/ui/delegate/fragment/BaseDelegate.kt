package com.bytedance.dreamina.ui.delegate.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * One part of a fragment's screen. It follows its host: created with it, told when the host's
 * view is made, destroyed with it. A DelegateFragment also asks it about the back key.
 */
abstract class BaseDelegate(val host: Fragment) : DefaultLifecycleObserver, LifecycleOwner {

    init {
        host.lifecycle.addObserver(this)
        host.viewLifecycleOwnerLiveData.observe(host) { owner ->
            if (owner != null) onViewCreated(host.requireView(), host.arguments)
        }
        (host as? DelegateFragment)?.delegates?.add(this)
    }

    override val lifecycle: Lifecycle
        get() = host.lifecycle

    val activity: FragmentActivity?
        get() = host.activity

    fun activityOrNull(): FragmentActivity? = host.activity

    fun requireActivity(): FragmentActivity = host.requireActivity()

    fun requireContext(): Context = host.requireContext()

    val resources: Resources
        get() = host.resources

    fun hostActivity(): FragmentActivity? = host.activity

    /** The intent that opened the host's activity. */
    fun hostIntent(): Intent? = host.activity?.intent

    /** The key of the host's page: its fragment's tag, else its class. */
    fun pageKey(): String = host.tag ?: host.javaClass.name

    /** A new intent reached the host's activity. */
    open fun onIntent(intent: Intent) {}

    /** The view's owner while the host has a view, else the host. */
    open fun getLifecycleOwner(): LifecycleOwner = host.viewLifecycleOwnerLiveData.value ?: host

    fun <T : View> findView(id: Int): T = host.requireView().findViewById(id)

    open fun onViewCreated(view: View, bundle: Bundle?) {}

    open fun onBackPressed(): Boolean = false

    open fun onDestroy() {}

    override fun onDestroy(owner: LifecycleOwner) {
        onDestroy()
        (host as? DelegateFragment)?.delegates?.remove(this)
    }
}
