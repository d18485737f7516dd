// Stand-in for the Easemob chat SDK's EMChatRoom: a joined chat room.
package com.hyphenate.chat;

public class EMChatRoom {
    private final String id, name, owner;

    EMChatRoom(String id, String name, String owner) {
        this.id = id;
        this.name = name;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }
}
