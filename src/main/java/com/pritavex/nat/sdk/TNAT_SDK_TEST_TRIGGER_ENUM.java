/*
 * Test trigger kinds, each tied to a fixed int so that a stored or passed number can be turned
 * back into its constant.
 */
package com.pritavex.nat.sdk;

import android.util.SparseArray;

enum TNAT_SDK_TEST_TRIGGER_ENUM {
    OnStart(0),
    ConnectionChange(1),
    LocationChange(2),
    BackgroundFetch(3),
    OnStop(4),
    OnEnteringForeground(5),
    OnEnteringBackground(6),
    OnManualRequest(7),
    OnExport(8),
    OnServerResponseTimer(9),
    OnThroughputTimer(10);

    private final int value;
    public int getValue() { return value; }
    /**
     * Filled once in the static block. Class initialization fails with a RuntimeException if two
     * constants share a number, for example if OnStop were given 3 as well as BackgroundFetch.
     */
    private static final SparseArray<TNAT_SDK_TEST_TRIGGER_ENUM> repToEnum;

    static {
        repToEnum = new SparseArray<>(TNAT_SDK_TEST_TRIGGER_ENUM.values().length);
        for(TNAT_SDK_TEST_TRIGGER_ENUM trigger: TNAT_SDK_TEST_TRIGGER_ENUM.values()) {
            if(repToEnum.get(trigger.getValue()) != null) {
                throw new RuntimeException("Duplicate representation number "+trigger.getValue()+" for "+trigger.name()+", already assigned to "+repToEnum.get(trigger.getValue()).name());
            }
            repToEnum.put(trigger.getValue(),trigger);
        }
    }
    TNAT_SDK_TEST_TRIGGER_ENUM(int val) { this.value = val; }

    /**
     * Returns null for a number that has no constant, such as 11 or -1.
     */
    public static TNAT_SDK_TEST_TRIGGER_ENUM getTriggerFromInt( int repNumberIn ) {
        return repToEnum.get(repNumberIn);
    }
}
