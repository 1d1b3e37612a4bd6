package com.pritavex.nat.sdk;

/**
 * Which of the passive, server response and throughput tests are due.
 */
public class TNAT_SDK_NetworkTestObject {
    private final boolean passiveTest;
    private final boolean responseTest;
    private final boolean throughputTest;

    public TNAT_SDK_NetworkTestObject(boolean passiveTest, boolean responseTest, boolean throughputTest) {
        this.passiveTest = passiveTest;
        this.responseTest = responseTest;
        this.throughputTest = throughputTest;
    }

    public boolean shouldRunPassiveTest() {
        return passiveTest;
    }

    public boolean shouldRunResponseTest() {
        return responseTest;
    }

    public boolean shouldRunThroughputTest() {
        return throughputTest;
    }
}
