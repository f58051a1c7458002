package com.galtania.mig.c;

/**
 * An emoticon, by the hex key of its hotkey.
 */
public class Value {
    /**
     * Must equal the key in the emo_<key>.PNG file name.
     */
    private String value;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
