// Stand-in for the Spark container: the activity that hosts full-screen Spark pages. Its lifecycle
// goes to the callbacks added through addActivityCallback, before and after each step.
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.hybrid.spark.api.ISparkActivityCallback
import com.bytedance.hybrid.spark.api.InnerSparkActivityCallbacksImpl

open class SparkActivity : FragmentActivity() {

    companion object {
        internal val activityCallbacks = InnerSparkActivityCallbacksImpl()

        fun addActivityCallback(callback: ISparkActivityCallback) = activityCallbacks.addCallback(callback)

        fun removeActivityCallback(callback: ISparkActivityCallback) = activityCallbacks.removeCallback(callback)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(activityCallbacks.wrapBaseContext(newBase))
        activityCallbacks.notifyActivityAttached(newBase, this)
    }

    override fun getResources(): Resources = activityCallbacks.wrapResources(this, super.getResources())

    override fun onCreate(savedInstanceState: Bundle?) {
        activityCallbacks.notifyPreCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        activityCallbacks.notifyPostCreated(this, savedInstanceState)
    }

    override fun onStart() {
        activityCallbacks.notifyPreStarted(this)
        super.onStart()
        activityCallbacks.notifyPostStarted(this)
    }

    override fun onResume() {
        activityCallbacks.notifyPreResumed(this)
        super.onResume()
        activityCallbacks.notifyPostResumed(this)
    }

    override fun onPause() {
        activityCallbacks.notifyPrePaused(this)
        super.onPause()
        activityCallbacks.notifyPostPaused(this)
    }

    override fun onStop() {
        activityCallbacks.notifyPreStopped(this)
        super.onStop()
        activityCallbacks.notifyPostStopped(this)
    }

    override fun onDestroy() {
        activityCallbacks.notifyPreDestroyed(this)
        super.onDestroy()
        activityCallbacks.notifyPostDestroyed(this)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        activityCallbacks.notifyContentChanged(this)
    }

    override fun finish() {
        activityCallbacks.notifyFinish(this)
        activityCallbacks.notifyFinishWithReason(this, false)
        super.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        activityCallbacks.notifyPreSaveInstanceState(this, outState)
        super.onSaveInstanceState(outState)
        activityCallbacks.notifyPostSaveInstanceState(this, outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        activityCallbacks.notifyRestoreInstanceState(this, savedInstanceState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        activityCallbacks.notifyWindowFocusChanged(this, hasFocus)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activityCallbacks.notifyConfigurationChanged(this, newConfig)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityCallbacks.notifyActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activityCallbacks.notifyRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!activityCallbacks.dispatchBackPressed(this)) super.onBackPressed()
    }
}
