// Stand-in for the Keva key-value storage library: each repo is one JSON file, rewritten on every store.
package com.bytedance.keva;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class KevaImpl implements Keva {
    private static final Map<String, KevaImpl> REPOS = new HashMap<>();
    private final File file;
    private final JSONObject data;

    private KevaImpl(File file) {
        this.file = file;
        JSONObject read = new JSONObject();
        try {
            if (file.isFile()) read = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException ignored) {
        }
        this.data = read;
    }

    /**
     * The mode argument is ignored in this stub, and each repo is one in-memory JSON object
     * rewritten whole to its file on every store; Keva itself uses the mode to choose
     * single-process or multi-process access.
     */
    public static synchronized Keva getRepo(String name, int mode) {
        KevaImpl repo = REPOS.get(name);
        if (repo == null) {
            Context context = KevaBuilder.getInstance().getContext();
            File dir = new File(context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir")), "keva");
            repo = new KevaImpl(new File(dir, name + ".json"));
            REPOS.put(name, repo);
        }
        return repo;
    }

    @Override
    public synchronized String getString(String key, String defaultValue) {
        return data.optString(key, defaultValue);
    }

    @Override
    public synchronized void storeString(String key, String value) {
        put(key, value);
    }

    @Override
    public synchronized String[] getStringArrayJustDisk(String key, String[] defaultValue) {
        JSONArray array = data.optJSONArray(key);
        if (array == null) return defaultValue;
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) result[i] = array.optString(i);
        return result;
    }

    @Override
    public synchronized void storeStringArrayJustDisk(String key, String[] value) {
        JSONArray array = new JSONArray();
        for (String s : value) array.put(s);
        put(key, array);
    }

    @Override
    public synchronized void erase(String key) {
        data.remove(key);
        save();
    }

    private void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        save();
    }

    private void save() {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
