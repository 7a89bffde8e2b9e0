/*
 * The interactive sessions of the stub server. Each module's session takes its sections and its
 * vote from the "sessions" section of the project's config.json; questions, their votes,
 * discussion comments and the choices made on the vote are what devices posted.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps each session in memory under the key eventId-moduleId. The first join creates it from the
 * module's entry in config.json, and later joins reuse it without rereading the file. Status
 * builds a per-device view of the session. Each question shows its upvote count and whether this
 * device voted, and vote options are numbered by their index. Each count is tallied from the
 * stored choices, and the results appear only when showResults is set. Questions and comments are
 * refused while their section's flag is off. Ids come from one counter padded to six digits. A
 * device's later vote choice replaces its earlier one, and only a choice that matches the vote's
 * current status and an existing option index is accepted.
 */
class SessionApi {
    /** One module's session: its definition and what was posted to it. */
    static class Session {
        final String id;
        final JSONObject definition;
        final List<JSONObject> questions = new ArrayList<>();
        final Map<String, Set<String>> upvotes = new HashMap<>();
        final List<JSONObject> comments = new ArrayList<>();
        final Map<String, String> choices = new HashMap<>();

        Session(String id, JSONObject definition) {
            this.id = id;
            this.definition = definition;
        }
    }

    private final StubServer server;
    private final Map<String, Session> sessions = new HashMap<>();
    private int lastId;

    private SessionApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        SessionApi api = new SessionApi(server);
        server.json("session/join", api::join);
        server.json("session/status", request -> api.status(api.sessions.get(request.optString("sessionId")), request));
        server.json("session/comment", api::comment);
        server.json("session/vote", api::vote);
        server.json("session/comment-details", api::details);
        server.json("session/vote-option", api::voteOption);
    }

    /** Ids in the order things were posted, so that their text order is the posting order. */
    private String nextId() {
        return String.format("%06d", ++lastId);
    }

    /** The profile a device posts under: named after the device, with no picture. */
    private static JSONObject profile(String deviceId) throws Exception {
        String name = deviceId.isEmpty() ? "Attendee" : "Attendee " + deviceId.substring(0, Math.min(6, deviceId.length()));
        return new JSONObject().put("profileId", "device:" + deviceId).put("profileName", name).put("profileImage", "");
    }

    private JSONObject join(JSONObject request) throws Exception {
        String eventId = request.optString("eventId");
        File dir = server.projectDir(eventId);
        JSONObject all = dir == null ? null : new JSONObject(StubServer.read(new File(dir, "config.json"))).optJSONObject("sessions");
        JSONObject definition = all == null ? null : all.optJSONObject(request.optString("moduleId"));
        if (definition == null) return StubServer.reply(404);
        String id = eventId + "-" + request.optString("moduleId");
        sessions.putIfAbsent(id, new Session(id, definition));
        return status(sessions.get(id), request);
    }

    private JSONObject status(Session session, JSONObject request) throws Exception {
        if (session == null) return StubServer.reply(404);
        String device = request.optString("deviceId");
        JSONObject definition = session.definition;
        JSONObject reply = StubServer.ok().put("sessionId", session.id)
                .put("aaqOpen", definition.optBoolean("aaqOpen")).put("discussionOpen", definition.optBoolean("discussionOpen"))
                .put("ended", definition.optBoolean("ended"));
        JSONArray questions = new JSONArray();
        for (JSONObject question : session.questions) {
            Set<String> votes = session.upvotes.get(question.getString("id"));
            questions.put(new JSONObject().put("id", question.getString("id")).put("voteCount", votes.size())
                    .put("voted", votes.contains(device)).put("image", question.optString("image")));
        }
        reply.put("questions", questions).put("comments", new JSONArray(session.comments));
        JSONObject vote = definition.optJSONObject("vote");
        if (vote != null) {
            JSONArray options = vote.getJSONArray("options");
            JSONArray ids = new JSONArray();
            JSONArray results = new JSONArray();
            for (int i = 0; i < options.length(); i++) {
                ids.put(new JSONObject().put("id", String.valueOf(i)).put("text", options.getString(i)));
                int count = 0;
                for (String choice : session.choices.values()) count += choice.equals(String.valueOf(i)) ? 1 : 0;
                results.put(new JSONObject().put("text", options.getString(i)).put("voteCount", count));
            }
            reply.put("status", vote.getInt("status")).put("voteTitle", vote.getString("question")).put("options", ids)
                    .put("voteAnswered", session.choices.containsKey(device));
            if (vote.optBoolean("showResults")) reply.put("results", results);
        }
        return reply;
    }

    /** A question (isComment false) or a discussion comment (true), while its section is open. */
    private JSONObject comment(JSONObject request) throws Exception {
        Session session = sessions.get(request.optString("sessionId"));
        String text = request.optString("comment").trim();
        boolean discussion = request.optBoolean("isComment");
        if (session == null || text.isEmpty()) return StubServer.reply(404);
        if (!session.definition.optBoolean(discussion ? "discussionOpen" : "aaqOpen")) return StubServer.reply(403);
        JSONObject profile = profile(request.optString("deviceId"));
        String id = nextId();
        if (discussion) {
            session.comments.add(new JSONObject().put("id", id).put("name", profile.getString("profileName")).put("text", text));
        } else {
            boolean anonymous = request.optBoolean("isAnonymous");
            session.questions.add(new JSONObject().put("id", id).put("title", text)
                    .put("profileId", anonymous ? "" : profile.getString("profileId")).put("image", anonymous ? "" : profile.getString("profileImage")));
            session.upvotes.put(id, new HashSet<>());
        }
        return StubServer.ok();
    }

    /** Adds or takes back this device's vote on a question. */
    private JSONObject vote(JSONObject request) throws Exception {
        Session session = sessions.get(request.optString("sessionId"));
        Set<String> votes = session == null ? null : session.upvotes.get(request.optString("commentId"));
        if (votes == null) return StubServer.reply(404);
        if (request.optBoolean("addVote")) votes.add(request.optString("deviceId"));
        else votes.remove(request.optString("deviceId"));
        return StubServer.ok();
    }

    /** The asked questions' texts and askers, and the askers' profiles. */
    private JSONObject details(JSONObject request) throws Exception {
        Session session = sessions.get(request.optString("sessionId"));
        if (session == null) return StubServer.reply(404);
        JSONArray ids = request.optJSONArray("commentIds");
        Set<String> wanted = new HashSet<>();
        for (int i = 0; ids != null && i < ids.length(); i++) wanted.add(ids.getString(i));
        JSONArray questions = new JSONArray();
        JSONArray profiles = new JSONArray();
        Set<String> named = new HashSet<>();
        for (JSONObject question : session.questions) {
            if (!wanted.contains(question.getString("id"))) continue;
            String profileId = question.getString("profileId");
            questions.put(new JSONObject().put("commentId", question.getString("id")).put("title", question.getString("title")).put("profileId", profileId));
            if (!profileId.isEmpty() && named.add(profileId)) profiles.put(profile(profileId.substring("device:".length())));
        }
        return StubServer.ok().put("questions", questions).put("profiles", profiles);
    }

    /** This device's choice on the session's current vote. */
    private JSONObject voteOption(JSONObject request) throws Exception {
        Session session = sessions.get(request.optString("sessionId"));
        JSONObject vote = session == null ? null : session.definition.optJSONObject("vote");
        int option = request.optInt("optionId", -1);
        if (vote == null || vote.getInt("status") != request.optInt("status") || option < 0 || option >= vote.getJSONArray("options").length()) {
            return StubServer.reply(404);
        }
        session.choices.put(request.optString("deviceId"), String.valueOf(option));
        return StubServer.ok();
    }
}
