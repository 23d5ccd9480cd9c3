/*
 * Conversion helpers: pairsToMap turns a list of string pairs into a HashMap, and
 * parseResponseBody decodes a retrofit response body as UTF-8 JSON.
 */
package com.bytedance.sdk.account.utils;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.retrofit2.client.Response;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeUtils {
    public static String TAG = "TypeUtils";

    /**
     * A null list returns null and an empty list returns an empty map. Pairs whose first or second
     * is null or empty are dropped, and a later pair overwrites an earlier one with the same key,
     * so [("a","1"),("b",""),("a","2")] gives {a=2}.
     */
    public static Map<String, String> pairsToMap(List<Pair<String, String>> pairs) {
        if (pairs == null) {
            return null;
        } else {
            HashMap<String, String> result = new HashMap<>();

            for(Pair<String, String> pair : pairs) {
                if (!TextUtils.isEmpty((CharSequence)pair.first) && !TextUtils.isEmpty((CharSequence)pair.second)) {
                    result.put((String) pair.first, (String) pair.second);
                }
            }

            return result;
        }
    }

    /**
     * Returns null when the body is null, when reading fails, when the text is not valid JSON, or
     * when response is null (caught as NullPointerException).
     */
    public static JSONObject parseResponseBody(Response response) {
        JSONObject result = null;

        try {
            byte[] body = response.getBody();
            if (body != null) {
                InputStream stream = new ByteArrayInputStream(body);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                StringBuilder sb = new StringBuilder();

                String line;
                // readLine strips line terminators, so lines are joined with nothing between them
                // before JSON parsing.
                while((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                result = new JSONObject(sb.toString());
            }
        } catch (IOException e) {
            Log.e(TAG, "[parseResponseBody] IOException", e);
        } catch (JSONException e) {
            Log.e(TAG, "[parseResponseBody] JSONException", e);
        } catch (NullPointerException e) {
            Log.e(TAG, "[parseResponseBody] Input was null", e);
        }

        return result;
    }
}
