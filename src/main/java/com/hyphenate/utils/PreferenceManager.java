/*
 * Wraps the private "saveInfo" SharedPreferences in one process-wide instance, which each init
 * call replaces, and stores the current user name and per-topic sync flags there.
 */
package com.hyphenate.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat account's preferences; init must run before getInstance.
 */
public class PreferenceManager {
    private static PreferenceManager instance;

    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        preferences = context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new PreferenceManager(context);
    }

    /**
     * Not synchronized, and it never creates an instance, so it returns null until init has run.
     */
    public static PreferenceManager getInstance() {
        return instance;
    }

    public void setCurrentUserName(String username) {
        preferences.edit().putString("current_username", username).apply();
    }

    public String getCurrentUsername() {
        return preferences.getString("current_username", null);
    }

    public void setSynced(String what, boolean synced) {
        // The key is what plus "_synced", so "contacts" is stored as "contacts_synced".
        preferences.edit().putBoolean(what + "_synced", synced).apply();
    }
}
