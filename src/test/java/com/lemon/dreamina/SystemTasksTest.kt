/*
 * Checks work that the default application sets up at launch. One test checks that the disk module
 * reports disk usage while charging. The other checks that the connectivity and package manager
 * services are replaced by caching dynamic proxies. idleUntil pumps the main looper every 10 ms,
 * for up to 10 seconds, until a condition holds, because that launch work finishes asynchronously.
 */
package com.lemon.dreamina

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.IBinder
import android.os.Looper
import com.bytedance.applog.AppLog
import com.bytedance.dreamina.utils.performance.ipc.handler.ConnectivityManagerHandler
import com.bytedance.dreamina.utils.performance.ipc.handler.PackageManagerHandler
import com.bytedance.osfix.disk.DiskManager
import java.lang.reflect.Proxy
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SystemTasksTest {

    private fun idleUntil(done: () -> Boolean) {
        // The ten-second limit ends the loop even if the condition never holds, and the assertions
        // after it then report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theDiskModuleSetUpAtLaunchReportsTheDiskUsageWhileCharging() {
        val app = RuntimeEnvironment.getApplication()
        // diskConfig cannot be read until the disk module is set up, so the wait polls it inside
        // runCatching.
        idleUntil { runCatching { DiskManager.diskConfig }.isSuccess }
        // The charging state is sent as a sticky broadcast before the worker runs, so the worker
        // reads it when it checks the battery.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))

        DiskManager.runWorker()

        // The worker logs a disk_size_info event whose params include mem_total_size, and it
        // stores when it last started.
        assertTrue(AppLog.events.any { it.name == "disk_size_info" && it.params!!.has("mem_total_size") })
        assertTrue(app.getSharedPreferences("disk_manager_sp", Context.MODE_PRIVATE).getLong("last_start_worker_time", 0) > 0)
    }

    @Test
    fun theCachingServiceProxiesAreInstalledAtLaunch() {
        // Reads the static binder cache of android.os.ServiceManager, where the launch code puts
        // the connectivity entry.
        val cache = ReflectionHelpers.getStaticField<Map<String, IBinder>>(Class.forName("android.os.ServiceManager"), "sCache")
        idleUntil { cache.containsKey("connectivity") }
        val iface = Class.forName("android.net.IConnectivityManager")
        val connectivity = cache.getValue("connectivity").queryLocalInterface(iface.name)
        // The local interface found for the connectivity binder is a dynamic proxy whose handler
        // is the connectivity handler's local binder type.
        assertTrue(Proxy.getInvocationHandler(connectivity) is ConnectivityManagerHandler.ConnectivityManagerLocalBinderHandler)
        // The package manager held by ActivityThread is also a dynamic proxy, backed by
        // PackageManagerHandler.
        val packageManager = ReflectionHelpers.getStaticField<Any>(Class.forName("android.app.ActivityThread"), "sPackageManager")
        assertTrue(Proxy.getInvocationHandler(packageManager) is PackageManagerHandler)
    }
}
