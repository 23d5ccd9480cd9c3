/*
 * Checks that ConnectivityManagerHandler wraps a binder so that repeated getActiveNetworkInfo
 * calls reach the real service only once. Dynamic proxies stand in for the hidden
 * IConnectivityManager interface and for the IBinder that hands it out. A counter records how
 * often the service is actually asked.
 */
package com.bytedance.dreamina.utils.performance.ipc

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.IBinder
import com.bytedance.dreamina.utils.performance.ipc.handler.ConnectivityManagerHandler
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class CachingServiceTest {

    @Test
    fun activeNetworkInfoIsFetchedOnceWithinTheCacheWindow() {
        // The interface is hidden from the SDK, so it is loaded by name and used only through
        // reflection.
        val iface = Class.forName("android.net.IConnectivityManager")
        val info = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        )
        var fetched = 0
        // Counts and answers only getActiveNetworkInfo; every other method returns null.
        val service = Proxy.newProxyInstance(iface.classLoader, arrayOf(iface)) { _, method, _ ->
            if (method.name == "getActiveNetworkInfo") { fetched++; info } else null
        }
        // The binder's queryLocalInterface returns the counting service, just as a local binder
        // returns its implementation.
        val binder = Proxy.newProxyInstance(IBinder::class.java.classLoader, arrayOf(IBinder::class.java)) { _, method, _ ->
            if (method.name == "queryLocalInterface") service else null
        } as IBinder

        // The wrapped binder's queryLocalInterface returns the caching view of the service, and
        // the test calls that view.
        val cached = ConnectivityManagerHandler().wrap(binder, iface).queryLocalInterface(iface.name)
        val getActive = iface.getMethod("getActiveNetworkInfo")

        assertSame(info, getActive.invoke(cached))
        assertSame(info, getActive.invoke(cached))
        // Two calls return the same object but reach the service once, so the second answer came
        // from the cache.
        assertEquals(1, fetched)
    }
}
