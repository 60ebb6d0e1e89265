package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialPickerLayout;

import org.junit.Test;

import java.util.List;

public class FlightHotelTest extends AppTest {

    @Test
    public void editedArrivalShowsOnFlightHotel() {
        FlightHotel flights = openFromDrawer(enterConference("101", "1"), "5", FlightHotel.class);
        GridView arrival = flights.findViewById(R.id.expand_arrival);
        waitFor("the arrival", () -> arrival.getAdapter() != null && arrival.getAdapter().getCount() == 1);

        arrival.getAdapter().getView(0, null, arrival).performClick();
        EditFlightDetail edit = next(flights, EditFlightDetail.class);
        edit.findViewById(R.id.ed_date).performClick();
        CalendarDatePickerDialogFragment date = (CalendarDatePickerDialogFragment) shown(edit);
        date.onDayOfMonthSelected(2027, 0, 11);
        date.getView().findViewById(R.id.done_button).performClick();
        edit.findViewById(R.id.ed_dept_time).performClick();
        DialogFragment time = shown(edit);
        ((RadialPickerLayout) time.getView().findViewById(R.id.time_picker)).setTime(8, 30);
        time.getView().findViewById(R.id.done_button).performClick();
        edit.findViewById(R.id.bt_updated_fl_det).performClick();
        waitFor("the update to close the form", edit::isFinishing);

        // Back on FlightHotel, onRestart reloads the flights.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(flights);
        waitFor("the new date", () -> text(arrival, R.id.txt_date).equals("11 Jan"));
        assertEquals("08:30", text(arrival, R.id.txt_dep_time));
    }

    @Test
    public void withoutRoomPartnerTheCardSaysSoAndFlightsStillLoad() {
        FlightHotel flights = openFromDrawer(enterConference("103", "1"), "5", FlightHotel.class);
        GridView departure = flights.findViewById(R.id.expand_departure);
        waitFor("the departure", () -> departure.getAdapter() != null && departure.getAdapter().getCount() == 1);
        assertEquals(flights.getString(R.string.title_no_part), ((TextView) flights.findViewById(R.id.txt_part2_nm)).getText().toString());
        assertTrue(screenText(flights).contains("Meera Iyer"));
    }

    /** The picker dialog the screen has just shown. */
    private DialogFragment shown(EditFlightDetail edit) {
        settle(200);
        List<Fragment> fragments = edit.getSupportFragmentManager().getFragments();
        return (DialogFragment) fragments.get(fragments.size() - 1);
    }

    private static String text(GridView grid, int id) {
        return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(id)).getText().toString();
    }
}
