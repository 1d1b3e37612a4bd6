package com.pritavex.qos.sdk;

import android.app.*;
import android.content.*;
import android.database.*;
import android.database.sqlite.*;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.*;
import android.telephony.*;
import java.util.*;
import java.io.*;
import com.pritavex.utilities.TUException;

public class TTQoSSDK {
    public static void resetQosSettingsToDefaultValues() {
    }
    public static String getQoSTestExtraPassed() {
        return null;
    }
    public static String getQosTestExtraHasThroughput() {
        return null;
    }
    public static String getQoSTestExtraStartTime() {
        return null;
    }
    public static String getQosTestExtraEndTime() {
        return null;
    }
    public static String getQosTestStartedAction() {
        return null;
    }
    public static String getQoSTestStartedExtraHasTp() {
        return null;
    }
    public static int getDefaultErrorCode() {
        return 0;
    }
    public static int getDefaultTestNotPerformedCode() {
        return 0;
    }
    public static TTQoSTestSize.TestSize getThroughputTestSize() {
        return null;
    }
    public static int getNumberOfServerResponseTestPackets() {
        return 0;
    }
    public static int getServerResponseTestPacketSize() {
        return 0;
    }
    public static int getMinimumNumberOfPackets() {
        return 0;
    }
    public static int getMaximumNumberOfPackets() {
        return 0;
    }
    public static int getMinimumServerResponseTestPacketSize() {
        return 0;
    }
    public static int getMaximumServerResponseTestPacketSize() {
        return 0;
    }
    public static int getMinimumServerResponseTimeOut() {
        return 0;
    }
    public static int getMinimumThroughputTestDownloadTimeout() {
        return 0;
    }
    public static int getMinimumThroughputTestUploadTimeout() {
        return 0;
    }
    public static double getDownloadThroughputMeasurement() {
        return 0;
    }
    public static double getUploadThroughputMeasurement() {
        return 0;
    }
    public static double getAverageJitterResults() {
        return 0;
    }
    public static double getMaximumJitterResults() {
        return 0;
    }
    public static double getMinimumJitterResults() {
        return 0;
    }
    public static double getAverageLatency() {
        return 0;
    }
    public static double getMinimumLatency() {
        return 0;
    }
    public static double getMaximumLatency() {
        return 0;
    }
    public static int getNumPacketsSent() {
        return 0;
    }
    public static int getNumberofPacketsLost() {
        return 0;
    }
    public static double getPacketLossPercentage() {
        return 0;
    }
    public static double getPacketDiscardPercentage() {
        return 0;
    }
    public static int getPacketsDiscarded() {
        return 0;
    }
    public static int getPacketsOutOfSequence() {
        return 0;
    }
    public static boolean startActiveThroughputTest(TTQoSTestSize.TestSize size, int connectionId, int trigger) throws TUException, InterruptedException {
        return false;
    }
    public static boolean startActiveThroughputandServerResponseTest(TTQoSTestSize.TestSize size, int connectionId, int trigger) throws TUException, InterruptedException {
        return false;
    }
    public static boolean startThroughputAndServerResponseTest(TTQoSTestSize.TestSize size, int connectionId, int trigger) throws TUException, InterruptedException {
        return false;
    }
    public static boolean startServerResponseTest(int connectionId, int trigger) throws TUException, InterruptedException {
        return false;
    }
    public static boolean startServerResponseTestBlocking(int connectionId, int trigger) throws TUException, InterruptedException {
        return false;
    }
}
