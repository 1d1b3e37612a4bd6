package com.pritavex.qos.sdk;

/**
 * Process-wide static results from the last test. Every field starts at the error code, and
 * nothing here synchronizes access between threads.
 */
class QosResultStore {

    private static double downloadThroughput = QosConstants.getDefaultErrorCode();
    private static double uploadThroughput = QosConstants.getDefaultErrorCode();
    // double jitter
    private static double averageJitter = QosConstants.getDefaultErrorCode();
    private static double maximumJitter = QosConstants.getDefaultErrorCode();
    private static double minimumJitter = QosConstants.getDefaultErrorCode();
    // double latency
    private static double averageLatency = QosConstants.getDefaultErrorCode();
    private static double maximumLatency = QosConstants.getDefaultErrorCode();
    private static double minimumLatency = QosConstants.getDefaultErrorCode();

    // packet counts and percentages
    private static int packetsSent = QosConstants.getDefaultErrorCode();
    private static int numberOfPacketsLost = QosConstants.getDefaultErrorCode();
    private static double packetLossPercentage = QosConstants.getDefaultErrorCode();
    private static double packetDiscardPercentage = QosConstants.getDefaultErrorCode();
    private static int packetsDiscarded = QosConstants.getDefaultErrorCode();
    private static int packetsOutOfSequence = QosConstants.getDefaultErrorCode();

    /**
     * @param numberOfPacketsLost the numberOfPacketsLost to set
     */
    protected static void setPacketsLost(int numberOfPacketsLost) {
        QosResultStore.numberOfPacketsLost = numberOfPacketsLost;
    }

    /**
     * @param numberOfPacketsDiscarded the numberOfPacketsDiscarded to set
     */
    protected static void setPacketsDiscarded(int numberOfPacketsDiscarded) {
        QosResultStore.packetsDiscarded = numberOfPacketsDiscarded;
    }

    /**
     * @param packetDiscardPercentage the packetDiscardPercentage to set
     */
    protected static void setPacketDiscardPercent(double packetDiscardPercentage) {
        QosResultStore.packetDiscardPercentage = packetDiscardPercentage;
    }

    /**
     * @return the downloadThroughput
     */
    protected static double getDownloadThroughput() {
        return downloadThroughput;
    }

    /**
     * @param downloadThroughput the downloadThroughput to set
     */
    protected static void setDownloadThroughput(double downloadThroughput) {
        QosResultStore.downloadThroughput = downloadThroughput;
    }

    /**
     * @return the uploadThroughput
     */
    protected static double getUploadThroughput() {
        return uploadThroughput;
    }

    /**
     * @param uploadThroughput the uploadThroughput to set
     */
    protected static void setUploadThroughput(double uploadThroughput) {
        QosResultStore.uploadThroughput = uploadThroughput;
    }

    /**
     * @return the averageJitter
     */
    protected static double getAverageJitter() {
        return averageJitter;
    }

    /**
     * @param averageJitter the averageJitter to set
     */
    protected static void setAverageJitter(double averageJitter) {
        QosResultStore.averageJitter = averageJitter;
    }

    /**
     * @return the maximumJitter
     */
    protected static double getMaximumJitter() {
        return maximumJitter;
    }

    /**
     * @param maximumJitter the maximumJitter to set
     */
    protected static void setMaximumJitter(double maximumJitter) {
        QosResultStore.maximumJitter = maximumJitter;
    }

    /**
     * @return the minimumJitter
     */
    protected static double getMinimumJitter() {
        return minimumJitter;
    }

    /**
     * @param minimumJitter the minimumJitter to set
     */
    protected static void setMinimumJitter(double minimumJitter) {
        QosResultStore.minimumJitter = minimumJitter;
    }

    /**
     * @return the averageLatency
     */
    protected static double getAverageLatency() {
        return averageLatency;
    }

    /**
     * @param averageLatency the averageLatency to set
     */
    protected static void setAverageLatency(double averageLatency) {
        QosResultStore.averageLatency = averageLatency;
    }

    /**
     * @return the maximumLatency
     */
    protected static double getMaximumLatency() {
        return maximumLatency;
    }

    /**
     * @param maximumLatency the maximumLatency to set
     */
    protected static void setMaximumLatency(double maximumLatency) {
        QosResultStore.maximumLatency = maximumLatency;
    }

    /**
     * @return the minimumLatency
     */
    protected static double getMinimumLatency() {
        return minimumLatency;
    }

    /**
     * @param minLatency the minLatency to set
     */
    protected static void setMinimumLatency(double minLatency) {
        QosResultStore.minimumLatency = minLatency;
    }

    /**
     * @return the packetsSent
     */
    protected static int getPacketsSent() {
        return packetsSent;
    }

    /**
     * @param numberOfPacketsSent the numberOfPacketsSent to set
     */
    protected static void setPacketsSent(int numberOfPacketsSent) {
        QosResultStore.packetsSent = numberOfPacketsSent;
    }

    /**
     * @return the numberOfPacketsLost
     */
    protected static int getPacketsLost() {
        return numberOfPacketsLost;
    }

    /**
     * @return the packetLossPercentage
     */
    protected static double getPacketLossPercentage() {
        return packetLossPercentage;
    }

    /**
     * @param packetLossPercentage the packetLossPercentage to set
     */
    protected static void setPacketLossPercentage(double packetLossPercentage) {
        QosResultStore.packetLossPercentage = packetLossPercentage;
    }

    /**
     * @return the numberOfPacketsDiscarded
     */
    protected static int getPacketsDiscarded() {
        return packetsDiscarded;
    }

    /**
     * @return the packetDiscardPercent
     */
    protected static double getPacketDiscardPercentage() {
        return packetDiscardPercentage;
    }

    /**
     * @return the totalPacketsOutofSequence
     */
    protected static int getPacketsOutOfSequence() {
        return packetsOutOfSequence;
    }

    /**
     * @param totalPacketsOutofSequence the totalPacketsOutofSequence to set
     */
    protected static void setPacketsOutOfSequence(int totalPacketsOutofSequence) {
        QosResultStore.packetsOutOfSequence = totalPacketsOutofSequence;
    }

}
