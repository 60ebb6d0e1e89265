/*
 * Robolectric tests of the programme screen: one tab per programme day, one pager page per day,
 * and an agenda grid only on days that have agenda items. Pages are found through the date_id in
 * their arguments. They are read with text(), which flattens every visible text view into
 * newline-separated lines so assertions can match whole rows. Edits to the stub server's agenda
 * list are made before the screen opens.
 */
package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bravivio.Fragments.Day1;
import com.bravivio.Fragments.Day2;
import com.bravivio.Fragments.Day3;
import com.bravivio.Fragments.Day4;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The programme from the Dashboard drawer: day tabs, each day's sessions, and its agenda. */
public class ProgrammeTest extends AppTest {

    @Test
    public void eachDayShowsItsOwnSessionsAndTheAgendaOnlyOnItsDay() {
        // This added agenda item belongs to day 22, so the second tab gets an agenda and the first
        // does not.
        server.list("programme_agenda_items").add(agendaItem("22", "Closing words", null, "11:00", "M. Das"));
        Programme programme = openFromDrawer(enterConference("101", "2"), "3", Programme.class);
        TabLayout tabs = programme.findViewById(R.id.tab_layout);
        waitFor("the day tabs", () -> tabs.getTabCount() == 2);
        assertEquals("05 Mar", tabs.getTabAt(0).getText().toString());
        assertEquals("06 Mar", tabs.getTabAt(1).getText().toString());

        Fragment first = page(programme, "21");
        Fragment second = page(programme, "22");
        // In this conference the day without an agenda gets a Day1 page and the day with one gets
        // a Day3 page.
        assertTrue(first instanceof Day1);
        assertTrue(second instanceof Day3);
        waitFor("the agenda", () -> text(second.getView()).contains("Where the products go next"));

        String day1 = text(first.getView());
        String day2 = text(second.getView());
        assertTrue(day1, day1.contains("Keynote") && day1.contains("10:00 - 11:00"));
        assertFalse("a session for another user type", day1.contains("Dealer workshop"));
        assertFalse(day1.contains("Product demos"));
        assertNull("no agenda on a day without one", first.getView().findViewById(R.id.grid_agenda));
        assertTrue(day2, day2.contains("Product demos") && day2.contains("A. Nair") && day2.contains("09:00 to 10:00"));
        assertFalse(day2.contains("Keynote"));
        // A null start time must show as an empty line followed by " to 11:00", and the literal
        // text "null" must appear nowhere on the page.
        assertTrue("an item with no start time", day2.contains("\n to 11:00\nTopic\nClosing words\n") && !day2.contains("null"));
        // The thread count holds at four only while all pages share one request queue, so a queue
        // per page would raise it.
        assertEquals("one request queue for every page", 4, volleyThreads());
    }

    @Test
    public void twoAgendaDaysOfTheSameKindEachKeepTheirOwnAgenda() {
        // Conference 1: 10 Jan (agenda), 11 Jan (none), 12 Jan (agenda): pages Day2, Day4, Day2.
        Programme programme = openFromDrawer(enterConference("101", "1"), "3", Programme.class);
        TabLayout tabs = programme.findViewById(R.id.tab_layout);
        waitFor("the day tabs", () -> tabs.getTabCount() == 3);
        Fragment first = page(programme, "11");
        Fragment third = page(programme, "13");
        // Days 11 and 13 both use the Day2 class, so each page must still show only its own
        // agenda, not whichever Day2 loaded last.
        assertTrue(first instanceof Day2 && third instanceof Day2 && page(programme, "12") instanceof Day4);
        waitFor("both agendas", () -> text(first.getView()).contains("R. Mehta")
                && text(third.getView()).contains("S. Kulkarni"));
        // The extra pause lets any late agenda responses arrive, so one page overwriting the other
        // after both first showed would still be caught.
        settle(500);

        String day1 = text(first.getView());
        String day3 = text(third.getView());
        assertTrue(day1, day1.contains("Opening of the meet") && !day1.contains("Unveiling the new range"));
        assertTrue(day3, day3.contains("Unveiling the new range") && !day3.contains("Opening of the meet"));
        assertTrue(text(page(programme, "12").getView()).contains("Sales strategy"));
    }

    @Test
    public void anAgendaWithABreakFirstShowsEveryTimeAndSpeakerTitleWhenScrolled() {
        // 12 Jan: a tea break with no start time and no speaker before the talks; one talk with an
        // empty start and no end; then more talks than the list shows at once.
        JsonArray items = new JsonArray();
        items.add(agendaItem("13", "Tea break", null, "09:30", null));
        // Gson's addAll adds the same JsonObject elements, so editing item 3 through the old list
        // just below also changes it inside items. Items then replaces the server's list.
        items.addAll(server.list("programme_agenda_items"));
        server.find("programme_agenda_items", "id", "3").add("end_time", null);
        server.find("programme_agenda_items", "id", "3").addProperty("start_time", "");
        for (int i = 1; i <= 4; i++) {
            items.add(agendaItem("13", "Talk " + i, "11:00", "12:00", "P. Rao"));
        }
        server.data.add("programme_agenda_items", items);

        Programme programme = openFromDrawer(enterConference("101", "1"), "3", Programme.class);
        TabLayout tabs = programme.findViewById(R.id.tab_layout);
        waitFor("the day tabs", () -> tabs.getTabCount() == 3);
        Fragment third = page(programme, "13");
        waitFor("the agenda", () -> text(third.getView()).contains("Tea break"));
        String day3 = text(third.getView());
        // The tea break has no start and no speaker, and must show an empty start line with no
        // "null" text.
        assertTrue(day3, day3.contains("\n to 09:30\nTopic\nTea break\n") && !day3.contains("null"));
        assertTrue(day3, day3.contains("Topic\nQuestions from dealers\nDuration\n"));

        GridView agenda = third.getView().findViewById(R.id.grid_agenda);
        // Scrolling far past the end forces rows to be recycled. Each visible row's speaker title
        // must then match its speaker text's visibility rather than keep an earlier row's state.
        agenda.scrollListBy(10_000);
        settle(300);
        for (int i = 0; i < agenda.getChildCount(); i++) {
            View row = agenda.getChildAt(i);
            assertEquals("the speaker title of " + text(row), row.findViewById(R.id.txt_agenda_speaker).getVisibility(),
                    row.findViewById(R.id.title_speaker).getVisibility());
        }
    }

    /**
     * Builds one agenda row as the stub server stores it, with the duration fixed at "60 min". A
     * null start, end or speaker becomes a JSON null through addProperty.
     */
    private static JsonObject agendaItem(String dateId, String topic, String start, String end, String speaker) {
        JsonObject item = new JsonObject();
        item.addProperty("date_id", dateId);
        item.addProperty("duration", "60 min");
        item.addProperty("particular", topic);
        item.addProperty("start_time", start);
        item.addProperty("end_time", end);
        item.addProperty("speaker", speaker);
        return item;
    }

    /** The pager's page for the programme day with that id. */
    private static Fragment page(Programme programme, String dateId) {
        // Only fragments the manager currently holds are searched. A day whose page has not been
        // created yet ends in the AssertionError below, which names the day id.
        for (Fragment f : programme.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && dateId.equals(f.getArguments().getString("date_id"))) {
                return f;
            }
        }
        throw new AssertionError("no page for day " + dateId);
    }

    /** The text of every visible text view under v, one per line. */
    static String text(View v) {
        // Hidden or gone views return nothing, so their whole subtree is left out of the text.
        // This is how assertions see that a view is not shown.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Any TextView subclass, including buttons and edit fields, adds its text and a newline.
        // For example, a row with "Topic" and "Keynote" gives "Topic\nKeynote\n".
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
