// A plain stand-in for the licence (deployment-key check) server, for tests and the example: it always refuses.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * On 127.0.0.1 at a free port: every key check is answered 403, whatever it is sent. It keeps the
 * queries it was asked with.
 */
public class LicenceServer {

    private HttpServer server;
    private final List<String> queries = Collections.synchronizedList(new ArrayList<String>());

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                queries.add(exchange.getRequestURI().getRawQuery());
                byte[] body = "Deployment key refused".getBytes("UTF-8");
                exchange.sendResponseHeaders(403, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/tokenCheck";
    }

    public List<String> getQueries() {
        return queries;
    }
}
