/*
 * Reads anchor links from the host's intent, both when the host is created and on each new intent,
 * and turns them into either a page jump or a feature popup. At creation, a set
 * "show_anchor_landing" flag makes the delegate jump to the page given by "anchor_uri" instead of
 * parsing the link. Otherwise, and on every new intent, handleAnchor parses the link's query into
 * AnchorData and shows the popup that PopRegister picks for the feature.
 */
package com.bytedance.dreamina.generateimpl.delegate

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.generateapi.GenerateApi
import com.bytedance.dreamina.generateimpl.anchor.AnchorData
import com.bytedance.dreamina.generateimpl.anchor.PopRegister
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.ui.delegate.fragment.BaseDelegate
import com.bytedance.dreamina.ui.dialog.panel.dismissPanel
import com.bytedance.dreamina.utils.log.BLog
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RefinedAnchorDelegate(host: Fragment) : BaseDelegate(host) {

    /**
     * Stays null until a jump link that has ai_feature or mode arrives; each later such link
     * overwrites it.
     */
    var anchorData: AnchorData? = null

    val mainInputViewModel: MainInputViewModel by host.activityViewModel()

    companion object {
        const val TAG = "RefinedAnchorDelegate"
    }

    override fun onIntent(intent: Intent) {
        super.onIntent(intent)
        handleAnchor(intent)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The landing jump and handleAnchor never both run for the same creation.
        if (hostIntent()?.getBooleanExtra("show_anchor_landing", false) == true) {
            val anchorUri = hostIntent()?.getStringExtra("anchor_uri")
            (Broker.get().with(GenerateApi::class.java).get() as GenerateApi)
                .jumpPage(hostActivity(), anchorUri.toString())
            // Clearing the flag means a later read of this same intent takes the handleAnchor
            // branch instead of jumping again.
            hostIntent()?.removeExtra("show_anchor_landing")
        } else {
            handleAnchor(hostIntent())
        }
    }

    private fun handleAnchor(intent: Intent?) {
        val isAnchorJump = intent?.getBooleanExtra("show_anchor_jump", false) == true

        if (isAnchorJump) {
            val anchor = intent?.getStringExtra("anchor_uri") ?: return
            val anchorUri = Uri.parse(anchor)
            val aiFeature = anchorUri.getQueryParameter("ai_feature")
            val mode = anchorUri.getQueryParameter("mode")

            // At least one of ai_feature or mode must be non-empty. For example, "?model_key=x"
            // alone returns here and leaves anchorData unchanged.
            if (TextUtils.isEmpty(aiFeature) && TextUtils.isEmpty(mode)) {
                return
            }

            val modelKey = anchorUri.getQueryParameter("model_key")
            val aiId = anchorUri.getQueryParameter("ai_id")

            // A parameter the link lacks is kept as an empty string.
            anchorData = AnchorData(
                aiFeature ?: "",
                mode ?: "",
                modelKey ?: "",
                aiId ?: ""
            )

            val api = Broker.get().with(GenerateApi::class.java).get() as GenerateApi
            // The popup is picked from the feature name the API derives from the raw query values,
            // which may still be null here.
            val pop = PopRegister.resolvePop(api.getAiFeatureName(aiFeature, aiId, mode))
            // Any open panel on the host activity is closed before the popup is shown.
            hostActivity()?.let { dismissPanel(it, "RefinedAnchorDelegate") }

            BLog.error(TAG, "onIntent jump anchorData:$anchorData")
            pop.show(hostActivity(), anchorData, mainInputViewModel)
        } else {
            BLog.debug(TAG, "onIntent handleAnchor false")
        }
    }
}
