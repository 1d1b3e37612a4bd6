package com.pritavex.nat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.pritavex.utilities.TUException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class TNAT_TTObjectTest {

    @Test
    public void prepareTutelaObjectHandsTheAskedFieldsOnce() throws Exception {
        final List<TTObject> got = new ArrayList<TTObject>();
        TTObjectInterface.TTObjectCallback callback = new TTObjectInterface.TTObjectCallback() {
            @Override
            public void preparedTutelaObject(TTObject tutelaObject) {
                got.add(tutelaObject);
            }
        };
        SdkTestSupport.reset();
        try {
            TNAT_SDK.prepareTutelaObject(null, callback, TTObjectFieldFlags.TTObjectDevice);
            fail("prepared before initialization");
        } catch (TUException expected) {
        }

        Application app = SdkTestSupport.initializeBehindKeyCheck();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo w = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
        shadowOf(cm).setActiveNetworkInfo(w);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf(info).setBSSID("02:00:00:00:00:07");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperator("20801");

        TNAT_SDK.prepareTutelaObject(app, callback, TTObjectFieldFlags.TTObjectDevice,
                TTObjectFieldFlags.TTObjectWiFi, TTObjectFieldFlags.TTObjectCellular, TTObjectFieldFlags.TTObjectConnection);
        assertTrue(SdkTestSupport.idleUntil(() -> !got.isEmpty()));
        // no second callback may follow
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        TTObject o = got.get(0);
        assertEquals("Office", o.getSsid());
        assertEquals("02:00:00:00:00:07", o.getBssid());
        assertEquals(208, o.getMcc());
        assertEquals(1, o.getMnc());
        assertEquals("Wifi", o.getConnection());
        assertEquals("0.0.0.0", o.getIp());
        assertEquals(Build.MODEL, o.getModel());
        assertEquals(TUException.getDefaultErrorCode(), o.getLatitude(), 0);
        assertNull(o.getCity());
    }
}
