package com.bravivio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had here. A small HTTP server on 127.0.0.1 that
 * answers the app's JSON POSTs to /api/npdc_new.php/&lt;name&gt; from the seed data files under
 * seed/, keeps what those calls store, and serves /images/&lt;folder&gt;/&lt;file&gt; as a plain
 * one-colour placeholder for each file name that its data holds. Each area of the app registers
 * its endpoints in its own class (SignInApi, HomeApi, ...).
 */
public class StubServer {

    /** The setting that ServerUrl reads for the server's scheme, host and port. */
    public static final String SETTING = "bravivio.server";

    private static StubServer running;

    private final HttpServer http;
    private final Map<String, Function<JsonObject, JsonObject>> api = new HashMap<>();
    /** The handlers as the area classes registered them, which reset() brings back. */
    private final Map<String, Function<JsonObject, JsonObject>> registered = new HashMap<>();
    private final Map<String, Supplier<String>> pages = new HashMap<>();
    private final List<String> seeds = new ArrayList<>();
    /** Everything the server knows: the seed files' top-level keys, and what calls stored since. */
    public JsonObject data = new JsonObject();
    private int lastId = 1000;

    /** Starts the server once per process on a free port and points the app's setting at it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer(0);
            System.setProperty(SETTING, "http://127.0.0.1:" + running.port());
        }
        return running;
    }

    public StubServer(int port) throws IOException {
        seed("core.json");
        SignInApi.register(this);
        HomeApi.register(this);
        ProgrammeApi.register(this);
        TravelApi.register(this);
        ChatApi.register(this);
        FeedbackApi.register(this);
        registered.putAll(api);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets what calls stored and any handler a test put in: the data is the seed files' again. */
    public synchronized void reset() {
        api.putAll(registered);
        data = new JsonObject();
        for (String name : new ArrayList<>(seeds)) {
            load(name);
        }
    }

    /** Adds the top-level keys of seed/&lt;name&gt; to the data. */
    public void seed(String name) {
        seeds.add(name);
        load(name);
    }

    private void load(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed/" + name)) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                data.add(e.getKey(), e.getValue().deepCopy());
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed file " + name, e);
        }
    }

    /** Answers POST /api/npdc_new.php/&lt;name&gt; with what the handler makes of the request body. */
    public void on(String name, Function<JsonObject, JsonObject> handler) {
        api.put(name, handler);
    }

    /** Answers GET &lt;path&gt; with an HTML page. */
    public void page(String path, Supplier<String> html) {
        pages.put(path, html);
    }

    // ---- helpers for the handlers ----

    /** The list stored under key, made when absent. */
    public JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The items of the list under key whose field equals value. */
    public List<JsonObject> where(String key, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first item of the list under key whose field equals value, or null. */
    public JsonObject find(String key, String field, String value) {
        List<JsonObject> found = where(key, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A new id, unique in this server's life. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** A request value as text; "" when absent or null. */
    public static String str(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
    }

    public static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("status", "success");
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("status", "failure");
        o.addProperty("msg", msg);
        return o;
    }

    /** ok(msg) with the items under key. */
    public static JsonObject ok(String msg, String key, List<JsonObject> items) {
        JsonObject o = ok(msg);
        JsonArray a = new JsonArray();
        for (JsonObject item : items) {
            a.add(item.deepCopy());
        }
        o.add(key, a);
        return o;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/npdc_new.php/") && api.containsKey(path.substring(18))) {
                JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JsonObject reply;
                synchronized (this) {
                    reply = api.get(path.substring(18)).apply(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                }
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") && known(path.substring(path.lastIndexOf('/') + 1))) {
                send(ex, 200, "image/png", placeholder(path.substring(8, Math.max(8, path.lastIndexOf('/')))));
            } else if (pages.containsKey(path)) {
                send(ex, 200, "text/html; charset=utf-8", pages.get(path).get().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Whether the data holds the file name anywhere as a text value. */
    private synchronized boolean known(String file) {
        return !file.isEmpty() && holds(data, file);
    }

    private static boolean holds(JsonElement e, String text) {
        if (e.isJsonPrimitive()) {
            return e.getAsString().equals(text);
        }
        Iterable<JsonElement> children = e.isJsonArray() ? e.getAsJsonArray()
                : e.isJsonObject() ? new ArrayList<>(e.getAsJsonObject().asMap().values()) : new ArrayList<>();
        for (JsonElement c : children) {
            if (holds(c, text)) {
                return true;
            }
        }
        return false;
    }

    /** A 64x64 PNG of one colour, picked by the image folder so that folders look apart. */
    private static byte[] placeholder(String folder) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (folder.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
