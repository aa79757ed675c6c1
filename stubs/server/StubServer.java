// Stand-in for the gift code server and the IP-location service, on 127.0.0.1 for runs and tests.
// The app's URLs stay as they are: it reaches this server through -Dhttp.proxyHost/-Dhttp.proxyPort.
// Run from the project's root: java stubs/server/StubServer.java [port]  (0 or none: any free port)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StubServer {
    static final Map<String, String> rewards = table("stubs/server/cdkeys.txt");
    static final Map<String, String> locations = table("stubs/server/iplocations.txt");
    static final Set<String> used = new HashSet<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 0), 0);
        server.createContext("/cdkey/checkCdkey", ex -> answer(ex, checkCdkey(form(ex).getOrDefault("cdkey", ""))));
        server.createContext("/ip/location", ex -> {
            String ip = form(ex).getOrDefault("ip", "");
            if (ip.isEmpty()) ip = ex.getRemoteAddress().getAddress().getHostAddress();
            String place = locations.get(ip);
            if (place == null) answer(ex, 404, "{\"error\":\"unknown ip " + ip + "\"}");
            else answer(ex, 200, "{\"ip\":\"" + ip + "\",\"province_id\":\"" + place.split(" ")[0] + "\",\"city_name\":\"" + place.split(" ")[1] + "\"}");
        });
        server.start();
        System.out.println("StubServer listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    static synchronized String checkCdkey(String cdkey) {
        if (cdkey.isEmpty()) return "{\"status\":\"2\",\"msg\":\"empty cdkey\"}";
        if (!rewards.containsKey(cdkey)) return "{\"status\":\"1\",\"msg\":\"unknown cdkey\"}";
        if (!used.add(cdkey)) return "{\"status\":\"3\",\"msg\":\"cdkey used\"}";
        return "{\"status\":\"0\",\"reward\":\"" + rewards.get(cdkey) + "\"}";
    }

    // "key value" lines, # for comments
    static Map<String, String> table(String file) {
        Map<String, String> map = new HashMap<>();
        try {
            for (String line : Files.readAllLines(Path.of(file))) {
                String[] kv = line.trim().split("\\s+", 2);
                if (kv.length == 2 && !kv[0].startsWith("#")) map.put(kv[0], kv[1]);
            }
        } catch (IOException e) {
            throw new IllegalStateException("run from the project's root: " + file, e);
        }
        return map;
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        System.out.println(ex.getRequestURI().getPath() + " " + map);
        return map;
    }

    static void answer(HttpExchange ex, String json) throws IOException {
        answer(ex, 200, json);
    }

    static void answer(HttpExchange ex, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
