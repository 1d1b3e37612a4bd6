// A plain stand-in for the populator (location augmenting) server, for tests and the example.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * On 127.0.0.1 at a free port: takes a POST of the form fields latitude and longitude and
 * answers with the city, region, country and mailCode of the nearest place in its small
 * gazetteer, as JSON. A position more than 50 km from every place gets 404, a missing or
 * unreadable position 400.
 */
public class PopulatorServer {

    private static final double MAX_DISTANCE_KM = 50;

    // city, region, country, mail code, latitude, longitude
    private static final Object[][] PLACES = {
            {"Ottawa", "Ontario", "Canada", "K1P 1J1", 45.4215, -75.6972},
            {"Montreal", "Quebec", "Canada", "H2Y 1C6", 45.5017, -73.5673},
            {"New York", "New York", "United States", "10007", 40.7128, -74.0060},
            {"London", "England", "United Kingdom", "WC2N 5DU", 51.5074, -0.1278},
            {"Paris", "Ile-de-France", "France", "75001", 48.8566, 2.3522},
            {"Tokyo", "Tokyo", "Japan", "100-0001", 35.6762, 139.6503},
    };

    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> fields = readForm(exchange);
                requests.add(fields);
                int code;
                byte[] body = null;
                try {
                    Object[] place = nearest(Double.parseDouble(fields.get("latitude")),
                            Double.parseDouble(fields.get("longitude")));
                    if (place == null) {
                        code = 404;
                    } else {
                        code = 200;
                        body = new JSONObject().put("city", place[0]).put("region", place[1])
                                .put("country", place[2]).put("mailCode", place[3]).toString().getBytes("UTF-8");
                    }
                } catch (NullPointerException | NumberFormatException | JSONException e) {
                    code = 400;
                }
                exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
                if (body != null) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/augment/";
    }

    /**
     * The form fields of each request received so far, oldest first.
     */
    public List<Map<String, String>> getRequests() {
        synchronized (requests) {
            return new ArrayList<Map<String, String>>(requests);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] block = new byte[8192];
        InputStream in = exchange.getRequestBody();
        for (int count = in.read(block); count >= 0; count = in.read(block)) {
            body.write(block, 0, count);
        }
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static Object[] nearest(double lat, double lng) {
        Object[] best = null;
        double bestKm = MAX_DISTANCE_KM;
        for (Object[] place : PLACES) {
            double km = distanceKm(lat, lng, (Double) place[4], (Double) place[5]);
            if (km <= bestKm) {
                bestKm = km;
                best = place;
            }
        }
        return best;
    }

    // great-circle distance on a sphere of the Earth's mean radius
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
