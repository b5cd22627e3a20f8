/*
 * Stand-in for the shop gateway (http://www.shop-gateway.example/gateway/... and the other *.example hosts):
 * a plain HTTP server on 127.0.0.1 that the app reaches as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>). It answers each request from the JSON data it is
 * given, an object of "METHOD /path" -> response body, answers a path it has no data for with code "-1",
 * and records every request for the test or run to read. It holds no answers of its own.
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Gateway {

    /** One request as the app sent it. */
    public static class Request {
        public final String method, host, path, query, body;

        Request(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final JsonObject data;
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    public Gateway(JsonObject data) {
        this.data = data;
    }

    public Gateway(Reader json) {
        this(new Gson().fromJson(json, JsonObject.class));
    }

    /** Starts on a free port of 127.0.0.1 (or the given one) and points this JVM's HTTP proxy at it. */
    public Gateway start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The recorded requests to the given path, in order. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path.equals(path)) found.add(r);
        }
        return found;
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        Request request = new Request(exchange.getRequestMethod(), host, uri.getPath(), uri.getRawQuery(),
                read(exchange.getRequestBody()));
        synchronized (this) {
            requests.add(request);
        }
        String key = request.method + " " + request.path;
        JsonElement body = data.get(key);
        if (body == null) {
            JsonObject missing = new JsonObject();
            missing.addProperty("code", "-1");
            missing.addProperty("message", "no data for " + key);
            missing.addProperty("msg", "no data for " + key);
            body = missing;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** java gateway.Gateway DATA.json [PORT]: serves until stopped and prints each request. */
    public static void main(String[] args) throws IOException {
        Gateway gateway;
        try (Reader reader = new FileReader(args[0])) {
            gateway = new Gateway(reader);
        }
        gateway.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("gateway stand-in on 127.0.0.1:" + gateway.port());
        int printed = 0;
        while (true) {
            List<Request> all = gateway.requests();
            for (; printed < all.size(); printed++) System.out.println(all.get(printed));
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
