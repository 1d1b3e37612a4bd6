package com.pritavex.qos.sdk;

public class TTQoSTestSize {
    /**
     * Stored by ordinal, so the order stays as it is.
     */
    public enum TestSize {
        MICRO_TEST, SMALL_TEST, MEDIUM_TEST, LARGE_TEST, HUGE_TEST, CONTINUOUS_TEST;
    }
}
