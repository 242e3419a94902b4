/*
 * Stand-in for the school's server (not the real one): a plain HTTP server on loopback that answers the app's
 * requests to /api/mapp7.php. Every request is a form POST (multipart for uploads) whose field "data" holds a JSON
 * object with "api_name"; the answer is {"res_stat":"S"|"E"|"N","res_data":...}. State lives in memory, seeded
 * from school-data.json; uploaded files are kept and served back under /files/.
 */
package com.beltero.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class SchoolServer {

    /** One api_name's work: reads the request and the state, answers with a whole response object. */
    public interface Api {
        JsonObject handle(Request request);
    }

    /** The work of an api_name that only an activated installation may call: gets the installation's teacher too. */
    public interface TeacherApi {
        JsonObject handle(Request request, JsonObject teacher);
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One request: the parsed "data" JSON and the uploaded files. */
    public static class Request {
        public final JsonObject data;
        public final List<Upload> uploads;

        Request(JsonObject data, List<Upload> uploads) {
            this.data = data;
            this.uploads = uploads;
        }

        /** The string value of a key of "data", or "" when absent. */
        public String str(String key) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    public static final Gson GSON = new Gson();
    /** The answer to a request whose installation key belongs to no teacher. */
    public static final String NOT_ACTIVATED = "This installation is not activated.";

    /** The whole state: the seed data, changed by the requests. */
    public final JsonObject db;
    /** Messages the server "sent" (activation codes, reports), newest last. */
    public final List<String> outbox = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Function<Map<String, String>, String>> pages = new HashMap<>();
    private final HttpServer http;
    private int nextId = 1000;

    public SchoolServer(int port) throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream("/school-data.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        StartupApis.register(this);
        HomeApis.register(this);
        NoticeboardApis.register(this);
        ComposeApis.register(this);
        LoungeApis.register(this);
        AttendanceApis.register(this);
        DirectoryApis.register(this);
        AssignmentApis.register(this);
        TimetableApis.register(this);
        TransportApis.register(this);
        MessagesApis.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public static SchoolServer start() throws IOException {
        return new SchoolServer(0);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = new SchoolServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School server replacement at " + server.baseUrl());
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:port, the value of the app's beltero.server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void on(String apiName, Api api) {
        apis.put(apiName, api);
    }

    /** As on, for an api that answers NOT_ACTIVATED when the installation key belongs to no teacher. */
    public void onTeacher(String apiName, TeacherApi api) {
        on(apiName, r -> {
            JsonObject teacher = teacherOf(r);
            return teacher == null ? error(NOT_ACTIVATED) : api.handle(r, teacher);
        });
    }

    /** A plain page served at path; the function gets the query parameters and returns HTML. */
    public void page(String path, Function<Map<String, String>, String> html) {
        pages.put(path, html);
    }

    /** Keeps bytes under a new name and returns the URL that serves them. */
    public synchronized String storeFile(String fileName, byte[] bytes) {
        String name = newId() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, bytes);
        return baseUrl() + "/files/" + name;
    }

    /** Keeps a seed file under its own name, served at /files/fileName, the path of the seed data's URLs. */
    public synchronized void seedFile(String fileName, byte[] bytes) {
        files.put(fileName, bytes);
    }

    /** A plain one-colour PNG, the picture of a seeded image file. */
    public static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    // ---- envelopes ----

    public static JsonObject ok(Object resData) {
        JsonObject o = new JsonObject();
        o.addProperty("res_stat", "S");
        o.add("res_data", resData instanceof JsonElement ? (JsonElement) resData : GSON.toJsonTree(resData));
        return o;
    }

    public static JsonObject error(String description) {
        JsonObject o = new JsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("err_desc", description);
        o.addProperty("res_stat", "E");
        o.add("res_data", d);
        return o;
    }

    public static JsonObject none() {
        JsonObject o = new JsonObject();
        o.addProperty("res_stat", "N");
        o.add("res_data", new JsonObject());
        return o;
    }

    // ---- state helpers ----

    /** The array under key at the top of the state, made empty when absent. */
    public JsonArray list(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonArray());
        }
        return db.getAsJsonArray(key);
    }

    /** The first object of list(key) that matches fieldValuePairs (field, value, field, value, ...), or null. */
    public JsonObject find(String key, String... fieldValuePairs) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (matches(o, fieldValuePairs)) {
                return o;
            }
        }
        return null;
    }

    /** All objects of list(key) that match fieldValuePairs (field, value, field, value, ...). */
    public JsonArray filter(String key, String... fieldValuePairs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (matches(o, fieldValuePairs)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Whether each field of fieldValuePairs is in o with the value that follows it. */
    private static boolean matches(JsonObject o, String[] fieldValuePairs) {
        for (int i = 0; i < fieldValuePairs.length; i += 2) {
            String field = fieldValuePairs[i];
            if (!o.has(field) || !o.get(field).getAsString().equals(fieldValuePairs[i + 1])) {
                return false;
            }
        }
        return true;
    }

    /** The teacher that an installation key belongs to, or null. */
    public JsonObject teacherOf(Request request) {
        JsonObject install = find("installations", "inst_key", request.str("inst_key"));
        return install == null ? null : find("teachers", "id", install.get("teacher_id").getAsString());
    }

    /** The name of the teacher with the id, or "" when there is none. */
    public String teacherName(String teacherId) {
        JsonObject teacher = find("teachers", "id", teacherId);
        return teacher == null ? "" : teacher.get("name").getAsString();
    }

    /** The teachers of the school, in the order of the state's "teachers". */
    public List<JsonObject> teachersAt(String schId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("teachers")) {
            if (e.getAsJsonObject().getAsJsonArray("schools").contains(new JsonPrimitive(schId))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The current time as the state keeps times: yyyy-MM-dd HH:mm. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(path.substring(7));
                }
                send(ex, bytes == null ? 404 : 200, URLConnection.guessContentTypeFromName(path),
                        bytes == null ? new byte[0] : bytes);
            } else if (pages.containsKey(path)) {
                String html = pages.get(path).apply(form(ex.getRequestURI().getRawQuery()));
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/mapp7.php") && "POST".equals(ex.getRequestMethod())) {
                Request request = parse(ex);
                // A two-part request ({"aconfig": {...}, "adata": {...}}) names its api in aconfig.
                String apiName = request.data.has("aconfig")
                        ? request.data.getAsJsonObject("aconfig").get("api_name").getAsString() : request.str("api_name");
                Api api = apis.get(apiName);
                JsonObject answer;
                synchronized (this) {
                    answer = api == null ? error("Unknown api_name " + apiName) : api.handle(request);
                }
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new LinkedHashMap<>();
        List<Upload> uploads = new ArrayList<>();
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), fields, uploads);
        } else {
            fields.putAll(form(new String(body, StandardCharsets.ISO_8859_1)));
        }
        String data = fields.get("data");
        JsonObject json = data == null || data.isEmpty() ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
        return new Request(json, uploads);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> fields, List<Upload> uploads) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headerEnd + 4, next - 2 - (headerEnd + 4));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                fields.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
            } else {
                uploads.add(new Upload(fileName, content.toByteArray()));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
