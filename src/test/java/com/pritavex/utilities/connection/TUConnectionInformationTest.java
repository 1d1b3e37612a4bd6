package com.pritavex.utilities.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.pritavex.nat.sdk.TNAT_ConnectionState;
import com.pritavex.utilities.TUException;
import com.pritavex.utilities.TUSDKCallbacks;
import com.pritavex.utilities.TU_PhoneStateListener;
import com.pritavex.utilities.dsc.CPPSharedPreferences;
import com.pritavex.utilities.networkcontrol.TUNetworkQueueExecutor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.CheckIpServer;
import standin.ConnectionReportServer;

@RunWith(RobolectricTestRunner.class)
public class TUConnectionInformationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final int error = TUException.getDefaultErrorCode();

    private void connect(boolean wifi, boolean roaming) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState on = NetworkInfo.DetailedState.CONNECTED;
        NetworkInfo.DetailedState off = NetworkInfo.DetailedState.DISCONNECTED;
        NetworkInfo w = ShadowNetworkInfo.newInstance(wifi ? on : off, ConnectivityManager.TYPE_WIFI, 0, true,
                wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        NetworkInfo m = ShadowNetworkInfo.newInstance(wifi ? off : on, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, true, wifi ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED);
        m.setRoaming(roaming);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, m);
        shadowOf(cm).setActiveNetworkInfo(wifi ? w : m);
    }

    private WifiManager joinWifi(String ssid, String bssid) {
        connect(true, false);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(-55);
        shadowOf(wm).setConnectionInfo(info);
        return wm;
    }

    private List<Intent> collect(String action) {
        final List<Intent> got = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    private static void await(List<?> list, int size) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; list.size() < size && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(size, list.size());
    }

    // the queue refuses a tag while its run is still finishing, so wait until the worker is done
    private static void awaitQueueIdle() throws Exception {
        Field running = TUNetworkQueueExecutor.class.getDeclaredField("currentlyRunningOperation");
        running.setAccessible(true);
        for (long end = System.currentTimeMillis() + 10000; running.get(null) != null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    @Test
    public void mobileStateAndCellNeedsLocationPermission() {
        connect(false, true);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(tm).setNetworkOperatorName("Pritavex Mobile");
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(1234, 5678);
        shadowOf(tm).setCellLocation(cell);

        assertTrue(TUConnectionInformation.isOnMobile(app));
        assertEquals("", TUConnectionInformation.getDeviceSsid(app));
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, TUConnectionInformation.getCellularConnectionType(app));
        assertEquals(TUConnectionTechnology.LTE, TUConnectionInformation.getMobileTechnology(app));
        assertEquals("Pritavex Mobile", TUConnectionInformation.getDeviceServiceProvider(app));
        assertEquals(TNAT_ConnectionState.MobileRoaming, TNAT_ConnectionState.fromRepNumber(
                TUConnectionInformation.getConnectivityState(app).getRepNumber()));

        assertEquals(error, TUConnectionInformation.getDeviceLac(app));
        assertEquals(error, TUConnectionInformation.getDeviceCellId(app));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(1234, TUConnectionInformation.getDeviceLac(app));
        assertEquals(5678, TUConnectionInformation.getDeviceCellId(app));
    }

    @Test
    public void tacAndCdmaSignalLevel() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(tm).setDeviceId("490154203237518");
        assertEquals("49015420", TUConnectionInformation.getDeviceTac(app));

        // a CDMA phone on EVDO, no cell list: the CDMA reading is already in dBm
        connect(false, false);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EVDO_A, true, NetworkInfo.State.CONNECTED));
        shadowOf(tm).setAllCellInfo(null);
        TU_PhoneStateListener listener = new TU_PhoneStateListener();
        try {
            listener.onSignalStrengthsChanged(new SignalStrength(new CellSignalStrengthCdma(-80, -10, -120, -1, -1),
                    new CellSignalStrengthGsm(), new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
                    new CellSignalStrengthLte(), new CellSignalStrengthNr()));
            assertEquals(-80, TUConnectionInformation.getDeviceRssi(app));
        } finally {
            listener.onSignalStrengthsChanged(null);
        }
    }

    @Test
    public void publicIpLookupAgainstTheCheckIpServer() throws Exception {
        CheckIpServer server = new CheckIpServer();
        server.start();
        CPPSharedPreferences cpp = new CPPSharedPreferences(app);
        cpp.putLatestConfiguration("tut", "{\"tutCheckIP\":true,\"tutCheckIPUrl\":\"" + server.getUrl() + "\"}");
        List<Intent> got = collect(TUSDKCallbacks.getPublicIpAddress_Action());
        try {
            TUConnectionInformation.updatePublicIpAddress(app, 7);
            await(got, 1);
            assertTrue(got.get(0).getBooleanExtra(TUSDKCallbacks.getPublicIpAddress_Extra(), false));
            assertEquals(7, got.get(0).getIntExtra(TUSDKCallbacks.getPopulator_RequestID_Extra(), 0));
            assertEquals("127.0.0.1", TUConnectionInformation.getPublicIpAddress());
        } finally {
            server.stop();
        }
        awaitQueueIdle();

        // the server is gone: failure is told and the old address is not kept
        TUConnectionInformation.updatePublicIpAddress(app, 8);
        await(got, 2);
        assertFalse(got.get(1).getBooleanExtra(TUSDKCallbacks.getPublicIpAddress_Extra(), true));
        assertEquals(8, got.get(1).getIntExtra(TUSDKCallbacks.getPopulator_RequestID_Extra(), 0));
        assertEquals("0.0.0.0", TUConnectionInformation.getPublicIpAddress());

        // lookup disabled: failure at once, without the queue
        cpp.putLatestConfiguration("tut", "{\"tutCheckIP\":false}");
        TUConnectionInformation.updatePublicIpAddress(app, 9);
        await(got, 3);
        assertEquals(9, got.get(2).getIntExtra(TUSDKCallbacks.getPopulator_RequestID_Extra(), 0));
    }

    @Test
    public void connectionDetailsReachTheReportServer() throws Exception {
        ConnectionReportServer server = new ConnectionReportServer();
        server.start();
        try {
            new CPPSharedPreferences(app).putLatestConfiguration("tut",
                    "{\"tutConnectionChangeReportingUrl\":\"" + server.getUrl() + "\"}");
            joinWifi("Cafe & Bar=1", "aa:bb:cc:dd:ee:01");
            TUConnectionInformation.reportConnectionDetails(app);
            for (long end = System.currentTimeMillis() + 10000; server.getReports().isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            assertEquals(1, server.getReports().size());
            assertEquals("Cafe & Bar=1", server.getReports().get(0).get("ssid"));
            assertEquals("aa:bb:cc:dd:ee:01", server.getReports().get(0).get("bssid"));
        } finally {
            server.stop();
        }
    }
}
