package com.pritavex.qos.sdk;

import android.content.Context;

import com.pritavex.utilities.TUException;

/**
 * Public face of the QoS tests: broadcast names and codes, settings with their bounds, the latest
 * results and the test starters. Timeouts are in seconds here and in milliseconds in TestConfig.
 * The getters work before initialization; a test starts only while the QoS layer is initialized.
 */
public class TTQoSSDK {

    // The defaults are the minima, so a default-configured test runs at the lower bounds.
    private static final int minimumNumberOfPackets = QosConstants.getDefaultPacketsToSend();
    // Sequence numbers are one byte, so a count above 256 would repeat them.
    private static final int maximumNumberOfPackets = 100;
    private static final int minimumPacketSize = QosConstants.getDefaultPayloadSize();
    // The largest UDP payload that fits an Ethernet frame.
    private static final int maximumPacketSize = 1472;
    private static final int minimumServerResponseTimeOut = QosConstants.getDefaultShortTimeout() / 1000;
    private static final int minimumDownloadTimeOut = QosConstants.getDefaultLongTimeout() / 1000;
    private static final int minimumUploadTimeOut = QosConstants.getDefaultMediumTimeout() / 1000;

    private static final QosTestRunner runner = new QosTestRunner();

    /**
     * Called by the SDK's initialization once the deployment key is accepted.
     */
    public static void initialize(Context context) {
        // Clears the stop that uninitialize requested, so the next tests run.
        TestConfig.setStopRunningTests(false);
        QosSdkLifecycle.initialize(context);
    }

    /**
     * Stops a running test and refuses new ones until initialize is called again.
     */
    public static void uninitialize() {
        TestConfig.setStopRunningTests(true);
        QosSdkLifecycle.unInitializeSDK();
    }

    public static boolean isInitialized() {
        return QosSdkLifecycle.isInitialized();
    }

    public static void resetQosSettingsToDefaultValues() {
        TestConfig.setServerResponseParameters(QosConstants.getDefaultPacketsToSend(),
                QosConstants.getDefaultPayloadSize(), QosConstants.getDefaultShortTimeout());
        TestConfig.setLongTimeout(QosConstants.getDefaultLongTimeout());
        TestConfig.setMediumTimeout(QosConstants.getDefaultMediumTimeout());
        TestConfig.setThroughputTestSize(QosConstants.getDefaultTestSize());
    }

    /**
     * Action of the broadcast that carries each test's result bundle.
     */
    public static String getQoSTestAction() {
        return QosConstants.getQosTpAction();
    }

    public static String getQoSTestExtraConnectionId() {
        return QosConstants.getQosConnectionID();
    }

    public static String getQoSTestExtraTrigger() {
        return QosConstants.getQosTestTrigger();
    }

    public static String getQoSTestExtraDownloadSize() {
        return QosConstants.getQosTestDltpTestSize();
    }

    public static String getQoSTestExtraUploadSize() {
        return QosConstants.getQosTestUltpTestSize();
    }

    public static String getQoSTestExtraPassed() {
        return QosConstants.getQosTestPassedExtra();
    }

    public static String getQosTestExtraHasThroughput() {
        return QosConstants.getQosTestThroughputOccurredExtra();
    }

    public static String getQoSTestExtraStartTime() {
        return QosConstants.getQosTestStartTimeExtra();
    }

    public static String getQosTestExtraEndTime() {
        return QosConstants.getQosTestEndTimeExtra();
    }

    public static String getQosTestStartedAction() {
        return QosConstants.getQosTestStartedAction();
    }

    public static String getQoSTestStartedExtraHasTp() {
        return QosConstants.getQoSTestStartedExtraHasTp();
    }

    public static int getDefaultErrorCode() {
        return QosConstants.getDefaultErrorCode();
    }

    public static int getDefaultTestNotPerformedCode() {
        return QosConstants.getDefaultTestNotPerformedCode();
    }

    public static TTQoSTestSize.TestSize getThroughputTestSize() {
        return TestConfig.getThroughputTestSize();
    }

    public static void setThroughputTestSize(TTQoSTestSize.TestSize size) {
        TestConfig.setThroughputTestSize(size);
    }

    public static int getNumberOfServerResponseTestPackets() {
        return TestConfig.getPacketsToSend();
    }

    public static void setNumberOfServerResponseTestPackets(int packets) {
        TestConfig.setPacketsToSend(packets);
    }

    public static int getServerResponseTestPacketSize() {
        return TestConfig.getPayloadSize();
    }

    public static void setServerResponseTestPacketSize(int size) {
        TestConfig.setPayloadSize(size);
    }

    public static int getServerResponseTestTimeOut() {
        return TestConfig.getTimeout() / 1000;
    }

    public static void setServerResponseTestTimeOut(int timeoutInSeconds) {
        TestConfig.setTimeout(timeoutInSeconds * 1000);
    }

    public static int getThroughputTestDownloadTimeOut() {
        return TestConfig.getLongTimeout() / 1000;
    }

    public static void setThroughputTestDownloadTimeOut(int timeoutInSeconds) {
        TestConfig.setLongTimeout(timeoutInSeconds * 1000);
    }

    public static int getThroughputTestUploadTimeOut() {
        return TestConfig.getMediumTimeout() / 1000;
    }

    public static void setThroughputTestUploadTimeOut(int timeoutInSeconds) {
        TestConfig.setMediumTimeout(timeoutInSeconds * 1000);
    }

    public static int getMinimumNumberOfPackets() {
        return minimumNumberOfPackets;
    }

    public static int getMaximumNumberOfPackets() {
        return maximumNumberOfPackets;
    }

    public static int getMinimumServerResponseTestPacketSize() {
        return minimumPacketSize;
    }

    public static int getMaximumServerResponseTestPacketSize() {
        return maximumPacketSize;
    }

    public static int getMinimumServerResponseTimeOut() {
        return minimumServerResponseTimeOut;
    }

    public static int getMinimumThroughputTestDownloadTimeout() {
        return minimumDownloadTimeOut;
    }

    public static int getMinimumThroughputTestUploadTimeout() {
        return minimumUploadTimeOut;
    }

    public static double getDownloadThroughputMeasurement() {
        return QosResultStore.getDownloadThroughput();
    }

    public static double getUploadThroughputMeasurement() {
        return QosResultStore.getUploadThroughput();
    }

    public static double getAverageJitterResults() {
        return QosResultStore.getAverageJitter();
    }

    public static double getMaximumJitterResults() {
        return QosResultStore.getMaximumJitter();
    }

    public static double getMinimumJitterResults() {
        return QosResultStore.getMinimumJitter();
    }

    public static double getAverageLatency() {
        return QosResultStore.getAverageLatency();
    }

    public static double getMinimumLatency() {
        return QosResultStore.getMinimumLatency();
    }

    public static double getMaximumLatency() {
        return QosResultStore.getMaximumLatency();
    }

    public static int getNumPacketsSent() {
        return QosResultStore.getPacketsSent();
    }

    public static int getNumberofPacketsLost() {
        return QosResultStore.getPacketsLost();
    }

    public static double getPacketLossPercentage() {
        return QosResultStore.getPacketLossPercentage();
    }

    public static double getPacketDiscardPercentage() {
        return QosResultStore.getPacketDiscardPercentage();
    }

    public static int getPacketsDiscarded() {
        return QosResultStore.getPacketsDiscarded();
    }

    public static int getPacketsOutOfSequence() {
        return QosResultStore.getPacketsOutOfSequence();
    }

    /**
     * Each of the three throughput starters runs the server-response test and then the throughput
     * test of the given size on a new thread; true means the test was started.
     */
    public static boolean startActiveThroughputTest(TTQoSTestSize.TestSize size, int connectionId, int trigger) throws TUException, InterruptedException {
        return startInBackground(size, connectionId, trigger);
    }

    public static boolean startActiveThroughputandServerResponseTest(TTQoSTestSize.TestSize size, int connectionId, int trigger) throws TUException, InterruptedException {
        return startInBackground(size, connectionId, trigger);
    }

    public static boolean startThroughputAndServerResponseTest(TTQoSTestSize.TestSize size, int connectionId, int trigger) throws TUException, InterruptedException {
        return startInBackground(size, connectionId, trigger);
    }

    public static boolean startServerResponseTest(int connectionId, int trigger) throws TUException, InterruptedException {
        return startInBackground(null, connectionId, trigger);
    }

    /**
     * Runs the server-response test on the calling thread; false if it could not run.
     */
    public static boolean startServerResponseTestBlocking(int connectionId, int trigger) throws TUException, InterruptedException {
        checkInitialization();
        return runner.startConnectionTest(QosConstants.getContext(), connectionId, trigger);
    }

    /**
     * A null size starts the server-response test alone.
     */
    private static boolean startInBackground(final TTQoSTestSize.TestSize size, final int connectionId, final int trigger) throws TUException {
        checkInitialization();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (size == null) {
                    runner.startConnectionTest(QosConstants.getContext(), connectionId, trigger);
                } else {
                    runner.startTestWithTrigger(QosConstants.getContext(), size, connectionId, trigger);
                }
            }
        }).start();
        return true;
    }

    private static void checkInitialization() throws TUException {
        if (!QosSdkLifecycle.isInitialized()) {
            throw new TUException(TUException.InitializationException);
        }
    }
}
