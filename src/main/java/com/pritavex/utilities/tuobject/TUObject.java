package com.pritavex.utilities.tuobject;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pritavex.utilities.TUException;
import com.pritavex.utilities.TUSDKCallbacks;
import com.pritavex.utilities.connection.TUConnectionInformation;
import com.pritavex.utilities.dsc.TUUpdater;
import com.pritavex.utilities.dsc.TUUpdaterFactory;
import com.pritavex.utilities.googleplayservices.TUGooglePlayLocationServices;
import com.pritavex.utilities.http.TUHttpResponse;
import com.pritavex.utilities.http.uploader.TUUploaderFactory;
import com.pritavex.utilities.networkcontrol.TUNetworkQueue_Controller;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects the asked groups of connection, cellular, WiFi, device and location values. Fields
 * that were not asked for keep the "not collected" values: null, or the default error code.
 */
public class TUObject {
    private static final String TAG = "TUObject";
    private static final AtomicInteger nextRequestId = new AtomicInteger();

    private String connection = null;
    private String ip = null;
    private String bssid = null;
    private String ssid = null;
    private int cid = TUException.getDefaultErrorCode();
    private int lac = TUException.getDefaultErrorCode();
    private int mcc = TUException.getDefaultErrorCode();
    private int mnc = TUException.getDefaultErrorCode();
    private String provider = null;
    private String technology = null;
    private String manufacturer = null;
    private String model = null;
    private String os = null;
    private String language = null;
    private double altitude = TUException.getDefaultErrorCode();
    private double verticalAccuracy = TUException.getDefaultErrorCode();
    private double latitude = TUException.getDefaultErrorCode();
    private double longitude = TUException.getDefaultErrorCode();
    private double horizontalAccuracy = TUException.getDefaultErrorCode();
    private String city = null;
    private String region = null;
    private String country = null;
    private String mailCode = null;

    private final Context context;
    private final TUObjectInterface.TUObjectCallback callback;
    /**
     * Parts still to come in; the values read at construction count as one, so the callback
     * cannot fire before the public IP lookup and the populator request are both started.
     */
    private int pendingParts = 1;

    /**
     * Device, WiFi, cellular and location values are read at once; the public IP and the
     * populator's city, region, country and mail code arrive later through the network queue.
     * A null callback means the values are filled in but no one is told.
     */
    public TUObject(Context context, TUObjectInterface.TUObjectCallback callback, TUObjectFieldFlags... flags) {
        this.context = context;
        this.callback = callback;
        // A null entry in flags asks for nothing.
        List<TUObjectFieldFlags> asked = Arrays.asList(flags);

        if (asked.contains(TUObjectFieldFlags.TUObjectDevice)) {
            manufacturer = Build.MANUFACTURER;
            model = Build.MODEL;
            os = "Android " + Build.VERSION.RELEASE;
            language = Locale.getDefault().getLanguage();
        }
        if (asked.contains(TUObjectFieldFlags.TUObjectWiFi)) {
            bssid = TUConnectionInformation.getDeviceBssid(context);
            ssid = TUConnectionInformation.getDeviceSsid(context);
        }
        if (asked.contains(TUObjectFieldFlags.TUObjectCellular)) {
            cid = TUConnectionInformation.getDeviceCellId(context);
            lac = TUConnectionInformation.getDeviceLac(context);
            int[] mccAndMnc = TUConnectionInformation.getDeviceMCCandMNC(context);
            mcc = mccAndMnc[0];
            mnc = mccAndMnc[1];
            provider = TUConnectionInformation.getDeviceServiceProvider(context);
            technology = TUConnectionInformation.getMobileTechnology(context).name();
        }
        boolean populate = false;
        if (asked.contains(TUObjectFieldFlags.TUObjectLocation)) {
            latitude = TUGooglePlayLocationServices.getLastKnownLatitude();
            longitude = TUGooglePlayLocationServices.getLastKnownLongitude();
            altitude = TUGooglePlayLocationServices.getLastKnownAltitude();
            horizontalAccuracy = TUGooglePlayLocationServices.getLastKnownHorizontalAccuracy();
            verticalAccuracy = TUGooglePlayLocationServices.getLastKnownVerticalAccuracy();
            // The populator is asked only for a known position.
            populate = TUUpdaterFactory.getATuUpdater(context).getLatestEnablePopulator()
                    && TUGooglePlayLocationServices.validLatitudeAndLongitude(latitude, longitude);
        }
        boolean askIp = asked.contains(TUObjectFieldFlags.TUObjectConnection);
        if (askIp) {
            connection = TUConnectionInformation.getConnectivityState(context).name();
        }

        synchronized (this) {
            pendingParts += (askIp ? 1 : 0) + (populate ? 1 : 0);
        }
        if (askIp) {
            requestPublicIp();
        }
        if (populate) {
            TUNetworkQueue_Controller.addToEndOfQueue(new Runnable() {
                @Override
                public void run() {
                    populateLocation();
                    partDone();
                }
            }, TUNetworkQueue_Controller.TutelaObjectEnhancerTag + nextRequestId.incrementAndGet());
        }
        partDone();
    }

    private void requestPublicIp() {
        final int requestId = nextRequestId.incrementAndGet();
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // Registered before the lookup starts, since a disabled lookup answers at once.
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getIntExtra(TUSDKCallbacks.getPopulator_RequestID_Extra(), -1) == requestId) {
                    manager.unregisterReceiver(this);
                    // "0.0.0.0" when the lookup failed or is disabled.
                    ip = TUConnectionInformation.getPublicIpAddress();
                    partDone();
                }
            }
        }, new IntentFilter(TUSDKCallbacks.getPublicIpAddress_Action()));
        TUConnectionInformation.updatePublicIpAddress(context, requestId);
    }

    /**
     * Sends the position to the populator, which answers with a JSON object holding city,
     * region, country and mailCode. A failed request leaves those fields null.
     */
    private void populateLocation() {
        try {
            TUUpdater updater = TUUpdaterFactory.getATuUpdater(context);
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("latitude", String.valueOf(latitude));
            parameters.put("longitude", String.valueOf(longitude));
            TUHttpResponse response = TUUploaderFactory.getATUUploader()
                    .uploadWithResponse(new URL(updater.getLatestPopulatorUrl()), parameters, context);
            if (response != null && response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                JSONObject json = new JSONObject(response.getBodyAsString());
                city = json.optString("city", null);
                region = json.optString("region", null);
                country = json.optString("country", null);
                mailCode = json.optString("mailCode", null);
            }
        } catch (Exception e) {
            Log.w(TAG, "Populator request failed: " + e.getMessage());
        }
    }

    private synchronized void partDone() {
        pendingParts--;
        if (pendingParts == 0 && callback != null) {
            callback.preparedTutelaObject(this);
        }
    }

    public String getConnection() {
        return connection;
    }

    public String getIp() {
        return ip;
    }

    public String getBssid() {
        return bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public int getCid() {
        return cid;
    }

    public int getLac() {
        return lac;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public String getProvider() {
        return provider;
    }

    public String getTechnology() {
        return technology;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public String getLanguage() {
        return language;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getMailCode() {
        return mailCode;
    }
}
