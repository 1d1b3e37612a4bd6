/*
 * Turns a throughput test size into the URL and two counts that a test run uses. The constructor
 * picks the TestSizeDetails entry that matches the given size and appends its URL suffix to
 * TestConfig's download URL as it is at that moment. It also stores the entry's upload and
 * download byte figures, and the getters then return these fixed values.
 */
package com.pritavex.qos.sdk;

public class TestParameters
{

   private String url        = "";
   private int    packetCount = 0;
   private int    payloadSize = 0;

   /**
    * A null size throws NullPointerException at the switch. A size without a case leaves url empty
    * and both counts at 0. Because the download URL is read only here, a later
    * TestConfig.setDownloadUrl does not change an instance that already exists.
    */
   public TestParameters(TTQoSTestSize.TestSize test)
   {

      switch(test)
      {
         case MICRO_TEST:
            url = TestConfig.getDownloadUrl() + TestSizeDetails.MICRO_TEST.getUrlSuffix();
            // packetCount takes the entry's upload byte figure and payloadSize its download
            // figure. Every case below uses the same pairing.
            packetCount = TestSizeDetails.MICRO_TEST.getUploadBytes();
            payloadSize = TestSizeDetails.MICRO_TEST.getDownloadBytes();
            break;
         case SMALL_TEST:
            url = TestConfig.getDownloadUrl() + TestSizeDetails.SMALL_TEST.getUrlSuffix();
            packetCount = TestSizeDetails.SMALL_TEST.getUploadBytes();
            payloadSize = TestSizeDetails.SMALL_TEST.getDownloadBytes();
            break;
         case MEDIUM_TEST:
            url = TestConfig.getDownloadUrl() + TestSizeDetails.MEDIUM_TEST.getUrlSuffix();
            packetCount = TestSizeDetails.MEDIUM_TEST.getUploadBytes();
            payloadSize = TestSizeDetails.MEDIUM_TEST.getDownloadBytes();
            break;
         case LARGE_TEST:
            url = TestConfig.getDownloadUrl() + TestSizeDetails.LARGE_TEST.getUrlSuffix();
            packetCount = TestSizeDetails.LARGE_TEST.getUploadBytes();
            payloadSize = TestSizeDetails.LARGE_TEST.getDownloadBytes();
            break;
         case HUGE_TEST:
            url = TestConfig.getDownloadUrl() + TestSizeDetails.HUGE_TEST.getUrlSuffix();
            packetCount = TestSizeDetails.HUGE_TEST.getUploadBytes();
            payloadSize = TestSizeDetails.HUGE_TEST.getDownloadBytes();
            break;
         case CONTINUOUS_TEST:
            url = TestConfig.getDownloadUrl() + TestSizeDetails.CONTINUOUS_TEST.getUrlSuffix();
            packetCount = TestSizeDetails.CONTINUOUS_TEST.getUploadBytes();
            payloadSize = TestSizeDetails.CONTINUOUS_TEST.getDownloadBytes();
            break;
         default:
            break;
      }
   }

   public String getUrl()
   {
      return url;
   }

   public int getPacketCount()
   {
      return packetCount;
   }

   public int getPayloadSize()
   {
      return payloadSize;
   }

}
