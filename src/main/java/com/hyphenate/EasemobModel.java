/*
 * Keeps the chat account's state behind one object: the user name and the groups, contacts and
 * blacklist sync flags are read and written through the PreferenceManager singleton, while
 * contacts come from the EasemobDBManager singleton.
 */
package com.hyphenate;

import android.content.Context;

import com.hyphenate.db.EasemobDBManager;
import com.hyphenate.domain.EaseUser;
import com.hyphenate.utils.PreferenceManager;

import java.util.Map;

/**
 * The chat account's stored state: current user name and sync flags in the preferences, contacts
 * in the db manager. PreferenceManager.init must have run.
 */
public class EasemobModel {
    private final Context context;

    public EasemobModel(Context context) {
        this.context = context;
    }

    /**
     * Returns a new Hashtable copied from the manager, so edits to the returned map do not change
     * the stored contacts; after closeDB it is empty.
     */
    public Map<String, EaseUser> getContactList() {
        return EasemobDBManager.getInstance().getContactList();
    }

    public void setCurrentUserName(String username) {
        PreferenceManager.getInstance().setCurrentUserName(username);
    }

    public String getCurrentUserName() {
        return PreferenceManager.getInstance().getCurrentUsername();
    }

    public void setGroupsSynced(boolean synced) {
        // The flag is stored under "groups_synced"; the other two setters build "contacts_synced"
        // and "blacklist_synced" the same way.
        PreferenceManager.getInstance().setSynced("groups", synced);
    }

    public void setContactSynced(boolean synced) {
        PreferenceManager.getInstance().setSynced("contacts", synced);
    }

    public void setBlacklistSynced(boolean synced) {
        PreferenceManager.getInstance().setSynced("blacklist", synced);
    }
}
