/*
 * Stand-in for the app's content server, which cannot be had: the API at
 * http://appserver.example/api/index.php (form field "data" = JSON with an "action"), the font lists
 * at http://fonts.example/dorbenix/{en,fa}fonts.php, and the images, fonts and .mobozip templates
 * that their replies name (on appserver.example, fonts.example and gallery.example).
 *
 * It runs on 127.0.0.1 only (a free port) and is reached through the HTTP proxy setting
 * (http.proxyHost/http.proxyPort, which HttpURLConnection, Glide and Ion's ProxySelector all
 * follow), so the app's .example addresses stay as they are: every request arrives here with its
 * absolute URI and is answered by host and path from the folder stubs/server/data/:
 *   api/<table>.json           the rows behind the API actions (paged with limit/offset)
 *   www/<host>/<path>          every other file, served as it is
 * Replies of the API have the shape {status: bool, error?: str, data: [...]}.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;

public class ContentServer {
    private static final String API = "appserver.example/api/index.php";
    private static HttpServer server;
    private static File data = new File(System.getProperty("contentserver.data", "stubs/server/data"));
    private static String failure;

    /**
     * Starts the server once (later calls return the same port) and points the JVM's HTTP proxy
     * setting at it. Returns the port.
     */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", ContentServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "content-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        failure = null;
        return port;
    }

    /**
     * Stops the server. The proxy setting keeps pointing at the closed port, so requests then
     * fail as they do without a network, and none leaves the machine.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** While set, every API action is answered {status:false, error}: a failed reply. */
    public static void failReplies(String error) {
        failure = error;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = uri.getPath();
            if ((host + path).equals(API)) {
                byte[] reply = api(readAll(exchange.getRequestBody())).toString().getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", reply);
                return;
            }
            File file = new File(new File(data, "www"), host + path);
            if (path.contains("..") || !file.isFile()) {
                send(exchange, 404, "text/plain", ("not found: " + host + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers one API request: the form field "data" holds {"action": …, "limit", "offset", …}. */
    static JsonObject api(String form) throws IOException {
        JsonObject request = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("data=")) {
                request = JsonParser.parseString(URLDecoder.decode(pair.substring(5), "UTF-8")).getAsJsonObject();
            }
        }
        if (request == null || !request.has("action")) {
            return failed("no action");
        }
        if (failure != null) {
            return failed(failure);
        }
        List<JsonObject> rows;
        switch (request.get("action").getAsString()) {
            case "getStickerGroup":
                rows = table("stickergroups");
                break;
            case "getStickerFile":
                rows = filter(table("stickers"), "gid", request);
                break;
            case "getPartners":
                rows = table("partners");
                break;
            case "getPhotoCats":
                rows = table("photocats");
                break;
            case "getPhoto":
                // Category 0 is the app's own "newest" tag: every photo, newest first.
                rows = request.get("cat").getAsInt() == 0 ? newestFirst(table("photos"))
                        : filter(table("photos"), "cat", request);
                break;
            case "getNewTemplatesLang":
                rows = newestFirst(filter(table("templates"), "lang", request));
                break;
            case "getMoreTemplatesLang":
                rows = filter(filter(table("templates"), "cat", request), "lang", request);
                break;
            case "getTutorials":
                rows = table("tutorials");
                break;
            case "getKatibeh":
                rows = table("katibeh");
                break;
            case "getPms":
                rows = table("pms");
                break;
            default:
                return failed("unknown action " + request.get("action").getAsString());
        }
        int offset = request.has("offset") ? request.get("offset").getAsInt() : 0;
        int limit = request.has("limit") ? request.get("limit").getAsInt() : rows.size();
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < rows.size() && i < offset + limit; i++) {
            page.add(rows.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("data", page);
        return reply;
    }

    private static JsonObject failed(String error) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("error", error);
        reply.add("data", new JsonArray());
        return reply;
    }

    private static List<JsonObject> table(String name) throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        try (Reader in = new InputStreamReader(new java.io.FileInputStream(new File(data, "api/" + name + ".json")),
                StandardCharsets.UTF_8)) {
            for (JsonElement row : JsonParser.parseReader(in).getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The rows whose field equals the request's value of the same name (a missing one matches none). */
    private static List<JsonObject> filter(List<JsonObject> rows, String field, JsonObject request) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            if (request.has(field) && row.get(field).getAsString().equals(request.get(field).getAsString())) {
                kept.add(row);
            }
        }
        return kept;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("id").getAsInt()).reversed());
        return rows;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg")) return "image/jpeg";
        if (lower.endsWith(".php") || lower.endsWith(".json")) return "application/json; charset=utf-8";
        if (lower.endsWith(".ttf")) return "font/ttf";
        return "application/octet-stream";
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
