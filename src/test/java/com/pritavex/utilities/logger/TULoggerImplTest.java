package com.pritavex.utilities.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.dsc.CPPSharedPreferences;
import com.pritavex.utilities.networkcontrol.TUNetworkQueueExecutor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class TULoggerImplTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TUConfiguration.setValueFromPreferenceKey(app, TUConfiguration.sharedPreferenceDeploymentKey, "logKey");
    }

    private String hasErrorPref() {
        return TUConfiguration.getValueFromPreferenceKey(app, TUConfiguration.sharedPreferenceHasErrorInLogs);
    }

    @Test
    public void messageAtEachLevelReachesLogFile() throws Exception {
        TULoggerImpl logger = (TULoggerImpl) TULogger.createLogger(app, "TestLogs", "9.1", "4");
        logger.d("DTag", "debug line");
        logger.i("ITag", "info line");
        logger.w("WTag", "warning line");
        assertFalse(Boolean.valueOf(hasErrorPref()));
        logger.e("ETag", "error line", new IllegalStateException("boom"));
        assertEquals("true", hasErrorPref());

        JSONArray messages = logger.loadMessages();
        assertEquals(4, messages.length());
        int[] codes = {TUBaseLogCode.DEBUG.low, TUBaseLogCode.INFO.low, TUBaseLogCode.WARNING.low, TUBaseLogCode.ERROR.low};
        String[] texts = {"debug line", "info line", "warning line", "error line"};
        for (int i = 0; i < 4; i++) {
            JSONObject m = messages.getJSONObject(i);
            assertEquals(codes[i], m.getInt("code"));
            assertEquals(texts[i], m.getString("message"));
            assertEquals(texts[i].charAt(0), Character.toLowerCase(m.getString("className").charAt(0)));
        }
        String stackTrace = messages.getJSONObject(3).getString("stackTrace");
        assertTrue(stackTrace, stackTrace.startsWith("java.lang.IllegalStateException: boom")
                && stackTrace.contains("messageAtEachLevelReachesLogFile"));
        assertEquals("9.1", logger.loadDeviceInformation().getString("sdkVersion"));

        // A logger made before the deployment key is stored stays off and writes no file.
        TUConfiguration.removeValueFromPreferenceKey(app, TUConfiguration.sharedPreferenceDeploymentKey);
        TULogger.createLogger(app, "NoKeyLogs", "9.1", "4").e("ETag", "lost", (String) null);
        assertFalse(new File(app.getFilesDir(), "NoKeyLogs/mainLog").exists());
    }

    @Test
    public void loggedErrorUploadsLogsWholeAndRetriesAfterRefusal() throws Exception {
        wifi(true);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        configureLogUrl("http://127.0.0.1:" + closedPort + "/upload");
        TULoggerImpl logger = (TULoggerImpl) TULogger.createLogger(app, "TNATSDKLogs", "9.1", "4");

        logger.w("Tag", "before first");
        logger.e("Tag", "first error", (String) null);
        waitFor(logger, 1);

        UploadServer server = new UploadServer();
        server.start();
        try {
            configureLogUrl(server.getUrl());
            // An upload queued on Wi-Fi waits on the logger until Wi-Fi is lost; after it the next error uploads.
            synchronized (logger) {
                logger.e("Tag", "error off Wi-Fi", (String) null);
                wifi(false);
            }
            waitFor(logger, 1);
            wifi(true);
            logger.e("Tag", "second error", (String) null);
            waitFor(logger, 0);

            assertNotNull(server.getLastFile());
            assertEquals("logKey", server.getLastFields().get("deploymentKey"));
            assertEquals("TNATSDKLogs", server.getLastFields().get("name"));
            // The payload refused first is kept in the zip and sent again with the next one.
            List<String> sent = new ArrayList<String>();
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.getLastFile()));
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                ByteArrayOutputStream json = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                    json.write(buffer, 0, n);
                }
                JSONObject payload = new JSONObject(json.toString("UTF-8"));
                assertEquals(server.getLastFields().get("deviceId"), payload.getJSONObject("device").getString("deviceId"));
                JSONArray messages = payload.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    sent.add(messages.getJSONObject(i).getString("message"));
                }
            }
            assertEquals(4, sent.size());
            assertTrue(sent.toString(), sent.contains("before first") && sent.contains("first error")
                    && sent.contains("error off Wi-Fi") && sent.contains("second error"));
            // After the upload the logs are cleared and logging goes on.
            assertEquals(0, logger.loadMessages().length());
            assertEquals("false", hasErrorPref());
            logger.i("Tag", "after upload");
            assertEquals(1, logger.loadMessages().length());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pipeOrLineBreakInARecordKeepsTheRecord() throws Exception {
        TULoggerImpl logger = (TULoggerImpl) TULogger.createLogger(app, "FieldLogs", "9.1", "4");
        logger.w("Pipe|Tag", "a|b");
        logger.i("Tag", "line\r\nbreak");
        logger.log(TUBaseLogCode.WARNING.low, "Tag", "trace", "x|y");
        JSONArray messages = logger.loadMessages();
        assertEquals(3, messages.length());
        assertEquals("a b", messages.getJSONObject(0).getString("message"));
        assertEquals("Pipe Tag", messages.getJSONObject(0).getString("className"));
        assertEquals("line  break", messages.getJSONObject(1).getString("message"));
        assertEquals("x y", messages.getJSONObject(2).getString("stackTrace"));
    }

    @Test
    public void exportTurnsBackOnAfterTheWaitingPeriodThoughAskedMoreOften() throws Exception {
        TULoggerImpl logger = (TULoggerImpl) TULogger.createLogger(app, "WaitLogs", "9.1", "4");
        logger.setExportWaitingPeriod(500);
        logger.setNumberOfConsecutiveExportsToAttempt(0); // as after failed exports
        assertFalse(logger.shouldExport(false));
        logger.setNumberOfConsecutiveExportsToAttempt(3);
        // Log lines ask every 20 ms; the waiting period still ends.
        long deadline = System.currentTimeMillis() + 10000;
        while (!logger.shouldExport(false) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(logger.shouldExport(false));
    }

    private void configureLogUrl(String url) throws Exception {
        new CPPSharedPreferences(app).putLatestConfiguration("tut",
                new JSONObject().put("tutLogDefaultLoggingUrl", url).toString());
    }

    private void wifi(boolean on) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private static void waitFor(TULoggerImpl logger, int failCount) throws Exception {
        // and for the queue's worker to end, since the queue refuses a tag while it still runs
        Field running = TUNetworkQueueExecutor.class.getDeclaredField("currentlyRunningOperation");
        running.setAccessible(true);
        long deadline = System.currentTimeMillis() + 20000;
        while ((logger.isExporting || logger.getExportFailCount() != failCount || running.get(null) != null)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertFalse(logger.isExporting);
        assertEquals(failCount, logger.getExportFailCount());
    }
}
