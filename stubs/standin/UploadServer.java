// A plain stand-in for the upload server (database exports and SDK logs), for tests and the example.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * On 127.0.0.1 at a free port: takes a form encoded POST, keeps its fields and the file sent
 * Base64 encoded in the field "file", and answers 200 when a file of at least one byte arrived,
 * 400 when none did.
 */
public class UploadServer {

    private volatile Map<String, String> lastFields = Collections.emptyMap();
    private volatile byte[] lastFile;
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] block = new byte[8192];
                InputStream in = exchange.getRequestBody();
                for (int count = in.read(block); count >= 0; count = in.read(block)) {
                    body.write(block, 0, count);
                }
                Map<String, String> fields = new LinkedHashMap<String, String>();
                for (String pair : new String(body.toByteArray(), StandardCharsets.US_ASCII).split("&")) {
                    int split = pair.indexOf('=');
                    if (split > 0) {
                        fields.put(URLDecoder.decode(pair.substring(0, split), "UTF-8"),
                                URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
                    }
                }
                byte[] file = null;
                try {
                    file = Base64.getDecoder().decode(fields.remove("file"));
                } catch (RuntimeException e) {
                    // no file field, or not Base64: no file arrived
                }
                boolean arrived = file != null && file.length > 0;
                lastFields = fields;
                lastFile = arrived ? file : null;
                byte[] answer = (arrived ? "{\"success\":true}" : "{\"success\":false,\"error\":\"no file\"}")
                        .getBytes(StandardCharsets.US_ASCII);
                exchange.sendResponseHeaders(arrived ? 200 : 400, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    /** The file of the last upload that brought one, or null. */
    public byte[] getLastFile() {
        return lastFile;
    }

    /** The fields of the last upload, without the file. */
    public Map<String, String> getLastFields() {
        return lastFields;
    }
}
