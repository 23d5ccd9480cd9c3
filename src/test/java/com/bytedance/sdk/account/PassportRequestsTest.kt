/*
 * Exercises the passport account SDK against the local app server that PassportTestServer points
 * it at. The tests cover fetching account info into the signed-in account, dropping a session on a
 * session-expired error, and posting through the ticket guard network. They also cover filtering
 * saved logins, reading CSRF cookies, and parsing reply bodies and header pairs. setUp reruns the
 * server setup before each test, and tests that need an account sign a new user in. Asynchronous
 * callbacks are awaited with PassportTestServer.waitFor, which keeps idling the main looper until
 * the condition holds.
 */
package com.bytedance.sdk.account

import com.bytedance.android.sdk.ticketguard.TTHeader
import com.bytedance.dreamina.stubserver.PassportRoutes
import com.bytedance.sdk.account.api.call.UserApiResponse
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback
import com.bytedance.sdk.account.api.response.UpdateTokenResponse
import com.bytedance.sdk.account.execute.ApiResponse
import com.bytedance.sdk.account.impl.BDAccountCoreApiImpl
import com.bytedance.sdk.account.impl.BDAccountManager
import com.bytedance.sdk.account.impl.SessionDropManager
import com.bytedance.sdk.account.impl.SessionDropManager.SessionDropCheckCallback
import com.bytedance.sdk.account.job.GetLoginInfoJob
import com.bytedance.sdk.account.save.SaveService
import com.bytedance.sdk.account.ticketguard.AccountTicketGuardHelper
import com.bytedance.sdk.account.ticketguard.TicketGuardNetwork
import com.bytedance.sdk.account.user.LoginInfoEntity
import com.bytedance.sdk.account.utils.CsrfCookieHelper
import com.bytedance.sdk.account.utils.TypeUtils
import com.bytedance.retrofit2.client.Response
import android.util.Pair
import android.webkit.CookieManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PassportRequestsTest {
    /**
     * This is a getter rather than a stored value, so each read fetches the manager for the
     * current application.
     */
    private val account get() = BDAccountManager.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() = PassportTestServer.start()

    @Test
    fun userInfoComesFromTheServer() {
        val uid = PassportTestServer.signIn("ada")
        // Renames the user on the server after sign-in, so the screen name asserted below can only
        // have come from the info request.
        PassportRoutes.users.getValue(uid).name = "ada lovelace"
        var answer: UserApiResponse? = null
        // Both callbacks store the response, so waitFor ends on either success or error, and the
        // assertions then tell the two apart.
        BDAccountCoreApiImpl.getInstance().getAccountInfo("", null, object : GetAccountInfoCallback() {
            override fun onSuccess(response: UserApiResponse) { answer = response }
            override fun onError(response: UserApiResponse?, error: Int) { answer = response }
        })
        PassportTestServer.waitFor { answer != null }
        assertTrue(answer!!.c)
        assertEquals(uid, answer!!.l.userId)
        // The fetched info is expected to update the account manager's stored screen name.
        assertEquals("ada lovelace", account.screenName)
    }

    @Test
    fun expiredSessionDropsTheAccount() {
        PassportTestServer.signIn("bob")
        val manager = SessionDropManager()
        manager.message = SessionDropManager.SessionMessage()
        val callback = SessionDropCheckCallback().apply { this.manager = manager; ticket = "t1" }
        // An error name other than SESSION_EXPIRED leaves the user logged in and sets no message
        // pair.
        callback.onError(UpdateTokenResponse(false, 1).apply { errorName = "token_invalid" }, 1)
        assertTrue(account.isLogin)
        assertNull(manager.messagePair)

        // SESSION_EXPIRED, with a log id inside its result's data, logs the account out; dropping
        // is false again once onError returns.
        callback.onError(UpdateTokenResponse(false, 1).apply {
            errorName = "SESSION_EXPIRED"
            result = JSONObject().put("data", JSONObject().put("log_id", "L1"))
        }, 1)
        assertFalse(account.isLogin)
        assertFalse(manager.dropping)
    }

    @Test
    fun ticketGuardStartsAndPostsThroughTheSdkNetwork() {
        var started: Boolean? = null
        // The start result is asserted right after the call, so initTicketGuard is expected to
        // report through the lambda before it returns.
        AccountTicketGuardHelper.initTicketGuard(RuntimeEnvironment.getApplication(), 1L) { started = it }
        assertEquals(true, started)
        val uid = PassportTestServer.signIn("cy")
        val session = account.sessionKey
        // AppServer.start returns the host; the post goes to the user info route with the session
        // id as a cookie, and the reply is expected to carry the signed-in uid under data.user_id.
        val reply = TicketGuardNetwork().executePost(1, "https://" + com.bytedance.dreamina.stubserver.AppServer.start() + "/passport/user/info/",
            null, listOf(TTHeader("Cookie", "sessionid=$session")))
        assertEquals(200, reply.status)
        assertEquals(uid, JSONObject(reply.body).getJSONObject("data").getLong("user_id"))
    }

    @Test
    fun savedLoginsFillTheMaskedRecordsAndUnmatchedOnesGo() {
        // Saves a full email under the same leading number as the masked email record below, so
        // that record has a saved login to be matched against.
        SaveService.beginSave(4, "ada@example.com")
        PassportTestServer.signIn("ada")
        val job = object : GetLoginInfoJob() {}
        job.needFilter = true
        // Three records: a masked email that fits the saved login, a masked phone that fits
        // nothing saved, and one with neither field. With needFilter on, the expected keys are 1
        // and 5, so only the unmatched phone record is removed.
        job.loginInfoMap = mutableMapOf(
            1 to LoginInfoEntity(4, null, "a**@example.com"),
            2 to LoginInfoEntity(2, "+86****5678", null),
            5 to LoginInfoEntity(9, null, null),
        )
        val response = job.z(true, ApiResponse())
        assertTrue(response.c)
        assertEquals(setOf(1, 5), response.l.keys)
        assertEquals("ada@example.com", response.l.getValue(1).d())

        // When the only record is removed by the filter, the response is expected to fail with
        // error -7.
        job.loginInfoMap = mutableMapOf(1 to LoginInfoEntity(2, "+1***0000", null))
        val none = job.z(true, ApiResponse())
        assertFalse(none.c)
        assertEquals(-7, none.error)
    }

    @Test
    fun csrfTokenComesFromThePassportCookie() {
        val cookies = CookieManager.getInstance()
        // With only the _default cookie set, resolveCsrfToken returns its value.
        cookies.setCookie("https://passport.test/", "passport_csrf_token_default=d1")
        assertEquals("d1", CsrfCookieHelper.resolveCsrfToken("https://passport.test/", "test"))
        // Once the plain cookie exists, getCsrfToken returns it; a URL with no such cookie gives
        // an empty string, not null.
        cookies.setCookie("https://passport.test/", "passport_csrf_token=t1")
        assertEquals("t1", CsrfCookieHelper.getCsrfToken("https://passport.test/"))
        assertEquals("", CsrfCookieHelper.getCsrfToken("https://other.test/"))
    }

    @Test
    fun replyBodiesAndHeaderPairsAreRead() {
        // Builds a 200 reply with an optional body, so parseResponseBody can be fed JSON, non-JSON
        // and missing bodies.
        fun reply(body: String?) = Response("https://passport.test/", 200, "OK", emptyList(), body?.toByteArray())
        assertEquals(7, TypeUtils.parseResponseBody(reply("{\"error_code\":7}")).getInt("error_code"))
        // Unparseable text, a null body and a null reply all give null rather than throwing.
        assertNull(TypeUtils.parseResponseBody(reply("not json")))
        assertNull(TypeUtils.parseResponseBody(reply(null)))
        assertNull(TypeUtils.parseResponseBody(null))
        // Pairs with an empty name or an empty value are dropped, and a repeated name keeps its
        // last value, so only a=3 remains. A null list gives null.
        val map = TypeUtils.pairsToMap(listOf(Pair("a", "1"), Pair("", "2"), Pair("b", ""), Pair("a", "3")))
        assertEquals(mapOf("a" to "3"), map)
        assertNull(TypeUtils.pairsToMap(null))
    }
}
