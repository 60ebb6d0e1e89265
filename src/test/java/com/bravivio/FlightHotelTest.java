/*
 * Covers FlightHotel, which loads flights, hotels, airports, a room partner and attractions into
 * separate views, and EditFlightDetail, opened from an arrival row to change a flight. The tests
 * drive the betterpickers date and time dialogs and force restarts with callActivityOnRestart so
 * the screen reloads. They use server.on and failing to serve empty, list-less or failing replies,
 * then check that the content stays visible and that a later opening fills it again. Grid rows are
 * built directly through the adapters' getView to check view reuse.
 */
package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.bravivio.Adapters.AttractionAdapter;
import com.bravivio.Models.Attraction_setter_getter;
import com.bravivio.stub.StubServer;
import com.codetroopers.betterpickers.radialtimepicker.RadialPickerLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class FlightHotelTest extends AppTest {

    @Test
    public void editedArrivalShowsOnFlightHotel() {
        FlightHotel flights = openFromDrawer(enterConference("101", "1"), "5", FlightHotel.class);
        GridView arrival = flights.findViewById(R.id.expand_arrival);
        // Waits until the arrival grid has its adapter and the one served flight.
        waitFor("the arrival", () -> arrival.getAdapter() != null && arrival.getAdapter().getCount() == 1);

        // A row view built outside the grid still runs its click handler, which opens the edit
        // form.
        arrival.getAdapter().getView(0, null, arrival).performClick();
        EditFlightDetail edit = next(flights, EditFlightDetail.class);
        edit.findViewById(R.id.ed_date).performClick();
        // Tapping the date field shows the date picker as the latest fragment.
        CalendarDatePickerDialogFragment date = (CalendarDatePickerDialogFragment) shown(edit);
        // Months are zero-based, so month 0 with day 11 is 11 January, shown below as "11 Jan".
        date.onDayOfMonthSelected(2027, 0, 11);
        date.getView().findViewById(R.id.done_button).performClick();
        edit.findViewById(R.id.ed_dept_time).performClick();
        // The next picker is the time dialog; 8 and 30 set on its radial layout come back as
        // "08:30" on the row.
        DialogFragment time = shown(edit);
        ((RadialPickerLayout) time.getView().findViewById(R.id.time_picker)).setTime(8, 30);
        time.getView().findViewById(R.id.done_button).performClick();
        edit.findViewById(R.id.bt_updated_fl_det).performClick();
        // The form finishes once the update succeeds.
        waitFor("the update to close the form", edit::isFinishing);

        // Back on FlightHotel, onRestart reloads the flights.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(flights);
        waitFor("the new date", () -> text(arrival, R.id.txt_date).equals("11 Jan"));
        assertEquals("08:30", text(arrival, R.id.txt_dep_time));
    }

    @Test
    public void withoutRoomPartnerTheCardSaysSoAndFlightsStillLoad() {
        // User "103" has no room partner in the served data.
        FlightHotel flights = openFromDrawer(enterConference("103", "1"), "5", FlightHotel.class);
        GridView departure = flights.findViewById(R.id.expand_departure);
        waitFor("the departure", () -> departure.getAdapter() != null && departure.getAdapter().getCount() == 1);
        // The partner card then shows the no-partner string while the flights still load.
        assertEquals(flights.getString(R.string.title_no_part), ((TextView) flights.findViewById(R.id.txt_part2_nm)).getText().toString());
        assertTrue(screenText(flights).contains("Meera Iyer"));
    }

    @Test
    public void anEmptyOrFailedReplyStillShowsTheScreenAndTheFlights() {
        Dashboard dashboard = enterConference("101", "1");
        // Airports and room partner succeed, but with empty lists.
        server.on("airport", req -> StubServer.ok("Airports", "airport", List.of()));
        server.on("room_partner", req -> StubServer.ok("Room partner", "room_partner", List.of()));
        FlightHotel flights = openFromDrawer(dashboard, "5", FlightHotel.class);
        GridView departure = flights.findViewById(R.id.expand_departure);
        waitFor("the departure", () -> departure.getAdapter() != null && departure.getAdapter().getCount() == 1);
        View content = flights.findViewById(R.id.scroll_flight);
        assertEquals(View.VISIBLE, content.getVisibility());

        // Back on the screen, the flights fail to load: the earlier content shows again.
        failing("attendee_flight_details");
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(flights);
        // The failed reload must end with the spinner hidden and the content visible.
        waitFor("the error", () -> flights.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, content.getVisibility());

        // A failing room partner on a fresh screen must also leave the content shown.
        failing("room_partner");
        FlightHotel again = openFromDrawer(open(Dashboard.class), "5", FlightHotel.class);
        waitFor("the error", () -> again.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.scroll_flight).getVisibility());

        // A success without its list shows nothing for it, and the next opening fills every card.
        for (String list : new String[]{"all_hotels", "airport", "room_partner", "attendee_flight_details"}) {
            // Each of these replies succeeds but carries no list for its key.
            server.on(list, req -> StubServer.ok(list));
        }
        FlightHotel bare = openFromDrawer(open(Dashboard.class), "5", FlightHotel.class);
        GridView none = bare.findViewById(R.id.expand_departure);
        // The departure grid gets an adapter with no rows rather than staying unset.
        waitFor("no departure", () -> none.getAdapter() != null && none.getAdapter().getCount() == 0);
        // After the reset the default replies return, and a fresh screen fills every card.
        server.reset();
        FlightHotel full = openFromDrawer(open(Dashboard.class), "5", FlightHotel.class);
        GridView one = full.findViewById(R.id.expand_departure);
        waitFor("the departure", () -> one.getAdapter() != null && one.getAdapter().getCount() == 1);
        assertTrue(screenText(full).contains("Vikram Shah"));
    }

    @Test
    public void rowsFollowTheirItemsAndTheFlightLinkNeedsABrowser() {
        // Copies of hotel "1" and airport "1" with an empty image land at position 1 of their
        // grids.
        JsonObject hotel = server.find("travel_hotels", "id", "1").deepCopy();
        hotel.addProperty("image", "");
        server.list("travel_hotels").add(hotel);
        JsonObject airport = server.find("travel_airports", "id", "1").deepCopy();
        airport.addProperty("image", "");
        server.list("travel_airports").add(airport);
        FlightHotel flights = openFromDrawer(enterConference("101", "1"), "5", FlightHotel.class);
        GridView departure = flights.findViewById(R.id.expand_departure);
        waitFor("the departure", () -> departure.getAdapter() != null && departure.getAdapter().getCount() == 1);
        for (int id : new int[]{R.id.expand_hotel_grid, R.id.expand_airport_grid}) {
            GridView grid = flights.findViewById(id);
            // Item 1, which has no image, hides the image view.
            View row = grid.getAdapter().getView(1, null, grid);
            assertEquals(View.GONE, row.findViewById(R.id.hotel_grid_img).getVisibility());
            // Reusing that view for item 0 must show the image again, so getView has to reset the
            // visibility on every bind.
            row = grid.getAdapter().getView(0, row, grid);
            assertEquals(View.VISIBLE, row.findViewById(R.id.hotel_grid_img).getVisibility());
        }

        // The attraction list starts with two rows, and setData with one item must shrink it to
        // one.
        RecyclerView attractions = flights.findViewById(R.id.FrecyclerView);
        waitFor("the attractions", () -> attractions.getChildCount() == 2);
        ArrayList<Attraction_setter_getter> one = new ArrayList<>();
        one.add(new Attraction_setter_getter());
        one.get(0).setTitle("Fort Aguada");
        one.get(0).setDescription("A fort.");
        one.get(0).setImage("");
        ((AttractionAdapter) attractions.getAdapter()).setData(one);
        waitFor("one attraction", () -> attractions.getChildCount() == 1);

        // With activity checking on, the flight link finds no browser and shows the message
        // instead.
        shadowOf(app).checkActivities(true);
        flights.findViewById(R.id.gotoflighturl).performClick();
        assertEquals("No browser application found", ShadowToast.getTextOfLatestToast());
    }

    /** The picker dialog the screen has just shown. */
    private DialogFragment shown(EditFlightDetail edit) {
        // Gives the dialog time to be added before the fragment list is read; the newest fragment
        // is last.
        settle(200);
        List<Fragment> fragments = edit.getSupportFragmentManager().getFragments();
        return (DialogFragment) fragments.get(fragments.size() - 1);
    }

    private static String text(GridView grid, int id) {
        // Builds a fresh view of item 0 each time, so the text reflects the adapter's current
        // data.
        return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(id)).getText().toString();
    }
}
