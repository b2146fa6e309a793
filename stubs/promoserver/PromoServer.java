// Replacement for the promo server (outside, can't be had): on the JDK's own HTTP server, bound to 127.0.0.1, it
// answers GET requests with the files of a data folder laid out as the server's paths, and 404 for what is not there.
// Point the app at it with AppConfig.baseUrl = url() + "/service".
package promoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PromoServer {

    /** The data folder shipped beside this file, from the project's folder. */
    public static final File DATA = new File("stubs/promoserver/data");

    private final HttpServer server;

    /** Starts serving root on 127.0.0.1 at port (0 for any). */
    public PromoServer(final File root, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                int status = 404;
                byte[] body = new byte[0];
                if ("GET".equals(exchange.getRequestMethod()) && file.isFile()) {
                    status = 200;
                    body = Files.readAllBytes(file.toPath());
                }
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
