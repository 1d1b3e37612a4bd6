package com.pritavex.utilities.connection;

import android.content.Context;
import android.util.Log;

import com.pritavex.utilities.dsc.TUUpdaterFactory;
import com.pritavex.utilities.http.TUHttpResponse;
import com.pritavex.utilities.http.downloader.TUDownloaderFactory;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Looks up the device's public IP address at the check-IP URL of the latest configuration, keeps
 * it in TUConnectionInformation and broadcasts the result for its request id.
 */
class TUConnectionIPReceiver implements Runnable {

    private static final String TAG = "TUConnectionIPReceiver";

    private final int requestId;
    private final Context context;

    TUConnectionIPReceiver(int requestId, Context context) {
        this.requestId = requestId;
        this.context = context;
    }

    /**
     * The check-IP server answers with the address in its body. A failed lookup leaves
     * "0.0.0.0", as a disabled lookup does.
     */
    @Override
    public void run() {
        boolean success = false;
        String address = "0.0.0.0";
        try {
            URL url = new URL(TUUpdaterFactory.getATuUpdater(context).getLatestCheckIPUrl());
            TUHttpResponse response = TUDownloaderFactory.getATuDownloader().downloadAsResponse(url, context);
            if (response != null && response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String body = response.getBodyAsString().trim();
                if (!body.isEmpty()) {
                    address = body;
                    success = true;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Public IP lookup failed: " + e.getMessage());
        }
        TUConnectionInformation.publicIpAddress = address;
        TUConnectionInformation.broadcastPublicIpAddress(success, requestId);
    }
}
