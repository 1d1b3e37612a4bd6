package com.pritavex.utilities.dsc;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.http.TUHttpResponse;
import com.pritavex.utilities.http.downloader.TUDownloader;
import com.pritavex.utilities.http.downloader.TUDownloaderFactory;
import com.pritavex.utilities.security.TUConversions;
import com.pritavex.utilities.security.TUSecurity;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that handles swapping the configurations whenever the new data is downloaded and processed
 */
public final class UpdateManagerImpl implements UpdateManager {
    /** Tag for debug */
    private static final String TAG = "UpdateManagerImpl";

    /** Version of the security algorithm sent with configuration requests */
    private static final int algorithmVersion = 1;

    /** Version of the credential sent with configuration requests */
    private static final int credentialVersion = 0;

    /** Number of threads for the asynchronous request executor */
    protected static final int MAXTHREADS = 2;

    /** Default time in between refreshes */
    static long DEFAULTUPDATEINTERVAL = 1 * 60 * 60; // 1 hour in seconds

    private final Context context;

    private final ConfigurationPersistenceProvider cpp;

    private final ConfigurationFetcher fetcher;

    /**
     * The executor that runs the asynchronous configuration requests.
     * */
    protected final ExecutorService es = Executors.newFixedThreadPool(MAXTHREADS);

    /**
     * The executor that handles the refresher
     */
    private ScheduledExecutorService esTimer = Executors.newScheduledThreadPool(1);

    /** Time in between refreshes */
    private long UPDATEINTERVAL = 0; // In seconds

    /** Used to fire off local broadcasts */
    private final LocalBroadcastManager broadcastManager;

    private final UpdateManagerMetaTracker updateManagerMetaTracker;

    /**
     * Constructor for the UpdateManagerImpl
     * 
     * @param contextIn
     *            Context for this SDK integration
     */
    UpdateManagerImpl(Context contextIn) {
        this.context = contextIn;
        cpp = new CPPSharedPreferences(context);
        String depKey = TUConfiguration.getDeploymentKey(contextIn);
        fetcher = new ConfigurationFetcher(depKey, contextIn);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        updateManagerMetaTracker = new UpdateManagerMetaTracker(cpp);
        // The expiry is set to the epoch, so the first timer tick after start always refreshes.
        updateManagerMetaTracker.resetConfigurationExpiryTime();
        // esTimer is created running, so it is shut down here to make isAutomaticRefreshActive
        // report false until startAutomaticRefresh is called.
        stopAutomaticRefresh(); // Ensure nothing started in background
    }

    /**
     * Extracts the top-level keys from the JSON configuration
     * 
     * @param newConfig
     *            String with raw, unprocessed configuration
     * @return Mapping of the top-level keys to the JSON associated with that key.
     */
    private Map<String, String> extractTopLevelPieces(String newConfig) {
        Map<String, String> toReturn = new HashMap<String, String>();
        if (isInvalidConfig(newConfig)) {
            Log.w(TAG, "Unable to download new configuration, result was [" + newConfig + "]");
        } else {
            try {
                JSONObject jobj = new JSONObject(newConfig);
                Iterator<String> keys = jobj.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    // Every top-level value must be a JSON object. A single non-object value
                    // throws, the map is cleared, and the whole refresh is skipped.
                    final String val = jobj.getJSONObject(key).toString();
                    toReturn.put(key, val);
                }
            } catch (JSONException e) {
                Log.w(TAG, "Problem pulling top-level keys out of raw configuration");
                toReturn.clear(); // Reset the contents just in case
            }
        }
        return toReturn;
    }

    /**
     * Checks to see if the new file is a valid file
     * 
     * @param newConfig
     *            String to test
     * @return If the String newConfig is an invalid configuration
     */
    private boolean isInvalidConfig(String newConfig) {
        // Only text that starts with "{" can pass, so plain-text server replies are rejected
        // before JSON parsing.
        return (newConfig == null || newConfig.isEmpty()
                || (newConfig.startsWith("Deployment Configuration Not Available.")) || !newConfig.startsWith("{"));
    }

    @Override
    public synchronized String getConfigurationJSON(String topLevelKey) {
        return cpp.getLatestConfiguration(topLevelKey);
    }

    @Override
    public synchronized void getConfigurationJSON(final String topLevelKey, final UpdateCallback<String> callback) {
        // The lookup runs on the pool thread, and the callback is invoked on that thread as well.
        // The synchronized lock covers only submitting the task. The inner call takes the lock
        // again when it runs.
        es.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = getConfigurationJSON(topLevelKey);
                    callback.onSuccess(result);
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public synchronized <T> T getConfigurationObject(String topLevelKey, Class<T> c) {
        cpp.getLatestConfiguration(topLevelKey);
        return null;
    }

    @Override
    public synchronized <T> void getConfigurationObject(final String topLevelKey, final Class<T> c,
            final UpdateCallback<T> callback) {
        // The lookup runs on the pool thread, and the callback is invoked there too.
        es.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = getConfigurationObject(topLevelKey, c);
                    callback.onSuccess(result);
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Fetches the new configuration and overwrites the old one. Checks for validity in case of latent errors in data
     * fetching
     */
    @Override
    public synchronized void refreshConfiguration(boolean shouldBroadcast) {
        // (1) Download the configuration
        final String newConfig = fetcher.downloadConfiguration(updateManagerMetaTracker);
        // (2) Extract the parts of the configuration and check for validity
        Map<String, String> extractedPieces = extractTopLevelPieces(newConfig);
        // An empty map means the download, the checks or the parsing failed. The stored
        // configuration is only wiped when there is a full replacement ready.
        if (!extractedPieces.isEmpty()) {
            // (3) If valid, replace local with new.
            Date expiryTime = updateManagerMetaTracker.getConfigurationExpiryTime();
            cpp.clearAllConfigurationData(); // Remove the old configuration, as this is a refresh
            // The refresh and expiry times live in the same store that was just cleared, so they
            // are written after the clear to keep them from being wiped.
            updateManagerMetaTracker.setConfigurationExpiryTime(expiryTime);
            updateManagerMetaTracker.updateLastRefreshTime(); // Keep track of when last refreshed
            for (Map.Entry<String, String> ent : extractedPieces.entrySet()) {
                final String key = ent.getKey();
                final String val = ent.getValue();
                // Top-level configuration keys share the store with the tracker's
                // "updateManagerMeta" and "updateManagerExpiry" entries. A configuration key with
                // either name would overwrite that entry.
                cpp.putLatestConfiguration(key, val);
            }
            if (shouldBroadcast) {
                sendRefreshBroadcast();
            }
        } else {
            Log.w(TAG, "Refresh configuration did not replace local, due to no configuration downloaded.");
        }

    }

    private void sendRefreshBroadcast() {
        broadcastManager.sendBroadcast(this.getRefreshIntent());
    }

    private Intent getRefreshIntent() {
        return new Intent("TU: Configuration_Refreshed");
    }

    /**
     * Starts the automatic refreshing of the configuration.
     * */
    @Override
    public synchronized void startAutomaticRefresh() {
        if (!isAutomaticRefreshActive()) {
            Runnable command = new Runnable() {
                @Override
                public void run() {
                    Log.e("UpdateManager",
                            "Expiry Time: "
                                    + String.valueOf(updateManagerMetaTracker.getConfigurationExpiryTime()));
                    // The timer ticks every interval, but a download only happens once the stored
                    // expiry has passed.
                    if (new Date().after(updateManagerMetaTracker.getConfigurationExpiryTime())) {
                        refreshConfiguration(true);
                    }
                }
            };
            // A shut-down executor cannot be restarted, so each start needs a new pool.
            esTimer = Executors.newScheduledThreadPool(1);
            long updateTime;
            // A refresh time of 0 means unset and falls back to 3600 seconds.
            if (getAutomaticRefreshTime() != 0) {
                updateTime = getAutomaticRefreshTime();
            } else {
                updateTime = DEFAULTUPDATEINTERVAL;
            }

            // The initial delay equals the period, so the first check runs one full interval after
            // start, not immediately. For example, with the default 3600 seconds, the first check
            // runs an hour after start.
            esTimer.scheduleAtFixedRate(command, updateTime, updateTime, TimeUnit.SECONDS);
        }
    }

    @Override
    public long getAutomaticRefreshTime() {
        return this.UPDATEINTERVAL;
    }

    @Override
    public void setAutomaticRefreshTime(long refreshTime) {
        // Only read by startAutomaticRefresh, so a new value takes effect at the next start. A
        // running timer keeps its old interval.
        this.UPDATEINTERVAL = refreshTime;

    }

    @Override
    public synchronized void stopAutomaticRefresh() {
        if (isAutomaticRefreshActive()) {
            esTimer.shutdown();
        }
    }

    @Override
    public boolean isAutomaticRefreshActive() {
        return !esTimer.isShutdown();
    }

    @Override
    public Date getLastRefreshTime() {
        return updateManagerMetaTracker.getLastRefreshTime();
    }

    /**
     * Holds the deployment key and context needed to build the request URL and to run the
     * signature check on each download.
     */
    private static class ConfigurationFetcher {
        private static final int MAX_HEADER_DATE_DIFFERENCE = (60 * 60) * 24; // Max difference is 1 Day

        private final String deploymentKey;

        private final Context context;

        private final TUDownloader downloader = TUDownloaderFactory.getATuDownloader();

        public ConfigurationFetcher(String depKey, Context context) {
            this.deploymentKey = depKey;
            this.context = context;
        }

        /**
         * Downloads the configuration and checks its timestamps and signature; returns an empty string on failure
         */
        public String downloadConfiguration(UpdateManagerMetaTracker updateManagerMetaTracker) {
            String toReturn = "";
            try {
                // Construct URL to download from
                URL where = assembleURL();
                TUHttpResponse response = downloader.downloadAsResponse(where, context);
                toReturn = response.getBodyAsString();

                // Extract the header and response information from the download
                TUResponseHeader responseHeader = processHeaders(response.getHeaders());
                long expiryTime = responseHeader.getExpiryDate();
                // Dividing by a 1000 to convert to seconds.
                long currentDate = (System.currentTimeMillis() / 1000);
                // The expiry is stored before any check runs, so the refresh timer uses the
                // server's expiry even when this download is then rejected. Headers carry seconds
                // and Date needs milliseconds, so 1700000000 s becomes 1700000000000 ms.
                updateManagerMetaTracker.setConfigurationExpiryTime(new Date(1000 * expiryTime));

                boolean timestampExpired = (expiryTime < currentDate); // Expiry time is less than current time -> true
                // Check that the timestamp difference is less than ONE day
                boolean deltaTimestampOK = (Math.abs(currentDate - responseHeader.getHeaderDate()) < MAX_HEADER_DATE_DIFFERENCE);

                if (timestampExpired || !deltaTimestampOK) {
                    if (timestampExpired) {
                        Log.w(TAG, "DSC Download Timestamp Expired");
                    } else if (!deltaTimestampOK) {
                        Log.w(TAG, "DSC Download Check Delta Timestamp Error");
                    }
                    toReturn = "";
                } else {
                    String encodedSanitizedSalt = responseHeader.getEncodedSanitizedSalt();
                    String signature = responseHeader.getSignature();
                    // If conditions pass, then return just the current string.
                    if (!TUSecurity.passesSecurityCheck(context, deploymentKey, toReturn, encodedSanitizedSalt,
                            signature)) {

                        toReturn = "";
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "DSC Download Check  Error: " + e.getMessage());
                toReturn = "";
            }
            return toReturn;
        }

        private URL assembleURL() {
            StringBuilder sb = new StringBuilder();
            // The token is the deployment key with TUSecurity.VERSION_NUMBER appended directly,
            // with no separator.
            sb.append(TUUpdaterFactory.getATuUpdater(context).getLatestDSCUrl());
            sb.append("?token=");
            sb.append(deploymentKey + TUSecurity.VERSION_NUMBER);
            sb.append("&credentialVersion=");
            sb.append(UpdateManagerImpl.credentialVersion);
            sb.append("&algorithmVersion=");
            sb.append(UpdateManagerImpl.algorithmVersion);
            // A malformed URL yields null. The download call then throws, and
            // downloadConfiguration catches that and returns "".
            URL url = null;
            try {
                url = new URL(sb.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return url;
        }

    }

    /**
     * Parses the server time, the salt and the signature out of the response headers.
     * 
     * @param headers
     *            HTTP(S) response headers for the returned value
     * @return A TUResponseHeader object parsed from the headers.
     * @throws UnsupportedEncodingException
     *             Occurs on the decoding to UTF-8 of the salt
     */
    private static TUResponseHeader processHeaders(Map<String, List<String>> headers)
            throws UnsupportedEncodingException {
        TUResponseHeader responseHeaderToReturn = new TUResponseHeader();
        String uTime = headers.get("uTimeSeconds").get(0);
        if (uTime != null) {
            responseHeaderToReturn.setHeaderDate(Long.valueOf(headers.get("uTimeSeconds").get(0)));
        } else {
            responseHeaderToReturn.setHeaderDate(0L);
        }
        String encodedSanitizedSalt = headers.get("uTimeSecondsSalt").get(0);
        responseHeaderToReturn.setEncodedSanitizedSalt(encodedSanitizedSalt);

        if (encodedSanitizedSalt != null) {
            String decodedSalt = new String(TUConversions.decode(encodedSanitizedSalt), "UTF-8");
            responseHeaderToReturn.setExpiryDate(Long.valueOf(decodedSalt));
        } else {
            responseHeaderToReturn.setExpiryDate(0L);
        }

        String signature0 = headers.get("Signature0").get(0);
        String signature1 = headers.get("Signature1").get(0);
        String signature2 = headers.get("Signature2").get(0);
        String signature3 = headers.get("Signature3").get(0);
        // The signature is built as Signature0 through Signature3 joined in that order. If any
        // part is null, the signature becomes "".
        if (signature0 != null && signature1 != null && signature2 != null && signature3 != null) {
            responseHeaderToReturn.setSignature(signature0.concat(signature1.concat(signature2.concat(signature3))));
        } else {
            responseHeaderToReturn.setSignature("");
        }
        return responseHeaderToReturn;
    }

    /**
     * Container for the TUResponseHeader information
     */
    protected static final class TUResponseHeader {
        public String encodedSanitizedSalt;

        public String signature;

        public Long headerDate, expiryDate;

        public Long getHeaderDate() {
            return headerDate;
        }

        public void setHeaderDate(Long headerDateIn) {
            this.headerDate = headerDateIn;
        }

        public String getEncodedSanitizedSalt() {
            return encodedSanitizedSalt;
        }

        public void setEncodedSanitizedSalt(String encodedSanitizedSaltIn) {
            this.encodedSanitizedSalt = encodedSanitizedSaltIn;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signatureIn) {
            this.signature = signatureIn;
        }

        public Long getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(Long expiryDateIn) {
            expiryDate = expiryDateIn;
        }

    }

    /**
     * Stores the last refresh time and the expiry time as millisecond strings in the configuration
     * store.
     */
    private class UpdateManagerMetaTracker {
        private static final String UPDATEMANAGERMETAKEY = "updateManagerMeta";

        private static final String UPDATEMANAGEREXPIRYKEY = "updateManagerExpiry";

        private final ConfigurationPersistenceProvider cpp;

        public UpdateManagerMetaTracker(ConfigurationPersistenceProvider cpp) {
            this.cpp = cpp;
        }

        private Date getLastRefreshTime() {
            final String metaVal = cpp.getLatestConfiguration(UPDATEMANAGERMETAKEY);

            Date lastRefreshTime;
            // A missing or empty value reads as the epoch, so an unset expiry always counts as
            // passed.
            if (metaVal == null || metaVal.isEmpty()) {
                lastRefreshTime = new Date(0);
            } else {
                final long time = Long.parseLong(metaVal);
                lastRefreshTime = new Date(time);
            }
            return lastRefreshTime;
        }

        private void updateLastRefreshTime() {
            String data = Long.toString(System.currentTimeMillis());
            cpp.putLatestConfiguration(UPDATEMANAGERMETAKEY, data);
        }

        private Date getConfigurationExpiryTime() {
            final String metaVal = cpp.getLatestConfiguration(UPDATEMANAGEREXPIRYKEY);
            Date expiryTime;
            if (metaVal == null || metaVal.isEmpty()) {
                expiryTime = new Date(0);
            } else {
                final long time = Long.parseLong(metaVal);
                expiryTime = new Date(time);
            }
            return expiryTime;
        }

        private void setConfigurationExpiryTime(Date expiryTime) {
            String data = Long.toString(expiryTime.getTime());
            cpp.putLatestConfiguration(UPDATEMANAGEREXPIRYKEY, data);
        }

        private void resetConfigurationExpiryTime() {
            setConfigurationExpiryTime(new Date(0));
        }

    }
}
