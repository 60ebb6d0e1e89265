package com.bravivio.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's endpoints for feedback (rated questions and written answers, each stored
 * per attendee and question) and the conference's videos, from seed/feedback.json.
 */
final class FeedbackApi {

    private FeedbackApi() {
    }

    static void register(StubServer s) {
        s.seed("feedback.json");

        // The conference's rated questions, each with the attendee's stored rating, "0" if unrated.
        s.on("feed_back_questions_new", req ->
                questions(s, req, "feedback_rating_questions", "feedback_ratings", "rating", "0"));

        s.on("feedback_question_rating", req -> {
            String question = StubServer.str(req, "question_id");
            if (!isQuestion(s, "feedback_rating_questions", req, question)) {
                return StubServer.fail("No such question");
            }
            store(s, "feedback_ratings", req, question, "rating", StubServer.str(req, "rating"));
            return StubServer.ok("Thank you for your rating");
        });

        // The conference's written questions, each with the attendee's stored answer, "" if none.
        s.on("feed_back_main_questions", req ->
                questions(s, req, "feedback_answer_questions", "feedback_answers", "answers", ""));

        // question_answer is "id@answer~id@answer~"; each answer is stored for its question.
        s.on("feedback_question_answer", req -> {
            int n = 0;
            for (String pair : StubServer.str(req, "question_answer").split("~")) {
                int at = pair.indexOf('@');
                if (at > 0 && isQuestion(s, "feedback_answer_questions", req, pair.substring(0, at))) {
                    store(s, "feedback_answers", req, pair.substring(0, at), "answers", pair.substring(at + 1));
                    n++;
                }
            }
            return n == 0 ? StubServer.fail("No answers to submit") : StubServer.ok("Thank you for your answers");
        });

        s.on("video", req -> StubServer.ok("Videos", "gallery",
                s.where("video_gallery", "conference_id", StubServer.str(req, "conference_id"))));
    }

    /** The conference's questions under key, each with field from the attendee's stored row, or unset. */
    private static JsonObject questions(StubServer s, JsonObject req, String key, String storedKey, String field, String unset) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : s.where(key, "conference_id", StubServer.str(req, "conference_id"))) {
            JsonObject r = stored(s, storedKey, req, StubServer.str(q, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", StubServer.str(q, "id"));
            o.addProperty("question", StubServer.str(q, "question"));
            o.addProperty(field, r == null ? unset : StubServer.str(r, field));
            out.add(o);
        }
        return StubServer.ok("Questions", "feed_back_questions", out);
    }

    private static boolean isQuestion(StubServer s, String key, JsonObject req, String id) {
        JsonObject q = s.find(key, "id", id);
        return q != null && StubServer.str(q, "conference_id").equals(StubServer.str(req, "conference_id"));
    }

    /** The attendee's stored row for the question in the request's conference, or null. */
    private static JsonObject stored(StubServer s, String key, JsonObject req, String question) {
        for (JsonObject r : s.where(key, "question_id", question)) {
            if (StubServer.str(r, "user_id").equals(StubServer.str(req, "user_id"))
                    && StubServer.str(r, "conference_id").equals(StubServer.str(req, "conference_id"))) {
                return r;
            }
        }
        return null;
    }

    private static void store(StubServer s, String key, JsonObject req, String question, String field, String value) {
        JsonObject r = stored(s, key, req, question);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("conference_id", StubServer.str(req, "conference_id"));
            r.addProperty("user_id", StubServer.str(req, "user_id"));
            r.addProperty("question_id", question);
            s.list(key).add(r);
        }
        r.addProperty(field, value);
    }
}
