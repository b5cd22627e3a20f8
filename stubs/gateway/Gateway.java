/*
 * Stand-in for the shop gateway (http://www.shop-gateway.example/gateway/... and the other *.example hosts):
 * a plain HTTP server on 127.0.0.1 that the app reaches as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port>), and as its HTTPS proxy on a second port (-Dhttps.proxyHost, -Dhttps.proxyPort):
 * there each CONNECT is answered, and TLS inside the tunnel is spoken with a certificate, made at the first start
 * with the JDK's keytool, that names the hosts the code calls over https; start() makes this JVM (and nothing
 * else) trust it.
 * It answers each request from the JSON data it is given, an object of "METHOD /path" -> response body,
 * answers a path it has no data for with code "-1", and records every request for the test or run to read.
 * It holds no answers of its own, but for the time service (/getSysTime.do), which without data gets this
 * machine's current time.
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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

    /** The hosts the code calls over https (grep -rhoE '"https://[^"/]+' src/main/java): the certificate names each. */
    private static final String HOSTS = "api.seller-shop.example api.seller.example file.shop-assets.example files.example"
            + " quan.suning.com restapi.amap.com www.seller-api.example www.seller-gateway.example www.shop-api.example"
            + " www.shop.example www.store-api.example www.store-gateway.example www.store-platform.example www.store.example";
    private static final char[] PASSWORD = "gateway".toCharArray();
    /** The key store (key and certificate) and the trust store (the certificate alone), made once a JVM. */
    private static File keys, trust;

    private final JsonObject data;
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;
    private HttpsServer tls;
    private ServerSocket tunnels;

    public Gateway(JsonObject data) {
        this.data = data;
    }

    public Gateway(Reader json) {
        this(new Gson().fromJson(json, JsonObject.class));
    }

    /**
     * Starts on a free port of 127.0.0.1 (or the given one) and points this JVM's HTTP proxy at it, and its HTTPS
     * proxy at a second port (a free one, or the given one + 1) whose CONNECT tunnels lead to a TLS server that
     * answers alike; makes this JVM trust that server's certificate.
     */
    public Gateway start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
        tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        tls.createContext("/", this::answer);
        tls.start();
        tunnels = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            try {
                while (true) {
                    Socket client = tunnels.accept();
                    daemon(() -> tunnel(client));
                }
            } catch (IOException closed) {
            }
        });
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        try {
            tunnels.close();
        } catch (IOException e) {
        }
        server.stop(0);
        tls.stop(0);
        for (String property : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
                "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
            System.clearProperty(property);
        }
    }

    /** The TLS side's context, over a key and self-signed certificate that keytool makes at the first start. */
    private static synchronized SSLContext sslContext() throws IOException {
        try {
            if (keys == null) {
                File dir = Files.createTempDirectory("gateway").toFile();
                File made = new File(dir, "keys.p12");
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                        "-genkeypair", "-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                        "-dname", "CN=gateway stand-in", "-ext", "SAN=dns:" + HOSTS.replace(" ", ",dns:"), "-storetype", "PKCS12",
                        "-keystore", made.getPath(), "-storepass", new String(PASSWORD)).redirectErrorStream(true).start();
                String said = read(keytool.getInputStream());
                if (keytool.waitFor() != 0) throw new IOException("keytool: " + said);
                KeyStore certificate = KeyStore.getInstance("PKCS12");
                certificate.load(null, null);
                certificate.setCertificateEntry("gateway", load(made).getCertificate("gateway"));
                File trusted = new File(dir, "trust.p12");
                try (OutputStream out = new FileOutputStream(trusted)) {
                    certificate.store(out, PASSWORD);
                }
                for (File f : new File[] {dir, made, trusted}) f.deleteOnExit(); // removed in reverse order
                keys = made;
                trust = trusted;
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(load(keys), PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static KeyStore load(File file) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASSWORD);
        }
        return store;
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run, "gateway");
        thread.setDaemon(true);
        thread.start();
    }

    /** One HTTPS call's CONNECT: answered, then its tunnel joined to the TLS server. */
    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) throw new IOException("closed");
                head.write(b);
            }
            if (!head.toString("ISO-8859-1").startsWith("CONNECT ")) throw new IOException("not a CONNECT");
            Socket inner = new Socket("127.0.0.1", tls.getAddress().getPort());
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            daemon(() -> pipe(inner, client));
            pipe(client, inner);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies one way until either side ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ended) {
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
        }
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
        if (body == null && request.path.equals("/getSysTime.do")) {
            JsonObject now = new JsonObject();
            now.addProperty("sysTime1", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            body = now;
        }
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
        System.out.println("gateway stand-in on 127.0.0.1:" + gateway.port() + " (HTTPS: " + gateway.tunnels.getLocalPort()
                + "); the app's JVM trusts its certificate with"
                + " -Djavax.net.ssl.trustStore=" + trust + " -Djavax.net.ssl.trustStorePassword=" + new String(PASSWORD)
                + " -Djavax.net.ssl.trustStoreType=PKCS12");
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
