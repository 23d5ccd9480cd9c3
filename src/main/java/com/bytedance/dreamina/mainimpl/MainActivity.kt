/*
 * Shows the generate page in the main container and passes links to the deeplink handler, both on
 * creation and on each new intent. The shared main view model is told on every creation that the
 * generate page shows. The fragment is added only on a fresh start, because after recreation the
 * fragment manager restores it under the same tag, which onNewIntent looks up to hand the intent
 * to its delegates.
 */
package com.bytedance.dreamina.mainimpl

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.generateimpl.GenerateFragment
import com.bytedance.dreamina.mainapi.MainApi
import com.bytedance.dreamina.ui.activity.DreaminaActivity
import com.bytedance.dreamina.ui.delegate.fragment.DelegateFragment
import com.bytedance.dreamina.utils.deeplink.DeeplinkData
import com.bytedance.dreamina.utils.deeplink.DeeplinkHandler
import com.lemon.dreamina.R
import kotlinx.coroutines.launch

/**
 * The main page, opened after sign-in and by the app's links: it shows the generate page, and hands
 * each link to the deeplink handler and each new intent to the page's delegates.
 */
class MainActivity : DreaminaActivity() {

    private val mainViewModel by (Broker.get().with(MainApi::class.java).get() as MainApi).mainViewModel(TAG, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mainViewModel.openGenerate(TAG, PAGE_GENERATE)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.main_container, GenerateFragment(), PAGE_GENERATE).commitNow()
        }
        handleLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return the new one.
        setIntent(intent)
        handleLink(intent)
        (supportFragmentManager.findFragmentByTag(PAGE_GENERATE) as? DelegateFragment)
            ?.delegates?.toList()?.forEach { it.onIntent(intent) }
    }

    private fun handleLink(intent: Intent?) {
        // Intents without link data are skipped; the handler runs in a coroutine tied to the
        // activity's lifecycle.
        val data = DeeplinkData.fromIntent(intent) ?: return
        lifecycleScope.launch { DeeplinkHandler.onIntercept(this@MainActivity, data) }
    }

    companion object {
        private const val TAG = "MainActivity"
        const val PAGE_GENERATE = "generate"
    }
}
