package com.torderel.iboxcamera.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the camera cloud's and the app server's accounts: reads the data file that the
 * system property iboxcamera.stub.data names (stubs/cloud-data.json by default). Accounts have a
 * password, an expiry flag, a node tree ("parent" "" is the top) and cameras.
 */
public class CloudData {

    public static final String DATA_PROPERTY = "iboxcamera.stub.data";

    /** The account the camera cloud session is logged in as, null when none. */
    static volatile String sessionAccount;

    static JSONObject account(String name) {
        try {
            String path = System.getProperty(DATA_PROPERTY, "stubs/cloud-data.json");
            JSONArray accounts = new JSONObject(new String(Files.readAllBytes(Paths.get(path)),
                    StandardCharsets.UTF_8)).getJSONArray("accounts");
            for (int i = 0; i < accounts.length(); i++) {
                if (accounts.getJSONObject(i).getString("account").equals(name)) {
                    return accounts.getJSONObject(i);
                }
            }
            return null;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the stand-in data file", e);
        }
    }

    /** The entries of the session account's list ("nodes" or "cameras") under parent, or null
     *  when nobody is logged in or parent is no node of the account. */
    static JSONObject[] children(String list, String parent) {
        JSONObject user = sessionAccount == null ? null : account(sessionAccount);
        if (user == null || !(parent.isEmpty() || find(user, "nodes", parent) != null)) {
            return null;
        }
        JSONArray entries = user.optJSONArray(list);
        java.util.ArrayList<JSONObject> found = new java.util.ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            if (entries.optJSONObject(i).optString("parent").equals(parent)) {
                found.add(entries.optJSONObject(i));
            }
        }
        return found.toArray(new JSONObject[0]);
    }

    /** The session account's camera with that key, or null. */
    static JSONObject camera(String key) {
        JSONObject user = sessionAccount == null ? null : account(sessionAccount);
        return user == null ? null : find(user, "cameras", key);
    }

    private static JSONObject find(JSONObject user, String list, String key) {
        JSONArray entries = user.optJSONArray(list);
        for (int i = 0; i < entries.length(); i++) {
            if (entries.optJSONObject(i).optString("key").equals(key)) {
                return entries.optJSONObject(i);
            }
        }
        return null;
    }
}
