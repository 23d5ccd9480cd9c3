/*
 * Checks that MenuViewModel.isCollected reads the favourite state from the cached record instead
 * of holding its own copy. After AigcDataBizHelper marks item i1 of record m1 as collected, the
 * same view model reports it as collected without receiving a new intent. The API host points at a
 * started AppServer before the helper is called.
 */
package com.bytedance.dreamina.generateimpl.menu

import android.content.Context
import com.bytedance.dreamina.database.helper.AigcDataBizHelper
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectCommonAttr
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MenuViewModelTest {
    /** The favourite label follows the server's answer, read from the cached record. */
    @Test
    fun collectedStateFollowsTheFavouriteAction() = runBlocking {
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        val record = AigcData(historyRecordId = "m1", status = 50, itemList = listOf(EffectItem(commonAttr = EffectCommonAttr(id = "i1"))))
        // Cached before the view model receives the record, so the helper's change lands in the
        // entry that isCollected reads.
        AigcDataProxy.cache(record)
        val vm = MenuViewModel()
        vm.sendIntent(MenuIntent.SetAigcData(record))
        assertFalse(vm.isCollected("i1"))

        // No intent follows this call, so the assertion after it can only pass by reading the
        // changed cache.
        AigcDataBizHelper.collectEffectItems(mapOf("m1" to listOf("i1")), true)
        assertTrue(vm.isCollected("i1"))
        // A null id is not collected, even while i1 is.
        assertFalse(vm.isCollected(null))
    }
}
