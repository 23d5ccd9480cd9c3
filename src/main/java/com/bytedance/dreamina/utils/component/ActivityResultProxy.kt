package com.bytedance.dreamina.utils.component

import android.content.Intent
import android.util.SparseArray
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A view-less fragment in an activity that starts activities for a result and hands each result
 * to the callback given with its start.
 */
class ActivityResultProxy : Fragment() {

    private val callbacks = SparseArray<(ActivityResult) -> Unit>()

    private var nextRequestCode = 1

    @Suppress("DEPRECATION")
    fun startActivityForResult(intent: Intent, callback: (ActivityResult) -> Unit) {
        val requestCode = nextRequestCode++
        callbacks.put(requestCode, callback)
        startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = callbacks.get(requestCode) ?: return
        callbacks.remove(requestCode)
        callback(ActivityResult(resultCode, data))
    }

    companion object {
        private const val TAG = "ActivityResultProxy"

        /** The activity's proxy, added on first use; null for an activity that is going away. */
        fun obtain(activity: FragmentActivity): ActivityResultProxy? {
            if (activity.isFinishing || activity.isDestroyed) return null
            val fragmentManager = activity.supportFragmentManager
            (fragmentManager.findFragmentByTag(TAG) as? ActivityResultProxy)?.let { return it }
            return ActivityResultProxy().also {
                fragmentManager.beginTransaction().add(it, TAG).commitNowAllowingStateLoss()
            }
        }
    }
}
