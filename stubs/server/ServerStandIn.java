package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the app's own server, which can't be had here, on the JDK's HTTP server. It answers from what
// it was sent: /info (the asking app and the progress posts held), /aggr (the tests counted over all posts),
// /progress?code= (a parent-connect post, kept by code) and /key (a licence server: it always refuses).
// Start: java -cp target/classes server.ServerStandIn [port], 8765 by default as in the server_url setting.
public class ServerStandIn {

    private final Map<String, String> progress = new ConcurrentHashMap<>();
    private final HttpServer http;

    public ServerStandIn(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public Map<String, String> getProgress() {
        return progress;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = String.valueOf(ex.getRequestURI().getQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), answer;
        if (path.equals("/info")) {
            answer = query + ";posts=" + progress.size();
        } else if (path.equals("/aggr")) {
            answer = "tests=" + progress.values().stream().mapToInt(p -> Integer.parseInt(p.split("\n")[0].substring(6))).sum();
        } else if (path.equals("/progress") && query.startsWith("code=")) {
            progress.put(query.substring(5), body);
            answer = "ok";
        } else if (path.equals("/key")) {
            answer = "no";
        } else {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        new ServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("server stand-in on port " + (args.length > 0 ? args[0] : "8765"));
    }
}
