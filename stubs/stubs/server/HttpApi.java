// Stand-in for the broker's account web API (/api/v3/: login, token and 2FA checks, tickets, ping, maintenance),
// its campaign banner and its affiliate upload.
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the broker's account web API under /api/v3/ (login with password, first-login token
 * and two-factor checks, service tickets, session ping, maintenance check) answering in the JSON
 * envelope the app parses ({"type":"DATA|ERROR|SUCCESS|MESSAGE", ...}), plus the symbol and
 * currency images under /images/, the campaign banner (/campaign, with its page) and the affiliate
 * upload of an invite link (/affiliate, checked against its token and kept in the server's uploads).
 * Grant tickets it hands out are kept in the server's session table and checked again by the RPC
 * ResumeRequest. A refusal is a MESSAGE whose key names the app's own text (ams_message_<key>).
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
            if (path.equals("/campaign")) {
                reply(ex, 200, "application/json", gson.toJson(java.util.Collections.singletonMap("data", campaign())).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (server.fx.campaign != null && path.equals(server.fx.campaign[2])) {
                String page = "<html><body><h1>" + (server.fx.campaign.length > 3 ? server.fx.campaign[3] : "") + "</h1></body></html>";
                reply(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/affiliate") && "POST".equals(ex.getRequestMethod())) {
                Map<String, String> form = form(ex.getRequestBody());
                boolean ok;
                synchronized (server) {
                    ok = upload(form);
                }
                reply(ex, 200, "application/json", gson.toJson(java.util.Collections.singletonMap("result", ok ? "SUCCESS" : "FAILURE")).getBytes(StandardCharsets.UTF_8));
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

    /** The fixture's campaign as the app's banner reads it (id, banner image, page), or nothing. */
    private Map<String, Object> campaign() {
        Map<String, Object> d = new LinkedHashMap<>();
        String[] c = server.fx.campaign;
        if (c == null) return d;
        String base = "http://" + server.host.getHostAddress() + ":" + server.httpPort();
        d.put("id", Long.parseLong(c[1]));
        d.put("banner", base + "/images/" + c[1] + ".png");
        d.put("campaign", base + c[2]);
        return d;
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(readAll(in), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * Keeps an affiliate upload whose token (MD5 of type, device, service type, customer, version,
     * code and the shared key, as the app signs it) matches; says whether it was kept.
     */
    private boolean upload(Map<String, String> form) {
        String signed = form.getOrDefault("boMobileInfo.type", "") + form.getOrDefault("boMobileInfo.deviceId", "")
            + form.getOrDefault("boMobileInfo.serviceType", "") + form.getOrDefault("boMobileInfo.customerId", "")
            + form.getOrDefault("boMobileInfo.versionCode", "") + form.getOrDefault("boMobileInfo.affCode", "") + "MOBILE_SECRET_KEY";
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.ISO_8859_1))) hex.append(String.format("%02x", b));
            if (!hex.toString().equals(form.get("boMobileInfo.token"))) return false;
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        server.uploads.add(form);
        return true;
    }

    private static Map<String, Object> envelope(String type, Object data, String key) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        if (data != null) m.put("data", data);
        if (key != null) m.put("key", key);
        return m;
    }

    /** A refusal the app shows in its own words: its text is the string ams_message_<key, dots as underscores>. */
    private static Map<String, Object> message(String key) {
        Map<String, Object> m = envelope("MESSAGE", null, key);
        m.put("level", "ERROR");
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
            if (s.customer.redirect != null) d.put("redirectUrl", s.customer.redirect);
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
            if (c == null || number(body, "companyId") != server.fx.companyId) return message("invalid.loginid.password");
            TradingServer.Session s = server.newSession(c, text(body, "uniqueId"));
            s.stage = c.firstLoginToken != null && !server.verifiedTokens.contains(c.id) ? "token" : c.twoFaCode != null ? "2fa" : "active";
            return envelope("DATA", session(s, true), null);
        }
        TradingServer.Session s = server.sessions.get(text(body, "grantTicket"));
        boolean known = s != null && (!body.has("customerId") || number(body, "customerId") == s.customer.id);
        switch (path) {
            case "customer/verify-token":
                if (!known || !"token".equals(s.stage)) return message("error.unauthorized");
                if (!text(body, "firstLoginToken").equals(s.customer.firstLoginToken)) return message("first.login.token.invalid");
                server.verifiedTokens.add(s.customer.id);
                s.stage = "active";
                return envelope("DATA", session(s, false), null);
            case "customer/verify-2fa":
                if (!known || !"2fa".equals(s.stage)) return message("error.unauthorized");
                if (!text(body, "twoFaCode").equals(s.customer.twoFaCode)) return message("invalid.authenticationcode");
                s.stage = "active";
                return envelope("DATA", session(s, false), null);
            case "customer/service-ticket":
                if (!known || !"active".equals(s.stage)) return message("error.unauthorized");
                return envelope("DATA", java.util.Collections.singletonMap("serviceTicket", server.newServiceTicket()), null);
            case "customer/ping":
                if (!known || !"active".equals(s.stage)) return message("error.unauthorized");
                server.pings.incrementAndGet();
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
