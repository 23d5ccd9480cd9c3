/*
 * One process-wide instance holds the config, mode and debug flag, and init sets them before it
 * installs any proxy. Each service hook reads the real binder from ServiceManager, wraps it in a
 * BaseRemoteBinderHandler proxy for the named binder interface, and stores the wrapper under the
 * same name in ServiceManager's cache map. The package manager is instead replaced by a proxy of
 * its interface in ActivityThread's static field. Each hook catches and logs its own failure, so a
 * service that can't be reached or wrapped leaves the others in place.
 */
package com.bytedance.dreamina.utils.performance.ipc;

import android.os.IBinder;
import android.util.Log;

import com.bytedance.dreamina.utils.performance.ipc.handler.BaseRemoteBinderHandler;
import com.bytedance.dreamina.utils.performance.ipc.handler.ConnectivityManagerHandler;
import com.bytedance.dreamina.utils.performance.ipc.handler.DisplayManagerHandler;
import com.bytedance.dreamina.utils.performance.ipc.handler.InputMethodManagerHandler;
import com.bytedance.dreamina.utils.performance.ipc.handler.LocationManagerHandler;
import com.bytedance.dreamina.utils.performance.ipc.handler.PackageManagerHandler;
import com.bytedance.dreamina.utils.performance.ipc.handler.TelephonyManagerHandler;
import com.bytedance.dreamina.utils.performance.ipc.handler.WifiManagerHandler;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Settings of the caching system-service proxies, and their installation: {@link #init} puts the
 * handlers' binders in ServiceManager's cache, so service managers made afterwards go through
 * them, and the package manager that ActivityThread hands out is wrapped the same way. Mode 1
 * turns caching off.
 */
public class TQuick {

    private static final TQuick INSTANCE = new TQuick();

    /**
     * Until init runs, the config has no package name and the default cache duration of 30_000.
     */
    private Config config = new Config(null, Config.DEFAULT_CACHE_DURATION);

    private int mode;

    private boolean debug;

    public static TQuick getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public int getMode() {
        return mode;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * The settings are stored before the hooks, so a call that reaches a proxy right after its
     * hook already sees the new config, mode and debug flag.
     */
    public void init(Config config, int mode, boolean debug) {
        this.config = config;
        this.mode = mode;
        this.debug = debug;
        // The first argument is the name the service is registered under; the last is the binder
        // interface that the local proxy implements.
        hook("connectivity", new ConnectivityManagerHandler(), "android.net.IConnectivityManager");
        hook("wifi", new WifiManagerHandler(), "android.net.wifi.IWifiManager");
        hook("phone", new TelephonyManagerHandler(), "com.android.internal.telephony.ITelephony");
        hook("display", new DisplayManagerHandler(), "android.hardware.display.IDisplayManager");
        hook("input_method", new InputMethodManagerHandler(), "com.android.internal.view.IInputMethodManager");
        hook("location", new LocationManagerHandler(), "android.location.ILocationManager");
        hookPackageManager();
    }

    /** The package manager is not reached through ServiceManager's cache: ActivityThread holds it. */
    private void hookPackageManager() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            // The current package manager becomes the target that the proxy forwards to; when
            // there is none, nothing is replaced.
            Object packageManager = activityThread.getMethod("getPackageManager").invoke(null);
            if (packageManager == null) {
                return;
            }
            Field field = activityThread.getDeclaredField("sPackageManager");
            field.setAccessible(true);
            // bind keeps the real package manager as target and returns an IPackageManager proxy
            // whose calls go through the handler; that proxy takes the real one's place in the
            // static field.
            field.set(null, new PackageManagerHandler() {
            }.bind(packageManager, Class.forName("android.content.pm.IPackageManager")));
        } catch (Throwable t) {
            Log.w("TQuick", "hook package failed: " + t);
        }
    }

    @SuppressWarnings("unchecked")
    private void hook(String name, BaseRemoteBinderHandler handler, String interfaceName) {
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            // getService gives the binder registered under the name; a name with no service is
            // left unhooked.
            IBinder binder = (IBinder) serviceManager.getMethod("getService", String.class).invoke(null, name);
            if (binder == null) {
                return;
            }
            Field cacheField = serviceManager.getDeclaredField("sCache");
            cacheField.setAccessible(true);
            // Only this name's entry in the cache map is replaced, so every other cached service
            // stays as it was.
            Map<String, IBinder> cache = (Map<String, IBinder>) cacheField.get(null);
            cache.put(name, handler.wrap(binder, Class.forName(interfaceName)));
        } catch (Throwable t) {
            // Throwable is caught so that a class, method or field missing on some Android version
            // only logs a warning and init goes on.
            Log.w("TQuick", "hook " + name + " failed: " + t);
        }
    }

    public static class Config {
        public static final long DEFAULT_CACHE_DURATION = 30_000L;

        /**
         * May be null, as in the config used before init.
         */
        private final String packageName;

        private final long cacheDuration;

        public Config(String packageName, long cacheDuration) {
            this.packageName = packageName;
            this.cacheDuration = cacheDuration;
        }

        public String getPackageName() {
            return packageName;
        }

        public long getCacheDuration() {
            return cacheDuration;
        }
    }
}
