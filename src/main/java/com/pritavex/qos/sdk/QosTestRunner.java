package com.pritavex.qos.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pritavex.utilities.TUConfiguration;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;

/*
 * Class responsible for managing all the tests performed by the SDK
 */
class QosTestRunner {
    /**
     * Only startReceiver and stopReceiver assign this, both synchronized; a null value means no
     * receiver thread is running.
     */
    private volatile Thread workerThread;
    /**
     * Written by the receive thread and read by runLatencyTest after it sees responseReceived set.
     * It is replaced with an empty Bundle once a successful result is read.
     */
    Bundle resultBundle;
    private Handler handler;
    DatagramSocket socket = null;
    /**
     * The receive thread sets this and runLatencyTest polls it. It is volatile, so the write, and
     * resultBundle written before it, become visible to the polling loop.
     */
    volatile boolean responseReceived = false;
    /**
     * The packet count and timeout of the running test, set by runLatencyTest before the receiver
     * starts, so sending, receiving and the loss figures use the same values.
     */
    private int packetCount;
    private int timeout;

    /**
     * Runs on the worker thread. It receives replies on the shared socket, publishes them in
     * resultBundle, then keeps the thread alive in a looper until stopReceiver quits it.
     */
    protected final Runnable receiveTask = new Runnable() {
        @Override
        public void run() {
            // Prepare looper for handler job
            Looper.prepare();
            // The handler is kept so stopReceiver can reach this thread's looper and quit it.
            handler = new Handler();
            Bundle replies = receiveProbeReplies(socket, packetCount, timeout);
            // A receiver that was stopped (its test timed out or was stopped) publishes nothing,
            // so its late replies never reach the next test.
            if (Thread.currentThread() != workerThread) {
                return;
            }
            resultBundle = replies;
            // Set responseReceived to true if at least one packet was received
            long[] receiveTimes = resultBundle.getLongArray("TIME");
            // A zero first entry means no reply arrived, because the list-to-array helpers return
            // {0} for an empty list.
            if (receiveTimes[0] != 0L) {
                responseReceived = true;
            } else {
                responseReceived = false;
            }
            // Blocks until handler.getLooper().quit() is called in stopReceiver. Without that call
            // the thread never exits.
            Looper.loop();
        }
    };

    /*
     * Method to convert a list of bytes to an array of ints Returns: int [] ret
     */
    protected static int[] bytesToIntArray(ArrayList<Byte> bytes) {
        // each received byte represents the packet id (sequence number)
        int[] ret = new int[bytes.size()];
        // An empty list gives {0} rather than an empty array, so callers can always read element 0
        // as a "nothing received" marker.
        if (bytes.size() <= 0) {
            ret = new int[] { 0 };
        } else {
            Iterator<Byte> iterator = bytes.iterator();
            for (int i = 0; i < ret.length; i++) {
                // A byte is signed, so it is read unsigned to give sequence numbers 128 to 255.
                ret[i] = iterator.next().intValue() & 0xFF;
            }
        }
        return ret;
    }

    /*
     * Method to convert a list of longs to an array Returns: long [] ret
     */
    protected static long[] longListToArray(ArrayList<Long> longs) {
        long[] ret = new long[longs.size()];
        // Same {0} sentinel as bytesToIntArray. A real receive time of exactly 0 would be
        // indistinguishable from no data.
        if (longs.size() <= 0) {
            ret = new long[] { 0 };
        } else {
            Iterator<Long> iterator = longs.iterator();
            for (int i = 0; i < ret.length; i++) {
                ret[i] = iterator.next().longValue();
            }
        }
        return ret;
    }

    /*
     * Method to convert a list of ints to an array Returns: int[] ret
     */
    protected static int[] intListToArray(ArrayList<Integer> integers) {
        int[] ret = new int[integers.size()];
        // Same {0} sentinel for an empty list.
        if (integers.size() <= 0) {
            ret = new int[] { 0 };
        } else {
            Iterator<Integer> iterator = integers.iterator();
            for (int i = 0; i < ret.length; i++) {
                ret[i] = iterator.next().intValue();
            }
        }
        return ret;
    }

    /*
     * Method to assemble default latency results If a test is stopped or does
     * not occur, all of the values will be set to the error code or the
     * test-not-performed code
     */
    protected static Bundle buildDefaultLatencyBundle(boolean wasStopped, boolean isErrorOrNotTested) {
        Bundle results = new Bundle();
        double code;
        // A true flag selects the error code and a false flag selects the not-performed code.
        // Every metric then gets that one value.
        if (isErrorOrNotTested) {
            code = QosConstants.getDefaultErrorCode();
        } else {
            code = QosConstants.getDefaultTestNotPerformedCode();
        }
        results.putBoolean(QosConstants.getQosTestStoppedAction(), wasStopped);
        results.putBoolean(QosConstants.getQosTestPassedExtra(), false);
        results.putDouble(QosConstants.getQosTestAvgJitt(), code);
        results.putDouble(QosConstants.getQosTestMaxJitt(), code);
        results.putDouble(QosConstants.getQosTestMinJitt(), code);
        results.putDouble(QosConstants.getQosTestAvgLat(), code);
        results.putDouble(QosConstants.getQosTestMaxLat(), code);
        results.putDouble(QosConstants.getQosTestMinLat(), code);
        // The packet count is stored as an int, unlike the other metrics, so the code is cast.
        results.putInt(QosConstants.getQosTestPacketsSent(), (int) code);
        results.putDouble(QosConstants.getQosTestPacketsLost(), code);
        results.putDouble(QosConstants.getQosTestPacketLostPercent(), code);
        results.putDouble(QosConstants.getQosTestPacketsOutOfSeq(), code);
        results.putDouble(QosConstants.getQosTestPacketsDiscarded(), code);
        results.putDouble(QosConstants.getQosTestPacketsDiscardPercent(), code);
        return results;
    }

    /*
     * Method to assemble default throughput results If a test is stopped or
     * does not occur, all of the values will be set to the error code or the
     * test-not-performed code
     */
    protected static Bundle buildDefaultThroughputBundle(boolean wasStopped, boolean isErrorOrNotTested) {
        Bundle results = new Bundle();
        double code;
        if (isErrorOrNotTested) {
            code = QosConstants.getDefaultErrorCode();
        } else {
            code = QosConstants.getDefaultTestNotPerformedCode();
        }
        results.putBoolean(QosConstants.getQosTestStoppedAction(), wasStopped);
        results.putBoolean(QosConstants.getQosTestPassedExtra(), false);
        results.putDouble(QosConstants.getQosTestDlTp(), code);
        results.putDouble(QosConstants.getQosTestUlTp(), code);

        return results;
    }

    /**
     * Puts the error code into every latency and jitter field of the store. Throughput fields are
     * left unchanged.
     */
    protected static void resetResultDefaults() {
        QosResultStore.setAverageJitter(QosConstants.getDefaultErrorCode());
        QosResultStore.setMaximumJitter(QosConstants.getDefaultErrorCode());
        QosResultStore.setMinimumJitter(QosConstants.getDefaultErrorCode());
        QosResultStore.setAverageLatency(QosConstants.getDefaultErrorCode());
        QosResultStore.setMaximumLatency(QosConstants.getDefaultErrorCode());
        QosResultStore.setMinimumLatency(QosConstants.getDefaultErrorCode());
        QosResultStore.setPacketsSent(QosConstants.getDefaultErrorCode());
        QosResultStore.setPacketsLost(QosConstants.getDefaultErrorCode());
        QosResultStore.setPacketLossPercentage(QosConstants.getDefaultErrorCode());
        QosResultStore.setPacketsOutOfSequence(QosConstants.getDefaultErrorCode());
        QosResultStore.setPacketsDiscarded(QosConstants.getDefaultErrorCode());
        QosResultStore.setPacketDiscardPercent(QosConstants.getDefaultErrorCode());
    }

    /**
     * Returns one System.nanoTime send stamp per packet, indexed by sequence number. If an
     * IOException occurs, element 0 is set to 0 as a failure flag, and any later slots stay 0.
     */
    private long[] sendProbePackets(DatagramSocket socket, String serverUrl, int packetCount, int packetPayloadSize)
            throws InterruptedException {
        // The information we are interested in is an array of all of the send
        // times.
        long results[] = new long[packetCount];

        try {
            // The UDP echo port is fixed here and not read from configuration.
            int serverPort = 10050;
            InetAddress address = InetAddress.getByName(serverUrl);
            // The byte counter wraps after 127 to -128, read back as 128. With more than 256
            // packets the sequence numbers repeat.
            byte packetNumber = 0;
            byte[] message = new byte[packetPayloadSize];
            // Only the first byte, the sequence number, is sent, whatever packetPayloadSize is.
            // packetPayloadSize must be at least 1 or message[0] throws.
            int messageLength = 1;
            for (int i = 0; i < packetCount; i++) {
                message[0] = packetNumber;
                DatagramPacket packet = new DatagramPacket(message, messageLength, address, serverPort);
                long beforeTime = System.nanoTime();
                socket.send(packet);
                // The stamp is taken before send(), so the measured latency includes the time
                // spent in the send call.
                results[i] = beforeTime;
                packetNumber++;
            }
        } catch (IOException e) {
            results[0] = 0L;
        }
        return results;
    }

    private Bundle receiveProbeReplies(DatagramSocket socket, int numberOfPackets, int timeoutInMilliseconds) {
        // Allows twice the sent count because the server may echo duplicates. Duplicates are
        // removed later in deduplicateReplies.
        int maxReplies = numberOfPackets * 2; // for duplicate return packets
        Bundle returnBundle = new Bundle();
        int packetsReturned = 0;
        byte receivedBytes[] = new byte[1];
        DatagramPacket receivePacket = new DatagramPacket(receivedBytes, receivedBytes.length);
        ArrayList<Long> returnTimes = new ArrayList<Long>();
        ArrayList<Byte> returnPacketNumbersInBytesForm = new ArrayList<Byte>();
        long deadline = System.currentTimeMillis() + timeoutInMilliseconds;

        // try to get all packets
        // allow up to twice as many return packets in case of duplicates
        int i = 0;
        // With the socket timeout set to 2000 ms, a receive that gets no packet throws and ends
        // the loop early. The overall deadline is only checked between packets.
        while (i < maxReplies && System.currentTimeMillis() < deadline) {
            try {
                // listen for and catch incoming UDP packets
                socket.receive(receivePacket);
                // get the receive times
                returnTimes.add(i, System.nanoTime());
                // receivedBytes is reused for every packet, so the value has to be copied out
                // right after each receive.
                returnPacketNumbersInBytesForm.add(i, Byte.valueOf(receivedBytes[0]));
                packetsReturned++;
                i++;
            } catch (IOException e) {
                // A socket timeout, or the socket being closed, ends collection. Whatever was
                // gathered so far is still returned.
                break;
            } catch (NullPointerException n) {
                // The receive thread can start before the socket is assigned. A null socket is
                // treated like a receive failure.
                break;
            }
        }

        long[] results = longListToArray(returnTimes);
        int[] returnPacketNumbers = bytesToIntArray(returnPacketNumbersInBytesForm);
        returnBundle.putInt("PACKETS RETURNED", packetsReturned);
        returnBundle.putLongArray("TIME", results);
        returnBundle.putIntArray("PACKET NUMBERS", returnPacketNumbers);
        return returnBundle;
    }

    protected synchronized Bundle runLatencyTest(int packetCount, int packetPayloadSize, int timeout)
            throws InterruptedException {
        Bundle results = new Bundle();
        this.packetCount = packetCount;
        this.timeout = timeout;
        // Cleared so a flag that a stopped receiver set late does not end this test's wait.
        responseReceived = false;
        // A stored preference overrides TestConfig and is written back into it. Otherwise the
        // configured server URL is used.
        String serverUrl = TUConfiguration.getValueFromPreferenceKey(QosConstants.getContext(), "ServerResponseURL");
        if (serverUrl != null) {
            TestConfig.setServerUrl(serverUrl);
        } else {
            serverUrl = TestConfig.getServerUrl();
        }
        // UDP socket
        try {
            socket = new DatagramSocket();
            // Each receive waits up to 2 s, which bounds how long the receive thread blocks when
            // no packet arrives.
            socket.setSoTimeout(2000);

            // Run the receiveTask on a new thread.
            startReceiver();

            // Send probe packets and get a list of send times
            long sendResults[] = sendProbePackets(socket, serverUrl, packetCount, packetPayloadSize);

            // test for error codes
            if (sendResults[0] != 0L) {

                // Wait up to the given timeout in case receiver is not
                // successful
                long waittime = System.currentTimeMillis() + timeout;
                // This polls every 20 ms until the receiver reports replies, the timeout passes,
                // or a stop is requested.
                while ((!responseReceived)) {

                    if (System.currentTimeMillis() < waittime && !TestConfig.isStopRunningTests()) {
                        // Sleep for 20ms
                        Thread.sleep(20);
                    } else {
                        // Timed out or stopped
                        sendResults[0] = 0L;
                        // kill the receive thread
                        stopReceiver();
                        resetResultDefaults();
                        // Passes the global stop flag as wasStopped, so a user stop and a timeout
                        // can be told apart.
                        results = buildDefaultLatencyBundle(TestConfig.isStopRunningTests(), true);
                        return results;
                    }
                }
                stopReceiver();
                // Cleared so the next test starts waiting from false.
                responseReceived = false;

                // check received packets for data
                long receiveTimes[] = resultBundle.getLongArray("TIME");
                boolean worked = false;
                // test for error codes
                if (receiveTimes[0] != 0L) {
                    worked = true;
                }

                // Get the results from the receiving UDP
                if (worked) {
                    int[] packetNumbers = resultBundle.getIntArray("PACKET NUMBERS");
                    int packetsReturned = resultBundle.getInt("PACKETS RETURNED");
                    // Reset results for the next test.
                    resultBundle = new Bundle();
                    // Collect results and compute latency data
                    results = computeLatencyResults(receiveTimes, sendResults, packetNumbers, packetsReturned);
                    // Only reached when computeLatencyResults returned a Bundle. If it returned
                    // null, this line throws a NullPointerException.
                    results.putBoolean(QosConstants.getQosTestStoppedAction(), false);
                    results.putBoolean(QosConstants.getQosTestPassedExtra(), true);
                } else {
                    // No packets received
                    resetResultDefaults();
                    results = buildDefaultLatencyBundle(false, true);
                }
            } else {
                // Sending failed
                // kill the receive thread
                stopReceiver();
                resetResultDefaults();
                results = buildDefaultLatencyBundle(false, true);
            }
        } catch (SocketException e) {
            // A socket that fails to open results in an empty Bundle, not the default error
            // Bundle.
            e.printStackTrace();
        } finally {
            // Closed on every path; a receiver still waiting on it stops at once.
            if (socket != null) {
                socket.close();
            }
        }
        return results;
    }

    /**
     * Latency is half the round trip in nanoseconds, matched by sequence number to its send stamp.
     * Jitter is the absolute change between the latencies of consecutive sequence numbers. For
     * example, round trips of 40 ms and 46 ms give latencies of 20 ms and 23 ms and a jitter of 3
     * ms.
     */
    private Bundle computeLatencyResults(long[] receiveTimes, long[] sendResults, int[] packetNumbers,
                                         int packetsReturned) {
        int numberOfPacketsOutOfSequence = 0;
        long maximumJitter = 0;
        long minimumJitter = 0;
        long oldLatency = 0;
        long sumOfJitter = 0;
        long sumOfLatency = 0;
        int jitterCount = 0;
        int latencyCount = 0;
        int oldNumber = 0;
        long minimumLatency = 0;
        long maximumLatency = 0;
        boolean isFirstJitterTest = true;
        boolean isVeryFirstRun = true;
        Bundle bundle;
        try {
            // Get rid of duplicate packets
            Bundle duplicateResults = deduplicateReplies(receiveTimes, packetNumbers);
            // Reassign variables
            long[] uniqueReceiveTimes = duplicateResults.getLongArray("ReceivedTimes");
            int[] uniquePacketNumbers = duplicateResults.getIntArray("ReceivedPackets");
            int length = uniqueReceiveTimes.length;

            // Get jitter and latency
            for (int i = 0; i < length; i++) {
                if (isVeryFirstRun) {
                    isVeryFirstRun = false;
                    oldNumber = uniquePacketNumbers[i];
                    // This packet number is used as an index into sendResults. One at or beyond
                    // packetCount throws, and the catch then returns null.
                    oldLatency = (uniqueReceiveTimes[i] - sendResults[oldNumber]) / 2;
                    sumOfLatency = sumOfLatency + oldLatency;
                    latencyCount++;
                    minimumLatency = oldLatency;
                    maximumLatency = oldLatency;
                    // If packet numbers are consecutive then ....
                } else if (oldNumber + 1 == uniquePacketNumbers[i]) {
                    long currentLatency, currentJitter;
                    oldNumber++;
                    currentLatency = (uniqueReceiveTimes[i] - sendResults[uniquePacketNumbers[i]]) / 2;
                    currentJitter = Math.abs(currentLatency - oldLatency);
                    oldLatency = currentLatency;
                    // Set jitter minimum and maximum only if this is
                    // the first jitter computed
                    if (isFirstJitterTest) {
                        isFirstJitterTest = false;
                        maximumJitter = currentJitter;
                        minimumJitter = currentJitter;
                    }
                    sumOfJitter = sumOfJitter + currentJitter;
                    jitterCount++;
                    sumOfLatency = sumOfLatency + currentLatency;
                    latencyCount++;
                    // Find latency minimum and maximum
                    if (currentLatency < minimumLatency) {
                        minimumLatency = currentLatency;
                    }
                    if (currentLatency > maximumLatency) {
                        maximumLatency = currentLatency;
                    }
                    // A zero jitter never becomes the minimum. If all jitters are 0, the minimum
                    // stays at the first value.
                    if (currentJitter < minimumJitter && (currentJitter != 0)) {
                        minimumJitter = currentJitter;
                    }
                    if (currentJitter > maximumJitter) {
                        maximumJitter = currentJitter;
                    }
                } else {
                    // A gap in the sequence resets the chain. No jitter is computed across the
                    // gap, and the packet is counted as out of sequence.
                    oldNumber = uniquePacketNumbers[i];

                    oldLatency = (uniqueReceiveTimes[i] - sendResults[oldNumber]) / 2;
                    sumOfLatency = sumOfLatency + oldLatency;
                    if (oldLatency < minimumLatency)
                        minimumLatency = oldLatency;
                    if (oldLatency > maximumLatency)
                        maximumLatency = oldLatency;
                    latencyCount++;
                    numberOfPacketsOutOfSequence++;
                }
            }

            // Compute Averages; with no two consecutive replies there is no jitter.
            long averageJitter = jitterCount > 0 ? sumOfJitter / jitterCount : 0;
            long averageLatency = sumOfLatency / latencyCount;
            // Set Packet loss
            int sentPackets = sendResults.length;
            int numberOfPacketsLost = sentPackets - latencyCount;
            // Divided as doubles, so 1 lost out of 3 sent gives 33.33.
            double packLostPercentage = (numberOfPacketsLost * 100.0) / sentPackets;

            // Out-of-sequence packets are counted as discarded on top of the lost ones.
            int totalPacketsDiscardedAndLost = numberOfPacketsLost + numberOfPacketsOutOfSequence;
            double totalPacketLossDiscardPercentage = (totalPacketsDiscardedAndLost * 100.0) / sentPackets;
            
            // Converts nanoseconds to milliseconds.
            double avgJitt = averageJitter / 1000000.0;
            double maxJitt = maximumJitter / 1000000.0;
            double minJitt = minimumJitter / 1000000.0;
            double avgLat = averageLatency / 1000000.0;
            double maxLat = maximumLatency / 1000000.0;
            double minLat = minimumLatency / 1000000.0;

            // Set SDK Results
            QosResultStore.setAverageJitter(avgJitt);
            QosResultStore.setMaximumJitter(maxJitt);
            QosResultStore.setMinimumJitter(minJitt);
            QosResultStore.setAverageLatency(avgLat);
            QosResultStore.setMaximumLatency(maxLat);
            QosResultStore.setMinimumLatency(minLat);
            QosResultStore.setPacketsSent(sentPackets);
            QosResultStore.setPacketsLost(numberOfPacketsLost);
            QosResultStore.setPacketLossPercentage(packLostPercentage);
            QosResultStore.setPacketsOutOfSequence(numberOfPacketsOutOfSequence);
            QosResultStore.setPacketsDiscarded(totalPacketsDiscardedAndLost);
            QosResultStore.setPacketDiscardPercent(totalPacketLossDiscardPercentage);

            // Return latency bundle
            bundle = new Bundle();
            bundle.putDouble(QosConstants.getQosTestAvgJitt(), avgJitt);
            bundle.putDouble(QosConstants.getQosTestMaxJitt(), maxJitt);
            bundle.putDouble(QosConstants.getQosTestMinJitt(), minJitt);
            bundle.putDouble(QosConstants.getQosTestAvgLat(), avgLat);
            bundle.putDouble(QosConstants.getQosTestMaxLat(), maxLat);
            bundle.putDouble(QosConstants.getQosTestMinLat(), minLat);
            bundle.putInt(QosConstants.getQosTestPacketsSent(), sentPackets);
            bundle.putDouble(QosConstants.getQosTestPacketsLost(), numberOfPacketsLost);
            bundle.putDouble(QosConstants.getQosTestPacketLostPercent(), packLostPercentage);
            bundle.putDouble(QosConstants.getQosTestPacketsOutOfSeq(), numberOfPacketsOutOfSequence);
            bundle.putDouble(QosConstants.getQosTestPacketsDiscarded(), totalPacketsDiscardedAndLost);
            bundle.putDouble(QosConstants.getQosTestPacketsDiscardPercent(), totalPacketLossDiscardPercentage);

        } catch (Exception e) {
            System.out.println(e.getMessage());
            bundle = null;
        }
        return bundle;
    }

    // Returns a bundle that includes the arrays of longs (time) and int (packet
    // IDs)
    // without duplicate packets.
    private Bundle deduplicateReplies(long[] receiveTimes, int[] packetNumbers) {
        ArrayList<Integer> seenPacketNumbers = new ArrayList<Integer>();
        ArrayList<Integer> arrPacketNumbers = new ArrayList<Integer>();
        ArrayList<Long> arrReceivedTimes = new ArrayList<Long>();
        int i = 0;
        int duplicateCount = 0;
        // An empty input is the {0} sentinel, which passes through as the single packet 0.
        for (int packetNumber : packetNumbers) {
            if (!seenPacketNumbers.contains(packetNumber)) {
                seenPacketNumbers.add(Integer.valueOf(packetNumber));
                arrPacketNumbers.add(Integer.valueOf(packetNumber));
                arrReceivedTimes.add(Long.valueOf(receiveTimes[i]));
            } else {
                duplicateCount++;
            }
            i++;
        }
        Bundle finalBundle = new Bundle();
        finalBundle.putLongArray("ReceivedTimes", longListToArray(arrReceivedTimes));
        finalBundle.putIntArray("ReceivedPackets", intListToArray(arrPacketNumbers));
        finalBundle.putInt("NumberOfDuplicates", duplicateCount);
        return finalBundle;
    }

    /*
     * Method to start the Receive thread If a thread is already active, this
     * method will do nothing
     */
    protected synchronized void startReceiver() {
        if (workerThread == null) {
            workerThread = new Thread(receiveTask);
            workerThread.start();
        }
    }

    /*
     * Method to stop the Receive thread If a thread is already stopped, this
     * method will do nothing
     */
    protected synchronized void stopReceiver() {
        if (workerThread != null) {
            // The field is cleared before the thread is interrupted, so a second call does
            // nothing.
            Thread moribund = workerThread;
            workerThread = null;
            moribund.interrupt();
            if (handler != null) {
                // Quitting the looper is what actually ends receiveTask. interrupt() alone does
                // not stop Looper.loop().
                handler.getLooper().quit();
            }
        }
    }

    /*
     * Method to execute a test using the standard QOS test
     */
    protected boolean startTestWithTrigger(Context appContext, TTQoSTestSize.TestSize testSize, int connectionId, int trigger) {
        boolean started = false;
        try {
            QosTestExecutor qos = new QosTestExecutor(appContext);
            qos.runTest(testSize, connectionId, trigger);
            // Means only that runTest returned without throwing. Any exception is swallowed and
            // reported as false.
            started = true;
        } catch (Exception e) {

        }
        return started;
    }

    /*
     * Method to execute a connection test using the standard QOS test
     */
    protected boolean startConnectionTest(Context appContext, int connectionId, int trigger) {
        boolean started = false;
        try {
            QosTestExecutor qos = new QosTestExecutor(appContext);
            qos.runConnectionTest(connectionId, trigger);
            started = true;
        } catch (Exception e) {

        }
        return started;
    }

    // Method to run the throughput test
    protected synchronized Bundle runThroughputTest(Context appContext, TTQoSTestSize.TestSize testSize) {
        Bundle results = new Bundle();
        String uploadUrl = TUConfiguration.getValueFromPreferenceKey(appContext, "UploadURL");
        if (uploadUrl != null) {
            TestConfig.setUploadUrl(uploadUrl);
        } else {
            uploadUrl = TestConfig.getUploadUrl();
        }
        String downloadUrl = TUConfiguration.getValueFromPreferenceKey(appContext, "DownloadURL");
        if (downloadUrl != null) {
            TestConfig.setDownloadUrl(downloadUrl);
        } else {
            downloadUrl = TestConfig.getDownloadUrl();
        }

        double[] activeTest = new double[4];

        TestParameters parameters = new TestParameters(testSize);

        //check if test is continuous and set variable accordingly
        boolean isContinuous = false;
        if (testSize == TTQoSTestSize.TestSize.CONTINUOUS_TEST) {
            isContinuous = true;
        }

        // download test
        double[] download = QosTestExecutor.runDownloadTest(appContext, parameters.getUrl(), isContinuous);
        if (download == null) {
            // A null result from either transfer is reported as a stopped test carrying the error
            // code.
            results = buildDefaultThroughputBundle(true, true);
        } else {
            // upload test
            double[] upload = QosTestExecutor.runUploadTest(parameters.getPacketCount(), TestConfig.getUploadUrl(), appContext, isContinuous);
            if (upload == null) {
                results = buildDefaultThroughputBundle(true, true);
            } else {
                // Index 1 of each result is what gets stored and reported. Index 0 is copied but
                // not used.
                activeTest[0] = download[0];
                activeTest[1] = download[1];
                activeTest[2] = upload[0];
                activeTest[3] = upload[1];

                QosResultStore.setDownloadThroughput(activeTest[1]);
                QosResultStore.setUploadThroughput(activeTest[3]);

                results.putBoolean(QosConstants.getQosTestStoppedAction(), false);
                results.putBoolean(QosConstants.getQosTestPassedExtra(), true);
                results.putDouble(QosConstants.getQosTestDlTp(), activeTest[1]);
                results.putDouble(QosConstants.getQosTestUlTp(), activeTest[3]);
            }
        }
        return results;
    }
}
