/*
 * Checks that caching a record through AigcDataProxy writes a row to the aigc_data table stamped
 * with the signed-in user's id, and that deleting the proxy removes that row and marks the proxy
 * no longer alive. A stub account service is registered with Broker first so the write can read a
 * uid. Rows are read straight from the SQLite open helper and polled, because the write and the
 * delete land asynchronously.
 */
package com.bytedance.dreamina.database

import android.app.Activity
import android.content.Context
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.cc.entity.PlatFormEntity
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.streamprotocol.AigcData
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalRepositoryTest {

    /**
     * Account stub that always reports a login and returns the given uid; every other member
     * returns empty or null values.
     */
    private class SignedIn(private val uid: Long) : IAccountService {
        override val userName = ""
        override val avatarUrl = ""
        override fun isLogin() = true
        override fun getUserId() = uid
        override fun getUserInfo() = JSONObject()
        override fun checkLogin(activity: Activity, enterForm: String, enterFromMerge: String, onLogin: () -> Unit) = onLogin()
        override suspend fun checkLoginState(context: Context?, enterFrom: String?) = true to JSONObject()
        override fun getPlatformEntity(platform: String): PlatFormEntity? = null
        override fun showThirdEmailGuide(platformName: String) {}
    }

    /**
     * Formats each row as id:uid:type, so the record cached below with uid 42 reads "h1:42:3".
     */
    private fun rows(): List<String> =
        LocalRepository.dataBase.openHelper.readableDatabase.query("SELECT history_record_id, uid, generate_type FROM aigc_data").use { c ->
            generateSequence { if (c.moveToNext()) "${c.getString(0)}:${c.getLong(1)}:${c.getInt(2)}" else null }.toList()
        }

    /**
     * Re-reads the table every 20 ms until it matches expected or five seconds pass, then returns
     * the last read, so a timeout shows the actual rows in the assertion.
     */
    private fun awaitRows(expected: List<String>): List<String> {
        val end = System.currentTimeMillis() + 5_000
        var current = rows()
        while (current != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            current = rows()
        }
        return current
    }

    @Test
    fun cachedRecordIsKeptInDreaminaDbUntilDeleted() = runBlocking {
        // Registered before caching so the new row carries uid 42.
        Broker.get().register(IAccountService::class.java, SignedIn(42))

        val proxy = AigcDataProxy.cache(AigcData(historyRecordId = "h1", generateType = 3, createdTime = 5.0, submitId = "s1"), true)
        assertEquals(listOf("h1:42:3"), awaitRows(listOf("h1:42:3")))

        proxy.delete("test")
        assertEquals(emptyList<String>(), awaitRows(emptyList()))
        assertEquals(false, proxy.alive.value)
    }
}
