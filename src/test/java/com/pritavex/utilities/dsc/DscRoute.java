package com.pritavex.utilities.dsc;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Test-only: sends the fixed DSC host (https://cdn-a.vendor.example/...) to a stand-in; every
 * other https URL keeps the JDK's own handler.
 */
public final class DscRoute {
    private static volatile String target;
    private static boolean installed;

    private DscRoute() {
    }

    public static synchronized void to(String baseUrl) throws MalformedURLException {
        target = baseUrl;
        if (!installed) {
            // A URL made with the same protocol as this one inherits its (default) handler.
            final URL plainHttps = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    if (!"https".equals(protocol)) {
                        return null;
                    }
                    return new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL u) throws IOException {
                            if ("cdn-a.vendor.example".equals(u.getHost())) {
                                return new URL(target + u.getFile()).openConnection();
                            }
                            return new URL(plainHttps, u.toExternalForm()).openConnection();
                        }
                    };
                }
            });
            installed = true;
        }
    }
}
