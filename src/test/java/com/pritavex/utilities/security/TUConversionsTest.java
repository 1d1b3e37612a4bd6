package com.pritavex.utilities.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TUConversionsTest {

    @Test
    public void encodingIsHeaderSafeAndReversible() throws Exception {
        byte[] raw = new byte[200];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) (255 - i);
        }
        String encoded = TUConversions.encode(raw);
        assertTrue(encoded, encoded.matches("[A-Za-z0-9_=-]+"));
        assertArrayEquals(raw, TUConversions.decode(encoded));
        // The salt header: URL-safe Base64 of the expiry's decimal text.
        assertEquals("1700000000", new String(TUConversions.decode("MTcwMDAwMDAwMA=="), "UTF-8"));
        assertEquals(0, TUConversions.decode(TUConversions.encode(new byte[0])).length);
        assertArrayEquals(new byte[] {0x00, (byte) 0xff, 0x7a, (byte) 0xA0}, TUConversions.hexStringToByteArray("00ff7AA0"));
    }
}
