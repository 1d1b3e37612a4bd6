package com.pritavex.nat.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavex.utilities.TUConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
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

    @Test
    public void manualTestsThroughTheFacadeGiveTheFiguresTheStandInsMade() throws Exception {
        Application app = SdkTestSupport.initializeBehindKeyCheck();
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
            assertTrue(SdkTestSupport.idleUntil(() -> stored.size() == 1));
            assertEquals(1, TNAT_SDK.getQoSDataCount());

            echo.drop();
            assertTrue(TNAT_SDK.startActiveThroughputTest(TNAT_SDK.TNAT_TestSize.MICRO_TEST));
            assertTrue(SdkTestSupport.idleUntil(() -> TNAT_SDK.getUploadThroughputMeasurement() > 0));
            assertTrue(TNAT_SDK.getDownloadThroughputMeasurement() > 0);
            assertEquals(0, TNAT_SDK.getNumberofPacketsLost());
        } finally {
            echo.stop();
            http.stop();
        }
    }
}
