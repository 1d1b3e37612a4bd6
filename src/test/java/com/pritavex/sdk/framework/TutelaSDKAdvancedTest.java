package com.pritavex.sdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.pritavex.utilities.http.uploader.TUUploaderFactory;
import com.pritavex.utilities.security.TUSecurity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class TutelaSDKAdvancedTest {

    @Test
    public void dscCertificateBecomesTheCoSigningCertificateTheCheckUses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigServer server = new ConfigServer();
        server.start();
        HttpURLConnection connection;
        String body;
        try {
            server.putConfiguration("advKey", "{\"tut\":{\"tutCheckIP\":true}}");
            connection = (HttpURLConnection) new URL(server.getUrl() + "/appconfig/configlookup?token=advKey_4").openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                out.write(b);
            }
            body = out.toString("UTF-8");
        } finally {
            server.stop();
        }
        // The second check of passesSecurityCheck: the config up to its last '}' against the
        // co-signature that follows, with the certificate getCertificate gives.
        int index = body.lastIndexOf('}') + 1;
        String config = body.substring(0, index);
        String cosigning = body.substring(index);
        Method getCertificate = TUSecurity.class.getDeclaredMethod("getCertificate", Context.class);
        getCertificate.setAccessible(true);

        assertFalse(TUSecurity.checkSignature("", config, (String) getCertificate.invoke(null, app), "", cosigning));
        TutelaSDKAdvanced.verifyDSCUsingCertificate(app, server.getCertificate());
        assertEquals(server.getCertificate(), getCertificate.invoke(null, app));
        assertTrue(TUSecurity.checkSignature("", config, (String) getCertificate.invoke(null, app), "", cosigning));
        assertFalse(TUSecurity.checkSignature("", config.replace("true", "false"),
                (String) getCertificate.invoke(null, app), "", cosigning));
        // The first check still uses the built-in key, so the whole check refuses the stand-in.
        assertFalse(TUSecurity.passesSecurityCheck(app, "advKey", body,
                connection.getHeaderField("uTimeSecondsSalt"), connection.getHeaderField("Signature0")
                        + connection.getHeaderField("Signature1") + connection.getHeaderField("Signature2")
                        + connection.getHeaderField("Signature3")));
        // An empty certificate counts as none: the built-in one is used again.
        TutelaSDKAdvanced.verifyDSCUsingCertificate(app, "");
        assertFalse(TUSecurity.checkSignature("", config, (String) getCertificate.invoke(null, app), "", cosigning));

        // An HTTPS upload to a server not the vendor's keeps the platform's trust while no id is set
        // and reaches the server; with an id it trusts the app's keystore of that id, and this app
        // holds none, so the upload fails before anything reaches the server.
        final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        final AtomicInteger reached = new AtomicInteger();
        new Thread(() -> {
            for (;;) {
                try (Socket s = socket.accept()) {
                    reached.incrementAndGet();
                } catch (IOException closed) {
                    return;
                }
            }
        }).start();
        URL https = new URL("https://127.0.0.1:" + socket.getLocalPort() + "/upload");
        try {
            assertNull(TUUploaderFactory.getATUUploader().uploadWithResponse(https, Collections.singletonMap("a", "1"), app));
            assertEquals(1, reached.get());
            TutelaSDKAdvanced.uploadUsingCertificate(app, 7);
            assertEquals("7", TUSecurity.getNonTutelaUploadDataCertificate(app));
            assertNull(TUUploaderFactory.getATUUploader().uploadWithResponse(https, Collections.singletonMap("a", "1"), app));
            assertEquals(1, reached.get());
        } finally {
            socket.close();
        }
    }
}
