/*
 * Stand-in for the IPTV server, which can't be reached from here: a small working replacement that
 * answers the app's atv.php calls (sign-in, categories, channels, check_update) from data.json
 * beside it, and serves the gzipped XMLTV guide, channel logos, a short stream (also as HLS) and an
 * update APK.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class StandInServer {
    /** One request as the server saw it. */
    public record Request(String path, String userAgent, String referer, JsonObject body) {}

    public static final Path DIR = Path.of("stubs/server");
    private static final DateTimeFormatter XMLTV = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z");

    /** The data the answers come from; tests may change it while the server runs. */
    public final JsonObject data;
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** When set, atv.php answers with this HTTP status and no JSON. */
    public volatile int failWith = 0;
    private final HttpServer http;
    private String lastSentCategories = "";

    public StandInServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The app's base URL for this server. */
    public String baseUrl() {
        return root() + "/iptv/";
    }

    public void stop() {
        http.stop(0);
    }

    public List<Request> requests(String path) {
        synchronized (requests) {
            return requests.stream().filter(r -> r.path().equals(path)).toList();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] in = ex.getRequestBody().readAllBytes();
        JsonObject body = in.length == 0 ? null : JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
        requests.add(new Request(path, ex.getRequestHeaders().getFirst("User-Agent"),
                ex.getRequestHeaders().getFirst("Referer"), body));
        try {
            if (path.equals("/iptv/atv.php") && body != null) {
                if (failWith != 0) send(ex, failWith, "text/plain", "error".getBytes());
                else send(ex, 200, "application/json", new Gson().toJson(answer(body)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/epg/guide.xml.gz")) {
                send(ex, 200, "application/gzip", gzip(guide().getBytes(StandardCharsets.UTF_8)));
            } else if (path.startsWith("/logos/")) {
                send(ex, 200, "image/png", Files.readAllBytes(DIR.resolve("logo.png")));
            } else if (path.startsWith("/streams/") && (path.endsWith(".m3u8") || path.endsWith(".ts"))) {
                // An HLS channel: its media playlist and the MPEG-TS segment the playlist names
                boolean playlist = path.endsWith(".m3u8");
                send(ex, 200, playlist ? "application/vnd.apple.mpegurl" : "video/mp2t",
                        Files.readAllBytes(DIR.resolve(playlist ? "live.m3u8" : "live0.ts")));
            } else if (path.startsWith("/streams/") && !path.contains("gone")) {
                send(ex, 200, "video/mp4", Files.readAllBytes(DIR.resolve("stream.mp4")));
            } else if (path.startsWith("/apk/")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes());
        }
    }

    private JsonObject answer(JsonObject req) {
        JsonObject out = new JsonObject();
        String cmd = req.has("cmd") ? req.get("cmd").getAsString() : "";
        JsonObject update = data.getAsJsonObject("update");
        out.addProperty("status", 1);
        out.addProperty("message", "OK");
        out.addProperty("token", data.get("token").getAsString());
        out.add("check_update", data.get("check_update"));
        switch (cmd) {
            case "auth" -> {
                if (update.get("on_auth").getAsBoolean()) forcedUpdate(out);
            }
            case "category" -> {
                JsonArray list = categoryList();
                lastSentCategories = list.toString();
                out.add("list", list);
            }
            case "channel" -> {
                JsonObject category = category(req.get("category").getAsString());
                JsonArray list = new JsonArray();
                if (category != null) {
                    for (JsonElement c : category.getAsJsonArray("channels")) {
                        JsonObject copy = c.getAsJsonObject().deepCopy();
                        for (String key : new String[] {"url", "logo"}) {
                            String v = copy.has(key) ? copy.get(key).getAsString() : "";
                            if (v.startsWith("/")) copy.addProperty(key, root() + v);
                        }
                        list.add(copy);
                    }
                }
                out.add("list", list);
            }
            case "check_update" -> {
                // The request's 2nd and 3rd keys are the stored category and its version.
                List<Map.Entry<String, JsonElement>> keys = new ArrayList<>(req.entrySet());
                JsonObject category = category(keys.get(1).getValue().getAsString());
                JsonElement version = keys.get(2).getValue();
                String ver = category == null ? null : category.get("ver").getAsString();
                out.addProperty("channel", ver != null && (version.isJsonNull() || !ver.equals(version.getAsString())) ? 1 : 0);
                out.addProperty("category", category == null || !categoryList().toString().equals(lastSentCategories) ? 1 : 0);
                if (ver != null) out.addProperty("category_ver", ver);
                JsonObject account = data.getAsJsonObject("account");
                int status = account.get("status").getAsInt();
                out.addProperty("status", status);
                out.add("message", account.get("message"));
                if (status == -1) forcedUpdate(out);
            }
            default -> out.addProperty("status", 0);
        }
        return out;
    }

    private void forcedUpdate(JsonObject out) {
        JsonObject update = data.getAsJsonObject("update");
        out.addProperty("status", -1);
        out.add("message", update.get("message"));
        out.addProperty("url", root() + "/apk/" + update.get("apk").getAsString());
        out.addProperty("md5", md5(apk()));
    }

    private JsonArray categories() {
        return data.getAsJsonArray("categories");
    }

    /** The categories as the app gets them: without their channels, EPG URLs made absolute. */
    private JsonArray categoryList() {
        JsonArray list = new JsonArray();
        for (JsonElement c : categories()) {
            JsonObject copy = c.getAsJsonObject().deepCopy();
            copy.remove("channels");
            if (copy.has("epg") && copy.get("epg").isJsonPrimitive()) copy.addProperty("epg", root() + copy.get("epg").getAsString());
            list.add(copy);
        }
        return list;
    }

    private JsonObject category(String id) {
        for (JsonElement c : categories()) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    /** An XMLTV guide of hourly programmes from yesterday to tomorrow, display names = channel names. */
    public String guide() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        List<String> names = new ArrayList<>();
        for (JsonElement c : categories()) {
            for (JsonElement ch : c.getAsJsonObject().getAsJsonArray("channels")) {
                String name = ch.getAsJsonObject().get("name").getAsString();
                if (!data.getAsJsonArray("no_guide").toString().contains("\"" + name + "\"")) names.add(name);
            }
        }
        for (int i = 0; i < names.size(); i++) {
            xml.append("  <channel id=\"ch").append(i).append("\"><display-name>").append(names.get(i)).append("</display-name></channel>\n");
        }
        ZonedDateTime start = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS).minusHours(24);
        for (int i = 0; i < names.size(); i++) {
            for (int h = 0; h < 48; h++) {
                ZonedDateTime s = start.plusHours(h);
                xml.append("  <programme start=\"").append(XMLTV.format(s)).append("\" stop=\"").append(XMLTV.format(s.plusHours(1)))
                        .append("\" channel=\"ch").append(i).append("\"><title>").append(names.get(i)).append(" at ")
                        .append(s.getHour()).append(":00</title><desc>Programme of ").append(names.get(i)).append(".</desc></programme>\n");
            }
        }
        return xml.append("</tv>\n").toString();
    }

    private static byte[] apk() {
        return "stand-in APK".getBytes(StandardCharsets.UTF_8);
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(bytes);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server on its own: java ... standin.StandInServer [port] */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
