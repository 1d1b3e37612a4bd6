package com.pritavex.utilities.connection;

import android.content.Context;
import android.util.Log;

import com.pritavex.utilities.dsc.TUUpdaterFactory;
import com.pritavex.utilities.http.TUHttpResponse;
import com.pritavex.utilities.http.uploader.TUUploaderFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the BSSID and SSID given at construction to the connection-report URL of the latest
 * configuration.
 */
class TUConnectionDetailsReporter implements Runnable {

    private static final String TAG = "TUConnectionDetailsReporter";

    private final String bssid;
    private final String ssid;
    private final Context context;

    TUConnectionDetailsReporter(String bssid, String ssid, Context context) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(TUUpdaterFactory.getATuUpdater(context).getLatestConnectionChangeReportingUrl());
            // The uploader form encodes the values: an SSID may hold spaces, '&' or '='.
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("bssid", bssid);
            parameters.put("ssid", ssid);
            TUHttpResponse response = TUUploaderFactory.getATUUploader().uploadWithResponse(url, parameters, context);
            if (response == null || response.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "Connection details were not reported.");
            }
        } catch (Exception e) {
            Log.w(TAG, "Connection details report failed: " + e.getMessage());
        }
    }
}
