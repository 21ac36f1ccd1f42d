// Stand-in for the app's backends (which can't be reached here): one local HTTP server on a free
// loopback port that plays all of them, with the state kept in memory (see State). The app sends
// https://HOST/PATH to http://127.0.0.1:PORT/HOST/PATH, so the first path segment picks the backend:
//   ws.example/api/...                 the KMFC API (KmfcHandler)
//   mobile-backend.example/...         news, summary, funded projects (MobileBackendHandler)
//   www.strava.com/...                 OAuth pages and API (StravaHandler)
//   firebaseremoteconfig.googleapis.com/v1/projects/*/namespaces/firebase:fetch   Remote Config
//   script.google.com/...              the debug-run upload (recorded)
// Anything else answers 404.
package org.selvelor.kmforchange.device;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {

    /** Writes responses; unlike State.GSON it keeps explicit nulls ("company": null). */
    private static final Gson OUT = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;
    private final KmfcHandler kmfc;
    private final MobileBackendHandler backend;
    private final StravaHandler strava;
    private volatile boolean logRequests;
    private volatile boolean down;

    private LocalServer(State state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        state.baseUrl = url();
        kmfc = new KmfcHandler(state);
        backend = new MobileBackendHandler(state);
        strava = new StravaHandler(state);
    }

    /** Starts a server on a free loopback port, seeded from seed.json on the class path. */
    public static LocalServer start() {
        try {
            LocalServer s = new LocalServer(State.fromClassPath());
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the local server", e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for the kmfc.server system property. */
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public State state() { return state; }

    /** One line per request on stdout when on (off by default). */
    public LocalServer logRequests(boolean on) { logRequests = on; return this; }

    /** While down, requests get no answer (the connection closes), as when the servers can't be reached. */
    public LocalServer down(boolean on) { down = on; return this; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- request / response ---------------------------------------------------------------

    /** One request, already split: host = first path segment, path = the rest (no leading slash). */
    record Req(String method, String host, String path, Map<String, String> query,
               Map<String, String> cookies, Map<String, String> headers, String body) {
        String q(String name) { return query.get(name); }
        String header(String name) { return headers.get(name.toLowerCase()); }
        /** The body as a JSON object, or null when it is empty or not an object. */
        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    record Res(int status, String contentType, String body, Map<String, String> headers) {
        static Res json(int status, JsonElement body) { return new Res(status, "application/json; charset=utf-8", OUT.toJson(body), new LinkedHashMap<>()); }
        static Res ok(JsonElement body) { return json(200, body); }
        static Res ok() { JsonObject o = new JsonObject(); o.addProperty("result", "ok"); return ok(o); }
        static Res error(int status, String word) { JsonObject o = new JsonObject(); o.addProperty("error", word); return json(status, o); }
        static Res html(int status, String title, String text) {
            return new Res(status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>" + title
                    + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>", new LinkedHashMap<>());
        }
        static Res redirect(String location) { Res r = new Res(302, "text/plain", "", new LinkedHashMap<>()); r.headers.put("Location", location); return r; }
        Res header(String name, String value) { headers.put(name, value); return this; }
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        long t0 = System.nanoTime();
        Res res;
        String raw = ex.getRequestURI().getRawPath();
        try {
            String[] parts = raw.substring(1).split("/", 2);
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            Map<String, String> cookies = new HashMap<>();
            for (String line : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of()))
                for (String c : line.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            Req req = new Req(ex.getRequestMethod().toUpperCase(), parts[0], parts.length > 1 ? decode(parts[1]) : "",
                    parseQuery(ex.getRequestURI().getRawQuery()), cookies, headers,
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (state) {
                res = switch (req.host()) {
                    case "ws.example" -> kmfc.handle(req);
                    case "mobile-backend.example" -> backend.handle(req);
                    case "www.strava.com" -> strava.handle(req);
                    case "firebaseremoteconfig.googleapis.com" -> remoteConfig(req);
                    case "script.google.com" -> debugRun(req);
                    default -> Res.error(404, "not_found");
                };
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.error(500, "server_error");
        }
        byte[] bytes = res.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", res.contentType());
        res.headers().forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.sendResponseHeaders(res.status(), bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
        if (logRequests) {
            String q = ex.getRequestURI().getRawQuery();
            System.out.println("[server] " + res.status() + " " + ex.getRequestMethod() + " " + raw + (q == null ? "" : "?" + q)
                    + " (" + (System.nanoTime() - t0) / 1_000_000 + " ms)");
        }
    }

    private static String decode(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- the two small backends ----------------------------------------------------------

    /** Firebase Remote Config's REST fetch: every config value as a string. */
    private Res remoteConfig(Req r) {
        if (!r.path().matches("v1/projects/[^/]+/namespaces/firebase:fetch")) return Res.error(404, "not_found");
        if (!r.method().equals("POST")) return Res.error(405, "method_not_allowed");
        JsonObject entries = new JsonObject();
        state.config.forEach(entries::addProperty);
        JsonObject o = new JsonObject();
        o.add("entries", entries);
        o.addProperty("state", "UPDATE");
        return Res.ok(o);
    }

    /** The Google Apps Script that collects debug runs (DebugRunManager): keeps the body. */
    private Res debugRun(Req r) {
        if (!r.method().equals("POST") || !r.path().matches("macros/s/[^/]+/exec")) return Res.error(404, "not_found");
        state.debugRuns.add(r.body());
        return Res.ok();
    }
}
