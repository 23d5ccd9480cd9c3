/*
 * Static helpers for cookies, JSON arrays, paths and value comparison. getCookie gets the cookie
 * string for a URL through BpeaManager.invokeMethod and picks one value by name, and flushCookies
 * syncs the WebView cookie store. isEqual and isJsonEqual compare values, comparing JSONObject
 * contents key by key and recursing into nested objects.
 */
package com.bytedance.sdk.account.utils;

import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.bytedance.sdk.account.bpea.BpeaManager;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Utils {
    public static void flushCookies() {
        try {
            // Any Throwable from the sync is printed and swallowed, so callers never see a
            // failure.
            CookieSyncManager.getInstance().sync();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static JSONArray removeJsonItem(JSONArray array, int index) {
        // Removes the element from the passed array in place and returns that same instance.
        array.remove(index);
        return array;
    }

    public static String appendPath(String basePath, String appendPath) {
        // A null or empty appendPath returns basePath unchanged. Otherwise nothing is inserted
        // between the two parts and a trailing "/" is added, so "/a/" and "b" give "/a/b/".
        return TextUtils.isEmpty(appendPath) ? basePath : (new StringBuilder(basePath)).append(appendPath).append("/").toString();
    }

    /**
     * Returns true for the same reference or two nulls and false when only one is null. Values of
     * different classes are always unequal, so Integer 1 and Long 1 differ. JSONObjects go through
     * isJsonEqual, and everything else uses equals.
     */
    public static boolean isEqual(Object obj1, Object obj2) {
        boolean result;
        if (obj1 == obj2) {
            result = true;
        } else if (obj1 != null && obj2 != null) {
            if (obj1.getClass() != obj2.getClass()) {
                result = false;
            } else if (obj1 instanceof JSONObject) {
                result = isJsonEqual((JSONObject)obj1, (JSONObject)obj2);
            } else {
                result = obj1.equals(obj2);
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns "" when nothing matches or when anything fails. If the invoked method's result
     * cannot be cast to String, cookies stays null and the method returns "".
     */
    public static String getCookie(String url, String key) {
        String result = "";

        try {
            Object[] methodParams = {url};
            String cookies = null;
            Object cookieValue = BpeaManager.invokeMethod(null, "CookieManager",
                    "getCookie", methodParams);
            try {
                cookies = (String) cookieValue;
            } catch (Throwable ignored) {
            }
            if (!TextUtils.isEmpty(cookies)) {
                String[] cookieParts = cookies.split(";");

                for (String cookie : cookieParts) {
                    if (!TextUtils.isEmpty(cookie)) {
                        // Splitting at the first "=" only keeps values that contain "=" whole.
                        // Names are trimmed and compared without regard to case, but values are
                        // not trimmed, so "a=1; Token=x=y" with key "token" gives "x=y".
                        String[] pair = cookie.split("=", 2);
                        if (pair.length >= 2) {
                            String name = pair[0];
                            if (name != null && name.trim().equalsIgnoreCase(key)) {
                                result = pair[1];
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Equal lengths, plus every key of obj1 being found in obj2, means the key sets are the same.
     * Each pair of values must then have the same class, and nested JSONObjects are compared
     * recursively.
     */
    public static boolean isJsonEqual(JSONObject obj1, JSONObject obj2) {
        boolean result;
        if (obj1 == obj2) {
            result = true;
        } else if (obj1 != null && obj2 != null && obj1.length() == obj2.length()) {
            Iterator iterator = obj1.keys();
            while(true) {
                if (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    Object value1 = obj1.opt(key);
                    Object value2 = obj2.opt(key);
                    // opt returns null for a missing key, so a key absent from obj2 makes the
                    // objects unequal; JSONObject.NULL is a real object and is not treated as
                    // missing.
                    if (value2 != null && value1.getClass() == value2.getClass()) {
                        boolean isEqual;
                        if (value1 instanceof JSONObject) {
                            isEqual = isJsonEqual((JSONObject)value1, (JSONObject)value2);
                            if (!isEqual) {
                                result = false;
                                break;
                            }
                        } else {
                            isEqual = value1.equals(value2);
                            if (!isEqual) {
                                result = false;
                                break;
                            }
                        }
                        continue;
                    }
                    result = false;
                    break;
                }
                // Reached only once the iterator is exhausted, after every key of obj1 has
                // matched.
                result = true;
                break;
            }
        } else {
            result = false;
        }
        return result;
    }
}
