package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

interface CallbackManager {
    /**
     * Call this function from your Activity's onActivityResult(int, int, android.content.Intent)
     * method.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the result data
     * @return true if the activity result was handled by the manager
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    /**
     * This container class encapsulates result parameters that would be given in
     * [onActivityResult]
     */
    data class ActivityResultParameters(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?) {

    }

    object Factory {
        /**
         * Creates a new instance of CallbackManager.
         *
         * @return A new instance of CallbackManager.
         */
        @JvmStatic
        fun create(): CallbackManager {
            // Each call builds a new CallbackManagerImpl and nothing is cached here, so callers
            // needing one manager across calls must keep the returned instance themselves.
            return CallbackManagerImpl()
        }
    }
}
