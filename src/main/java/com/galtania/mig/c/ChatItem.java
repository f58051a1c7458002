package com.galtania.mig.c;

/**
 * A user in a list; online marks him.
 */
public class ChatItem {
    private String username;
    /**
     * False until set.
     */
    private boolean online;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
}
