// Stand-in for the promotion server promo-server.example, for the tests: it serves one folder.
// apps.php?app_id=N answers the folder's N.json as the ads, or a false status when there is none;
// any other path is the folder's file of that name (the icons).
package promo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PromoServer {

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            byte[] body = null;
            if (file.getName().equals("apps.php")) {
                File ads = new File(folder, exchange.getRequestURI().getQuery().replaceFirst("app_id=", "") + ".json");
                body = (ads.isFile()
                        ? "{\"response_status\":true,\"response_data\":{\"ads\":" + new String(Files.readAllBytes(ads.toPath()), StandardCharsets.UTF_8) + "}}"
                        : "{\"response_status\":false}").getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
