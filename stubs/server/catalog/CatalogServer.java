// Stand-in for the remote strobe catalog and nonce web services that StrobeService calls.
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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

    static final String CATALOG_PATH = "/keylightpro/StrobeModelService.svc/json/";
    static final String NONCE_PATH = "/NonceService.svc/json/";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/catalog/strobes.tsv");
        int actual = start(port, data).getAddress().getPort();
        System.out.println("Strobe catalog stand-in listening on 127.0.0.1:" + actual);
        System.out.println("-Dstrobe.catalog.url=http://127.0.0.1:" + actual + "/keylightpro/StrobeModelService.svc");
        System.out.println("-Dstrobe.nonce.url=http://127.0.0.1:" + actual + "/NonceService.svc");
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one). */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        Map<String, List<String>> catalog = load(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(CATALOG_PATH, exchange -> handleCatalog(exchange, catalog));
        server.createContext(NONCE_PATH, CatalogServer::handleNonce);
        server.start();
        return server;
    }

    /** Each make, in first-appearance order, with its models already written as JSON objects. */
    static Map<String, List<String>> load(Path dataFile) throws IOException {
        Map<String, List<String>> catalog = new LinkedHashMap<>();
        List<String> lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split("\t");
            catalog.computeIfAbsent(f[0], k -> new ArrayList<>()).add("{\"Mdl\":" + quote(f[1]) + ",\"Dsc\":" + quote(f[2])
                    + ",\"mG\":" + Double.parseDouble(f[3]) + ",\"iG\":" + Double.parseDouble(f[4]) + "}");
        }
        return catalog;
    }

    private static void handleCatalog(HttpExchange exchange, Map<String, List<String>> catalog) throws IOException {
        String rest = exchange.getRequestURI().getPath().substring(CATALOG_PATH.length());
        if (rest.equals("makes")) {
            List<String> makes = new ArrayList<>();
            catalog.keySet().forEach(make -> makes.add("{\"Mfr\":" + quote(make) + "}"));
            send(exchange, 200, "{\"StrobeMakes\":{\"Makes\":[" + String.join(",", makes) + "]}}");
        } else if (rest.startsWith("models/") && catalog.containsKey(rest.substring(7))) {
            send(exchange, 200, "{\"StrobeMake\":{\"Model\":[" + String.join(",", catalog.get(rest.substring(7))) + "]}}");
        } else {
            send(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private static void handleNonce(HttpExchange exchange) throws IOException {
        String rest = exchange.getRequestURI().getPath().substring(NONCE_PATH.length());
        if (rest.equals("create")) {
            send(exchange, 200, "{\"result\":\"" + Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()) + "\"}");
        } else if (rest.startsWith("verify/")) {
            send(exchange, 200, "{\"result\":false}");
        } else {
            send(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Returns s as a JSON string literal. */
    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
