package com.pritavex.utilities.tuobject;

/**
 * The groups of fields a TUObject can collect.
 */
public enum TUObjectFieldFlags {
    TUObjectDevice, TUObjectConnection, TUObjectWiFi, TUObjectCellular, TUObjectLocation;
}
