package com.pritavex.qos.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one QoS test with the current TestConfig settings, sends the started broadcast before it
 * and the result bundle after it, both through LocalBroadcastManager.
 */
class QosTestExecutor {

    /**
     * One runner for every executor: its tests are synchronized, so they run one at a time.
     */
    private static final QosTestRunner runner = new QosTestRunner();
    private static final int BLOCK_SIZE = 8192;
    private final Context appContext;

    QosTestExecutor(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * The server-response test, then the throughput test of the given size. The result passed only
     * if both did.
     */
    void runTest(TTQoSTestSize.TestSize testSize, int connectionId, int trigger) throws InterruptedException {
        long startTime = System.currentTimeMillis();
        broadcastStarted(true);
        TestConfig.setTestRunning(true);
        try {
            Bundle results = runner.runLatencyTest(TestConfig.getPacketsToSend(), TestConfig.getPayloadSize(), TestConfig.getTimeout());
            boolean passed = results.getBoolean(QosConstants.getQosTestPassedExtra());
            results.putAll(runner.runThroughputTest(appContext, testSize));
            results.putBoolean(QosConstants.getQosTestPassedExtra(), passed && results.getBoolean(QosConstants.getQosTestPassedExtra()));
            TestParameters parameters = new TestParameters(testSize);
            results.putLong(QosConstants.getQosTestDltpTestSize(), parameters.getPayloadSize());
            results.putLong(QosConstants.getQosTestUltpTestSize(), parameters.getPacketCount());
            broadcastResults(results, startTime, connectionId, trigger, true);
        } finally {
            TestConfig.setTestRunning(false);
        }
    }

    void runConnectionTest(int connectionId, int trigger) throws InterruptedException {
        long startTime = System.currentTimeMillis();
        broadcastStarted(false);
        TestConfig.setTestRunning(true);
        try {
            Bundle results = runner.runLatencyTest(TestConfig.getPacketsToSend(), TestConfig.getPayloadSize(), TestConfig.getTimeout());
            broadcastResults(results, startTime, connectionId, trigger, false);
        } finally {
            TestConfig.setTestRunning(false);
        }
    }

    /**
     * Reads the whole response of url within the long timeout. Returns {bytes, kbit/s}, or null
     * if it failed, was stopped or timed out.
     */
    static double[] runDownloadTest(Context appContext, String url, boolean isContinuous) {
        HttpURLConnection connection = null;
        try {
            long start = System.nanoTime();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TestConfig.getConnectTimeout());
            connection.setReadTimeout(TestConfig.getReadTimeout());
            long bytes = transfer(connection.getInputStream(), null, Long.MAX_VALUE, isContinuous, start, TestConfig.getLongTimeout());
            return bytes < 0 ? null : throughput(bytes, start);
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * POSTs uploadBytes bytes to uploadUrl within the medium timeout; the time runs until the
     * server has answered. Returns {bytes, kbit/s}, or null if it failed, was stopped or timed out.
     */
    static double[] runUploadTest(int uploadBytes, String uploadUrl, Context appContext, boolean isContinuous) {
        HttpURLConnection connection = null;
        try {
            long start = System.nanoTime();
            connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection.setConnectTimeout(TestConfig.getConnectTimeout());
            connection.setReadTimeout(TestConfig.getResponseTimeout());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setChunkedStreamingMode(BLOCK_SIZE);
            OutputStream out = connection.getOutputStream();
            long bytes = transfer(null, out, uploadBytes, isContinuous, start, TestConfig.getMediumTimeout());
            out.close();
            if (bytes < 0 || connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return throughput(bytes, start);
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Moves blocks from in, or to out, until the stream ends or size bytes have gone. A continuous
     * test also ends once numBeforeStable steps in a row, after the stabilize cutoff, each stay
     * within acceptableVariance percent of the step before, or when it times out. Returns the bytes
     * moved, or -1 when stopped or when a sized test times out.
     */
    private static long transfer(InputStream in, OutputStream out, long size, boolean isContinuous, long start, int timeout) throws IOException {
        byte[] block = new byte[BLOCK_SIZE];
        long bytes = 0;
        long stepStart = start;
        long stepBytes = 0;
        double lastStep = 0;
        int stableSteps = 0;
        while (bytes < size) {
            if (TestConfig.isStopRunningTests()) {
                return -1;
            }
            int count;
            if (in != null) {
                count = in.read(block);
                if (count < 0) {
                    break;
                }
            } else {
                count = (int) Math.min(block.length, size - bytes);
                out.write(block, 0, count);
            }
            bytes += count;
            long now = System.nanoTime();
            if ((now - start) / 1000000 > timeout) {
                return isContinuous ? bytes : -1;
            }
            if (isContinuous && (now - stepStart) / 1000000.0 >= TestConfig.getStepSize()) {
                double step = kbps(bytes - stepBytes, now - stepStart);
                stableSteps = Math.abs(step - lastStep) * 100 <= lastStep * TestConfig.getAcceptableVariance() ? stableSteps + 1 : 0;
                lastStep = step;
                stepStart = now;
                stepBytes = bytes;
                if (stableSteps >= TestConfig.getNumBeforeStable() && (now - start) / 1000000 >= TestConfig.getStabilizeCutoff()) {
                    break;
                }
            }
        }
        return bytes;
    }

    private static double[] throughput(long bytes, long start) {
        return new double[] { bytes, kbps(bytes, System.nanoTime() - start) };
    }

    private static double kbps(long bytes, long nanoseconds) {
        return bytes * 8 / 1000.0 / (nanoseconds / 1000000000.0);
    }

    private void broadcastStarted(boolean hasThroughput) {
        Intent intent = new Intent(QosConstants.getQosTestStartedAction());
        intent.putExtra(QosConstants.getQoSTestStartedExtraHasTp(), hasThroughput);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    private void broadcastResults(Bundle results, long startTime, int connectionId, int trigger, boolean hasThroughput) {
        results.putInt(QosConstants.getQosConnectionID(), connectionId);
        results.putInt(QosConstants.getQosTestTrigger(), trigger);
        results.putLong(QosConstants.getQosTestStartTimeExtra(), startTime);
        results.putLong(QosConstants.getQosTestEndTimeExtra(), System.currentTimeMillis());
        results.putBoolean(QosConstants.getQosTestThroughputOccurredExtra(), hasThroughput);
        Intent intent = new Intent(QosConstants.getQosTpAction());
        intent.putExtras(results);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }
}
