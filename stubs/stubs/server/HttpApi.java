// Stand-in for the broker's account web API (/api/v3/: login, token and 2FA checks, tickets, ping, maintenance).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the broker's account web API under /api/v3/ (login with password, first-login token
 * and two-factor checks, service tickets, session ping, maintenance check) answering in the JSON
 * envelope the app parses ({"type":"DATA|ERROR|SUCCESS|MESSAGE", ...}), plus the symbol and
 * currency images under /images/. Grant tickets it hands out are kept in the server's session
 * table and checked again by the RPC ResumeRequest.
 */
final class HttpApi {
    final TradingServer server;
    final HttpServer http;
    final Gson gson = new Gson();

    HttpApi(TradingServer server, InetSocketAddress address) throws IOException {
        this.server = server;
        http = HttpServer.create(address, 16);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(2, TradingServer.daemon("stub.http")));
        http.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                reply(ex, 200, "image/png", image(Long.parseLong(path.substring(8, path.length() - 4))));
                return;
            }
            if (!path.startsWith("/api/v3/")) {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body = new JsonObject();
            if ("POST".equals(ex.getRequestMethod())) {
                JsonElement e = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
            }
            Object answer;
            synchronized (server) {
                answer = answer(path.substring(8), body);
            }
            reply(ex, answer == null ? 404 : 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> envelope(String type, Object data, String key) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        if (data != null) m.put("data", data);
        if (key != null) m.put("key", key);
        return m;
    }

    private static String text(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private Map<String, Object> session(TradingServer.Session s, boolean flags) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("companyId", server.fx.companyId);
        d.put("customerId", s.customer.id);
        d.put("grantTicket", s.ticket);
        d.put("uniqueId", s.uniqueId);
        if (flags) {
            d.put("twoFaFlag", "2fa".equals(s.stage) ? 1 : 0);
            d.put("firstLoginTokenFlag", "token".equals(s.stage) ? 1 : 0);
        }
        return d;
    }

    /** The reply of one endpoint (path below /api/v3/), or null for an unknown path. */
    private Object answer(String path, JsonObject body) {
        if (path.equals("service/maintenance/forex")) {
            // MESSAGE with status 0 is what the app reads as "under maintenance"
            return server.maintenance ? envelope("MESSAGE", java.util.Collections.singletonMap("status", 0), null) : envelope("SUCCESS", null, null);
        }
        if (path.equals("customer/login-2fa")) {
            Fixtures.Customer c = server.fx.login(text(body, "loginId"), text(body, "password"));
            if (c == null || number(body, "companyId") != server.fx.companyId) return envelope("ERROR", null, "auth.invalid");
            TradingServer.Session s = server.newSession(c, text(body, "uniqueId"));
            s.stage = c.firstLoginToken != null && !server.verifiedTokens.contains(c.id) ? "token" : c.twoFaCode != null ? "2fa" : "active";
            return envelope("DATA", session(s, true), null);
        }
        TradingServer.Session s = server.sessions.get(text(body, "grantTicket"));
        boolean known = s != null && (!body.has("customerId") || number(body, "customerId") == s.customer.id);
        switch (path) {
            case "customer/verify-token":
                if (!known || !"token".equals(s.stage) || !text(body, "firstLoginToken").equals(s.customer.firstLoginToken)) return envelope("ERROR", null, "auth.token.invalid");
                server.verifiedTokens.add(s.customer.id);
                s.stage = "active";
                return envelope("DATA", session(s, false), null);
            case "customer/verify-2fa":
                if (!known || !"2fa".equals(s.stage) || !text(body, "twoFaCode").equals(s.customer.twoFaCode)) return envelope("ERROR", null, "auth.2fa.invalid");
                s.stage = "active";
                return envelope("DATA", session(s, false), null);
            case "customer/service-ticket":
                if (!known || !"active".equals(s.stage)) return envelope("ERROR", null, "auth.expired");
                return envelope("DATA", java.util.Collections.singletonMap("serviceTicket", server.newServiceTicket()), null);
            case "customer/ping":
                if (!known || !"active".equals(s.stage)) return envelope("ERROR", null, "auth.expired");
                return envelope("SUCCESS", null, null);
            default:
                return null;
        }
    }

    /** A small round badge per image id, coloured from the id. */
    private static byte[] image(long id) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((id * 0.137f) % 1f, 0.6f, 0.85f));
        g.fillOval(2, 2, 44, 44);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    void stop() {
        http.stop(0);
    }
}
