/*
 * Copies the latest measurements from QosResultStore into static fields. Constructing an instance
 * takes a snapshot of throughput, jitter, latency and packet statistics, which package code then
 * reads directly as TestResults fields.
 */
package com.pritavex.qos.sdk;

class TestResults
{

   /**
    * These fields are static, not per instance: each construction overwrites them for every
    * reader. They stay 0 until the first instance is created.
    */
   protected static double downloadThroughput    = 0.0;
   protected static double uploadThroughput      = 0.0;
   protected static double averageJitter         = 0.0;
   protected static double maximumJitter         = 0.0;
   protected static double minimumJitter         = 0.0;
   protected static double averageLatency        = 0.0;
   protected static double maximumLatency        = 0.0;
   protected static double minimumLatency        = 0.0;
   protected static int    packetsSent           = 0;
   protected static int    packetsLost           = 0;
   protected static double packetLossPercentage  = 0.0;
   protected static double packetDiscardPercentage = 0.0;
   protected static int    packetsDiscarded       = 0;
   protected static int    packetsOutOfSequence  = 0;


   /**
    * Takes no arguments and keeps no state of its own; creating an instance only refreshes the
    * static fields from QosResultStore.
    */
   TestResults()
   {
      downloadThroughput = QosResultStore.getDownloadThroughput();
      uploadThroughput = QosResultStore.getUploadThroughput();
      averageJitter = QosResultStore.getAverageJitter();
      maximumJitter = QosResultStore.getMaximumJitter();
      minimumJitter = QosResultStore.getMinimumJitter();
      averageLatency = QosResultStore.getAverageLatency();
      maximumLatency = QosResultStore.getMaximumLatency();
      minimumLatency = QosResultStore.getMinimumLatency();
      packetsSent = QosResultStore.getPacketsSent();
      packetsLost = QosResultStore.getPacketsLost();
      packetLossPercentage = QosResultStore.getPacketLossPercentage();
      packetsDiscarded = QosResultStore.getPacketsDiscarded();
      packetDiscardPercentage = QosResultStore.getPacketDiscardPercentage();
      packetsOutOfSequence = QosResultStore.getPacketsOutOfSequence();
   }
}
