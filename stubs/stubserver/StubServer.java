/*
 * Stand-in for the event API server, which can't be had here: a small working replacement on the
 * JDK's HttpServer. It serves the projects in a sample folder (stubs/sample: projects.json lists
 * them, projects/<eventId>/ holds each one's files, config.json first among them, and <language>/
 * a language's own copies of them) and keeps what the app posts in memory. Start it with
 * `StubServer.start(port, sampleDir)`, or run main.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class StubServer {
    /** An endpoint taking a JSON body and answering JSON. */
    public interface JsonHandler {
        JSONObject handle(JSONObject request) throws Exception;
    }

    public final HttpServer http;
    public final File sampleDir;
    private final JSONArray projects;

    private StubServer(int port, File sampleDir) throws Exception {
        this.sampleDir = sampleDir;
        projects = new JSONArray(read(new File(sampleDir, "projects.json")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        json("project/lookup", this::lookup);
        json("project/list", this::list);
        json("project/languages", this::languages);
        json("project/files", this::files);
        files("project/", this::projectFile);
        files("images/", path -> new File(sampleDir, "images/" + path));
        SessionApi.register(this);
        CommentApi.register(this);
        http.start();
    }

    public static StubServer start(int port, File sampleDir) throws Exception {
        return new StubServer(port, sampleDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port, new File(args.length > 1 ? args[1] : "stubs/sample"));
        System.out.println("Stub server at " + server.baseUrl());
    }

    // --- projects

    JSONObject project(String key, String value) {
        for (int i = 0; i < projects.length(); i++) {
            JSONObject project = projects.optJSONObject(i);
            if (value != null && value.equalsIgnoreCase(project.optString(key))) return project;
        }
        return null;
    }

    private JSONObject lookup(JSONObject request) throws Exception {
        JSONObject project = project("code", request.optString("code"));
        if (project == null) return reply(404);
        return new JSONObject(project.toString()).put("response", 200);
    }

    /** The projects open to all (marked "listed"); the others are found by code only. */
    private JSONObject list(JSONObject request) throws Exception {
        JSONArray listed = new JSONArray();
        for (int i = 0; i < projects.length(); i++) {
            if (projects.getJSONObject(i).optBoolean("listed")) listed.put(projects.get(i));
        }
        return ok().put("projects", listed);
    }

    private JSONObject languages(JSONObject request) throws Exception {
        JSONObject project = project("eventId", request.optString("eventId"));
        JSONArray languages = project == null ? null : project.optJSONArray("languages");
        if (languages == null || languages.length() == 0) return reply(404);
        return ok().put("languages", languages);
    }

    /** The folder of a project the server holds, null for any other. */
    File projectDir(String eventId) {
        return project("eventId", eventId) == null ? null : new File(sampleDir, "projects/" + eventId);
    }

    private JSONObject files(JSONObject request) throws Exception {
        File dir = projectDir(request.optString("eventId"));
        String[] names = dir == null ? null : dir.list((parent, name) -> new File(parent, name).isFile());
        if (names == null) return reply(404);
        Arrays.sort(names);
        return ok().put("files", new JSONArray(names));
    }

    /** project/{eventId}/files/{name}?language={language}: the language's own copy, if it has one */
    private File projectFile(String path) {
        String[] query = path.split("\\?language=", 2);
        String[] parts = query[0].split("/", 3);
        File dir = parts.length == 3 && parts[1].equals("files") ? projectDir(parts[0]) : null;
        if (dir == null) return null;
        File translated = new File(dir, (query.length > 1 ? query[1] : "") + "/" + parts[2]);
        return translated.isFile() ? translated : new File(dir, parts[2]);
    }

    // --- plumbing the endpoints share

    public static JSONObject ok() throws Exception {
        return reply(200);
    }

    /** A reply carrying only its response code. */
    public static JSONObject reply(int code) throws Exception {
        return new JSONObject().put("response", code);
    }

    /** Registers a JSON endpoint at /{path}. */
    public void json(String path, JsonHandler handler) {
        http.createContext("/" + path, exchange -> {
            try {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                JSONObject reply;
                synchronized (this) {
                    reply = handler.handle(body.trim().isEmpty() ? new JSONObject() : new JSONObject(body));
                }
                send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** Serves files under /{prefix}, the rest of the path (and its query) mapped to a file by {@code resolver}. */
    public void files(String prefix, java.util.function.Function<String, File> resolver) {
        http.createContext("/" + prefix, exchange -> {
            String rest = URLDecoder.decode(exchange.getRequestURI().toString().substring(prefix.length() + 1), "UTF-8");
            File file = rest.contains("..") ? null : resolver.apply(rest);
            if (file == null || !file.isFile()) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            }
        });
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
