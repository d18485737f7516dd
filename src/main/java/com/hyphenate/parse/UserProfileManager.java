package com.hyphenate.parse;

/**
 * Profiles of chat users. The app shows its own user data, so no profile is cached and reset has
 * nothing to drop.
 */
public class UserProfileManager {

    public void reset() {
    }
}
