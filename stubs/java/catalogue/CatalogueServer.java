// Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers from the files of
// the folder it is given, nothing built in.
//   GET /api/<name>?type=<t>  the file <name>-<t>.json, or <name>.json without a type
//   GET /<path>               a redirect, when redirects.properties maps <path> to another path
//   GET /<file>               the file itself (images, APKs)
// In the JSON files, {base} stands for this server's address, e.g. http://127.0.0.1:41234/.
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public final class CatalogueServer {
    private final HttpServer server;
    private final Path folder;

    private CatalogueServer(Path folder) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server for the folder on a free port. */
    public static CatalogueServer start(Path folder) throws IOException {
        CatalogueServer catalogue = new CatalogueServer(folder);
        catalogue.server.start();
        return catalogue;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** What the app's server setting (app.api.base) is to point at. */
    public String apiBase() {
        return baseUrl() + "api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath().substring(1);
            String target = redirects().getProperty(path);
            if (target != null) {
                exchange.getResponseHeaders().set("Location", "/" + target);
                exchange.sendResponseHeaders(302, -1);
                return;
            }
            if (path.startsWith("api/")) {
                String type = queryValue(uri.getRawQuery(), "type");
                path = path.substring(4) + (type == null ? "" : "-" + type) + ".json";
            }
            Path file = folder.resolve(path).normalize();
            if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : Files.probeContentType(file);
            if (path.endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private Properties redirects() throws IOException {
        Properties redirects = new Properties();
        Path file = folder.resolve("redirects.properties");
        if (Files.isRegularFile(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                redirects.load(in);
            }
        }
        return redirects;
    }

    private static String queryValue(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }
}
