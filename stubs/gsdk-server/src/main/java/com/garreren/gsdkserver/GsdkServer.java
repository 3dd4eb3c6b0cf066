// Stand-in for the GSDK game server (time, login verification, orders, check order, balance, upgrade config, APK, files): HTTPS on 127.0.0.1:443.
package com.garreren.gsdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Usage: java -cp stubs/gsdk-server/target/classes com.garreren.gsdkserver.GsdkServer [clockOffsetSeconds]
 * Its certificate (target/gsdk-server.p12) and the hosts file mapping its hosts to 127.0.0.1
 * (target/hosts) come from the module's build. Files under the module's files/ folder are served at /files/.
 */
public class GsdkServer {
    static final String PASSWORD = "changeit";
    // game id -> auth key, pay key (as in that game's manifest), newest version, download sources
    static final Map<String, String[]> GAMES = new HashMap<>();
    static {
        GAMES.put("10", new String[]{"sg2authkey", "sg2paykey", "2", "https://api.upgrade-service.example/download/sg2-2.apk"});
        // a release only in an app store, and a release with no source yet
        GAMES.put("11", new String[]{"sg2authkey", "sg2paykey", "2", "market://details?id=com.garreren.sg2.dianyou.qh"});
        GAMES.put("12", new String[]{"sg2authkey", "sg2paykey", "2"});
    }
    static final String CHECK_ORDER_KEY = "sg2checkkey";
    static final String LOGIN_SECRET = "gsdk-login-secret";

    static long clockOffset;
    static final AtomicLong nextOrderId = new AtomicLong(100001);
    static final Set<String> orders = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws Exception {
        clockOffset = args.length > 0 ? Long.parseLong(args[0]) : 0;
        File target = new File(GsdkServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        File filesDir = new File(target.getParentFile(), "files");

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(target, "gsdk-server.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        route(server, "/api/gettimestamp", (ex, q) -> send(ex, 200, String.valueOf(now())));
        route(server, "/api/login/", GsdkServer::verifyAccount);
        route(server, "/pay/create", GsdkServer::createOrder);
        route(server, "/pay/checkorder", GsdkServer::checkOrder);
        route(server, "/pay/tencentBalance", GsdkServer::balance);
        route(server, "/api/getupgradeconfig", GsdkServer::upgradeConfig);
        route(server, "/download/", GsdkServer::apk);
        route(server, "/files/", (ex, q) -> {
            File f = new File(filesDir, ex.getRequestURI().getPath().substring("/files/".length())).getCanonicalFile();
            if (!f.isFile() || !f.getPath().startsWith(filesDir.getCanonicalPath())) send(ex, 404, "not found");
            else send(ex, 200, Files.readAllBytes(f.toPath()));
        });
        server.start();
        System.out.println("GSDK server ready on https://127.0.0.1:443, clock offset " + clockOffset + " s, files from " + filesDir);
    }

    interface Route {
        void handle(HttpExchange ex, Map<String, String> query) throws IOException;
    }

    static void route(HttpsServer server, String path, Route route) {
        server.createContext(path, (HttpHandler) ex -> {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
            route.handle(ex, query(ex.getRequestURI().getRawQuery()));
        });
    }

    static long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    // Login: any non-empty platform session is taken; the answer carries a GSDK token for the uid.
    static void verifyAccount(HttpExchange ex, Map<String, String> q) throws IOException {
        String uid = q.getOrDefault("uid", ""), session = q.getOrDefault("session", "");
        if (session.isEmpty()) {
            json(ex, "{\"status\":0,\"data\":\"empty session\"}");
            return;
        }
        String time = String.valueOf(now());
        String token = md5(q.get("cid") + uid + time + LOGIN_SECRET);
        json(ex, "{\"status\":1,\"data\":{\"uid\":\"" + uid + "\",\"_token\":{\"token\":\"" + token + "\",\"time\":\"" + time + "\"}}}");
    }

    // token = MD5(gid + cid + uid + money + privateData + time + pay key)
    static boolean paySigned(Map<String, String> q) {
        String[] game = GAMES.get(q.get("gid"));
        return game != null && md5(q.get("gid") + q.get("cid") + q.get("uid") + q.get("money")
                + q.get("privateData") + q.get("time") + game[1]).equals(q.get("token"));
    }

    static void createOrder(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!paySigned(q)) {
            json(ex, "{\"status\":-1,\"data\":\"bad token\"}");
            return;
        }
        long orderId = nextOrderId.getAndIncrement();
        orders.add(String.valueOf(orderId));
        json(ex, "{\"status\":1,\"data\":{\"orderid\":" + orderId + "}}");
    }

    // No payment ever reaches this server, so a known order is unpaid (status 0).
    static void checkOrder(HttpExchange ex, Map<String, String> q) throws IOException {
        String orderId = q.get("orderid");
        if (!md5(orderId + q.get("time") + CHECK_ORDER_KEY).equals(q.get("token"))) {
            json(ex, "{\"status\":-1,\"data\":\"bad token\"}");
        } else if (!orders.contains(orderId)) {
            json(ex, "{\"status\":-2,\"data\":\"no such order\"}");
        } else {
            json(ex, "{\"status\":0,\"data\":\"unpaid\"}");
        }
    }

    // The balance is what the user's paid orders brought in; none is ever paid here.
    static void balance(HttpExchange ex, Map<String, String> q) throws IOException {
        json(ex, paySigned(q) ? "{\"status\":1,\"data\":{\"balance\":0}}" : "{\"status\":-1,\"data\":\"bad token\"}");
    }

    // token = MD5(gid + cid + time + auth key)
    static void upgradeConfig(HttpExchange ex, Map<String, String> q) throws IOException {
        String[] game = GAMES.get(q.get("gid"));
        if (game == null || !md5(q.get("gid") + q.get("cid") + q.get("time") + game[0]).equals(q.get("token"))) {
            json(ex, "{\"status\":false,\"data\":\"unknown game or bad token\"}");
            return;
        }
        StringBuilder list = new StringBuilder();
        for (int i = 3; i < game.length; i++) {
            list.append(i > 3 ? "," : "").append("{\"url\":\"").append(game[i]).append("\"}");
        }
        json(ex, "{\"status\":true,\"data\":{\"version\":" + game[2] + ",\"dataList\":[" + list + "]}}");
    }

    // The new version's package: a zip named by the path
    static void apk(HttpExchange ex, Map<String, String> q) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version"));
            zip.write(ex.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8));
        }
        send(ex, 200, bytes.toByteArray());
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void json(HttpExchange ex, String body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, body);
    }

    static void send(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
