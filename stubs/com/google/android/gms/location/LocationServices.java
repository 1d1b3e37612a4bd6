// Stand-in for Google Play services' LocationServices (not served as a usable jar). The fused provider does its work
// through Android's own LocationManager: requested updates are the fixes LocationManager delivers, and the last
// location is LocationManager's newest last known fix.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class LocationServices {
    public static final Api<?> API = new Api<Object>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

        private LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            Location newest = null;
            for (String provider : manager(client).getAllProviders()) {
                Location l = manager(client).getLastKnownLocation(provider);
                if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                    newest = l;
                }
            }
            return newest;
        }

        @Override
        public synchronized Object requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                LocationListener listener) {
            removeLocationUpdates(client, listener);
            android.location.LocationListener relay = listener::onLocationChanged;
            String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            registered.put(listener, relay);
            manager(client).requestLocationUpdates(provider, request.getInterval(),
                    request.getSmallestDisplacement(), relay, Looper.getMainLooper());
            return null;
        }

        @Override
        public synchronized Object removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener relay = registered.remove(listener);
            if (relay != null) {
                manager(client).removeUpdates(relay);
            }
            return null;
        }
    };
}
