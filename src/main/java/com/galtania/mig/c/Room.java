package com.galtania.mig.c;

/**
 * A contact row: title is the username, description the status message, count the presence and
 * subtitle the contact id.
 */
public class Room {
    private String title;
    private String description;
    /**
     * A presence code, not a count: 1 online, 3 busy, 4 away, anything else offline.
     */
    private int count;
    private String subtitle;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
}
