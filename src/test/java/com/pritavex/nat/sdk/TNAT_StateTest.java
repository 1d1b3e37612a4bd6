package com.pritavex.nat.sdk;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pritavex.utilities.TUException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TNAT_StateTest {

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    @Test
    public void wifiStateAndIdentifierThroughTheFacade() throws Exception {
        Application app = SdkTestSupport.initializeBehindKeyCheck();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setRssi(-55);
        shadowOf(wm).setConnectionInfo(info);
        ScanResult scan = new ScanResult();
        scan.BSSID = "aa:bb:cc:dd:ee:ff";
        scan.frequency = 5180;
        shadowOf(wm).setScanResults(Collections.singletonList(scan));

        assertEquals("HomeNet", TNAT_SDK.getConnectedSSID());
        assertEquals("aa:bb:cc:dd:ee:ff", TNAT_SDK.getConnectedBSSID());
        assertEquals(-55, TNAT_SDK.getCurrentRSSI());
        assertEquals(5180, TNAT_SDK.getCurrentConnectedWifiFrequency());
        assertEquals(TNAT_ConnectionState.Wifi, TNAT_SDK.getCurrentConnectionType());
        assertTrue(TNAT_SDK.isWifiConnected());
        assertFalse(TNAT_SDK.isCellularConnected());
        assertEquals(TUException.getDefaultErrorCode(), TNAT_SDK.getCellularConnectionType());
        String id = TNAT_SDK.getIdentifier();
        assertFalse(id.isEmpty());
        assertEquals(id, TNAT_INTERNAL_Globals.getDeviceID());
    }
}
