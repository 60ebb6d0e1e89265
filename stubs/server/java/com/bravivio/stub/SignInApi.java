package com.bravivio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's endpoints for the start and sign-in (see StubServer): the app version,
 * the OTP issued for an attendee's mobile and the sign-in with it, the attendee's conferences,
 * and each conference's font, colours, drawer menus and splash screen (seed/signin.json), plus
 * the user activity pings it stores.
 */
final class SignInApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private SignInApi() {
    }

    static void register(StubServer s) {
        s.seed("signin.json");

        s.on("androidAppversion", req -> {
            JsonObject app = s.data.getAsJsonObject("signin_app_version");
            JsonObject o = StubServer.ok("App version");
            o.addProperty("version code", app.get("version code").getAsString());
            o.addProperty("mandatory", app.get("mandatory").getAsString());
            return o;
        });

        // Issues a new OTP for an attendee's mobile; the app passes it on to the OTP form.
        s.on("otp_login", req -> {
            String mobile = StubServer.str(req, "mobile");
            if (s.find("attendees", "mobile", mobile) == null) {
                return StubServer.fail("This mobile number is not registered");
            }
            String otp = String.format("%04d", RANDOM.nextInt(10000));
            JsonObject issued = s.find("signin_otps", "mobile", mobile);
            if (issued == null) {
                issued = new JsonObject();
                issued.addProperty("mobile", mobile);
                s.list("signin_otps").add(issued);
            }
            issued.addProperty("otp", otp);
            JsonObject o = StubServer.ok("OTP sent to " + mobile);
            o.addProperty("otp", otp);
            o.addProperty("isbypass", bypass(s, mobile) ? "t" : "f");
            return o;
        });

        // Checks the OTP issued for the mobile (an empty one for a bypass mobile) and answers
        // with the attendee's details; a wrong one keeps status success with code 0.
        s.on("login_by_otp", req -> {
            String mobile = StubServer.str(req, "mobile");
            String otp = StubServer.str(req, "otp");
            JsonObject attendee = s.find("attendees", "mobile", mobile);
            JsonObject issued = s.find("signin_otps", "mobile", mobile);
            boolean right = attendee != null && (bypass(s, mobile) && otp.isEmpty()
                    || issued != null && !otp.isEmpty() && issued.get("otp").getAsString().equals(otp));
            if (!right) {
                JsonObject o = StubServer.ok(attendee == null ? "This mobile number is not registered" : "Invalid OTP");
                o.addProperty("code", "0");
                return o;
            }
            if (issued != null) {
                s.list("signin_otps").remove(issued);
            }
            JsonObject device = new JsonObject();
            device.addProperty("user_id", attendee.get("id").getAsString());
            for (String key : new String[]{"device_id", "device_name", "device_imei_number", "version_code", "version_name"}) {
                device.addProperty(key, StubServer.str(req, key));
            }
            s.list("signin_devices").add(device);
            JsonObject user = new JsonObject();
            for (String key : new String[]{"id", "image", "badge_name", "mobile", "user_type", "firstname", "lastname",
                    "tshirt_size", "meal_preferance", "designation", "part_distributionship"}) {
                user.add(key, attendee.get(key));
            }
            List<JsonObject> users = new ArrayList<>();
            users.add(user);
            return StubServer.ok("Login successful", "user_details", users);
        });

        s.on("attendeeConferenceList", req -> {
            JsonObject attendee = s.find("attendees", "id", StubServer.str(req, "attendee_id"));
            List<JsonObject> conferences = new ArrayList<>();
            if (attendee == null) {
                JsonObject o = StubServer.fail("No such attendee");
                o.add("conferences", new JsonArray());
                return o;
            }
            for (JsonElement id : attendee.getAsJsonArray("conferences")) {
                conferences.add(s.find("conferences", "id", id.getAsString()));
            }
            return StubServer.ok("Conferences", "conferences", conferences);
        });

        s.on("fonts", req -> ofConference(s, req, "signin_fonts", "fonts"));
        s.on("colors", req -> ofConference(s, req, "signin_colors", "colors"));
        s.on("conference_menus", req -> ofConference(s, req, "signin_menus", "conference_menus"));
        s.on("splash_screen", req -> ofConference(s, req, "signin_splash", "splash_screen"));

        s.on("active_user", req -> {
            String userId = StubServer.str(req, "user_id");
            JsonObject active = s.find("signin_active_users", "user_id", userId);
            if (active == null) {
                active = new JsonObject();
                active.addProperty("user_id", userId);
                s.list("signin_active_users").add(active);
            }
            active.addProperty("last_active", String.valueOf(System.currentTimeMillis()));
            return StubServer.ok("Active");
        });

        s.on("update_user_browsing_data", req -> {
            JsonObject usage = new JsonObject();
            for (String key : new String[]{"user_id", "conference_id", "data_download", "data_upload", "session_length"}) {
                usage.addProperty(key, StubServer.str(req, key));
            }
            s.list("signin_browsing_data").add(usage);
            return StubServer.ok("Browsing data saved");
        });
    }

    private static boolean bypass(StubServer s, String mobile) {
        for (JsonElement e : s.list("signin_otp_bypass")) {
            if (e.getAsString().equals(mobile)) {
                return true;
            }
        }
        return false;
    }

    /** The rows of the list under key for the request's conference_id, as replyKey (present even when empty). */
    private static JsonObject ofConference(StubServer s, JsonObject req, String key, String replyKey) {
        String conferenceId = StubServer.str(req, "conference_id");
        List<JsonObject> rows = s.where(key, "conference_id", conferenceId);
        if (rows.isEmpty()) {
            JsonObject o = StubServer.fail("Nothing found for this conference");
            o.add(replyKey, new JsonArray());
            return o;
        }
        return StubServer.ok("Found", replyKey, rows);
    }
}
