// A plain stand-in for the dynamic configuration (DSC) server with its push registration path, for tests and the example.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * On 127.0.0.1 at a free port, over a plain socket so that header names keep their case.
 * GET /appconfig/configlookup?token=KEY_N answers the configuration put for KEY: the JSON with
 * its co-signature in hex after the last '}', the headers uTimeSeconds (now), uTimeSecondsSalt
 * (the expiry in seconds, as URL-safe Base64 of its decimal text) and Signature0..Signature3 (the
 * hex signature of token + expiry text + body, in four parts). Both signatures are SHA256withRSA
 * with a key made at start, which is not the vendor's key. An unknown key gets 404 and
 * "Deployment Configuration Not Available.". GET /tutelaconfig/registration keeps the query and
 * answers 200.
 */
public class ConfigServer {

    private final Map<String, String> configurations = new ConcurrentHashMap<String, String>();
    private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
    private KeyPair keyPair;
    private ServerSocket serverSocket;
    private long expirySeconds = 3600;

    public void start() throws IOException, GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accepter = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try (Socket socket = serverSocket.accept()) {
                        serve(socket);
                    } catch (IOException e) {
                        // Closed by stop(), or the client went away.
                    }
                }
            }
        }, "ConfigServer");
        accepter.setDaemon(true);
        accepter.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /**
     * Base URL, e.g. http://127.0.0.1:40123, without a trailing slash.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    public void putConfiguration(String deploymentKey, String json) {
        configurations.put(deploymentKey, json);
    }

    /**
     * Seconds from now to the expiry the next answers give; negative gives an expired answer.
     */
    public void setExpirySeconds(long seconds) {
        expirySeconds = seconds;
    }

    /**
     * The public key the answers are signed with, as Base64 of its X.509 encoding.
     */
    public String getCertificate() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /**
     * Each request received: its path under "path" and its decoded query parameters.
     */
    public List<Map<String, String>> getRequests() {
        synchronized (requests) {
            return new ArrayList<Map<String, String>>(requests);
        }
    }

    private void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            // Request headers are not needed.
        }
        if (requestLine == null) {
            return;
        }
        String target = requestLine.split(" ")[1];
        Map<String, String> request = parse(target);
        synchronized (requests) {
            requests.add(request);
        }
        Map<String, String> headers = new LinkedHashMap<String, String>();
        int status = 404;
        String body = "Not Found";
        if (request.get("path").equals("/tutelaconfig/registration")) {
            status = 200;
            body = "OK";
        } else if (request.get("path").equals("/appconfig/configlookup")) {
            String token = request.get("token");
            String json = token == null ? null : configurations.get(token.replaceFirst("_\\d+$", ""));
            if (json == null) {
                body = "Deployment Configuration Not Available.";
            } else {
                status = 200;
                body = signed(token, json, headers);
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n");
        for (Map.Entry<String, String> header : headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        head.append("Content-Length: ").append(bytes.length).append("\r\nConnection: close\r\n\r\n");
        OutputStream out = socket.getOutputStream();
        out.write(head.toString().getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private String signed(String token, String json, Map<String, String> headers) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        byte[] expiry = Long.toString(now + expirySeconds).getBytes(StandardCharsets.UTF_8);
        String body = json + sign(json.getBytes(StandardCharsets.UTF_8));
        byte[] tokenBytes = token.getBytes(StandardCharsets.UTF_8);
        byte[] bodyBytes = body.getBytes(StandardCharsets.UTF_8);
        byte[] message = new byte[tokenBytes.length + expiry.length + bodyBytes.length];
        System.arraycopy(tokenBytes, 0, message, 0, tokenBytes.length);
        System.arraycopy(expiry, 0, message, tokenBytes.length, expiry.length);
        System.arraycopy(bodyBytes, 0, message, tokenBytes.length + expiry.length, bodyBytes.length);
        String signature = sign(message);
        int part = signature.length() / 4;
        headers.put("uTimeSeconds", Long.toString(now));
        headers.put("uTimeSecondsSalt", Base64.getUrlEncoder().encodeToString(expiry));
        for (int i = 0; i < 4; i++) {
            headers.put("Signature" + i, signature.substring(i * part, i == 3 ? signature.length() : (i + 1) * part));
        }
        return body;
    }

    private String sign(byte[] message) throws IOException {
        try {
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(keyPair.getPrivate());
            signer.update(message);
            StringBuilder hex = new StringBuilder();
            for (byte b : signer.sign()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, String> parse(String target) throws IOException {
        Map<String, String> request = new LinkedHashMap<String, String>();
        int question = target.indexOf('?');
        request.put("path", question < 0 ? target : target.substring(0, question));
        if (question >= 0) {
            for (String pair : target.substring(question + 1).split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    request.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return request;
    }
}
