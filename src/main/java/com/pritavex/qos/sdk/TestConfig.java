/*
 * Holds the SDK's test settings as static fields that every caller shares: server, upload and
 * download URLs, timeouts in milliseconds, packet and payload counts, the throughput test size,
 * stabilization tuning values, and the running, stop and server-response flags. Several defaults
 * are copied once from QosConstants when the class loads. After that, any setter replaces the
 * value for every reader, and getters return whatever was set last.
 */
package com.pritavex.qos.sdk;

public class TestConfig
{

	private static String	     SERVER_URL			= "qos.example";
	private static String	     uploadUrl				= "https://upload.example/uploadfile";
	private static String	     downloadUrl			= "https://download.example/download/testfile";
	/**
	 * The long and medium timeouts start at QosConstants' 25000 ms and 15000 ms. They change only
	 * through setLongTimeout and setMediumTimeout.
	 */
	private static int		     longTimeout			= QosConstants.getDefaultLongTimeout();
	private static int		     mediumTimeout		= QosConstants.getDefaultMediumTimeout();
	/**
	 * The connect, read, write and response timeouts are literal 5000 ms values. The class has
	 * getters for them but no setters, so they keep this value.
	 */
	private static int		     connectTimeout		= 5000;
	private static int		     readTimeout			= 5000;
	private static int		     writeTimeout			= 5000;
	private static int		     responseTimeout		= 5000;
	/**
	 * These are two separate flags: one records a request to stop tests, the other whether a test
	 * is in progress. Nothing here links them, so callers must set each one themselves.
	 */
	private static boolean	  stopRunningTests	= false;
	private static boolean	  testRunning				= false;
	/**
	 * The acceptable variance, count before stable, stabilize cutoff and step size start as
	 * literals (10, 10, 1000 and 500.0). They are not copied from QosConstants, and each has its
	 * own setter.
	 */
	private static int acceptableVariance			  = 10;
	private static int numBeforeStable				  = 10;
	private static int stabilizeCutoff				  = 1000;
	private static double stepSize				  	  = 500.0;

	/**
	 * The throughput test size starts as QosConstants' SMALL_TEST until setThroughputTestSize
	 * replaces it.
	 */
	private static TTQoSTestSize.TestSize		testSize				  = QosConstants.getDefaultTestSize();

	/**
	 * The packet count starts at 20, the payload size at 1 and the timeout at 10000 ms, all taken
	 * from QosConstants. setServerResponseParameters replaces all three together.
	 */
	private static int		     packetsToSend  = QosConstants.getDefaultPacketsToSend();
	private static int		     payloadSize    = QosConstants.getDefaultPayloadSize();
	private static int		     timeout        = QosConstants.getDefaultShortTimeout();
	/**
	 * Stays false until setServerResponseReceived(true) is called.
	 */
	private static boolean 		 serverResponseReceived = false;



	/**
	 * This setter is public, unlike most here, so code outside the package can mark a test as
	 * running or finished.
	 */
	public static void setTestRunning(boolean isTestCurrentlyRunning)
	{
		TestConfig.testRunning = isTestCurrentlyRunning;
	}

	public static boolean isTestRunning()
	{
		return testRunning;
	}

	protected static boolean isStopRunningTests()
	{
		return stopRunningTests;
	}

	protected static void setStopRunningTests(boolean stopRunningTestsFlag)
	{
		TestConfig.stopRunningTests = stopRunningTestsFlag;
	}

	protected static String getServerUrl()
	{
		return SERVER_URL;
	}

	protected static void setServerUrl(String serverUrl)
	{
		SERVER_URL = serverUrl;
	}

	protected static String getUploadUrl()
	{
		return TestConfig.uploadUrl;
	}

	protected static void setUploadUrl(String uploadUrl)
	{
		TestConfig.uploadUrl = uploadUrl;
	}

	protected static String getDownloadUrl()
	{
		return TestConfig.downloadUrl;
	}

	protected static void setDownloadUrl(String downloadUrl)
	{
		TestConfig.downloadUrl = downloadUrl;
	}

	protected static void setPacketsToSend(int packetsToSend)
	{
		TestConfig.packetsToSend = packetsToSend;
	}

	protected static int getPacketsToSend()
	{
		return packetsToSend;
	}

	protected static int getPayloadSize()
	{
		return payloadSize;
	}

	protected static void setPayloadSize(int payloadSize)
	{
		TestConfig.payloadSize = payloadSize;
	}

	protected static int getTimeout()
	{
		return timeout;
	}

	/**
	 * Sets the timeout used with the packet count and payload size; the value is in milliseconds.
	 */
	protected static void setTimeout(int timeoutInMilliseconds)
	{
		TestConfig.timeout = timeoutInMilliseconds;
	}

	protected static int getLongTimeout()
	{
		return TestConfig.longTimeout;
	}

	protected static void setLongTimeout(int timeoutInMilliseconds)
	{
		TestConfig.longTimeout = timeoutInMilliseconds;
	}

	protected static int getMediumTimeout()
	{
		return TestConfig.mediumTimeout;
	}

	protected static void setMediumTimeout(int timeoutInMilliseconds)
	{
		TestConfig.mediumTimeout = timeoutInMilliseconds;
	}

	protected static TTQoSTestSize.TestSize getThroughputTestSize()
	{
		return testSize;
	}

	protected static void setThroughputTestSize(TTQoSTestSize.TestSize size)
	{
		testSize = size;
	}

	protected static int getConnectTimeout()
	{
		return TestConfig.connectTimeout;
	}

	protected static int getReadTimeout()
	{
		return TestConfig.readTimeout;
	}

	protected static int getWriteTimeout()
	{
		return TestConfig.writeTimeout;
	}

	protected static int getResponseTimeout()
	{
		return responseTimeout;
	}

	/**
	 * Applies the packet count, payload size and timeout in that order. It returns true once all
	 * three are stored. False is returned only if one of the setters throws, and in that case any
	 * values set before the failure stay in place.
	 */
	protected static boolean setServerResponseParameters(int NumberOfPackets,
																										int PacketPayload, int Timeout)
	{
		boolean success = false;

		try
		{
			TestConfig.setPacketsToSend(NumberOfPackets);
			TestConfig.setPayloadSize(PacketPayload);
			TestConfig.setTimeout(Timeout);
			success = true;
		}
		catch(Exception e)
		{
			// failure is reported through the return value
		}

		return success;
	}

	protected static boolean isServerResponseReceived()
	{
		return serverResponseReceived;
	}

	protected static void setServerResponseReceived(boolean received)
	{
		TestConfig.serverResponseReceived = received;
	}

	protected static int getAcceptableVariance() { return acceptableVariance;}

	protected static void setAcceptableVariance(int acceptable_variance)
	{
		TestConfig.acceptableVariance = acceptable_variance;
	}


	protected static int getNumBeforeStable()
	{
		return numBeforeStable;
	}

	protected static void setNumBeforeStable(int num_before_stable)
	{
		TestConfig.numBeforeStable = num_before_stable;
	}

	protected static int getStabilizeCutoff()
	{
		return stabilizeCutoff;
	}

	protected static void setStabilizeCutoff(int stabilize_cutoff)
	{
		TestConfig.stabilizeCutoff = stabilize_cutoff;
	}

	protected static double getStepSize() {  return stepSize;}

	protected static void setStepSize(double step_size)
	{
		TestConfig.stepSize = step_size;
	}



}
