/*
 * Shows the album picker over an activity and suspends until the picker yields a result. pick
 * records the start time, runs open and reports whatever open returns. open first makes sure the
 * album permissions are granted, asking if needed. It then adds DreaminaAlbumFragment over the
 * content view and resumes when the fragment calls onResult. If setConfig is never called, the
 * builder uses a default AlbumConfig.
 */
package com.bytedance.dreamina.albumapi

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.albumapi.model.AlbumConfig
import com.bytedance.dreamina.albumapi.util.AlbumPermissionUtil
import com.bytedance.dreamina.albumapi.util.DreaminaAlbumReporter
import com.bytedance.dreamina.albumimpl.ui.DreaminaAlbumFragment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The album picker: DreaminaAlbum.newBuilder(activity).setConfig(..).build().pick(). */
class DreaminaAlbum private constructor(
    private val activity: ComponentActivity,
    private val config: AlbumConfig,
) {

    companion object {
        fun newBuilder(activity: ComponentActivity) = Builder(activity)
    }

    class Builder(private val activity: ComponentActivity) {
        private var config = AlbumConfig()

        fun setConfig(config: AlbumConfig) = apply { this.config = config }

        fun build() = DreaminaAlbum(activity, config)
    }

    /** Opens the album over the activity and waits until media are committed or it is closed; the outcome is reported. */
    suspend fun pick(): AlbumResult {
        val startTime = System.currentTimeMillis()
        // also passes the result through unchanged, so Success, Cancel and Error are all reported.
        // If the coroutine is cancelled, open throws and nothing is reported.
        return open().also { DreaminaAlbumReporter.reportAlbumImport(it, config.extraParam, "", startTime) }
    }

    private suspend fun open(): AlbumResult {
        if (!AlbumPermissionUtil.hasPermission(activity) && !requestPermission()) {
            return AlbumResult.Error(AlbumPermissionDeniedException())
        }
        // The activity must be a FragmentActivity; the cast throws otherwise.
        val fragmentManager = (activity as FragmentActivity).supportFragmentManager
        return suspendCancellableCoroutine { continuation ->
            val fragment = DreaminaAlbumFragment().apply {
                arguments = Bundle().apply { putSerializable("key_album_config", config) }
                // The isActive check drops a result that arrives after cancellation, and any
                // second result, since resuming twice would throw.
                onResult = { if (continuation.isActive) continuation.resume(it) }
            }
            fragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
            // Clearing onResult on cancellation stops the fragment from calling into a dead
            // continuation.
            continuation.invokeOnCancellation { fragment.onResult = null }
        }
    }

    /** Asks the user for the album's permissions; true once all are granted. */
    private suspend fun requestPermission(): Boolean {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        return try {
            suspendCancellableCoroutine { continuation ->
                launcher = activity.activityResultRegistry.register(
                    "dreamina_album_permission", ActivityResultContracts.RequestMultiplePermissions()
                ) { result ->
                    if (continuation.isActive) continuation.resume(result.isNotEmpty() && result.values.all { it })
                }.also { it.launch(AlbumPermissionUtil.permissions.toTypedArray()) }
            }
        } finally {
            // Registering directly with the registry needs a manual unregister. finally runs it
            // after a grant, a denial or a cancellation.
            launcher?.unregister()
        }
    }
}
