// Stand-in for the remote strobe catalog and nonce web services that StrobeService calls.
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small loopback HTTP server answering the strobe catalog and nonce requests:
 * <ul>
 * <li>GET /keylightpro/StrobeModelService.svc/json/makes</li>
 * <li>GET /keylightpro/StrobeModelService.svc/json/models/{make} (404 for an unknown make)</li>
 * <li>GET /NonceService.svc/json/create (a fresh random nonce)</li>
 * <li>GET /NonceService.svc/json/verify/{nonce} (always false)</li>
 * </ul>
 * The catalog is read from a tab-separated file (make, model, description, metric GN, imperial
 * GN, after a header line) when the server starts. JDK only, so it also runs standalone:
 * {@code java stubs/server/catalog/CatalogServer.java [port] [dataFile]}.
 */
public class CatalogServer {

    static final String CATALOG_PATH = "/keylightpro/StrobeModelService.svc";
    static final String NONCE_PATH = "/NonceService.svc";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** One catalog row. */
    record Model(String model, String description, double metricGn, double imperialGn) {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/catalog/strobes.tsv");
        HttpServer server = start(port, data);
        int actual = server.getAddress().getPort();
        System.out.println("Strobe catalog stand-in listening on 127.0.0.1:" + actual);
        System.out.println("-Dstrobe.catalog.url=http://127.0.0.1:" + actual + CATALOG_PATH);
        System.out.println("-Dstrobe.nonce.url=http://127.0.0.1:" + actual + NONCE_PATH);
    }

    /**
     * Reads dataFile and starts the server on 127.0.0.1:port (0 picks a free port). Call stop(0)
     * on the returned server to end it.
     */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        final Map<String, List<Model>> catalog = load(dataFile);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(CATALOG_PATH + "/json/", exchange -> handleCatalog(exchange, catalog));
        server.createContext(NONCE_PATH + "/json/", CatalogServer::handleNonce);
        server.start();
        return server;
    }

    /** Reads the catalog, keeping makes in the order they first appear. */
    static Map<String, List<Model>> load(Path dataFile) throws IOException {
        Map<String, List<Model>> catalog = new LinkedHashMap<>();
        List<String> lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        for (int i = 1; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] f = line.split("\t", -1);
            if (f.length != 5) {
                throw new IOException(dataFile + " line " + (i + 1) + ": expected 5 tab-separated fields");
            }
            double metric;
            double imperial;
            try {
                metric = Double.parseDouble(f[3].trim());
                imperial = Double.parseDouble(f[4].trim());
            } catch (NumberFormatException e) {
                throw new IOException(dataFile + " line " + (i + 1) + ": bad guide number", e);
            }
            if (!Double.isFinite(metric) || !Double.isFinite(imperial)) {
                throw new IOException(dataFile + " line " + (i + 1) + ": bad guide number");
            }
            catalog.computeIfAbsent(f[0], k -> new ArrayList<>())
                    .add(new Model(f[1], f[2], metric, imperial));
        }
        return catalog;
    }

    private static void handleCatalog(HttpExchange exchange, Map<String, List<Model>> catalog)
            throws IOException {
        if (!checkGet(exchange)) {
            return;
        }
        String rest = exchange.getRequestURI().getRawPath().substring((CATALOG_PATH + "/json/").length());
        if (rest.equals("makes")) {
            StringBuilder json = new StringBuilder("{\"StrobeMakes\":{\"Makes\":[");
            String sep = "";
            for (String make : catalog.keySet()) {
                json.append(sep).append("{\"Mfr\":").append(quote(make)).append('}');
                sep = ",";
            }
            send(exchange, 200, json.append("]}}").toString());
            return;
        }
        if (rest.startsWith("models/") && rest.length() > "models/".length()
                && rest.indexOf('/', "models/".length()) < 0) {
            String make = decode(rest.substring("models/".length()));
            List<Model> models = make == null ? null : catalog.get(make);
            if (models == null) {
                send(exchange, 404, "{\"error\":" + quote("unknown make: " + make) + "}");
                return;
            }
            StringBuilder json = new StringBuilder("{\"StrobeMake\":{\"Model\":[");
            String sep = "";
            for (Model m : models) {
                json.append(sep)
                        .append("{\"Mdl\":").append(quote(m.model()))
                        .append(",\"Dsc\":").append(quote(m.description()))
                        .append(",\"mG\":").append(number(m.metricGn()))
                        .append(",\"iG\":").append(number(m.imperialGn()))
                        .append('}');
                sep = ",";
            }
            send(exchange, 200, json.append("]}}").toString());
            return;
        }
        send(exchange, 404, "{\"error\":\"not found\"}");
    }

    private static void handleNonce(HttpExchange exchange) throws IOException {
        if (!checkGet(exchange)) {
            return;
        }
        String rest = exchange.getRequestURI().getRawPath().substring((NONCE_PATH + "/json/").length());
        if (rest.equals("create")) {
            byte[] bytes = new byte[16];
            RANDOM.nextBytes(bytes);
            StringBuilder nonce = new StringBuilder();
            for (byte b : bytes) {
                nonce.append(String.format("%02x", b));
            }
            send(exchange, 200, "{\"result\":" + quote(nonce.toString()) + "}");
            return;
        }
        if (rest.startsWith("verify/") && rest.length() > "verify/".length()
                && rest.indexOf('/', "verify/".length()) < 0) {
            // A licence-style check: every nonce is refused.
            send(exchange, 200, "{\"result\":false}");
            return;
        }
        send(exchange, 404, "{\"error\":\"not found\"}");
    }

    /** Answers 405 to anything but GET; returns whether the request is a GET. */
    private static boolean checkGet(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            return true;
        }
        exchange.getResponseHeaders().set("Allow", "GET");
        send(exchange, 405, "{\"error\":\"method not allowed\"}");
        return false;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Percent-decodes one path segment ('+' stays a plus); null if it is malformed. */
    private static String decode(String segment) {
        try {
            return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Writes a whole guide number without a fraction, others as Java prints them. */
    private static String number(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) {
            return Long.toString((long) d);
        }
        return Double.toString(d);
    }

    /** Returns s as a JSON string literal. */
    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.append('"').toString();
    }
}
