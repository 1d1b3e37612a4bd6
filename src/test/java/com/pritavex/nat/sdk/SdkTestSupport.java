package com.pritavex.nat.sdk;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts tests behind the deployment key check: the set-up initialization does, then the continuation
 * that runs once the licence server has accepted the key.
 */
final class SdkTestSupport {

    static Application initializeBehindKeyCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        reset();
        TNAT_SDK.enableDynamicConfiguration(false);
        TNAT_SDK_Helper.setUpBeforeKeyCheck("test-deployment-key", app, false);
        TNAT_SDK_Helper.deploymentKeyAccepted(false);
        return app;
    }

    /** Drops the process-wide state an earlier test's application left behind. */
    static void reset() throws Exception {
        try {
            TNAT_SDK_Helper.fullStop();
        } catch (RuntimeException e) {
            // receivers of an earlier test's application
        }
        TNAT_INTERNAL_Globals.setRunning(false);
        TNAT_INTERNAL_Globals.setisInitialized(false);
        Field helper = TNAT_DB_Helper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        if (TNAT_INTERNAL_Globals.getDbHelper() != null) {
            TNAT_INTERNAL_Globals.getDbHelper().close();
        }
        TNAT_INTERNAL_Globals.setDbHelper(null);
        TNAT_INTERNAL_Globals.setDbInstance(null);
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
