package com.bravivio.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in server's endpoints for the Q&A chat of each conference: its messages (text or an
 * image), their likes, their comments, the comments' likes and the replies to comments. Posted
 * images arrive as Base64 text; they are kept under a new file name, which /images/comments/ then
 * serves (as the stand-in's placeholder picture, like every image it serves).
 */
final class ChatApi {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    private ChatApi() {
    }

    static void register(StubServer s) {
        s.seed("chat.json");

        s.on("allChats", req -> {
            JsonObject group = s.find("qanda_groups", "conference_id", StubServer.str(req, "conference_id"));
            if (group == null) {
                return StubServer.fail("No chat for this conference");
            }
            String uid = StubServer.str(req, "uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject chat : s.where("qanda_chats", "conference_id", StubServer.str(req, "conference_id"))) {
                String id = StubServer.str(chat, "id");
                JsonObject row = chat.deepCopy();
                JsonObject author = s.find("attendees", "id", StubServer.str(chat, "user_id"));
                row.addProperty("name", name(author));
                row.addProperty("image", StubServer.str(author, "image"));
                row.addProperty("total_likes", String.valueOf(s.where("qanda_likes", "wallpost_id", id).size()));
                row.addProperty("total_comments", String.valueOf(s.where("qanda_comments", "wallpost_id", id).size()));
                row.addProperty("uid", liked(s, "qanda_likes", "wallpost_id", id, uid) ? uid : "");
                rows.add(row);
            }
            JsonObject reply = StubServer.ok("Chats", "allChats", rows);
            reply.addProperty("groupName", StubServer.str(group, "groupName"));
            reply.addProperty("chat_status", StubServer.str(group, "chat_status"));
            return reply;
        });

        s.on("addChat", req -> {
            String conference = StubServer.str(req, "conference_id");
            JsonObject group = s.find("qanda_groups", "conference_id", conference);
            if (member(s, StubServer.str(req, "user_id"), conference) == null || group == null) {
                return StubServer.fail("You are not in this conference's chat");
            }
            if (!StubServer.str(group, "chat_status").equals("t")) {
                return StubServer.fail("The chat is closed");
            }
            if (StubServer.str(req, "message").isEmpty() && StubServer.str(req, "image").isEmpty()) {
                return StubServer.fail("Please enter a message");
            }
            String image = saveImage(s, StubServer.str(req, "image"));
            if (image == null) {
                return StubServer.fail("The image could not be read");
            }
            LocalDateTime now = LocalDateTime.now();
            JsonObject chat = new JsonObject();
            chat.addProperty("id", s.nextId());
            chat.addProperty("conference_id", conference);
            chat.addProperty("user_id", StubServer.str(req, "user_id"));
            chat.addProperty("message", StubServer.str(req, "message"));
            chat.addProperty("datetime", DATETIME.format(now));
            chat.addProperty("date", DATE.format(now));
            chat.addProperty("time", TIME.format(now));
            chat.addProperty("chat_image", image);
            s.list("qanda_chats").add(chat);
            return StubServer.ok("Message sent");
        });

        s.on("add_wallpost_likes", req -> {
            String user = StubServer.str(req, "user_id");
            JsonObject chat = chat(s, req);
            if (chat == null || member(s, user, StubServer.str(req, "conference_id")) == null) {
                return StubServer.fail("No such message");
            }
            if (liked(s, "qanda_likes", "wallpost_id", StubServer.str(chat, "id"), user)) {
                return StubServer.fail("You already liked this");
            }
            JsonObject like = new JsonObject();
            like.addProperty("wallpost_id", StubServer.str(chat, "id"));
            like.addProperty("user_id", user);
            like.addProperty("added_date", now());
            s.list("qanda_likes").add(like);
            return StubServer.ok("Liked");
        });

        s.on("show_wallpost_likes", req -> {
            JsonObject chat = chat(s, req);
            if (chat == null) {
                return StubServer.fail("No such message");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject like : s.where("qanda_likes", "wallpost_id", StubServer.str(chat, "id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("name", name(s.find("attendees", "id", StubServer.str(like, "user_id"))));
                row.addProperty("added_date", StubServer.str(like, "added_date"));
                rows.add(row);
            }
            return StubServer.ok("Likes", "list", rows);
        });

        s.on("show_wallpost_comments", req -> {
            JsonObject chat = chat(s, req);
            if (chat == null) {
                return StubServer.fail("No such message");
            }
            String user = StubServer.str(req, "user_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : s.where("qanda_comments", "wallpost_id", StubServer.str(chat, "id"))) {
                String id = StubServer.str(comment, "id");
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("comment_by", name(s.find("attendees", "id", StubServer.str(comment, "user_id"))));
                row.addProperty("comment", StubServer.str(comment, "comment"));
                row.addProperty("added_date", StubServer.str(comment, "added_date"));
                row.addProperty("image", StubServer.str(comment, "image"));
                row.addProperty("total_likes", String.valueOf(s.where("qanda_comment_likes", "comment_id", id).size()));
                row.addProperty("uid", liked(s, "qanda_comment_likes", "comment_id", id, user) ? user : "");
                row.addProperty("total_comments", String.valueOf(s.where("qanda_replies", "comment_id", id).size()));
                rows.add(row);
            }
            return StubServer.ok("Comments", "list", rows);
        });

        s.on("add_wallpost_comments", req -> {
            JsonObject chat = chat(s, req);
            if (chat == null || member(s, StubServer.str(req, "user_id"), StubServer.str(req, "conference_id")) == null) {
                return StubServer.fail("No such message");
            }
            JsonObject comment = post(s, req, "wallpost_id", StubServer.str(chat, "id"));
            if (comment == null) {
                return StubServer.fail("Please enter a comment");
            }
            s.list("qanda_comments").add(comment);
            return StubServer.ok("Comment added");
        });

        s.on("add_wallpost_comments_replies", req -> {
            JsonObject comment = comment(s, req);
            if (comment == null || member(s, StubServer.str(req, "user_id"), StubServer.str(req, "conference_id")) == null) {
                return StubServer.fail("No such comment");
            }
            JsonObject reply = post(s, req, "comment_id", StubServer.str(comment, "id"));
            if (reply == null) {
                return StubServer.fail("Please enter a reply");
            }
            reply.addProperty("wallpost_id", StubServer.str(comment, "wallpost_id"));
            s.list("qanda_replies").add(reply);
            return StubServer.ok("Reply added");
        });

        s.on("show_wallpost_comments_replies1", req -> {
            JsonObject comment = comment(s, req);
            if (comment == null) {
                return StubServer.fail("No such comment");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject reply : s.where("qanda_replies", "comment_id", StubServer.str(comment, "id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("comment_by", name(s.find("attendees", "id", StubServer.str(reply, "user_id"))));
                row.addProperty("comment", StubServer.str(reply, "comment"));
                row.addProperty("added_date", StubServer.str(reply, "added_date"));
                row.addProperty("image", StubServer.str(reply, "image"));
                // replies cannot be liked
                row.addProperty("total_likes", "0");
                rows.add(row);
            }
            return StubServer.ok("Replies", "list", rows);
        });

        s.on("add_wallpost_comments_likes", req -> {
            String user = StubServer.str(req, "user_id");
            JsonObject comment = comment(s, req);
            if (comment == null || member(s, user, StubServer.str(req, "conference_id")) == null) {
                return StubServer.fail("No such comment");
            }
            if (liked(s, "qanda_comment_likes", "comment_id", StubServer.str(comment, "id"), user)) {
                return StubServer.fail("You already liked this comment");
            }
            JsonObject like = new JsonObject();
            like.addProperty("comment_id", StubServer.str(comment, "id"));
            like.addProperty("user_id", user);
            like.addProperty("added_date", now());
            s.list("qanda_comment_likes").add(like);
            return StubServer.ok("You liked this comment");
        });
    }

    /** The attendee user_id when they are in the conference, else null. */
    private static JsonObject member(StubServer s, String userId, String conferenceId) {
        JsonObject a = s.find("attendees", "id", userId);
        return a != null && a.getAsJsonArray("conferences").contains(new JsonPrimitive(conferenceId)) ? a : null;
    }

    private static String name(JsonObject attendee) {
        return attendee == null ? "" : StubServer.str(attendee, "firstname") + " " + StubServer.str(attendee, "lastname");
    }

    /** The request's chat message (wallpost_id) when it belongs to the request's conference. */
    private static JsonObject chat(StubServer s, JsonObject req) {
        JsonObject chat = s.find("qanda_chats", "id", StubServer.str(req, "wallpost_id"));
        return chat != null && StubServer.str(chat, "conference_id").equals(StubServer.str(req, "conference_id")) ? chat : null;
    }

    /** The request's comment (comment_id) when it is on the request's chat message. */
    private static JsonObject comment(StubServer s, JsonObject req) {
        JsonObject comment = s.find("qanda_comments", "id", StubServer.str(req, "comment_id"));
        return comment != null && chat(s, req) != null
                && StubServer.str(comment, "wallpost_id").equals(StubServer.str(req, "wallpost_id")) ? comment : null;
    }

    private static boolean liked(StubServer s, String key, String field, String id, String user) {
        for (JsonObject like : s.where(key, field, id)) {
            if (StubServer.str(like, "user_id").equals(user)) {
                return true;
            }
        }
        return false;
    }

    /** A new comment or reply from the request, or null when it has neither text nor a readable image. */
    private static JsonObject post(StubServer s, JsonObject req, String parentField, String parentId) {
        String image = saveImage(s, StubServer.str(req, "image"));
        if (image == null || (image.isEmpty() && StubServer.str(req, "comment").isEmpty())) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", s.nextId());
        o.addProperty(parentField, parentId);
        o.addProperty("user_id", StubServer.str(req, "user_id"));
        o.addProperty("comment", StubServer.str(req, "comment"));
        o.addProperty("image", image);
        o.addProperty("added_date", now());
        return o;
    }

    /**
     * Keeps a posted Base64 image under a new file name and returns that name: "" when nothing was
     * posted, null when the text is not Base64.
     */
    private static String saveImage(StubServer s, String base64) {
        if (base64.isEmpty()) {
            return "";
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String file = "chat_" + s.nextId() + (png ? ".png" : ".jpg");
        JsonObject o = new JsonObject();
        o.addProperty("file", file);
        o.addProperty("data", base64);
        s.list("qanda_images").add(o);
        return file;
    }

    private static String now() {
        LocalDateTime now = LocalDateTime.now();
        return DATE.format(now) + " " + TIME.format(now);
    }
}
