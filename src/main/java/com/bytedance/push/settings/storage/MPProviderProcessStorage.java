/*
 * A SharedPreferenceStorage for use inside the provider process, whose editor records which keys
 * really change value and, after each commit or apply, runs one PushProvider sync task per changed
 * key so that other processes can pick up the change. Each put compares the new value with the
 * storage's current value, so rewriting an equal value schedules no sync. String sets and clear
 * are rejected with UnsupportedOperationException.
 */
package com.bytedance.push.settings.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多进程Provider机制Storage具体实现，不应该直接调用它的方法，而应该通过{@link SharedPreferenceStorageFactory}来创建以及获取
 */
public final class MPProviderProcessStorage extends SharedPreferenceStorage {

    public final Context context;
    public final String storageKey;

    public MPProviderProcessStorage(Context context, String storageKey) {
        super(context, storageKey);
        this.storageKey = storageKey;
        this.context = context;
    }

    @Override
    public EditorImpl edit() {
        // Wraps the plain SharedPreferences editor, so writes still go through it while this
        // wrapper tracks which keys changed.
        return new EditorImpl(context, super.edit());
    }

    /**
     * 针对多进程Provider代理机制设计的Editor，提交后将发生变化的key同步给其它进程
     */
    public final class EditorImpl implements SharedPreferences.Editor {

        public final Context context;
        public final SharedPreferences.Editor editor;
        /**
         * Maps each changed key to the type name handed to the sync task; a later put of the same
         * key overwrites its entry, so the last type written wins.
         */
        public Map<String, String> pendingChanges = new ConcurrentHashMap<>();

        public EditorImpl(Context context, SharedPreferences.Editor editor) {
            this.context = context;
            this.editor = editor;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            editor.putString(key, value);
            // The comparison is against the storage's current value, not the editor's buffered
            // one: with "a" stored, putting "a" drops the key from pending, while putting "b"
            // marks it "string".
            if (TextUtils.equals(getString(key), value)) {
                pendingChanges.remove(key);
            } else {
                pendingChanges.put(key, "string");
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            throw new UnsupportedOperationException("not support putStringSet");
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            editor.putInt(key, value);
            if (value == getInt(key)) {
                pendingChanges.remove(key);
            } else {
                pendingChanges.put(key, "integer");
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            editor.putLong(key, value);
            if (value == getLong(key)) {
                pendingChanges.remove(key);
            } else {
                pendingChanges.put(key, "long");
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            editor.putFloat(key, value);
            if (value == getFloat(key)) {
                pendingChanges.remove(key);
            } else {
                pendingChanges.put(key, "float");
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            if (value == getBoolean(key)) {
                pendingChanges.remove(key);
            } else {
                pendingChanges.put(key, "boolean");
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            editor.remove(key);
            // The removal is written through but dropped from pending changes, so no sync task
            // runs for a removed key.
            pendingChanges.remove(key);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            throw new UnsupportedOperationException("clear not support");
        }

        @Override
        public boolean commit() {
            boolean result = editor.commit();
            // Sync tasks start only after commit returns, and the commit result is returned
            // regardless of what was synced.
            syncPendingChanges();
            return result;
        }

        @Override
        public void apply() {
            editor.apply();
            // apply does not wait for its disk write, so these sync tasks may run before the write
            // is finished.
            syncPendingChanges();
        }

        /**
         * Runs each task synchronously on the calling thread, one per key, then clears the map so
         * a reused editor does not send them again.
         */
        public final void syncPendingChanges() {
            for (Map.Entry<String, String> entry : pendingChanges.entrySet()) {
                String key = entry.getKey();
                String type = entry.getValue();
                PushProvider.createSyncTask(context, storageKey, key, type).run();
            }
            pendingChanges.clear();
        }
    }


}
