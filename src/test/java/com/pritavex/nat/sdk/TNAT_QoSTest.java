package com.pritavex.nat.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.TUException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.QosHttpServer;
import standin.QosUdpEcho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TNAT_QoSTest {

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private static String[][] rows() {
        try {
            return TNAT_SDK.getQoSDataAsStringArray();
        } catch (TUException e) {
            throw new AssertionError(e);
        }
    }

    private static int col(String name) throws TUException {
        return Arrays.asList(TNAT_SDK.getQoSColumnHeaders()).indexOf(name);
    }

    @Test
    public void manualTestsThroughTheFacadeGiveTheFiguresTheStandInsMade() throws Exception {
        Application app = SdkTestSupport.initializeBehindKeyCheck();
        TNAT_SDK.enablePassiveMode(false);
        TNAT_SDK.enablePeriodicServerResponseTest(false);
        final List<Intent> stored = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stored.add(intent);
            }
        }, new IntentFilter(TNAT_SDK.getQoSTestAction()));
        QosUdpEcho echo = new QosUdpEcho();
        QosHttpServer http = new QosHttpServer();
        echo.start();
        http.start();
        try {
            TUConfiguration.setValueFromPreferenceKey(app, "ServerResponseURL", "127.0.0.1");
            TUConfiguration.setValueFromPreferenceKey(app, "DownloadURL", http.getDownloadUrl());
            TUConfiguration.setValueFromPreferenceKey(app, "UploadURL", http.getUploadUrl());
            echo.drop(3, 7);
            assertTrue(TNAT_SDK.startServerResponseTestBlocking());
            assertEquals(20, TNAT_SDK.getNumPacketsSent());
            assertEquals(2, TNAT_SDK.getNumberofPacketsLost());
            assertEquals(10.0, TNAT_SDK.getPacketLossPercentage(), 0.001);
            assertEquals(2, TNAT_SDK.getMeasurementResults().getPacketsLost());
            // Custom tests run, and are stored, on an initialized SDK that was not started.
            assertTrue(SdkTestSupport.idleUntil(() -> stored.size() == 1 && rows().length == 1));
            assertEquals("[20,2,10.0]", rows()[0][col("T10")]);

            // Each row has its own test's figures and names the connection row start() stored.
            TNAT_SDK.start();
            echo.drop();
            assertTrue(TNAT_SDK.startServerResponseTestBlocking());
            assertTrue(SdkTestSupport.idleUntil(() -> rows().length == 2));
            assertEquals("[20,0,0.0]", rows()[1][col("T10")]);
            assertEquals(TNAT_SDK.getConnectionDataAsStringArray()[0][0], rows()[1][col("CID")]);
            assertTrue(TNAT_SDK.startActiveThroughputTest(TNAT_SDK.TNAT_TestSize.MICRO_TEST));
            assertTrue(SdkTestSupport.idleUntil(() -> rows().length == 3));
            assertTrue(Double.parseDouble(rows()[2][col("Q2")]) > 0);
            assertTrue(TNAT_SDK.getDownloadThroughputMeasurement() > 0);
            assertEquals(0, TNAT_SDK.getNumberofPacketsLost());
        } finally {
            echo.stop();
            http.stop();
        }
        // A host that fails before any lookup, and the stopped throughput server: the row and the
        // getters show the failure.
        TUConfiguration.setValueFromPreferenceKey(app, "ServerResponseURL", "[wrong-host");
        assertTrue(TNAT_SDK.startActiveThroughputTest(TNAT_SDK.TNAT_TestSize.MICRO_TEST));
        assertTrue(SdkTestSupport.idleUntil(() -> rows().length == 4));
        assertEquals("[-32768,-32768,-32768.0]", rows()[3][col("T10")]);
        assertEquals(-32768.0, Double.parseDouble(rows()[3][col("Q2")]), 0);
        assertEquals(-32768, TNAT_SDK.getNumPacketsSent());
    }
}
