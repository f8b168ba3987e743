// Stand-in for the app's servers in a start run: a plain HTTP server on 127.0.0.1 that answers each request path with
// the JSON file the run names for it (routes.properties in the run's folder: "/request/path = file.json"), 404 for the rest.
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public final class JsonFileServer implements AutoCloseable {

    public static final String ROUTES_FILE = "routes.properties";

    private final HttpServer server;
    private final Map<String, File> routes;

    private JsonFileServer(HttpServer server, Map<String, File> routes) {
        this.server = server;
        this.routes = routes;
    }

    /**
     * Serves the folder's routes.properties on a free port of 127.0.0.1.
     */
    public static JsonFileServer start(File folder) throws IOException {
        File routesFile = new File(folder, ROUTES_FILE);
        if (!routesFile.isFile()) {
            throw new IOException("no " + ROUTES_FILE + " in " + folder);
        }
        Properties props = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(routesFile), StandardCharsets.UTF_8)) {
            props.load(reader);
        }
        Map<String, File> routes = new LinkedHashMap<>();
        for (String path : props.stringPropertyNames()) {
            File json = new File(folder, props.getProperty(path).trim());
            if (!json.isFile()) {
                throw new IOException("route " + path + ": no file " + json);
            }
            routes.put(path.startsWith("/") ? path : "/" + path, json);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        JsonFileServer stub = new JsonFileServer(server, routes);
        server.createContext("/", exchange -> {
            File json = routes.get(exchange.getRequestURI().getPath());
            byte[] body = json == null ? new byte[0] : Files.readAllBytes(json.toPath());
            if (json != null) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(json == null ? 404 : 200, json == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return stub;
    }

    /**
     * "http://127.0.0.1:PORT/"
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Map<String, File> routes() {
        return routes;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
