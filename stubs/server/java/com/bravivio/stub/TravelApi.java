package com.bravivio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's endpoints for flight and hotel (hotels, airports, room partners, flights
 * and their update, attractions), notifications, the image gallery, contact us, emergency
 * contacts and support, from seed/travel.json.
 */
final class TravelApi {

    private TravelApi() {
    }

    static void register(StubServer s) {
        s.seed("travel.json");

        s.on("all_hotels", req -> StubServer.ok("Hotels", "all_hotels",
                s.where("travel_hotels", "conference_id", StubServer.str(req, "conference_id"))));

        // A conference without an airport is a failure.
        s.on("airport", req -> {
            List<JsonObject> airports = s.where("travel_airports", "conference_id", StubServer.str(req, "conference_id"));
            return airports.isEmpty() ? StubServer.fail("No airport details") : StubServer.ok("Airports", "airport", airports);
        });

        // Room partners are pairs of attendees of a conference; the partner's profile comes from
        // the attendees.
        s.on("room_partner", req -> {
            String user = StubServer.str(req, "user_id");
            for (JsonObject pair : s.where("travel_room_partners", "conference_id", StubServer.str(req, "conference_id"))) {
                String partner = user.equals(StubServer.str(pair, "user_id")) ? StubServer.str(pair, "partner_id")
                        : user.equals(StubServer.str(pair, "partner_id")) ? StubServer.str(pair, "user_id") : null;
                JsonObject a = partner == null ? null : s.find("attendees", "id", partner);
                if (a != null) {
                    JsonObject p = new JsonObject();
                    for (String key : new String[]{"id", "image", "firstname", "lastname", "designation",
                            "part_distributionship", "meal_preferance", "tshirt_size"}) {
                        p.addProperty(key, StubServer.str(a, key));
                    }
                    return StubServer.ok("Room partner", "room_partner", List.of(p));
                }
            }
            return StubServer.fail("No room partner");
        });

        s.on("attendee_flight_details", req -> StubServer.ok("Flight details", "attendee_flight_details",
                flights(s, StubServer.str(req, "user_id"), StubServer.str(req, "conference_id"))));

        // Updates the attendee's own flight by id; the values are stored as sent.
        s.on("updateAttendeeFlightDetails", req -> {
            String id = StubServer.str(req, "id");
            for (JsonObject flight : flights(s, StubServer.str(req, "user_id"), StubServer.str(req, "conference_id"))) {
                if (StubServer.str(flight, "id").equals(id)) {
                    for (String key : new String[]{"date", "dep_time", "flight_from", "flight_to", "flight_number",
                            "flight_name", "terminal"}) {
                        flight.addProperty(key, StubServer.str(req, key));
                    }
                    return StubServer.ok("Flight details updated");
                }
            }
            return StubServer.fail("Flight not found");
        });

        s.on("all_attractions", req -> StubServer.ok("Attractions", "all_attractions",
                s.where("travel_attractions", "conference_id", StubServer.str(req, "conference_id"))));

        // Stored one contact a row; sent grouped by company, each with its contacts array.
        s.on("all_emergency_contacts", req -> {
            Map<String, JsonArray> byCompany = new LinkedHashMap<>();
            for (JsonObject c : s.where("travel_emergency_contacts", "conference_id", StubServer.str(req, "conference_id"))) {
                JsonObject contact = new JsonObject();
                contact.addProperty("name", StubServer.str(c, "name"));
                contact.addProperty("mobile", StubServer.str(c, "mobile"));
                byCompany.computeIfAbsent(StubServer.str(c, "company_name"), k -> new JsonArray()).add(contact);
            }
            List<JsonObject> companies = new ArrayList<>();
            for (Map.Entry<String, JsonArray> e : byCompany.entrySet()) {
                JsonObject company = new JsonObject();
                company.addProperty("company_name", e.getKey());
                company.add("contacts", e.getValue());
                companies.add(company);
            }
            return StubServer.ok("Emergency contacts", "all_emergency_contacts", companies);
        });

        // A notification with an empty user_id goes to every attendee of its conference. None is
        // a failure: the Dashboard ticker needs a non-empty list on success.
        s.on("viewAllNotifications", req -> {
            String user = StubServer.str(req, "user_id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : s.where("travel_notifications", "conference_id", StubServer.str(req, "conference_id"))) {
                if (StubServer.str(n, "user_id").isEmpty() || StubServer.str(n, "user_id").equals(user)) {
                    mine.add(n);
                }
            }
            return mine.isEmpty() ? StubServer.fail("No notifications") : StubServer.ok("Notifications", "allNotifications", mine);
        });

        s.on("gallery", req -> StubServer.ok("Gallery", "gallery",
                s.where("travel_gallery", "conference_id", StubServer.str(req, "conference_id"))));

        s.on("contactus", req -> StubServer.ok("Contact us", "contactus",
                s.where("travel_contactus", "conference_id", StubServer.str(req, "conference_id"))));

        s.on("support", req -> {
            JsonObject support = s.find("travel_support", "conference_id", StubServer.str(req, "conference_id"));
            if (support == null) {
                return StubServer.fail("No support details");
            }
            JsonObject reply = StubServer.ok("Support");
            reply.addProperty("support", StubServer.str(support, "support"));
            return reply;
        });
    }

    /** The attendee's flights for the conference. */
    private static List<JsonObject> flights(StubServer s, String user, String conference) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : s.where("travel_flights", "user_id", user)) {
            if (StubServer.str(f, "conference_id").equals(conference)) {
                out.add(f);
            }
        }
        return out;
    }
}
