/*
 * Keeps two process-wide lists, one of NamedEntry and one of UrlEntry, that callers append to and
 * read directly. The getters return the live lists, so changes made through them show up in the
 * registry. UrlEntry URL-decodes a key/value pair as UTF-8 and records whether a value was given.
 */
package com.torrora.android.sdk.registry;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public final class EntryRegistry {
    /**
     * Raw lists; each add appends, so duplicates are kept in insertion order.
     */
    private static List entries = new ArrayList();
    private static List records = new ArrayList();
    public static void addEntry(NamedEntry entry) {
        entries.add(entry);
    }

    public static List getEntries() {
        return entries;
    }

    public static void addRecord(UrlEntry record) {
        records.add(record);
    }

    public static List getRecords() {
        return records;
    }

    public static final class UrlEntry {
        public String key;
        public String value;
        public boolean enabled = false;
        public boolean hasValue;
        public UrlEntry(String encodedKey, String encodedValue) {
            try {
                // URLDecoder turns "+" into a space and "%3D" into "=", so "a%3Db+c" decodes to
                // "a=b c". A null value stays null and is not decoded.
                this.key = URLDecoder.decode(encodedKey, "utf-8");
                this.value = encodedValue == null ? null : URLDecoder.decode(encodedValue, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // hasValue follows the raw encoded value: null and "" both give false, while "%20"
            // gives true even though it decodes to a space.
            if(TextUtils.isEmpty(encodedValue)) {
                this.hasValue = false;
            } else {
                this.hasValue = true;
            }
        }
    }

    public static final class NamedEntry {
        public String key;
        public String value;
        public boolean enabled;
        public NamedEntry(String label, String key, String value) {
            this.enabled = false;
            this.key = key;
            this.value = value;
        }
        @Override
        public final String toString() {
            // Formats the entry as "key::value" and prints a null part as "null", for example
            // "id::null".
            return (new StringBuilder(String.valueOf(this.key))).append("::").append(this.value).toString();
        }
    }
}
