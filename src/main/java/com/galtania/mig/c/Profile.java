package com.galtania.mig.c;

/**
 * A chat-room row: title is the room name, subtitle its users and description its category.
 */
public class Profile {
    private String title;
    /**
     * The user count as text; the adapter appends " users".
     */
    private String subtitle;
    private String description;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
