/*
 * Connects a Unity activity to SDK start-up. initializeWithApiKey registers a local broadcast
 * receiver and then asks the SDK, on the UI thread, to check the API key. When the key-status
 * broadcast arrives, the receiver does one of two things. On success it unregisters itself, starts
 * the network SDK if it is not already running, and calls initialized. On failure it calls
 * failedToInitialize on the listener given to the constructor.
 */
package com.pritavex.unitywrapper;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pritavex.nat.sdk.TNAT_SDK;
import com.pritavex.sdk.framework.TutelaSDK;
import com.pritavex.sdk.framework.TutelaSDKFactory;
import com.pritavex.utilities.TUException;
import com.unity3d.player.UnityPlayer;

public class TutelaSDKWrapper {

    private static String TAG = TutelaSDKWrapper.class.getCanonicalName();
    private static String REFERRER = "unitycrowd";

    /**
     * Runs once for each key-status broadcast. A broadcast without the status extra counts as
     * false, which is a failure.
     */
    private final BroadcastReceiver initializationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean success = intent.getBooleanExtra("tutelSdkDeploymentKeyStatusExtra", false);
                if (success) {
                    // Unregistering here means later broadcasts do not start the SDK again or
                    // report success a second time.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(initializationReceiver);
                    startTutelaSdk();
                    listener.initialized();
                } else {
                    listener.failedToInitialize("API Key check failed.");
                }
            } catch (Exception e) {
                // Any exception thrown by startTutelaSdk, including TUException, reaches the
                // listener as its message only.
                listener.failedToInitialize(e.getMessage());
            }
        }
    };

    private final InitializationListener listener;

    public TutelaSDKWrapper(InitializationListener listener) {
        this.listener = listener;
    }

    public void initializeWithApiKey(String apiKey) {
        Application application = UnityPlayer.currentActivity.getApplication();

        Context context = application.getApplicationContext();
        IntentFilter intentFilter = new IntentFilter("tutelSdkDeploymentKeyBroadcast");
        // The receiver is registered before the key check is requested, so a status broadcast sent
        // during that check is not missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(initializationReceiver, intentFilter);

        final TutelaSDK tutelaSdk = TutelaSDKFactory.getTheSDK();
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A TUException thrown here is reported straight to the listener and does not
                    // go through the broadcast path.
                    tutelaSdk.initializeWithApiKeyRunningInBackground(apiKey, REFERRER, application);
                } catch (TUException e) {
                    Log.e(TAG, e.getMessage());
                    listener.failedToInitialize(e.getMessage());
                }
            }
        });
    }

    private void startTutelaSdk() throws TUException {
        // The isRunning guard stops a second start when initialization is repeated.
        if(!TNAT_SDK.isRunning()) {
            TNAT_SDK.start();
        }
    }
}
