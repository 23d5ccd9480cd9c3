package com.bytedance.dreamina.ugapi.spi

import android.net.Uri
import androidx.activity.ComponentActivity

/** The invite campaign, looked up through the Broker: it takes the invite links that reach the app. */
interface InviteFissionApi {
    /** Handles the invite [uri] that opened [activity]. */
    suspend fun processDeeplink(uri: Uri, activity: ComponentActivity)
}
