package com.pritavex.nat.sdk;

import com.pritavex.qos.sdk.TTQoSSDK;

/**
 * Snapshot of the latest QoS results, taken through TTQoSSDK when it is made.
 */
public class TNATTestResults {

    private final double downloadThroughput = TTQoSSDK.getDownloadThroughputMeasurement();
    private final double uploadThroughput = TTQoSSDK.getUploadThroughputMeasurement();
    private final double averageJitter = TTQoSSDK.getAverageJitterResults();
    private final double maximumJitter = TTQoSSDK.getMaximumJitterResults();
    private final double minimumJitter = TTQoSSDK.getMinimumJitterResults();
    private final double averageLatency = TTQoSSDK.getAverageLatency();
    private final double maximumLatency = TTQoSSDK.getMaximumLatency();
    private final double minimumLatency = TTQoSSDK.getMinimumLatency();
    private final int packetsSent = TTQoSSDK.getNumPacketsSent();
    private final int packetsLost = TTQoSSDK.getNumberofPacketsLost();
    private final double packetLossPercentage = TTQoSSDK.getPacketLossPercentage();
    private final double packetDiscardPercentage = TTQoSSDK.getPacketDiscardPercentage();
    private final int packetsDiscarded = TTQoSSDK.getPacketsDiscarded();
    private final int packetsOutOfSequence = TTQoSSDK.getPacketsOutOfSequence();

    TNATTestResults() {
    }

    public double getDownloadThroughput() {
        return downloadThroughput;
    }

    public double getUploadThroughput() {
        return uploadThroughput;
    }

    public double getAverageJitter() {
        return averageJitter;
    }

    public double getMaximumJitter() {
        return maximumJitter;
    }

    public double getMinimumJitter() {
        return minimumJitter;
    }

    public double getAverageLatency() {
        return averageLatency;
    }

    public double getMaximumLatency() {
        return maximumLatency;
    }

    public double getMinimumLatency() {
        return minimumLatency;
    }

    public int getPacketsSent() {
        return packetsSent;
    }

    public int getPacketsLost() {
        return packetsLost;
    }

    public double getPacketLossPercentage() {
        return packetLossPercentage;
    }

    public double getPacketDiscardPercentage() {
        return packetDiscardPercentage;
    }

    public int getPacketsDiscarded() {
        return packetsDiscarded;
    }

    public int getPacketsOutOfSequence() {
        return packetsOutOfSequence;
    }
}
