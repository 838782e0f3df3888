// Stand-in for the app's two back ends, which can't be had here, on a loopback port: the endpoint
// lookup service (GET /api/endpoints/{companyId} -> {"endpoint": "..."}, 404 for an unknown
// company) and each company's portal under /portal/{companyId}/ (GET VERSION, and
// POST api/v1/users/me/fcm-token, kept in registrations; 401 without a bearer token).
// Its data comes from backends.properties beside this file.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class BackEndServer {
    public final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());
    private final Properties data = new Properties();
    private final HttpServer http;

    public BackEndServer(Path dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/endpoints/", this::lookup);
        http.createContext("/portal/", this::portal);
        http.start();
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    /** The value for the app's lookup.url setting. */
    public String lookupUrl() {
        return baseUrl() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    private void lookup(HttpExchange exchange) throws IOException {
        String company = exchange.getRequestURI().getPath().substring("/api/endpoints/".length());
        String endpoint = data.getProperty("endpoint." + company);
        if (!"GET".equals(exchange.getRequestMethod()) || endpoint == null) {
            send(exchange, 404, "{\"error\":\"unknown company\"}");
            return;
        }
        String url = endpoint.startsWith("/") ? baseUrl() + endpoint : endpoint;
        send(exchange, 200, new Gson().toJson(Collections.singletonMap("endpoint", url)));
    }

    private void portal(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/portal/".length()).split("/", 2);
        String company = parts[0];
        String path = parts.length > 1 ? parts[1] : "";
        if (data.getProperty("endpoint." + company) == null) {
            send(exchange, 404, "unknown company");
        } else if (path.equals("VERSION") && "GET".equals(exchange.getRequestMethod())) {
            send(exchange, 200, data.getProperty("version." + company, ""));
        } else if (path.equals("api/v1/users/me/fcm-token") && "POST".equals(exchange.getRequestMethod())) {
            register(exchange, company);
        } else {
            send(exchange, 404, "not found");
        }
    }

    private void register(HttpExchange exchange, String company) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() == 7) {
            send(exchange, 401, "{\"error\":\"bearer token required\"}");
            return;
        }
        Map<String, String> registration = new LinkedHashMap<>();
        registration.put("company", company);
        registration.put("authorization", authorization);
        try (InputStream in = exchange.getRequestBody()) {
            for (String field : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int equals = field.indexOf('=');
                if (equals > 0) {
                    registration.put(URLDecoder.decode(field.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(field.substring(equals + 1), "UTF-8"));
                }
            }
        }
        registrations.add(registration);
        send(exchange, 200, "{}");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
