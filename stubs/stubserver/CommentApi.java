/*
 * Part of the stand-in event API server (see StubServer): comments and posts with photos.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Comments per item and posts, each with an optional photo, as the app posts them: comments/list,
 * comments/add, comments/delete (by the comment's author only), comments/profile (an author's
 * name, comment count and posts), posts/add, and the stored photos under photos/. The add
 * endpoints take JSON, or a multipart form whose file part is the photo. Requests name their
 * event; an event the server does not hold gets response 404.
 */
class CommentApi {
    /** An endpoint taking the fields of a request and its photo (null when none came). */
    interface FormHandler {
        JSONObject handle(JSONObject fields, byte[] photo) throws Exception;
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final StubServer server;
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> posts = new ArrayList<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    /** Authors in the order they first wrote, for their names. */
    private final List<String> authors = new ArrayList<>();
    private int nextId = 1;

    private CommentApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        CommentApi api = new CommentApi(server);
        server.json("comments/list", api::list);
        server.json("comments/delete", api::delete);
        server.json("comments/profile", api::profile);
        api.form("comments/add", api::addComment);
        api.form("posts/add", api::addPost);
        server.http.createContext("/photos/", exchange -> {
            byte[] photo;
            synchronized (server) {
                photo = api.photos.get(exchange.getRequestURI().getPath().substring("/photos/".length()));
            }
            StubServer.send(exchange, photo == null ? 404 : 200, "image/jpeg", photo == null ? new byte[0] : photo);
        });
    }

    private boolean unknownEvent(JSONObject request) {
        return server.project("eventId", request.optString("eventId")) == null;
    }

    private JSONObject list(JSONObject request) throws Exception {
        if (unknownEvent(request)) return StubServer.reply(404);
        JSONArray list = new JSONArray();
        for (JSONObject comment : comments) {
            if (comment.getString("eventId").equals(request.optString("eventId"))
                    && comment.getString("itemId").equals(request.optString("itemId"))) {
                list.put(comment);
            }
        }
        return StubServer.ok().put("comments", list);
    }

    private JSONObject addComment(JSONObject fields, byte[] photo) throws Exception {
        if (unknownEvent(fields)) return StubServer.reply(404);
        JSONObject comment = entry(fields, photo).put("itemId", fields.optString("itemId"));
        comments.add(comment);
        return StubServer.ok().put("commentId", comment.get("id"));
    }

    private JSONObject addPost(JSONObject fields, byte[] photo) throws Exception {
        if (unknownEvent(fields)) return StubServer.reply(404);
        JSONObject post = entry(fields, photo);
        posts.add(post);
        return StubServer.ok().put("postId", post.get("id"));
    }

    /** A new comment or post of the request's device, its photo stored. */
    private JSONObject entry(JSONObject fields, byte[] photo) throws Exception {
        String id = String.valueOf(nextId++);
        String author = fields.optString("deviceId");
        if (!authors.contains(author)) authors.add(author);
        String image = "";
        if (photo != null) {
            photos.put(id + ".jpg", photo);
            image = "photos/" + id + ".jpg";
        }
        return new JSONObject().put("id", id).put("eventId", fields.optString("eventId"))
                .put("authorId", author).put("authorName", name(author))
                .put("text", fields.optString("text")).put("image", image);
    }

    private String name(String author) {
        return "Guest " + (authors.indexOf(author) + 1);
    }

    private JSONObject delete(JSONObject request) throws Exception {
        if (unknownEvent(request)) return StubServer.reply(404);
        for (JSONObject comment : comments) {
            if (comment.getString("id").equals(request.optString("commentId"))) {
                if (!comment.getString("authorId").equals(request.optString("deviceId"))) return StubServer.reply(403);
                comments.remove(comment);
                return StubServer.ok();
            }
        }
        return StubServer.reply(404);
    }

    private JSONObject profile(JSONObject request) throws Exception {
        String author = request.optString("authorId");
        if (unknownEvent(request) || !authors.contains(author)) return StubServer.reply(404);
        int count = 0;
        for (JSONObject comment : comments) {
            if (comment.getString("authorId").equals(author)) count++;
        }
        JSONArray written = new JSONArray();
        for (JSONObject post : posts) {
            if (post.getString("authorId").equals(author)) written.put(post);
        }
        return StubServer.ok().put("name", name(author)).put("comments", count).put("posts", written);
    }

    /** Registers an endpoint at /{path} that takes JSON or a multipart form. */
    private void form(String path, FormHandler handler) {
        server.http.createContext("/" + path, exchange -> {
            try {
                byte[] body = StubServer.readAll(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                JSONObject reply;
                synchronized (server) {
                    if (type != null && type.startsWith("multipart/form-data")) {
                        JSONObject fields = new JSONObject();
                        byte[] photo = parts(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), fields);
                        reply = handler.handle(fields, photo);
                    } else {
                        reply = handler.handle(new JSONObject(new String(body, StandardCharsets.UTF_8)), null);
                    }
                }
                StubServer.send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                StubServer.send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** Puts a multipart body's text fields into {@code fields}; returns its file part, null if none. */
    private static byte[] parts(byte[] body, String boundary, JSONObject fields) throws Exception {
        byte[] file = null;
        // ISO-8859-1 maps every byte to one char and back, so a file part comes through unchanged.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find() || !part.endsWith("\r\n")) continue;
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                file = content;
            } else {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        return file;
    }
}
