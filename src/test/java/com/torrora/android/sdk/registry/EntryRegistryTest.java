/*
 * Checks that EntryRegistry.UrlEntry percent-decodes its key and its value: %20 becomes a space
 * and %26 becomes an ampersand. It also checks that hasValue is false when the value is empty.
 */
package com.torrora.android.sdk.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntryRegistryTest {

    @Test
    public void urlEntryDecodesKeyAndValue() {
        EntryRegistry.UrlEntry entry = new EntryRegistry.UrlEntry("pay%20way", "a%26b");
        assertEquals("pay way", entry.key);
        assertEquals("a&b", entry.value);
        assertTrue(entry.hasValue);
        assertFalse(new EntryRegistry.UrlEntry("key", "").hasValue);
    }
}
