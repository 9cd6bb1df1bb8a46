/*
 * Null-tolerant wrappers over org.json reads. Each returns a default or null instead of throwing
 * when the object, array or key is missing or the value has the wrong type.
 */
package com.torderel.iboxcamera.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON工具类
 * 
 */
public class JsonUtils {
    /**
     * @param obj
     * @param key
     * @return 0 if there is no such key or the value is not an integer
     */
    public static final int getInt(JSONObject obj, String key) {
        return getIntWithDefault(obj, key, 0);
    }

    public static final int getIntWithDefault(JSONObject obj, String key,
            int defaultValue) {
        int value = defaultValue;
        try {
            // org.json coerces numeric strings, so "42" reads as 42, while a missing key or a
            // value of "abc" leaves the default.
            if (obj != null)
                value = obj.getInt(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static final String getStringWithDefault(JSONObject obj, String key,
            String defaultValue) {
        String value = defaultValue;
        try {
            // getString turns non-string values into text, e.g. 5 becomes "5"; a missing key keeps
            // the default.
            if (obj != null)
                value = obj.getString(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static final JSONObject parseObject(String str) {
        JSONObject o = null;
        try {
            // Null for null input or for text that is not a JSON object.
            if (str != null)
                o = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            o = null;
        }
        return o;
    }

    public static final JSONObject getJsonObjectAt(JSONArray array, int index) {
        JSONObject o = null;
        try {
            if (array != null)
                o = array.getJSONObject(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    public static final JSONArray getJsonArray(JSONObject obj, String key) {
        JSONArray array = null;
        try {
            // Checking has first means a missing key returns null without an exception; a present
            // non-array value throws, is logged and also gives null.
            if (obj != null && obj.has(key))
                array = obj.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
}
