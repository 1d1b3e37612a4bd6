// Stand-in for Google Play services' fused location provider (not served as a usable jar).
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    Location getLastLocation(GoogleApiClient client);

    Object requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    Object removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
