// A plain stand-in for the QoS throughput (download and upload) HTTP server, for tests and the example.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicLong;

/**
 * On 127.0.0.1 at a free port: GET /download?size=N answers N bytes, POST /upload reads the body
 * and keeps its length.
 */
public class QosHttpServer {

    private final AtomicLong lastUploadBytes = new AtomicLong(-1);
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/download", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                long size = query != null && query.startsWith("size=") ? Long.parseLong(query.substring(5)) : 0;
                exchange.sendResponseHeaders(200, size == 0 ? -1 : size);
                byte[] block = new byte[8192];
                OutputStream out = exchange.getResponseBody();
                for (long left = size; left > 0; left -= block.length) {
                    out.write(block, 0, (int) Math.min(block.length, left));
                }
                out.close();
            }
        });
        server.createContext("/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                long bytes = 0;
                byte[] block = new byte[8192];
                InputStream in = exchange.getRequestBody();
                for (int count = in.read(block); count >= 0; count = in.read(block)) {
                    bytes += count;
                }
                lastUploadBytes.set(bytes);
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getDownloadUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/download";
    }

    public String getUploadUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    /**
     * Length of the last upload body, -1 before any.
     */
    public long getLastUploadBytes() {
        return lastUploadBytes.get();
    }
}
