package com.pritavex.nat.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.pritavex.sdk.framework.TUT_ENUM_Projects;
import com.pritavex.unitywrapper.InitializationListener;
import com.pritavex.unitywrapper.TutelaSDKWrapper;
import com.pritavex.utilities.dsc.CPPSharedPreferences;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.LicenceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TNAT_UnityWrapperTest {

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    @Test
    public void refusedKeyIsReportedAndALaterAcceptanceStartsTheSdkOnce() throws Exception {
        assertEquals(TNAT_SDK.class.getName(), TUT_ENUM_Projects.NAT.toString());
        Application app = RuntimeEnvironment.getApplication();
        SdkTestSupport.reset();
        TNAT_SDK.enableDynamicConfiguration(false);
        LicenceServer licence = new LicenceServer();
        licence.start();
        final List<String> heard = new ArrayList<>();
        try {
            new CPPSharedPreferences(app).putLatestConfiguration("tut",
                    new JSONObject().put("tutDeploymentCheckUrl", licence.getUrl()).toString());
            UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
            new TutelaSDKWrapper(new InitializationListener() {
                @Override
                public void initialized() {
                    heard.add("initialized");
                }

                @Override
                public void failedToInitialize(String reason) {
                    heard.add(reason);
                }
            }).initializeWithApiKey("game-api-key");
            assertTrue(SdkTestSupport.idleUntil(() -> !heard.isEmpty()));
            assertEquals("API Key check failed.", heard.get(0));
            assertFalse(TNAT_SDK.isInitialized());
            assertTrue(licence.getQueries().get(0).contains("deploymentKey=game-api-key"));
        } finally {
            licence.stop();
        }
        // Behind the check: the continuation that runs once the licence server has accepted.
        TNAT_SDK_Helper.deploymentKeyAccepted(true);
        assertTrue(SdkTestSupport.idleUntil(() -> heard.size() == 2));
        assertEquals("initialized", heard.get(1));
        assertTrue(TNAT_SDK.isRunning());
        TNAT_SDK_Helper.deploymentKeyAccepted(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
    }
}
