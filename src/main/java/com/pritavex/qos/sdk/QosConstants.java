package com.pritavex.qos.sdk;

import android.content.Context;

import com.pritavex.utilities.TUException;

/**
 * Central holder of the string keys used to tag QoS data, the default test settings and the
 * process-wide context and initialization flag. Every member is static, so all callers share one
 * set of values.
 */
public class QosConstants
{

   // these keys (starting with "TTQoS: ") are used to reference QoS data.

   private static final String CONN_ID                                      = "TTQoS: CONNECTION_ID";
   /**
    * The key strings must stay unique among themselves, because two keys with the same text would
    * read and write the same entry.
    */
   private static final String packetsDiscardPercentKey                     = "TTQoS: PACKETS_DISCARD_PERCENT";
   private static final String downloadThroughputKey                        = "TTQoS: DOWNLOAD_THROUGHPUT";
   private static final String uploadThroughputKey                          = "TTQoS: UPLOAD_THROUGHPUT";
   /**
    * The timeout defaults are in milliseconds, matching the setters in TestConfig that take
    * timeoutInMilliseconds; 25000 is 25 seconds.
    */
   private static final int    defaultLongTimeout                           = 25000;
   private static final int    defaultMediumTimeout                         = 15000;
   private static final int    defaultShortTimeout                          = 10000;
   /**
    * These defaults seed TestConfig at class load; changing them alters the starting values there,
    * not values already set at runtime.
    */
   private static final int    defaultPacketsToSend                         = 20;
   /**
    * TestConfig starts from its own acceptableVariance of 10, numBeforeStable of 10 and
    * stabilizeCutoff of 1000, not from these three values, which only their getters return.
    */
   private static final int    defaultAcceptableVariance                    = 100;
   private static final int    defaultPayloadSize                           = 1;
   private static final int    defaultNumBeforeStable                       = 100;
   private static final int    defaultStabilizeCutoff                       = 5000;

   private static final String actionKey                                    = "TTQoS: QoSTP_Action";
   /**
    * This has the same text as throughputTestOccurredExtraKey, so the started-action extra and the
    * result extra share one key and read the same entry.
    */
   private static final String throughputTestOccurredKey                    = "TTQoS: THROUGHPUT_TEST_OCCURRED";
   private static final String startTimeKey                                 = "TTQoS: START_TIME";
   private static final String endTimeKey                                   = "TTQoS: END_TIME";
   private static final String testStartedKey                               = "TTQoS: TEST_STARTED";
   private static final String passedKey                                    = "TTQoS: PASSED";
   private static final String throughputTestOccurredExtraKey               = "TTQoS: THROUGHPUT_TEST_OCCURRED";
   private static final String endTxByteCountKey                            = "TTQoS: END_TX_BYTE_COUNT";
   private static final String endRxByteCountKey                            = "TTQoS: END_RX_BYTE_COUNT";
   private static final String endTxPacketCountKey                          = "TTQoS: END_TX_PACKET_COUNT";
   private static final String endRxPacketCountKey                          = "TTQoS: END_RX_PACKET_COUNT";
   private static final String testStoppedKey                               = "TTQoS: QOS_TEST_STOPPED";
   private static final String dltpTestSizeKey                              = "TTQoS: DLTP_TEST_SIZE";
   private static final String ultpTestSizeKey                              = "TTQoS: ULTP_TEST_SIZE";
   private static final String testTriggerKey                               = "TTQoS: TEST_TRIGGER";
   private static final String avgJitterKey                                 = "TTQoS: AVG_JITT";
   private static final String maxJitterKey                                 = "TTQoS: MAX_JITT";
   private static final String minJitterKey                                 = "TTQoS: MIN_JITT";
   private static final String avgLatencyKey                                = "TTQoS: AVG_LAT";
   private static final String maxLatencyKey                                = "TTQoS: MAX_LAT";
   private static final String minLatencyKey                                = "TTQoS: MIN_LAT";
   private static final String packetsSentKey                               = "TTQoS: PACKETS_SENT";
   private static final String packetsLostKey                               = "TTQoS: PACKETS_LOST";
   private static final String packetLostPercentKey                         = "TTQoS: PACKET_LOST_PERCENT";
   private static final String packetsOutOfSeqKey                           = "TTQoS: PACKETS_OUT_OF_SEQ";
   private static final String packetsDiscardedKey                          = "TTQoS: PACKETS_DISCARDED";

   /**
    * These three keys have no "TTQoS: " prefix and are protected, so other package classes read
    * them directly rather than through a getter.
    */
   protected static final String sharedPreferenceDLKey                      = "DownloadURL";
   protected static final String sharedPreferenceSRKey                      = "ServerResponseURL";
   protected static final String sharedPreferenceULKey                      = "UploadURL";

   /**
    * Both codes are computed once at class load from TUException; the not-performed code is half
    * the error code, so for an error code of -2 it would be -1.
    */
   private static final int    defaultErrorCode                             = TUException.getDefaultErrorCode();
   /**
    * Integer division truncates toward zero, so an odd error code such as 5 gives 2.
    */
   private static final int    defaultTestNotPerformedCode                  = TUException.getDefaultErrorCode() / 2;
   private static final TTQoSTestSize.TestSize     defaultTestSize          = TTQoSTestSize.TestSize.SMALL_TEST;

   /**
    * One context is shared by every caller; setContext replaces it for all of them, and it stays
    * null until set.
    */
   private static Context      thisContext                                  = null;
   /**
    * False until setInitialized(true) is called; nothing in this class sets it on its own.
    */
   private static boolean      isInitialized                                = false;

   /**
    * @return the key for the test stopped action
    */
   public static String getQosTestStoppedAction() { return QosConstants.testStoppedKey; }

   /**
    * @return the key for the end Tx byte count
    */
   public static String getQosTestEndTxByteCount() { return QosConstants.endTxByteCountKey; }

   /**
    * @return the key for the end Rx byte count
    */
   public static String getQosTestEndRxByteCount() { return QosConstants.endRxByteCountKey; }

   /**
    * @return the key for the end Tx packet count
    */
   public static String getQosTestEndTxPacketCount() { return QosConstants.endTxPacketCountKey; }

   /**
    * @return the key for the end Rx packet count
    */
   public static String getQosTestEndRxPacketCount() { return QosConstants.endRxPacketCountKey; }

   /**
    * @return the defaultErrorCode
    */
   protected static int getDefaultErrorCode() { return defaultErrorCode; }

   /**
    * @return the defaultTestNotPerformedCode
    */
   public static int getDefaultTestNotPerformedCode() { return defaultTestNotPerformedCode; }

   /**
    * @return the actionKey
    */
   protected static String getQosTpAction() { return QosConstants.actionKey; }

   /**
    * @return the passedKey
    */
   protected static String getQosTestPassedExtra() { return QosConstants.passedKey; }

   /**
    * @return the key for whether or not the test included a throughput test
    */
   protected static String getQosTestThroughputOccurredExtra() { return QosConstants.throughputTestOccurredExtraKey; }

   /**
    * @return the key for the test start time
    */
   protected static String getQosTestStartTimeExtra() { return QosConstants.startTimeKey; }

   /**
    * @return the key for the test end time
    */
   protected static String getQosTestEndTimeExtra() { return QosConstants.endTimeKey; }

   /**
    * @return the testStartedKey
    */
   protected static String getQosTestStartedAction() { return QosConstants.testStartedKey; }

   /**
    * @return the key for whether or not a new QoS Test contains a throughput test
    */
   protected static String getQoSTestStartedExtraHasTp() { return QosConstants.throughputTestOccurredKey; }

   /**
    * @param isInitialized the isInitialized to set
    */
   protected static void setInitialized(boolean isInitialized) { QosConstants.isInitialized = isInitialized; }

   /**
    * @return the thisContext
    */
   protected static Context getContext() { return thisContext; }

   /**
    * @param cont the thisContext to set
    */
   protected static void setContext(Context cont) { QosConstants.thisContext = cont; }

   /**
    * @return the isInitialized
    */
   protected static boolean isInitialized() { return isInitialized; }

   /**
    * @return the defaultLongTimeout
    */
   protected static int getDefaultLongTimeout() { return defaultLongTimeout; }

   /**
    * @return the defaultMediumTimeout
    */
   protected static int getDefaultMediumTimeout() { return defaultMediumTimeout; }

   /**
    * @return the defaultPacketsToSend
    */
   protected static int getDefaultPacketsToSend() { return defaultPacketsToSend; }

   /**
    * @return the defaultPayloadSize
    */
   protected static int getDefaultPayloadSize() { return defaultPayloadSize; }

   /**
    * @return the defaultShortTimeout
    */
   protected static int getDefaultShortTimeout() { return defaultShortTimeout; }

   /**
    * @return the defaultTestSize
    */
   protected static TTQoSTestSize.TestSize getDefaultTestSize() { return defaultTestSize; }

   /**
    * @return the defaultAcceptableVariance
    */
   protected static int getDefaultAcceptableVariance() { return defaultAcceptableVariance; }

   /**
    * @return the defaultNumBeforeStable
    */
   protected static int getDefaultNumBeforeStable() { return defaultNumBeforeStable; }

   /**
    * @return the defaultStabilizeCutoff
    */
   protected static int getDefaultStabilizeCutoff() { return defaultStabilizeCutoff; }

   /**
    * @return the key for the connection ID
    */
   public static String getQosConnectionID() { return CONN_ID; }

   /**
    * @return the key for the average jitter value
    */
   public static String getQosTestAvgJitt() { return QosConstants.avgJitterKey; }

   /**
    * @return the key for the maximum jitter value
    */
   public static String getQosTestMaxJitt() { return QosConstants.maxJitterKey; }

   /**
    * @return the key for the minimum jitter value
    */
   public static String getQosTestMinJitt() { return QosConstants.minJitterKey; }

   /**
    * @return the key for the average latency value
    */
   public static String getQosTestAvgLat() { return QosConstants.avgLatencyKey; }

   /**
    * @return the key for the maximum latency value
    */
   public static String getQosTestMaxLat() { return QosConstants.maxLatencyKey; }

   /**
    * @return the key for the minimum latency value
    */
   public static String getQosTestMinLat() { return QosConstants.minLatencyKey; }

   /**
    * @return the key for the number of packets sent
    */
   public static String getQosTestPacketsSent() { return QosConstants.packetsSentKey; }

   /**
    * @return the key for the number of packets lost
    */
   public static String getQosTestPacketsLost() { return QosConstants.packetsLostKey; }

   /**
    * @return the key for the percentage of packets lost
    */
   public static String getQosTestPacketLostPercent() { return QosConstants.packetLostPercentKey; }

   /**
    * @return the key for the number of packets out of sequence
    */
   public static String getQosTestPacketsOutOfSeq() { return QosConstants.packetsOutOfSeqKey; }

   /**
    * @return the key for the number of packets discarded
    */
   public static String getQosTestPacketsDiscarded() { return QosConstants.packetsDiscardedKey; }

   /**
    * @return the key for the percentage of packets discarded
    */
   public static String getQosTestPacketsDiscardPercent() { return QosConstants.packetsDiscardPercentKey; }

   /**
    * @return the key for the test size used for the download throughput test
    */
   public static String getQosTestDltpTestSize() { return QosConstants.dltpTestSizeKey; }

   /**
    * @return the key for the test size used for the upload throughput test
    */
   public static String getQosTestUltpTestSize() { return QosConstants.ultpTestSizeKey; }

   /**
    * @return the key for what triggered the test
    */
   public static String getQosTestTrigger() { return QosConstants.testTriggerKey; }

   /**
    * @return the key for the download throughput
    */
   public static String getQosTestDlTp() { return QosConstants.downloadThroughputKey; }

   /**
    * @return the key for the upload throughput
    */
   public static String getQosTestUlTp() { return QosConstants.uploadThroughputKey; }

}
