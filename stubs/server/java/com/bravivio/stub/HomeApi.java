package com.bravivio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in server's endpoints for the home screen (device check, slider, welcome text, news,
 * the attendee's conference dates, the venue geofence), the profile (details and update), and the
 * conference page and upcoming conferences.
 */
final class HomeApi {

    /** The fields of an attendee's detail record (Models.AttendeesDetail). */
    private static final String[] DETAIL_FIELDS = {"id", "dep_from", "arr_pnr_number", "tshirt_size", "location",
            "designation", "dep_pnr_number", "dep_flt_name", "arr_from", "arr_date", "gender", "dep_time",
            "flight_name", "dep_date", "arr_time", "user_type", "empcode", "arr_flt_number", "meal_preferance",
            "check_out", "check_in", "dep_flt_number", "part_distributionship", "badge_name", "zone", "mobile", "image"};

    /** The profile fields updateProfile takes. */
    private static final String[] PROFILE_FIELDS = {"firstname", "lastname", "badge_name", "designation",
            "tshirt_size", "meal_preferance"};

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    private HomeApi() {
    }

    static void register(StubServer s) {
        s.seed("home.json");

        s.on("get_user_device_details", req -> {
            String device = StubServer.str(req, "device_id");
            if (s.find("home_blocked_devices", "device_id", device) != null) {
                JsonObject o = new JsonObject();
                o.addProperty("status", "error");
                o.addProperty("code", "0");
                o.addProperty("msg", "This device is blocked");
                return o;
            }
            JsonObject record = null;
            for (JsonObject d : s.where("home_devices", "user_id", StubServer.str(req, "user_id"))) {
                if (StubServer.str(d, "device_id").equals(device)) {
                    record = d;
                }
            }
            if (record == null) {
                record = new JsonObject();
                s.list("home_devices").add(record);
            }
            for (String field : new String[]{"user_id", "device_id", "device_name", "device_imei_number",
                    "version_code", "version_name", "conference_id"}) {
                record.addProperty(field, StubServer.str(req, field));
            }
            return StubServer.ok("Device details saved");
        });

        s.on("sliders", req -> StubServer.ok("Sliders", "sliders",
                s.where("home_sliders", "conference_id", StubServer.str(req, "conference_id"))));

        s.on("welcome_message", req -> StubServer.ok("Welcome message", "welcome_message",
                s.where("home_welcome", "conference_id", StubServer.str(req, "conference_id"))));

        s.on("news_info", req -> StubServer.ok("News", "news_info",
                s.where("home_news", "conference_id", StubServer.str(req, "conference_id"))));

        s.on("attendeeConferenceListDateWise", req ->
                StubServer.ok("Conferences", "conferences", conferencesOf(s, StubServer.str(req, "attendee_id"))));

        s.on("geo_fancing", req -> {
            JsonObject fence = s.find("home_geofences", "conference_id", StubServer.str(req, "conference_id"));
            if (fence == null) {
                return StubServer.fail("No venue for this conference");
            }
            double metres = distance(Double.parseDouble(StubServer.str(req, "latitude")),
                    Double.parseDouble(StubServer.str(req, "longitude")),
                    fence.get("latitude").getAsDouble(), fence.get("longitude").getAsDouble());
            if (metres > fence.get("radius_m").getAsDouble()) {
                return StubServer.fail("Not at the venue");
            }
            return StubServer.ok(StubServer.str(fence, "message"));
        });

        s.on("attendee_details", req -> {
            JsonObject attendee = s.find("attendees", "id", StubServer.str(req, "user_id"));
            return attendee == null ? StubServer.fail("No such attendee") : profile("Profile", attendee);
        });

        s.on("updateProfile", req -> {
            JsonObject attendee = s.find("attendees", "id", StubServer.str(req, "user_id"));
            if (attendee == null) {
                return StubServer.fail("No such attendee");
            }
            for (String field : PROFILE_FIELDS) {
                attendee.addProperty(field, StubServer.str(req, field));
            }
            return profile("Profile updated", attendee);
        });

        s.on("conference", req -> StubServer.ok("Conference", "conference",
                s.where("home_conference_info", "conference_id", StubServer.str(req, "conference_id"))));

        s.on("conference_sliders", req -> StubServer.ok("Conference slides", "conference_sliders",
                s.where("home_conference_slides", "conference_id", StubServer.str(req, "conference_id"))));

        s.on("attendeeUpcomingConferenceList", req -> {
            List<JsonObject> upcoming = new ArrayList<>();
            for (JsonObject c : conferencesOf(s, StubServer.str(req, "attendee_id"))) {
                if (LocalDate.parse(StubServer.str(c, "start_date"), DATE).isAfter(LocalDate.now())) {
                    upcoming.add(c);
                }
            }
            return StubServer.ok("Upcoming conferences", "conferences", upcoming);
        });
    }

    /** The conferences the attendee takes part in; none for an unknown attendee. */
    private static List<JsonObject> conferencesOf(StubServer s, String attendeeId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject attendee = s.find("attendees", "id", attendeeId);
        if (attendee != null) {
            for (JsonElement id : attendee.getAsJsonArray("conferences")) {
                JsonObject c = s.find("conferences", "id", id.getAsString());
                if (c != null) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** The attendee's profile: names and image as fields, the rest as attendee_detail[0]. */
    private static JsonObject profile(String msg, JsonObject attendee) {
        JsonObject detail = new JsonObject();
        for (String field : DETAIL_FIELDS) {
            detail.addProperty(field, StubServer.str(attendee, field));
        }
        List<JsonObject> details = new ArrayList<>();
        details.add(detail);
        JsonObject o = StubServer.ok(msg, "attendee_detail", details);
        o.addProperty("firstname", StubServer.str(attendee, "firstname"));
        o.addProperty("lastname", StubServer.str(attendee, "lastname"));
        o.addProperty("profile_image", StubServer.str(attendee, "image"));
        return o;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
