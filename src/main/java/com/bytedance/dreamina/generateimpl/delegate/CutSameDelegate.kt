/*
 * Handles deeplinks that reach the host fragment, both the launch intent on create and each later
 * intent. A URI that passes validation against the host activity and has the template/cutsame host
 * and path starts a task-managed cut-same flow. A share key of dreamina_invite_fission also hands
 * the URI to the invite API in a separate task. The cut-same flow opens the generate page through
 * the main view model, then runs TemplateCutSameProcessor. Its callbacks either dismiss the task
 * or open the activity-scoped input panel with the given parameters.
 */
package com.bytedance.dreamina.generateimpl.delegate

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.generateimpl.cutsame.TemplateCutSameProcessor
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.promptinput.MainInputIntent
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.generateimpl.util.addGeneratePrefix
import com.bytedance.dreamina.mainapi.MainApi
import com.bytedance.dreamina.mainapi.model.IMainViewModel
import com.bytedance.dreamina.ugapi.spi.InviteFissionApi
import com.bytedance.dreamina.utils.coroutine.launchOnMain
import com.bytedance.dreamina.utils.coroutine.launchWithLifecycle
import com.bytedance.dreamina.utils.deeplink.hostAndPathKey
import com.bytedance.dreamina.utils.deeplink.isValidDeeplink
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.task.TaskConfig
import com.bytedance.dreamina.utils.task.TaskManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * 封装剪同款的逻辑
 */
class CutSameDelegate(
    host: Fragment
) : GenerateDelegate(host) {

    companion object {
        /**
         * Reused as the log tag, the view model lookup key and the task owner key.
         */
        private val TAG = "CutSameDelegate".addGeneratePrefix()
    }

    private val mainApi: MainApi by lazy {
        Broker.get().with(MainApi::class.java).get() as MainApi
    }
    /**
     * This runs at construction, so mainApi is resolved then. Only the returned lazy's value waits
     * until mainViewModel is first read.
     */
    private val viewModelLazy = mainApi.mainViewModel(TAG, pageKey())
    private val mainViewModel: IMainViewModel
        get() = viewModelLazy.value

    private val inviteFissionApi by lazy {
        Broker.get().with(InviteFissionApi::class.java).get() as InviteFissionApi
    }

    /**
     * Activity-scoped, so fragments of the same activity share this instance and the input panel
     * intent reaches them too.
     */
    private val mainInputViewModel: MainInputViewModel by host.activityViewModel()

    private fun handleIntent(intent: Intent?) {
        // A null intent or a missing data URI ends the coroutine with no effect. A host that is
        // not an AppCompatActivity skips the deeplink entirely.
        launchWithLifecycle {
            val data = intent?.data ?: return@launchWithLifecycle
            (hostActivity() as? AppCompatActivity)?.let { activity ->
                val isValidDeeplink = isValidDeeplink(activity, data)
                if (isValidDeeplink) {
                    handleDeeplink(data)
                }
            }
        }
    }

    /**
     * A deeplink delivered while the host is already running is handled the same way as the launch
     * intent.
     */
    override fun onIntent(intent: Intent) {
        super.onIntent(intent)
        handleIntent(intent)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        handleIntent(hostIntent())
    }

    private fun handleDeeplink(uri: Uri) {
        // Any other host and path pair is ignored here.
        if (uri.hostAndPathKey() != "//template/cutsame") {
            return
        }
        val shareCampaignKey = uri.getQueryParameter("share_campaign_key")
        if (shareCampaignKey == "dreamina_invite_fission") {
            TaskManager.removeCompletedTask(TAG, TaskConfig.inviteFissionConfig())
            TaskManager.getOrCreateTask(TAG, TaskConfig.inviteFissionConfig()).runWith(this) {
                inviteFissionApi.processDeeplink(uri, host.activity as ComponentActivity)
            }
        }
        // The cut-same flow runs whatever the share key is, after any invite handling has been
        // started.
        val task = TaskManager.getOrCreateTask(TAG, TaskConfig.cutSameConfig())
        lifecycleScope.launch {
            // The block runs again each time the host re-enters CREATED, which calls openGenerate
            // again and passes the task to runWith again.
            host.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launchOnMain {
                    mainViewModel.openGenerate(TAG, "generate")
                }
                // If the host activity is gone, the block returns without running the processor.
                task.runWith(this@CutSameDelegate) {
                    BLog.error(TAG, "[handleDeeplink] processDeeplink")
                    TemplateCutSameProcessor().process(
                        hostActivity() ?: return@runWith,
                        uri,
                        object: TemplateCutSameProcessor.Callback {
                            override fun onDismiss() {
                                // Closes the cut-same task when the processor reports a dismissal.
                                task.dismiss(TAG, true)
                            }

                            override fun onTriggerCutSame(inputPanelParam: GenInputsViewModel.InputPanelParam) {
                                launchWithLifecycle {
                                    // The input panel intent is sent 200 ms later, inside a
                                    // lifecycle-bound coroutine.
                                    delay(200)
                                    mainInputViewModel.sendIntent(MainInputIntent.OpenInputPanelWithParam(inputPanelParam))
                                }
                            }
                        })
                }
            }
        }
    }
}
