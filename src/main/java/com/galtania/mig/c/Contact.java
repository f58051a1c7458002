package com.galtania.mig.c;

/**
 * A chat bubble: who wrote it, its text, "1" when it is our own and "1" when it continues the
 * bubble before it.
 */
public class Contact {
    private String sender;
    private String message;
    /**
     * Compared to "1" as text; null means received.
     */
    private String outgoing;
    /**
     * "1" when this bubble continues the one before. There is no getter here.
     */
    private String sameSender;

    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getOutgoing() { return outgoing; }
    public void setOutgoing(String outgoing) { this.outgoing = outgoing; }
    public void setSameSender(String sameSender) { this.sameSender = sameSender; }
}
