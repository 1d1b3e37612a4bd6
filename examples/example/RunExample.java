package example;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.dsc.CPPSharedPreferences;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.LicenceServer;
import standin.QosHttpServer;
import standin.QosUdpEcho;
import standin.UploadServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example's host: Robolectric plays the Android device and app, the stand-ins from stubs/ play the servers
 * on 127.0.0.1, and the settings the SDK reads point it at them. Run with {@code mvn -B -Pexample test}.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LicenceServer licence = new LicenceServer();
        QosUdpEcho echo = new QosUdpEcho();
        QosHttpServer http = new QosHttpServer();
        UploadServer upload = new UploadServer();
        licence.start();
        echo.start();
        http.start();
        upload.start();
        try {
            new CPPSharedPreferences(app).putLatestConfiguration("tut", new JSONObject()
                    .put("tutDeploymentCheckUrl", licence.getUrl())
                    .put("tutExportLogServerUrl", upload.getUrl())
                    .put("tutLogDefaultLoggingUrl", upload.getUrl()).toString());
            TUConfiguration.setValueFromPreferenceKey(app, "ServerResponseURL", "127.0.0.1");
            TUConfiguration.setValueFromPreferenceKey(app, "DownloadURL", http.getDownloadUrl());
            TUConfiguration.setValueFromPreferenceKey(app, "UploadURL", http.getUploadUrl());
            System.out.println("host: stand-ins on 127.0.0.1: licence server " + licence.getUrl()
                    + " (always refuses), QoS UDP echo port " + QosUdpEcho.PORT + ", QoS HTTP " + http.getDownloadUrl()
                    + ", upload " + upload.getUrl());

            ExampleApp exampleApp = new ExampleApp();
            exampleApp.onCreate(app, "example-deployment-key");
            idleUntil(() -> exampleApp.getInitialized() != null);
            exampleApp.afterInitialization();

            UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
            ExampleGame game = new ExampleGame();
            game.start("example-api-key");
            idleUntil(game::hasHeard);
        } finally {
            licence.stop();
            echo.stop();
            http.stop();
            upload.stop();
        }
    }

    /** The host's main loop: runs the main looper until the condition holds, for at most 30 s. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
