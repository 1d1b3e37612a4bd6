package com.pritavex.utilities.tuobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.pritavex.nat.sdk.TTObject;
import com.pritavex.nat.sdk.TTObjectFieldFlags;
import com.pritavex.nat.sdk.TTObjectInterface;
import com.pritavex.utilities.TUException;
import com.pritavex.utilities.connection.TUConnectionInformation;
import com.pritavex.utilities.dsc.CPPSharedPreferences;
import com.pritavex.utilities.googleplayservices.TUGooglePlayLocationServices;
import com.pritavex.utilities.networkcontrol.TUNetworkQueueExecutor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.CheckIpServer;
import standin.PopulatorServer;

@RunWith(RobolectricTestRunner.class)
public class TUObjectTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final int error = TUException.getDefaultErrorCode();

    // on Wi-Fi "HomeNet", a GSM/LTE cell of 310-260, and a location fix at (lat, lng) taken up by the location service
    private void deviceState(double lat, double lng) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo w = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
        shadowOf(cm).setActiveNetworkInfo(w);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(tm).setNetworkOperator("310260");
        shadowOf(tm).setNetworkOperatorName("Pritavex Mobile");
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(1234, 5678);
        shadowOf(tm).setCellLocation(cell);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAltitude(70);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        new TUGooglePlayLocationServices().connectToLocationServicesAndStart(app, false, 0, 0,
                TUGooglePlayLocationServices.TULocationRequestType.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    private List<TTObject> prepare(TTObjectFieldFlags... flags) throws Exception {
        final List<TTObject> got = new ArrayList<TTObject>();
        new TTObject(app, new TTObjectInterface.TTObjectCallback() {
            @Override
            public void preparedTutelaObject(TTObject tutelaObject) {
                got.add(tutelaObject);
            }
        }, flags);
        for (long end = System.currentTimeMillis() + 10000; got.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the queue refuses a tag while its worker is finishing, so let it end; then no second callback may come
        Field running = TUNetworkQueueExecutor.class.getDeclaredField("currentlyRunningOperation");
        running.setAccessible(true);
        for (long end = System.currentTimeMillis() + 10000; running.get(null) != null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        return got;
    }

    @Test
    public void allFlagsCollectedOnceWithPublicIpAndPopulator() throws Exception {
        CheckIpServer checkIp = new CheckIpServer();
        PopulatorServer populator = new PopulatorServer();
        checkIp.start();
        populator.start();
        Locale locale = Locale.getDefault();
        try {
            new CPPSharedPreferences(app).putLatestConfiguration("tut", new JSONObject()
                    .put("tutCheckIP", true).put("tutCheckIPUrl", checkIp.getUrl())
                    .put("tutEnablePopulator", true).put("tutPopulatorUrl", populator.getUrl()).toString());
            deviceState(45.42, -75.70);
            Locale.setDefault(Locale.FRANCE);

            // two snapshots asked at once: each gets its own callback with its own fields
            List<TTObject> other = new ArrayList<TTObject>();
            new TTObject(app, other::add, TTObjectFieldFlags.TTObjectConnection, TTObjectFieldFlags.TTObjectLocation);
            TTObject o = prepare(TTObjectFieldFlags.TTObjectDevice, TTObjectFieldFlags.TTObjectConnection,
                    TTObjectFieldFlags.TTObjectWiFi, TTObjectFieldFlags.TTObjectCellular,
                    TTObjectFieldFlags.TTObjectLocation).get(0);

            assertEquals("Wifi", o.getConnection());
            assertEquals("127.0.0.1", o.getIp());
            assertEquals("aa:bb:cc:dd:ee:ff", o.getBssid());
            assertEquals("HomeNet", o.getSsid());
            assertEquals(5678, o.getCid());
            assertEquals(1234, o.getLac());
            assertEquals(310, o.getMcc());
            assertEquals(260, o.getMnc());
            assertEquals("Pritavex Mobile", o.getProvider());
            assertEquals("LTE", o.getTechnology());
            assertNotNull(o.getManufacturer());
            assertEquals(Build.MANUFACTURER, o.getManufacturer());
            assertEquals(Build.MODEL, o.getModel());
            assertEquals("Android " + Build.VERSION.RELEASE, o.getOs());
            assertEquals("fr", o.getLanguage());
            assertEquals(45.42, o.getLatitude(), 0);
            assertEquals(-75.70, o.getLongitude(), 0);
            assertEquals(70, o.getAltitude(), 0);
            assertEquals(8, o.getHorizontalAccuracy(), 0);
            assertEquals("Ottawa", o.getCity());
            assertEquals("Ontario", o.getRegion());
            assertEquals("Canada", o.getCountry());
            assertEquals("K1P 1J1", o.getMailCode());
            assertEquals("45.42", populator.getRequests().get(0).get("latitude"));
            assertEquals(2, populator.getRequests().size());
            assertEquals(1, other.size());
            assertEquals("127.0.0.1", other.get(0).getIp());
            assertEquals("Ottawa", other.get(0).getCity());
            assertNull(other.get(0).getSsid());

            JSONObject json = o.getJsonEncoding();
            assertEquals("127.0.0.1", json.getJSONObject("connection").getString("deviceIPAddress"));
            assertEquals(310, json.getJSONObject("cellular").getInt("mcc"));
            assertEquals("Ottawa", json.getJSONObject("location").getString("city"));
            assertTrue(json.getJSONObject("location").isNull("verticalAccuracy"));
        } finally {
            Locale.setDefault(locale);
            checkIp.stop();
            populator.stop();
        }
    }

    @Test
    public void subsetLeavesTheOtherFieldsUncollected() throws Exception {
        PopulatorServer populator = new PopulatorServer();
        populator.start();
        try {
            // the populator is on, but only the location flag asks for it; the public IP lookup is off
            new CPPSharedPreferences(app).putLatestConfiguration("tut", new JSONObject()
                    .put("tutEnablePopulator", true).put("tutPopulatorUrl", populator.getUrl()).toString());
            TUConnectionInformation.setCheckIp(false);
            deviceState(45.42, -75.70);

            // a null entry asks for nothing
            TTObject o = prepare(TTObjectFieldFlags.TTObjectCellular, null, TTObjectFieldFlags.TTObjectConnection).get(0);

            assertEquals("Wifi", o.getConnection());
            assertEquals("0.0.0.0", o.getIp());
            assertEquals(5678, o.getCid());
            assertEquals("LTE", o.getTechnology());
            assertNull(o.getBssid());
            assertNull(o.getSsid());
            assertNull(o.getManufacturer());
            assertNull(o.getLanguage());
            assertEquals(error, o.getLatitude(), 0);
            assertEquals(error, o.getHorizontalAccuracy(), 0);
            assertNull(o.getCity());
            assertTrue(populator.getRequests().isEmpty());
            assertTrue(o.getJsonEncoding().getJSONObject("device").isNull("deviceModel"));
        } finally {
            populator.stop();
        }
    }

    @Test
    public void populatorOffByDefaultAndUnansweredLeavesThePlaceEmpty() throws Exception {
        PopulatorServer populator = new PopulatorServer();
        populator.start();
        try {
            CPPSharedPreferences cpp = new CPPSharedPreferences(app);
            cpp.putLatestConfiguration("tut", new JSONObject().put("tutPopulatorUrl", populator.getUrl()).toString());
            deviceState(45.42, -75.70);
            TTObject o = prepare(TTObjectFieldFlags.TTObjectLocation).get(0);
            assertEquals(45.42, o.getLatitude(), 0);
            assertNull(o.getCity());
            assertTrue(populator.getRequests().isEmpty());

            // enabled, but no place lies near the fix: the server answers 404
            cpp.putLatestConfiguration("tut", new JSONObject()
                    .put("tutEnablePopulator", true).put("tutPopulatorUrl", populator.getUrl()).toString());
            deviceState(30.0, -40.0);
            o = prepare(TTObjectFieldFlags.TTObjectLocation).get(0);
            assertEquals(1, populator.getRequests().size());
            assertEquals(-40.0, o.getLongitude(), 0);
            assertNull(o.getCity());
            assertNull(o.getMailCode());
        } finally {
            populator.stop();
        }
    }
}
