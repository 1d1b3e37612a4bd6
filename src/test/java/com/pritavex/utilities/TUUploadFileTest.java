package com.pritavex.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pritavex.utilities.deviceinformation.TUDeviceInfo;
import com.pritavex.utilities.dsc.CPPSharedPreferences;
import com.pritavex.utilities.http.StandardByteProcessing;
import com.pritavex.utilities.http.TUHttpResponse;
import com.pritavex.utilities.http.uploader.TUUploaderFactory;
import com.pritavex.utilities.security.TUUploadSaltGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class TUUploadFileTest {

    private Application app;
    private UploadServer server;
    private String closedUrl;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new UploadServer();
        server.start();
        try (ServerSocket socket = new ServerSocket(0)) {
            closedUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/upload";
        }
        // Exports go to the stand-in, logs to a port where nothing listens.
        new CPPSharedPreferences(app).putLatestConfiguration("tut", new JSONObject()
                .put("tutExportLogServerUrl", server.getUrl())
                .put("tutLogDefaultLoggingUrl", closedUrl).toString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private File write(String name, byte[] content) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    @Test
    public void fileUploadArrivesWhole() throws Exception {
        byte[] content = new byte[70000];
        new Random(5).nextBytes(content);
        File file = write("db_1700000000.zip", content);

        assertTrue(TUUploadFile.uploadFile(app, "key+&=1", "tnat.db", file, false));

        assertArrayEquals(content, server.getLastFile());
        Map<String, String> fields = server.getLastFields();
        assertEquals("key+&=1", fields.get("deploymentKey"));
        assertEquals("tnat.db", fields.get("name"));
        assertEquals(file.getName(), fields.get("fileName"));
        String deviceId = TUDeviceInfo.getDeviceId(app);
        assertEquals(deviceId, fields.get("deviceId"));
        assertEquals(TUUploadSaltGenerator.getSalt(file, "key+&=1", deviceId), fields.get("salt"));
    }

    @Test
    public void refusedOrUnreachableUploadIsReportedAsFailed() throws Exception {
        // The stand-in refuses an upload that brings no bytes.
        assertFalse(TUUploadFile.uploadFile(app, "key", "empty", write("empty.zip", new byte[0]), false));
        assertEquals("empty", server.getLastFields().get("name"));
        assertNull(server.getLastFile());
        // A log upload goes to the log server URL, where nothing answers.
        assertFalse(TUUploadFile.uploadFile(app, "key", "logs", write("logs.zip", new byte[] {1, 2, 3}), true));
        assertEquals("empty", server.getLastFields().get("name"));
    }

    @Test
    public void formFieldsAreEncodedAndReadingStopsAtTheLength() throws Exception {
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        parameters.put("name", "a & b=\u00fc");
        parameters.put("file", "AQI=");
        TUHttpResponse response = TUUploaderFactory.getATUUploader().uploadWithResponse(new URL(server.getUrl()), parameters, app);
        assertEquals(200, response.getResponseCode());
        assertEquals("a & b=\u00fc", server.getLastFields().get("name"));
        assertArrayEquals(new byte[] {1, 2}, server.getLastFile());

        ByteArrayInputStream in = new ByteArrayInputStream(new byte[] {1, 2, 3, 4});
        assertArrayEquals(new byte[] {1, 2}, StandardByteProcessing.getDataFromInputStream(in, 2));
        assertEquals(3, in.read());
    }
}
