// Stand-in for the app's servers: http on 127.0.0.1:80 and https on 127.0.0.1:443 for every host name in stubs/hosts.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, byte[]> PNGS = new HashMap<>();
    static Api api;

    // args: seed file, PKCS12 key store of the certificate (password changeit)
    public static void main(String[] args) throws Exception {
        api = new Api(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", Server::handle);
            s.setExecutor(Executors.newFixedThreadPool(4));
            s.start();
        }
        System.out.println("server stand-in on http://127.0.0.1:80 and https://127.0.0.1:443");
        // started by the Maven build: stop when that build's JVM is gone
        String parent = System.getenv("STOP_WITH_PID");
        if (parent != null) {
            ProcessHandle build = ProcessHandle.of(Long.parseLong(parent)).orElse(null);
            while (build != null && build.isAlive()) {
                Thread.sleep(500);
            }
            System.exit(0);
        }
    }

    // Every answer is HTTP 200: JSON, an HTML page or a PNG.
    static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            if (path.matches("(?i).*\\.(png|jpe?g|gif)")) {
                out = png(path);
                type = "image/png";
            } else {
                Object r;
                synchronized (api) {
                    r = api.call(path, p);
                }
                if (r instanceof String) {
                    out = ((String) r).getBytes(StandardCharsets.UTF_8);
                    type = "text/html;charset=utf-8";
                } else {
                    out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            type = "application/json;charset=utf-8";
            out = GSON.toJson(Api.fail("服务器错误")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    // query strings and form bodies alike; tolerant of "?&a=b", "&&" and unencoded text
    static void parse(String s, Map<String, String> p) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // a solid-colour PNG: /img/3b83ec.png is that colour, any other image name gets a colour from its path
    static synchronized byte[] png(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\..*", "");
        String hex = name.matches("[0-9a-fA-F]{6}") ? name : String.format("%06x", path.hashCode() & 0xffffff);
        byte[] b = PNGS.get(hex);
        if (b == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(hex, 16);
            for (int y = 0; y < 64; y++)
                for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            b = bo.toByteArray();
            PNGS.put(hex, b);
        }
        return b;
    }
}
