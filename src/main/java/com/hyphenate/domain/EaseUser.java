package com.hyphenate.domain;

/**
 * A chat contact, keyed by its chat user name.
 */
public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
