package com.pritavex.utilities.googleplayservices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavex.utilities.TUSDKCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TUGooglePlayLocationServicesTest {

    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAltitude(12);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void startFollowsFixesFromTheLocationManagerAndBroadcastsThem() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Intent> got = new ArrayList<Intent>();
        IntentFilter filter = new IntentFilter(TUSDKCallbacks.getLocationServiceConnected());
        filter.addAction(TUSDKCallbacks.getLocationChangedAction());
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, filter);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(45.0, -75.0));
        TUGooglePlayLocationServices services = new TUGooglePlayLocationServices();

        // without a location permission nothing starts
        services.connectToLocationServicesAndStart(app, true, 0, 0,
                TUGooglePlayLocationServices.TULocationRequestType.PRIORITY_BALANCED_POWER_ACCURACY);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, got.size());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        services.connectToLocationServicesAndStart(app, true, 0, 0,
                TUGooglePlayLocationServices.TULocationRequestType.PRIORITY_BALANCED_POWER_ACCURACY);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TUGooglePlayLocationServices.isConnected());
        assertEquals(TUSDKCallbacks.getLocationServiceConnected(), got.get(0).getAction());
        // the last known fix is taken at once
        assertEquals(45.0, TUGooglePlayLocationServices.getLastKnownLatitude(), 0);

        shadowOf(lm).simulateLocation(fix(46.5, -73.25));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(46.5, services.getLastLocation().getLatitude(), 0);
        Intent last = got.get(got.size() - 1);
        assertEquals(TUSDKCallbacks.getLocationChangedAction(), last.getAction());
        assertArrayEquals(new double[]{46.5, -73.25, 12, 5, TUGooglePlayLocationServices.getLastKnownVerticalAccuracy()},
                last.getDoubleArrayExtra(TUSDKCallbacks.getLocationChangedExtra()), 0.001);

        services.stopLocationUpdates();
        assertEquals(0, shadowOf(lm).getRequestLocationUpdateListeners().size());
    }
}
