package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the app's own server, which can't be had here. It answers from what it was sent: /info (the
// asking app, the posts held), /aggr (tests summed over the posts), /progress?code= (a parent-connect post) and
// /key (as a licence server, it always refuses). Start: java -cp target/classes server.ServerStandIn [port]
public class ServerStandIn {

    public final Map<String, String> progress = new ConcurrentHashMap<>();
    private final HttpServer http;

    public ServerStandIn(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = String.valueOf(ex.getRequestURI().getQuery()), answer;
        if (path.equals("/info"))
            answer = query + ";posts=" + progress.size();
        else if (path.equals("/aggr"))
            answer = "tests=" + progress.values().stream().mapToInt(p -> Integer.parseInt(p.split("\n")[0].substring(6))).sum();
        else if (path.equals("/progress") && query.startsWith("code=")) {
            progress.put(query.substring(5), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = "ok";
        } else
            answer = path.equals("/key") ? "no" : null;
        byte[] out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        new ServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }
}
