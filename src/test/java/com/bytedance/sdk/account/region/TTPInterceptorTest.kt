/*
 * Runs TTPInterceptor over POST requests and inspects what reaches the end of the chain. A login
 * whose account has a region entry on the server is sent to that region's domain with extra
 * headers. Unknown accounts and other paths pass through as the very same request object. Each
 * request is intercepted on its own thread, which is joined before the result is read.
 */
package com.bytedance.sdk.account.region

import com.bytedance.dreamina.stubserver.PassportRoutes
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.sdk.account.PassportTestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TTPInterceptorTest {

    /** The network stack's end of the chain: keeps the request that is sent on. */
    private class SentChain(private val request: Request) : Interceptor.Chain {
        /**
         * Set by proceed; it stays null if the interceptor never passes a request on.
         */
        var sent: Request? = null

        override fun request() = request

        /**
         * Answers with an empty 200, so the interceptor sees a successful reply.
         */
        override fun proceed(request: Request): SsResponse<*> {
            sent = request
            return SsResponse.success(null, Response(request.url, 200, "OK", emptyList(), null))
        }

        /**
         * Throws, so the test fails if the interceptor ever asks for the call.
         */
        override fun call(): Call<*> = throw UnsupportedOperationException()
    }

    private fun send(path: String, form: String): Pair<Request, Request?> {
        val request = Request("POST", "https://app.test$path?aid=1", body = form.toByteArray())
        val chain = SentChain(request)
        // The thread is joined before chain.sent is read, so whatever proceed recorded is visible
        // to the caller.
        Thread { TTPInterceptor().intercept(chain) }.apply { start(); join() }
        return request to chain.sent
    }

    @Before
    fun setUp() = PassportTestServer.start()

    @Test
    fun loginGoesToTheDomainOfTheAccountsRegion() {
        // The region key holds a lower-case email, while the form sends it mixed-case and
        // URL-encoded. Routing is still expected, so the lookup matches the decoded email
        // regardless of case.
        PassportRoutes.regions["2:eve@example.com"] = "eu.passport.test"
        val (_, sent) = send("/passport/email/login/", "email=Eve%40Example.com&password=x")
        assertEquals("https://eu.passport.test/passport/email/login/?aid=1", sent!!.url)
        // The rewritten request keeps its path and query, adds x-tt-bypass-dp set to 1, and
        // carries exactly one CSRF token header.
        assertEquals("1", sent.headers.first { it.name == "x-tt-bypass-dp" }.value)
        assertEquals(1, sent.headers.count { it.name == "x-tt-passport-csrf-token" })
    }

    @Test
    fun unknownAccountsAndOtherPathsGoOutUnchanged() {
        val (login, sentLogin) = send("/passport/email/login/", "email=nobody%40example.com")
        // assertSame checks identity: an unchanged request is passed on as the object that was
        // built, not a copy.
        assertSame(login, sentLogin)
        val (captcha, sentCaptcha) = send("/captcha/verify", "")
        assertSame(captcha, sentCaptcha)
        val (other, sentOther) = send("/mweb/v1/feed", "email=eve%40example.com")
        assertSame(other, sentOther)
    }
}
