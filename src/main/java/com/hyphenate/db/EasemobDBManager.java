package com.hyphenate.db;

import com.hyphenate.domain.EaseUser;

import java.util.Hashtable;
import java.util.Map;

/**
 * Holds the contacts of the chat account while it is open; closeDB drops them.
 */
public class EasemobDBManager {
    private static final EasemobDBManager instance = new EasemobDBManager();

    private final Map<String, EaseUser> contacts = new Hashtable<>();

    public static EasemobDBManager getInstance() {
        return instance;
    }

    public Map<String, EaseUser> getContactList() {
        return new Hashtable<>(contacts);
    }

    public void closeDB() {
        contacts.clear();
    }
}
