package com.pritavex.nat.sdk;

import com.pritavex.qos.sdk.TTQoSSDK;

import java.util.ArrayList;

/**
 * The settings the network filter reads, taken from the store when the container is made; the
 * automation setters keep the live container held by TNAT_INTERNAL_Globals in step.
 */
public class TNAT_SDK_ConfigurationContainer {
    /**
     * Raised when a QoS setting is stored; starts raised so the stored settings reach the QoS SDK
     * before the first test.
     */
    static boolean updateQoSParams = true;
    ArrayList<String> networkProviderTestFilter;
    ArrayList<Double[]> locationRangeFilter;
    int locationThroughputTestDelta;
    int locationServerResponseTestDelta;
    long minPassiveTestDelta;
    long minResponseTestDelta;
    long minThroughputTestDelta;

    TNAT_SDK_ConfigurationContainer() {
        networkProviderTestFilter = TNAT_SDK_AutomationConfiguration.getNetworkTestFilter();
        locationRangeFilter = TNAT_SDK_AutomationConfiguration.getLocationFilter();
        locationThroughputTestDelta = TNAT_SDK_LocationConfiguration.getLocationThroughputTestDelta();
        locationServerResponseTestDelta = TNAT_SDK_LocationConfiguration.getLocationServerResponseTestDelta();
        minPassiveTestDelta = TNAT_SDK_AutomationConfiguration.getMinPassiveTestDelta();
        minResponseTestDelta = TNAT_SDK_AutomationConfiguration.getMinResponseTestDelta();
        minThroughputTestDelta = TNAT_SDK_AutomationConfiguration.getMinThroughputTestDelta();
    }

    /**
     * Called before each test starts: once marked, the stored QoS settings are handed to the QoS
     * SDK, so the test runs with them. With no context yet the mark is kept for a later test.
     */
    static void applyQoSParams() {
        if (updateQoSParams && TNAT_INTERNAL_Globals.getContext() != null) {
            updateQoSParams = false;
            TTQoSSDK.setNumberOfServerResponseTestPackets(TNAT_SDK_QOS_Configuration.getNumberOfServerResponseTestPackets());
            TTQoSSDK.setServerResponseTestPacketSize(TNAT_SDK_QOS_Configuration.getServerResponseTestPacketSize());
            TTQoSSDK.setServerResponseTestTimeOut(TNAT_SDK_QOS_Configuration.getServerResponseTestTimeout());
            TTQoSSDK.setThroughputTestDownloadTimeOut(TNAT_SDK_QOS_Configuration.getThroughputTestDownloadTimeout());
            TTQoSSDK.setThroughputTestUploadTimeOut(TNAT_SDK_QOS_Configuration.getThroughputTestUploadTimeout());
            TTQoSSDK.setThroughputTestSize(TNAT_SDK_QOS_Configuration.getTestSize());
        }
    }
}
