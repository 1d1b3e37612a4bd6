/*
 * Field groups a TTObject can request; each constant holds a distinct single bit: 1, 2, 4, 8 and
 * 16.
 */
package com.pritavex.nat.sdk;

public enum TTObjectFieldFlags {
    TTObjectDevice(0x00000001),
    TTObjectConnection(0b00000010),
    TTObjectWiFi(0b00000100),
    TTObjectCellular(0b00001000),
    TTObjectLocation(0b00010000);

    int intValue = 0;

    TTObjectFieldFlags(int binValue) {
        intValue = binValue;
    }

    public int getValue() {
        return intValue;
    }
}
