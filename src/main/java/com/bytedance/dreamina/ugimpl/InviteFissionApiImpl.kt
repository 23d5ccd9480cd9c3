// Stand-in for the invite campaign service (a growth campaign whose server side can't be had): it
// only logs the invite link that reached the app, so the cut-same flow that follows it runs.
package com.bytedance.dreamina.ugimpl

import android.net.Uri
import androidx.activity.ComponentActivity
import com.bytedance.dreamina.ugapi.spi.InviteFissionApi
import com.bytedance.dreamina.utils.log.BLog

class InviteFissionApiImpl : InviteFissionApi {
    override suspend fun processDeeplink(uri: Uri, activity: ComponentActivity) {
        BLog.info("InviteFissionApi", "invite link ${uri.getQueryParameter("share_campaign_key")} on ${activity.javaClass.simpleName}")
    }
}
