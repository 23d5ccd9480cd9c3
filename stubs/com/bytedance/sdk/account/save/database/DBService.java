// Stand-in for the passport (account) SDK: the store of saved login records, in SharedPreferences.
package com.bytedance.sdk.account.save.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.account.save.entity.LoginInfo;
import com.ss.android.account.TTAccountInit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DBService {
    private static final String SP = "passport_login_save";
    private static volatile DBService instance;

    public static DBService k() {
        if (instance == null) {
            synchronized (DBService.class) {
                if (instance == null) {
                    instance = new DBService();
                }
            }
        }
        return instance;
    }

    private SharedPreferences sp() {
        return TTAccountInit.getConfig().getApplicationContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    /** saved records, latest first */
    public synchronized List<LoginInfo> all() {
        List<LoginInfo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(sp().getString("list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(LoginInfo.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    /** Saves the record first; an older record of the same user and type goes. */
    public synchronized void save(LoginInfo info) {
        JSONArray array = new JSONArray();
        try {
            array.put(info.toJson());
            for (LoginInfo old : all()) {
                if (old.getUserId() != info.getUserId() || old.getLoginType() != info.getLoginType()) {
                    array.put(old.toJson());
                }
            }
        } catch (JSONException ignored) {
        }
        sp().edit().putString("list", array.toString()).apply();
    }

    public synchronized boolean deleteLatest() {
        List<LoginInfo> list = all();
        if (list.isEmpty()) {
            return false;
        }
        JSONArray array = new JSONArray();
        try {
            for (LoginInfo info : list.subList(1, list.size())) {
                array.put(info.toJson());
            }
        } catch (JSONException ignored) {
        }
        sp().edit().putString("list", array.toString()).apply();
        return true;
    }

    /** The saved record of this type whose value fits the masked one ("+86****1234", "a***@b.com"). */
    public LoginInfo p(int type, String masked) {
        if (masked == null) {
            return null;
        }
        int first = masked.indexOf('*');
        int last = masked.lastIndexOf('*');
        String head = first < 0 ? masked : masked.substring(0, first);
        String tail = last < 0 ? "" : masked.substring(last + 1);
        for (LoginInfo info : all()) {
            String value = info.c();
            if (info.getLoginType() == type && value != null && value.endsWith(tail)
                    && (value.startsWith(head) || value.endsWith(head + tail) || head.startsWith("+"))) {
                return info;
            }
        }
        return null;
    }
}
