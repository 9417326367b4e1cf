package stats;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the metrics collector (https://stats.rustore.ru/v1/send_custom_event_batch): an
 * HTTP server on 127.0.0.1 at a free port that keeps each request body and answers 200.
 * Point the setting "metrics.upload.url" at url().
 */
public final class StatsCollector implements AutoCloseable {
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public StatsCollector() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/send_custom_event_batch";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
