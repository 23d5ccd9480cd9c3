// Stand-in for the push SDK's PushProvider: the ContentProvider that owns the multi-process
// settings. call() runs the Processor named by the method; a change made in its process is
// announced to the others by notifyChange on content://<package>.push.settings/<storage>/<key>/<type>.
package com.bytedance.push.settings.storage;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;

public class PushProvider extends ContentProvider {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".push.settings";
    }

    public static Uri getUri(Context context) {
        return Uri.parse("content://" + getAuthority(context));
    }

    /**
     * True in the process the provider is declared to run in; an app that does not declare it
     * has only one process.
     */
    public static boolean isProviderProcess(Context context) {
        String providerProcess;
        try {
            ProviderInfo info = context.getPackageManager().getProviderInfo(new ComponentName(context, PushProvider.class), 0);
            providerProcess = info.processName;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        return providerProcess == null || providerProcess.equals(currentProcessName(context));
    }

    private static String currentProcessName(Context context) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + Process.myPid() + "/cmdline"))) {
            String name = reader.readLine();
            if (name != null) {
                return name.trim().replace("\u0000", "");
            }
        } catch (Exception ignored) {
        }
        return context.getPackageName();
    }

    public static Runnable createSyncTask(Context context, String storageKey, String key, String type) {
        return () -> context.getContentResolver().notifyChange(
                getUri(context).buildUpon().appendPath(storageKey).appendPath(key).appendPath(type).build(), null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Processor processor = ProcessorPool.getProcessor(method);
        return processor == null ? null : processor.process(getContext(), getAuthority(getContext()), extras);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
