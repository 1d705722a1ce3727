package com.belsalin.lanshui.model;

import com.belsalin.lanshui.utils.annotation.SelectItem;

/**
 * An (int key, label) choice for the select dialogs. The label stays a String whatever T is,
 * because raw callers read it as text.
 */
public class KeyAndValus<T> {
    private int key;
    /**
     * This marks the field a select dialog shows as the label.
     */
    @SelectItem
    private String valus;

    public KeyAndValus(int key, String valus) {
        this.key = key;
        this.valus = valus;
    }

    public int getKey() {
        return key;
    }

    public String getValus() {
        return valus;
    }
}
