package com.pritavex.nat.sdk;

import com.pritavex.qos.sdk.TTQoSTestSize;

/**
 * This is a static class that all the test parameters in the NAT SDK can be configured by.  
 */
public class TNAT_SDK_QOS_Configuration {
	
    /**
     * To change the number of test packets for server response test
     * @param pNum
     */
    protected static void setNumberOfServerResponseTestPackets (int pNum) {
        // The preference key text is only a storage name and must match the getter exactly, or the
        // stored value is never read back.
        TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getNumberOfServerResponseTestPackets()", pNum);
    }
    
    /**
     * Returns the number of test packets for server response test
     */
    protected static int getNumberOfServerResponseTestPackets () {
    	// Falls back to the SDK minimum when nothing has been stored.
    	return TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getNumberOfServerResponseTestPackets()", TNAT_SDK_StaticDefaultValues.qosNumberOfServerResponseTestPackets);
    }

    /**
     * To change the packet size of the test packet that will be sent out for server response test
     * @param pSize
     */
    protected static void setServerResponseTestPacketSize (int pSize) {
        TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getServerResponseTestPacketSize()", pSize);
    }
    
    /**
     * Returns the packet size of the test packet that will be sent out for server response test
     */
    protected static int getServerResponseTestPacketSize () {
    	return TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getServerResponseTestPacketSize()", TNAT_SDK_StaticDefaultValues.qosServerResponseTestPacketSize);
    }
    
    /**
     * To change the timeout for the server response request
     * @param timeout
     */
    protected static void setServerResponseTestTimeout (int timeout) {
        TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getServerResponseTestTimeOut()", timeout);
    }
    
    /**
     * Returns the timeout for the server response request
     */
    protected static int getServerResponseTestTimeout () {
    	return TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getServerResponseTestTimeOut()", TNAT_SDK_StaticDefaultValues.qosServerResponseTestTimeout);
    }

    /**
     * To change the download timeout for the throughput test
     * @param timeout
     */
    protected static void setThroughputTestDownloadTimeout (int timeout) {
        TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getThroughputTestDownloadTimeOut()", timeout);
    }
    
    /**
     * Returns the download timeout for the throughput test
     */
    protected static int getThroughputTestDownloadTimeout () {
    	return TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getThroughputTestDownloadTimeOut()", TNAT_SDK_StaticDefaultValues.qosThroughputTestDownloadTimeout);
    }

    /**
     * To change the upload timeout for the throughput test
     * @param timeout
     */
    protected static void setThroughputTestUploadTimeout (int timeout) {
        TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getThroughputTestUploadTimeOut()", timeout);
    }
    
    /**
     * Returns the upload timeout for the throughput test
     */
    protected static int getThroughputTestUploadTimeout () {
    	return TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getThroughputTestUploadTimeOut()", TNAT_SDK_StaticDefaultValues.qosThroughputTestUploadTimeout);
    }

    /**
     * To change the throughput test size
     * @param testSize
     */
    protected static void setTestSize (int testSize) {
        // Stores a raw ordinal without a range check; getTestSize indexes the enum with it, so a
        // value outside the TestSize ordinals makes the read throw.
        TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getThroughputTestSize()", testSize);
    }
    
    /**
     * To change the throughput test size
     * @param testSize
     */
    protected static void setTestSize (TTQoSTestSize.TestSize testSize) {
		// Persisted by ordinal, so reordering the TestSize constants changes the meaning of stored
		// values.
		TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getThroughputTestSize()", testSize.ordinal());
    }
    
    /**
     * Returns the throughput test size
     */
    protected static TTQoSTestSize.TestSize getTestSize () {
    	int tSize = TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(), "TTQoSSDK.getThroughputTestSize()", TNAT_SDK_StaticDefaultValues.qosTestSize.ordinal());
    	// Converts the stored ordinal back to the enum constant; an out-of-range value throws
    	// ArrayIndexOutOfBoundsException.
    	return TTQoSTestSize.TestSize.values()[tSize];
    }
    
}
