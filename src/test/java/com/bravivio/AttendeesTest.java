/*
 * Drives the attendees screen opened from drawer menu 6 and checks its tabs, lists and search.
 * Each test signs attendee 101 into a conference and waits for as many tabs as that conference has
 * attendee types. It then finds each page by its user_type argument and reads the rendered text
 * through ProgrammeTest.text. Conference 1 has two types and conference 2 has three.
 */
package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.bravivio.Fragments.Attendee_frag;
import com.bravivio.Fragments.Attendee_frag2;

import org.junit.Test;

/** The attendees from the Dashboard drawer: one tab per attendee type, its list, and the search. */
public class AttendeesTest extends AppTest {

    @Test
    public void eachTypeListsItsOwnAttendeesAndTheSearchNarrowsByName() {
        Attendees attendees = openFromDrawer(enterConference("101", "1"), "6", Attendees.class);
        TabLayout tabs = attendees.findViewById(R.id.tab_layout);
        waitFor("the attendee types", () -> tabs.getTabCount() == 2);
        assertEquals("Sales", tabs.getTabAt(0).getText().toString());
        assertEquals("Dealers", tabs.getTabAt(1).getText().toString());

        // Pages are found by argument, not by position. Types 1 and 2 come from different fragment
        // classes, as the next assertion checks.
        Fragment sales = page(attendees, "1");
        Fragment dealers = page(attendees, "2");
        assertTrue(sales instanceof Attendee_frag && dealers instanceof Attendee_frag2);
        waitFor("both lists", () -> ProgrammeTest.text(sales.getView()).contains("Meera Iyer")
                && ProgrammeTest.text(dealers.getView()).contains("Vikram Shah"));
        String salesText = ProgrammeTest.text(sales.getView());
        String dealersText = ProgrammeTest.text(dealers.getView());
        assertTrue(salesText, salesText.contains("Asha Rao") && salesText.contains("9876543210") && salesText.contains("N/A"));
        assertFalse(salesText.contains("Vikram Shah"));
        assertTrue(dealersText, dealersText.contains("Shah Auto") && !dealersText.contains("Asha Rao"));

        ((EditText) sales.getView().findViewById(R.id.edt_search)).setText("me");
        // The search is typed only into the sales page. It has to hide non-matching names there
        // and leave the dealers page as it was, which the dealers assertion below checks.
        waitFor("the search", () -> !ProgrammeTest.text(sales.getView()).contains("Asha Rao"));
        assertTrue(ProgrammeTest.text(sales.getView()).contains("Meera Iyer"));
        assertTrue(ProgrammeTest.text(dealers.getView()).contains("Vikram Shah"));

        ViewPager pager = attendees.findViewById(R.id.view_pagger);
        pager.setCurrentItem(1); // where a swipe to the next type ends
        // The tab selection has to follow the pager, which shows the two are linked.
        waitFor("the swipe", () -> tabs.getSelectedTabPosition() == 1);
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Loading another type's page must not overwrite the first tab's list. Searching the first tab
     * afterwards still filters its own people.
     */
    @Test
    public void withThreeTypesTheFirstTabKeepsItsOwnPeopleAfterTheThirdLoads() {
        Attendees attendees = openFromDrawer(enterConference("101", "2"), "6", Attendees.class);
        TabLayout tabs = attendees.findViewById(R.id.tab_layout);
        waitFor("the attendee types", () -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        // Here tab 1 shows type 3, so a tab's position is not its type id.
        waitFor("the guests", () -> ProgrammeTest.text(page(attendees, "3").getView()).contains("Ravi Kumar"));
        tabs.getTabAt(0).select();
        Fragment sales = page(attendees, "1");
        ((EditText) sales.getView().findViewById(R.id.edt_search)).setText("me");
        waitFor("the search", () -> !ProgrammeTest.text(sales.getView()).contains("Asha Rao"));
        assertTrue(ProgrammeTest.text(sales.getView()).contains("Meera Iyer"));
    }

    /** The pager's page for the attendee type. */
    private static Fragment page(Attendees attendees, String userType) {
        // The first fragment whose user_type argument matches is returned. Fragments without
        // arguments are skipped.
        for (Fragment f : attendees.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && userType.equals(f.getArguments().getString("user_type"))) {
                return f;
            }
        }
        throw new AssertionError("no page for type " + userType);
    }
}
