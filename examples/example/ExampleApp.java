package example;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavex.nat.sdk.TNAT_SDK;
import com.pritavex.utilities.TUException;

/**
 * An app's side of the SDK, as an app developer writes it: initialize with the deployment key from the
 * Application, hear INITIALIZATION_COMPLETE, read a few settings, run a blocking server-response test and
 * query the collected data.
 */
public class ExampleApp {

    private Boolean initialized;

    /** Called from the app's Application: listens for the result, then initializes the SDK. */
    public void onCreate(Application app, String deploymentKey) throws TUException {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initialized = intent.getBooleanExtra(TNAT_SDK.getInitializationComplete_SuccessExtra(), false);
                System.out.println("app: INITIALIZATION_COMPLETE, success = " + initialized);
            }
        }, new IntentFilter(TNAT_SDK.getInitializationCompleteAction()));
        TNAT_SDK.initializeRunningInForeground(deploymentKey, app);
    }

    /** Whether INITIALIZATION_COMPLETE has come, and with what. */
    public Boolean getInitialized() {
        return initialized;
    }

    /** What the app does once it has heard from the SDK. */
    public void afterInitialization() throws InterruptedException {
        System.out.println("app: isInitialized = " + TNAT_SDK.isInitialized());
        if (!TNAT_SDK.isInitialized()) {
            System.out.println("app: the licence server refused the deployment key; settings can still be read,"
                    + " tests and queries are refused");
        }
        System.out.println("app: passive mode = " + TNAT_SDK.isPassiveModeEnabled()
                + ", server-response test every " + TNAT_SDK.getServerResponseTestFrequency() + " s"
                + ", packets per test = " + TNAT_SDK.getNumberOfServerResponseTestPackets()
                + ", location request type = " + TNAT_SDK.getLocationRequestType());
        try {
            boolean passed = TNAT_SDK.startServerResponseTestBlocking();
            System.out.println("app: server-response test passed = " + passed
                    + ", average latency = " + TNAT_SDK.getAverageLatency() + " ms"
                    + ", packets sent = " + TNAT_SDK.getNumPacketsSent()
                    + ", lost = " + TNAT_SDK.getNumberofPacketsLost()
                    + ", loss = " + TNAT_SDK.getPacketLossPercentage() + " %");
            System.out.println("app: QoS rows stored = " + TNAT_SDK.getQoSDataCount()
                    + ", columns = " + String.join(",", TNAT_SDK.getQoSColumnHeaders()));
        } catch (TUException e) {
            System.out.println("app: refused: " + e.getMessage());
        }
    }
}
