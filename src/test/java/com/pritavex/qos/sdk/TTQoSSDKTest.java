package com.pritavex.qos.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.TUException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.QosHttpServer;
import standin.QosUdpEcho;

@RunWith(RobolectricTestRunner.class)
public class TTQoSSDKTest {

    private static final QosUdpEcho echo = new QosUdpEcho();
    private static final QosHttpServer http = new QosHttpServer();
    private final List<Intent> broadcasts = new ArrayList<Intent>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };
    private Application app;

    @BeforeClass
    public static void startStandIns() throws Exception {
        echo.start();
        http.start();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        echo.stop();
        http.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TUConfiguration.setValueFromPreferenceKey(app, "ServerResponseURL", "127.0.0.1");
        TUConfiguration.setValueFromPreferenceKey(app, "DownloadURL", http.getDownloadUrl());
        TUConfiguration.setValueFromPreferenceKey(app, "UploadURL", http.getUploadUrl());
        TTQoSSDK.resetQosSettingsToDefaultValues();
        TTQoSSDK.initialize(app);
        echo.drop();
        IntentFilter filter = new IntentFilter(TTQoSSDK.getQosTestStartedAction());
        filter.addAction(TTQoSSDK.getQoSTestAction());
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }

    private Intent broadcast(String action) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent : broadcasts) {
            if (intent.getAction().equals(action)) {
                return intent;
            }
        }
        return null;
    }

    private Intent awaitResult() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            Intent result = broadcast(TTQoSSDK.getQoSTestAction());
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        fail("no result broadcast");
        return null;
    }

    @Test
    public void blockingServerResponseTestGivesTheLossTheEchoMade() throws Exception {
        echo.drop(3, 11);
        assertTrue(TTQoSSDK.startServerResponseTestBlocking(-1, 7));

        assertEquals(20, TTQoSSDK.getNumPacketsSent());
        assertEquals(2, TTQoSSDK.getNumberofPacketsLost());
        assertEquals(10.0, TTQoSSDK.getPacketLossPercentage(), 0);
        assertTrue(TTQoSSDK.getMinimumLatency() >= 0);
        assertTrue(TTQoSSDK.getMinimumLatency() <= TTQoSSDK.getAverageLatency());
        assertTrue(TTQoSSDK.getAverageLatency() <= TTQoSSDK.getMaximumLatency());
        assertFalse(broadcast(TTQoSSDK.getQosTestStartedAction()).getBooleanExtra(TTQoSSDK.getQoSTestStartedExtraHasTp(), true));
        Bundle result = awaitResult().getExtras();
        assertTrue(result.getBoolean(TTQoSSDK.getQoSTestExtraPassed()));
        assertFalse(result.getBoolean(TTQoSSDK.getQosTestExtraHasThroughput()));
        assertEquals(-1, result.getInt(TTQoSSDK.getQoSTestExtraConnectionId()));
        assertEquals(7, result.getInt(TTQoSSDK.getQoSTestExtraTrigger()));
        assertTrue(result.getLong(TTQoSSDK.getQoSTestExtraStartTime()) <= result.getLong(TTQoSSDK.getQosTestExtraEndTime()));
    }

    @Test
    public void serverResponseTestRunsInTheBackground() throws Exception {
        assertTrue(TTQoSSDK.startServerResponseTest(-1, 7));
        assertNull(broadcast(TTQoSSDK.getQoSTestAction()));

        Bundle result = awaitResult().getExtras();
        assertTrue(result.getBoolean(TTQoSSDK.getQoSTestExtraPassed()));
        assertEquals(0, TTQoSSDK.getNumberofPacketsLost());
    }

    @Test
    public void combinedTestMeasuresResponseAndThroughput() throws Exception {
        assertTrue(TTQoSSDK.startThroughputAndServerResponseTest(TTQoSTestSize.TestSize.MICRO_TEST, 5, 3));

        Bundle result = awaitResult().getExtras();
        assertTrue(broadcast(TTQoSSDK.getQosTestStartedAction()).getBooleanExtra(TTQoSSDK.getQoSTestStartedExtraHasTp(), false));
        assertTrue(result.getBoolean(TTQoSSDK.getQoSTestExtraPassed()));
        assertTrue(result.getBoolean(TTQoSSDK.getQosTestExtraHasThroughput()));
        assertEquals(20, TTQoSSDK.getNumPacketsSent());
        assertTrue(TTQoSSDK.getDownloadThroughputMeasurement() > 0);
        assertTrue(TTQoSSDK.getUploadThroughputMeasurement() > 0);
        assertEquals(TestSizeDetails.MICRO_TEST.getUploadBytes(), http.getLastUploadBytes());
        assertEquals(TestSizeDetails.MICRO_TEST.getDownloadBytes(), result.getLong(TTQoSSDK.getQoSTestExtraDownloadSize()));
    }

    @Test
    public void transfersGiveThroughputFromBytesAndTimeOrNull() {
        int size = 1 << 20;
        long start = System.nanoTime();
        double[] download = QosTestExecutor.runDownloadTest(app, http.getDownloadUrl() + "?size=" + size, false);
        double seconds = (System.nanoTime() - start) / 1e9;
        assertEquals(size, download[0], 0);
        assertTrue(download[1] >= size * 8 / 1000.0 / seconds);
        double[] upload = QosTestExecutor.runUploadTest(size, http.getUploadUrl(), app, false);
        assertEquals(size, upload[0], 0);
        assertEquals(size, http.getLastUploadBytes());

        assertNull(QosTestExecutor.runDownloadTest(app, http.getDownloadUrl().replace("download", "missing"), false));
        TestConfig.setStopRunningTests(true);
        try {
            assertNull(QosTestExecutor.runDownloadTest(app, http.getDownloadUrl() + "?size=" + size, false));
            assertNull(QosTestExecutor.runUploadTest(size, http.getUploadUrl(), app, false));
        } finally {
            TestConfig.setStopRunningTests(false);
        }
    }

    @Test
    public void maximaRunAndResetRestoresTheMinima() throws Exception {
        TTQoSSDK.setNumberOfServerResponseTestPackets(TTQoSSDK.getMaximumNumberOfPackets());
        TTQoSSDK.setServerResponseTestPacketSize(TTQoSSDK.getMaximumServerResponseTestPacketSize());
        TTQoSSDK.setThroughputTestDownloadTimeOut(60);
        assertTrue(TTQoSSDK.startServerResponseTestBlocking(-1, 7));
        assertEquals(TTQoSSDK.getMaximumNumberOfPackets(), TTQoSSDK.getNumPacketsSent());
        assertEquals(0, TTQoSSDK.getNumberofPacketsLost());

        TTQoSSDK.resetQosSettingsToDefaultValues();
        assertEquals(TTQoSSDK.getMinimumNumberOfPackets(), TTQoSSDK.getNumberOfServerResponseTestPackets());
        assertEquals(TTQoSSDK.getMinimumServerResponseTestPacketSize(), TTQoSSDK.getServerResponseTestPacketSize());
        assertEquals(TTQoSSDK.getMinimumServerResponseTimeOut(), TTQoSSDK.getServerResponseTestTimeOut());
        assertEquals(TTQoSSDK.getMinimumThroughputTestDownloadTimeout(), TTQoSSDK.getThroughputTestDownloadTimeOut());
        assertEquals(TTQoSSDK.getMinimumThroughputTestUploadTimeout(), TTQoSSDK.getThroughputTestUploadTimeOut());
    }

    @Test
    public void testsAreRefusedWhileUninitializedAndRunAfterward() throws Exception {
        TTQoSSDK.uninitialize();
        try {
            TTQoSSDK.startServerResponseTestBlocking(-1, 7);
            fail();
        } catch (TUException expected) {
        }
        try {
            TTQoSSDK.startActiveThroughputTest(TTQoSTestSize.TestSize.MICRO_TEST, -1, 7);
            fail();
        } catch (TUException expected) {
        }
        assertNull(broadcast(TTQoSSDK.getQosTestStartedAction()));

        TTQoSSDK.initialize(app);
        assertTrue(TTQoSSDK.startServerResponseTestBlocking(-1, 7));
        assertTrue(awaitResult().getBooleanExtra(TTQoSSDK.getQoSTestExtraPassed(), false));
    }

    @Test
    public void latencyFiguresFollowTheTestAndNotAnEarlierOne() throws Exception {
        QosTestRunner runner = new QosTestRunner();
        // Times out while its receiver still waits for more replies.
        assertFalse(runner.runLatencyTest(20, 1, 300).getBoolean(TTQoSSDK.getQoSTestExtraPassed()));
        assertTrue(runner.socket.isClosed());
        int[] all = new int[128];
        for (int i = 0; i < all.length; i++) {
            all[i] = i;
        }
        echo.drop(all);
        assertFalse(runner.runLatencyTest(20, 1, 3000).getBoolean(TTQoSSDK.getQoSTestExtraPassed()));
        assertEquals(TTQoSSDK.getDefaultErrorCode(), TTQoSSDK.getNumPacketsSent());

        // Ten packets where TestConfig says twenty, and no two consecutive replies.
        echo.drop(1, 3, 5, 7, 9);
        Bundle result = runner.runLatencyTest(10, 1, 5000);
        assertNotNull(result);
        assertTrue(result.getBoolean(TTQoSSDK.getQoSTestExtraPassed()));
        assertEquals(10, TTQoSSDK.getNumPacketsSent());
        assertEquals(5, TTQoSSDK.getNumberofPacketsLost());
        assertEquals(50.0, TTQoSSDK.getPacketLossPercentage(), 0);
        assertEquals(0.0, TTQoSSDK.getAverageJitterResults(), 0);
        assertTrue(runner.socket.isClosed());
    }

    @Test
    public void sequenceNumbersAbove127AreMatchedToTheirPackets() throws Exception {
        TTQoSSDK.setNumberOfServerResponseTestPackets(130);
        assertTrue(TTQoSSDK.startServerResponseTestBlocking(-1, 7));
        assertEquals(130, TTQoSSDK.getNumPacketsSent());
        assertEquals(0, TTQoSSDK.getNumberofPacketsLost());
        assertTrue(awaitResult().getBooleanExtra(TTQoSSDK.getQoSTestExtraPassed(), false));
    }
}
