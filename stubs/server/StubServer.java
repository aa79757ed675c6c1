// Stand-in for the gift code server and the IP-location service, on 127.0.0.1. The app's URLs stay:
// it reaches this server through the proxy settings (README). Run from the project's root:
// java stubs/server/StubServer.java [port]; it prints its ports, then each request.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

/**
 * Answers two form-posted JSON endpoints from tables loaded at class start, then runs an HTTPS
 * proxy on the same address. Each proxied connection has its CONNECT header read and answered, its
 * TLS ended with a key generated locally, and its decrypted bytes relayed both ways to the plain
 * HTTP server, so that proxied requests reach the same handlers, built from form, checkCdkey and
 * answer.
 */
public class StubServer {
    /**
     * Both tables are read during class initialization, before main runs, so a missing file stops
     * startup.
     */
    static final Map<String, String> rewards = table("cdkeys.txt"), locations = table("iplocations.txt");
    /**
     * Redeemed keys are held only in memory, so a restart makes every key redeemable again.
     */
    static final Set<String> used = new HashSet<>();

    public static void main(String[] args) throws Exception {
        // Without an argument, port 0 lets the system choose a free port, which is printed once
        // the server starts.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 0), 0);
        // A body without a cdkey field is checked as the empty key and gets status 2.
        server.createContext("/cdkey/checkCdkey", ex -> answer(ex, 200, checkCdkey(form(ex).getOrDefault("cdkey", ""))));
        server.createContext("/ip/location", ex -> {
            String ip = form(ex).getOrDefault("ip", "");
            // Without an ip field, the caller's own address is looked up.
            ip = ip.isEmpty() ? ex.getRemoteAddress().getAddress().getHostAddress() : ip;
            // A table value such as "11 Town" gives province 11 and city Town, while an unknown ip
            // gives "", a single part and so a 404.
            String[] place = locations.getOrDefault(ip, "").split(" ");
            answer(ex, place.length < 2 ? 404 : 200, place.length < 2 ? "{\"error\":\"unknown ip\"}"
                    : "{\"province_id\":\"" + place[0] + "\",\"city_name\":\"" + place[1] + "\"}");
        });
        server.start();
        System.out.println("StubServer on 127.0.0.1:" + server.getAddress().getPort());
        // https comes through a proxy as CONNECT: answered, TLS ends here with a key made once, then relayed
        String store = System.getProperty("java.io.tmpdir") + "/stubserver.p12";
        // waitFor ensures the keystore exists before it is used, and the SAN names are the hosts
        // the certificate must match.
        if (!Files.exists(Path.of(store))) new ProcessBuilder("keytool", "-genkeypair", "-keyalg", "RSA", "-validity", "9999",
                "-keystore", store, "-storepass", "stubtls", "-dname", "CN=stub",
                "-ext", "SAN=dns:www.giftserver.example,dns:iplocation.example").inheritIO().start().waitFor();
        // These properties must be set before the first SSLSocketFactory.getDefault call, which
        // builds its context from them.
        System.setProperty("javax.net.ssl.keyStore", store);
        System.setProperty("javax.net.ssl.keyStorePassword", "stubtls");
        ServerSocket proxy = new ServerSocket(0, 0, server.getAddress().getAddress());
        System.out.println("https proxy on 127.0.0.1:" + proxy.getLocalPort());
        while (true) {
            Socket client = proxy.accept(), plain = new Socket("127.0.0.1", server.getAddress().getPort());
            // Keeps the last four bytes read in an int until they are CR LF CR LF, the end of the
            // CONNECT header, or until read gives -1, since OR with -1 stays -1.
            for (int last = 0; last != 0x0d0a0d0a && last != -1; last = last << 8 | client.getInputStream().read());
            client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
            // This overload makes a server-mode TLS socket over the accepted socket, and autoClose
            // true closes the client socket with it.
            Socket tls = ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(client, null, true);
            new Thread(() -> relay(tls, plain)).start();
            new Thread(() -> relay(plain, tls)).start();
        }
    }

    static void relay(Socket from, Socket to) {
        // Closing the destination when the source ends makes the opposite relay fail too, so both
        // threads finish.
        try (to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other side closed
        }
    }

    /**
     * synchronized keeps the check and add on used together; the check order means an unknown key
     * is never marked used, and only the first check of a known key returns its reward.
     */
    static synchronized String checkCdkey(String cdkey) {
        if (cdkey.isEmpty()) return "{\"status\":\"2\",\"msg\":\"empty cdkey\"}";
        if (!rewards.containsKey(cdkey)) return "{\"status\":\"1\",\"msg\":\"unknown cdkey\"}";
        if (!used.add(cdkey)) return "{\"status\":\"3\",\"msg\":\"cdkey used\"}";
        return "{\"status\":\"0\",\"reward\":\"" + rewards.get(cdkey) + "\"}";
    }

    // lines of "key value", # for a comment
    static Map<String, String> table(String file) {
        Map<String, String> map = new HashMap<>();
        try {
            // The path is relative to the working directory; the split limit of 2 keeps the rest
            // of the line, spaces included, as the value.
            for (String line : Files.readAllLines(Path.of("stubs/server", file))) {
                if (!line.startsWith("#")) map.put(line.split(" ", 2)[0], line.split(" ", 2)[1]);
            }
        } catch (IOException e) {
            throw new IllegalStateException("run from the project's root", e);
        }
        return map;
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            // The appended = means "a" splits to ["a"], giving value "", while "a=b" splits to
            // ["a","b"].
            String[] kv = (pair + "=").split("=");
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        System.out.println(ex.getRequestURI().getPath() + " " + map);
        return map;
    }

    static void answer(HttpExchange ex, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // The exact length is sent first, so the response has a fixed length, and close ends the
        // exchange.
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
