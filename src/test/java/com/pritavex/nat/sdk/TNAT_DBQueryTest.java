package com.pritavex.nat.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;


import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

@RunWith(RobolectricTestRunner.class)
public class TNAT_DBQueryTest {

    /** An initialized SDK with its database open, started behind the key check. */
    static Application openDB() throws Exception {
        return SdkTestSupport.initializeBehindKeyCheck();
    }

    static Bundle insert(String function, Object... keyValues) throws Exception {
        Bundle b = new Bundle();
        b.putString("Function", function);
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            String k = (String) keyValues[i];
            if (v instanceof Integer) b.putInt(k, (Integer) v);
            else if (v instanceof Long) b.putLong(k, (Long) v);
            else if (v instanceof Double) b.putDouble(k, (Double) v);
            else b.putString(k, (String) v);
        }
        Bundle r = new TNAT_DB_Insertions("").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, b)
                .get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    private static void connection(String sp, long ts) throws Exception {
        insert("ConnectionData", "C0", 1, "C1", 13, "C2", 0, "C3", sp, "C4", ts, "C5", ts,
                "C6", 4711, "C7", 12, "C8", "aa:bb", "C9", "net", "C10", "h", "T11", 30L,
                "T12", 40L, "TC15", 310, "TC16", 260, "TC17", -5);
    }

    private static void qos(int cid, long ts, double dl) throws Exception {
        insert("QoSData", "CID", cid, "Q0", ts, "Q1", 1.5, "Q2", dl, "Q3", "[20,30]", "Q4", 54,
                "Q5", -60, "Q6", "[1.0,2.0]", "T1", "[3]", "T2", "[0]", "T3", 100L, "T10", "[0]",
                "TQ11", "[0.0,0.0]", "TQ27", 7);
    }

    private static int col(String[] headers, String name) {
        return Arrays.asList(headers).indexOf(name);
    }

    @Before
    public void setUp() throws Exception {
        openDB();
    }

    @Test
    public void connectionDeviceAndQoSRowsComeBackThroughEveryQueryForm() throws Exception {
        assertEquals(0, TNAT_SDK.getConnectionDataCount());
        connection("SP1", 1000L);
        connection("SP2", 2000L);
        connection("SP3", 3000L);
        // the connection id the insert answered is kept for the QoS rows
        assertEquals(3, TNAT_INTERNAL_Globals.getLastKnownConnectionId());
        insert("DeviceData", "UID", "dev-1", "D0", "maker", "D1", "model", "D3", "35",
                "T7", "1.0", "T8", 1, "CD", 1000L, "TD11", 4096L, "TD13", "com.example");
        qos(3, 3100L, 12.25);
        qos(3, 3200L, 8.5);

        String[] ch = TNAT_SDK.getConnectionColumnHeaders();
        assertArrayEquals(new String[] {"_id", "C0", "C1", "C2", "C3", "C4", "C5", "C6", "C7", "C8",
                "C9", "C10", "T11", "T12", "TC15", "TC16", "TC17"}, ch);
        assertEquals(3, TNAT_SDK.getConnectionDataCount());
        Cursor c = TNAT_SDK.getConnectionDataAsCursor();
        assertEquals(3, c.getCount());
        c.close();
        String[][] rows = TNAT_SDK.getConnectionDataAsStringArray();
        assertEquals(3, rows.length);
        assertEquals("SP2", rows[1][col(ch, "C3")]);
        assertEquals("2000", rows[1][col(ch, "C5")]);
        assertEquals("-5", rows[2][col(ch, "TC17")]);
        c = TNAT_SDK.getConnectionDataAsCursor(2, 3);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("SP2", c.getString(c.getColumnIndex("C3")));
        c.close();

        String[] dh = TNAT_SDK.getDeviceColumnHeaders();
        assertEquals(15, dh.length);
        String[][] dev = TNAT_SDK.getDeviceDataAsStringArray();
        assertEquals(1, dev.length);
        assertEquals("dev-1", dev[0][col(dh, "UID")]);
        assertEquals("4096", dev[0][col(dh, "TD11")]);
        c = TNAT_SDK.getDeviceDataAsCursor();
        assertEquals(1, c.getCount());
        c.close();

        String[] qh = TNAT_SDK.getQoSColumnHeaders();
        assertEquals(34, qh.length);
        assertEquals(2, TNAT_SDK.getQoSDataCount());
        String[][] q = TNAT_SDK.getQoSDataAsStringArray();
        assertEquals("3", q[0][col(qh, "CID")]);
        assertEquals(12.25, Double.parseDouble(q[0][col(qh, "Q2")]), 0);
        assertEquals("[20,30]", q[1][col(qh, "Q3")]);
        assertEquals("7", q[1][col(qh, "TQ27")]);
        c = TNAT_SDK.getQoSDataAsCursor(2, 5);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(3200L, c.getLong(c.getColumnIndex("Q0")));
        c.close();
        c = TNAT_SDK.getQoSDataAsCursor();
        assertEquals(2, c.getCount());
        c.close();
    }

    @Test
    public void wifiScanAndApplicationDataUsageRowsComeBack() throws Exception {
        WifiManager wifi = TNAT_INTERNAL_Globals.getWifiManager();
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("home", "00:11", "[WPA2]", -50, 2412),
                ShadowScanResult.newInstance("cafe", "00:22", "[ESS]", -70, 5180)));
        TNAT_INTERNAL_Globals.setLastKnownConnectionId(2);
        insert("ScanResultReceiver", "Location", "[1.0,2.0]", "TimeStamp", 5000L);
        insert("ApplicationDataUsage", "CD", 6000L, "CID", 2);
        insert("ApplicationDataUsage", "CD", 7000L, "CID", 2);

        String[] wh = TNAT_SDK.getWifiVisibilityColumnHeaders();
        assertArrayEquals(new String[] {"_id", "CID", "CD", "W0", "W1", "W2", "W3", "W4", "W5"}, wh);
        assertEquals(2, TNAT_SDK.getWifiDataCount());
        String[][] w = TNAT_SDK.getWifiVisibilityDataAsStringArray();
        assertArrayEquals(new String[] {"2", "2", "5000", "00:22", "cafe", "[ESS]", "5180", "-70",
                "[1.0,2.0]"}, w[1]);
        Cursor c = TNAT_SDK.getWifiDataAsCursor();
        assertEquals(2, c.getCount());
        c.close();
        c = TNAT_SDK.getWifiDataAsCursor(1, 1);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("home", c.getString(c.getColumnIndex("W1")));
        c.close();

        String[] ah = TNAT_SDK.getApplicationDataUsageColumnHeaders();
        assertArrayEquals(new String[] {"_id", "CID", "CD", "AD0", "AD1", "AD2", "AD3"}, ah);
        assertEquals(2, TNAT_SDK.getApplicationDataUsageCount());
        String[][] a = TNAT_SDK.getApplicationDataUsageAsStringArray();
        assertEquals("7000", a[1][col(ah, "CD")]);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), a[1][col(ah, "AD0")]);
        c = TNAT_SDK.getApplicationDataUsageAsCursor(2, 9);
        assertEquals(1, c.getCount());
        c.close();
        c = TNAT_SDK.getApplicationDataUsageAsCursor();
        assertEquals(2, c.getCount());
        c.close();
    }
}
