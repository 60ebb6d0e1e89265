package com.bravivio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's endpoints for the programme (days, sessions per user type, agenda), the
 * attendee lists by type, and the attractions (folder check and the attractions page). The
 * attractions themselves are TravelApi's "travel_attractions", which FlightHotel lists too.
 */
final class ProgrammeApi {

    private ProgrammeApi() {
    }

    static void register(StubServer s) {
        s.seed("programme.json");

        s.on("programmeTabs", req -> StubServer.ok("Programme days", "programmeTabs",
                s.where("programme_days", "conference_id", StubServer.str(req, "conference_id"))));

        s.on("programmeList", req -> {
            if (!ofConference(s, StubServer.str(req, "date_id"), StubServer.str(req, "conference_id"))) {
                return StubServer.fail("No such programme day");
            }
            List<JsonObject> sessions = new ArrayList<>();
            for (JsonObject o : s.where("programme_sessions", "date_id", StubServer.str(req, "date_id"))) {
                if (o.getAsJsonArray("user_types").contains(new JsonPrimitive(StubServer.str(req, "user_type")))) {
                    sessions.add(o);
                }
            }
            return StubServer.ok("Programme", "all_programme", sessions);
        });

        s.on("programmeAgenda", req -> {
            if (!ofConference(s, StubServer.str(req, "dateId"), StubServer.str(req, "conference_id"))) {
                return StubServer.fail("No such programme day");
            }
            return StubServer.ok("Agenda", "programmeAgenda",
                    s.where("programme_agenda_items", "date_id", StubServer.str(req, "dateId")));
        });

        s.on("attendeeType", req -> StubServer.ok("Attendee types", "attendeeType",
                s.where("attendee_types", "conference_id", StubServer.str(req, "conference_id"))));

        s.on("all_attendee", req -> {
            JsonPrimitive conference = new JsonPrimitive(StubServer.str(req, "conference_id"));
            List<JsonObject> attendees = new ArrayList<>();
            for (JsonObject a : s.where("attendees", "user_type", StubServer.str(req, "user_type"))) {
                if (a.getAsJsonArray("conferences").contains(conference)) {
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"id", "badge_name", "part_distributionship", "designation",
                            "user_type", "image", "mobile", "location"}) {
                        row.addProperty(field, StubServer.str(a, field));
                    }
                    attendees.add(row);
                }
            }
            return StubServer.ok("Attendees", "attendees", attendees);
        });

        // "success" tells the app that the conference has no attractions yet (it closes the screen
        // with "We will get back to you soon"); any other status keeps the attractions page open.
        s.on("conference_attraction_folder", req -> {
            JsonObject conference = s.find("conferences", "id", StubServer.str(req, "conference_id"));
            if (conference == null) {
                return StubServer.fail("No such conference");
            }
            boolean has = !s.where("travel_attractions", "conference_id", StubServer.str(req, "conference_id")).isEmpty();
            JsonObject reply = StubServer.ok(has ? "Attractions are ready" : "No attractions yet");
            if (has) {
                reply.addProperty("status", "ready");
            }
            reply.addProperty("conference_name", StubServer.str(conference, "conference_name"));
            return reply;
        });

        s.page("/attractions/", () -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<title>Attractions</title></head><body><h1>Attractions</h1>");
            for (JsonElement e : s.list("conferences")) {
                List<JsonObject> spots = s.where("travel_attractions", "conference_id", StubServer.str(e.getAsJsonObject(), "id"));
                if (spots.isEmpty()) {
                    continue;
                }
                html.append("<h2>").append(StubServer.str(e.getAsJsonObject(), "conference_name")).append("</h2><ul>");
                for (JsonObject spot : spots) {
                    html.append("<li>");
                    if (!StubServer.str(spot, "image").isEmpty()) {
                        html.append("<img src=\"/images/gallery/").append(StubServer.str(spot, "image")).append("\" width=\"120\">");
                    }
                    html.append("<h3>").append(StubServer.str(spot, "title")).append("</h3><p>")
                            .append(StubServer.str(spot, "description")).append("</p></li>");
                }
                html.append("</ul>");
            }
            return html.append("<form><label>Share a photo: <input type=\"file\" name=\"photo\" accept=\"image/*\">"
                    + "</label></form></body></html>").toString();
        });
    }

    /** Whether the programme day belongs to the conference. */
    private static boolean ofConference(StubServer s, String dateId, String conferenceId) {
        JsonObject day = s.find("programme_days", "id", dateId);
        return day != null && StubServer.str(day, "conference_id").equals(conferenceId);
    }
}
