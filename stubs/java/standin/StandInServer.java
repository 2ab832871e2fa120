/*
 * Stand-in for the game's server (not rebuilt): a small HTTP server on 127.0.0.1 that the tests and the example
 * point the SDKs at. This is the core: routing by path, query / form-urlencoded / JSON body parsing, reply
 * helpers and the state the SDKs share (accounts, OAuth tokens). Each SDK's endpoints live in its own routes
 * class (NetworkingRoutes, SdkplayRoutes, BoomRoutes), which registers them with route(path, handler).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each request is parsed into a Request, logged in hits, then offered to the handlers registered
 * for its exact path in registration order until one returns a non-null Reply; with none, it gets
 * a JSON 404, and any exception becomes a plain-text 500 carrying the exception text. The server
 * binds port 0, so url() gives a usable address only after start() has chosen a port. Tokens are
 * kept only in memory: an access token maps to its user and an expiry time that userOf checks on
 * every lookup, while a refresh token works once, since refresh removes it before issuing a new
 * pair. Profiles are created on first use by user(), so issueToken and a route handler that edits
 * users share the same JSONObject.
 */
public final class StandInServer {

    /** One endpoint. Returning null lets the next handler registered for the same path answer. */
    public interface Handler {
        Reply handle(Request req) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final JSONObject json;

        Request(HttpExchange ex, String body) throws Exception {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            this.body = body;
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            query = parseForm(ex.getRequestURI().getRawQuery());
            String type = header("content-type");
            boolean isJson = body.trim().startsWith("{") || (type.contains("json") && !body.trim().isEmpty());
            form = isJson || type.startsWith("multipart/") ? new HashMap<>() : parseForm(body);
            json = isJson ? new JSONObject(body) : new JSONObject();
        }

        public String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }

        /** A parameter from the form body, else the query, else the JSON body; "" when absent. */
        public String param(String name) {
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            return json.has(name) ? String.valueOf(json.opt(name)) : "";
        }
    }

    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers = new HashMap<>();

        public Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    private final Map<String, List<Handler>> routes = new ConcurrentHashMap<>();
    private HttpServer server;

    /** "METHOD path" of every request, in order. */
    public final List<String> hits = new CopyOnWriteArrayList<>();
    /** username → password of the accounts the server knows (a phone bound on sdkplay's bind: the MD5 of it). */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, String[]> accessTokens = new ConcurrentHashMap<>(); // token → {user, expiry ms}
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>(); // token → user
    public long tokenSeconds = 7199;
    /** user name → profile that token replies carry as "user"; a bound phone shares its account's profile. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();

    public StandInServer route(String path, Handler handler) {
        routes.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(handler);
        return this;
    }

    public StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = new Request(ex, read(ex.getRequestBody()));
            hits.add(req.method + " " + req.path);
            reply = null;
            for (Handler h : routes.getOrDefault(req.path, Collections.emptyList())) {
                reply = h.handle(req);
                if (reply != null) {
                    break;
                }
            }
            if (reply == null) {
                reply = json(404, new JSONObject().put("code", "404").put("msg", "no route " + req.path));
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    public static Map<String, String> parseForm(String s) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    // ---- replies

    public static Reply json(int status, Object body) {
        return new Reply(status, "application/json", String.valueOf(body));
    }

    /** The {code, msg, obj} envelope of the bradaria SDKs: success. */
    public static Reply ok(Object obj) throws Exception {
        return json(200, new JSONObject().put("code", "0").put("msg", "ok").put("obj", obj));
    }

    /** The {code, msg, obj} envelope of the bradaria SDKs: business error. */
    public static Reply fail(String code, String msg) throws Exception {
        return json(200, new JSONObject().put("code", code).put("msg", msg));
    }

    /** Lower-case hex MD5 of the text (UTF-8). */
    public static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    // ---- OAuth tokens

    /** New access and refresh token for the user: {access_token, refresh_token, expires_in (s), user_id}. */
    public JSONObject issueToken(String user) throws Exception {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, new String[] {user, "" + (System.currentTimeMillis() + tokenSeconds * 1000)});
        refreshTokens.put(refresh, user);
        return new JSONObject().put("access_token", access).put("refresh_token", refresh)
                .put("expires_in", tokenSeconds).put("user_id", user).put("user", user(user));
    }

    /** The profile of a user name: userId, userName, nickName, phone ("" = none bound), avatorUrl, description, userType. */
    public JSONObject user(String name) {
        return users.computeIfAbsent(name, n -> {
            try {
                return new JSONObject().put("userId", n).put("userName", n).put("nickName", n).put("phone", "")
                        .put("avatorUrl", "").put("description", "").put("userType", n.startsWith("guest_") ? "tourist" : "normal");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The user an access token was issued to; null when unknown or expired. */
    public String userOf(String accessToken) {
        String[] t = accessTokens.get(accessToken == null ? "" : accessToken);
        if (t == null || Long.parseLong(t[1]) < System.currentTimeMillis()) {
            return null;
        }
        return t[0];
    }

    /** New tokens for a refresh token, which is used up; null when unknown. */
    public JSONObject refresh(String refreshToken) throws Exception {
        String user = refreshTokens.remove(refreshToken == null ? "" : refreshToken);
        return user == null ? null : issueToken(user);
    }

    /** A route that answers 401 unless the "token" parameter is a live access token. */
    public Handler authed(Handler h) {
        return req -> userOf(req.param("token")) == null
                ? json(401, new JSONObject().put("code", "401").put("msg", "invalid or expired token"))
                : h.handle(req);
    }
}
