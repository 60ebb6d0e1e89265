package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;

public class EmergencyContactTest extends AppTest {

    @Test
    public void emergencyListsEachCompanysContactsAndATapCallsOne() {
        Emergency emergency = openFromDrawer(enterConference("101", "1"), "11", Emergency.class);
        ExpandableListView list = emergency.findViewById(R.id.emergency_expand);
        waitFor("the contacts", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter companies = list.getExpandableListAdapter();
        assertEquals(2, companies.getGroupCount());
        assertEquals(2, companies.getChildrenCount(0));
        assertEquals(1, companies.getChildrenCount(1));
        String text = screenText(emergency);
        assertTrue(text, text.contains("Event Desk") && text.contains("Neha Joshi") && text.contains("Manipal Hospital Goa"));

        companies.getChildView(0, 1, false, null, list).performClick();
        Intent call = shadowOf(emergency).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822000002", call.getDataString());
    }

    @Test
    public void contactUsListsTheVenuesAndATapCallsOne() {
        ContatcUs contact = openFromDrawer(enterConference("101", "1"), "10", ContatcUs.class);
        RecyclerView list = contact.findViewById(R.id.contact_list);
        waitFor("the venues", () -> list.getAdapter() != null && list.getChildCount() == 2);
        String text = screenText(contact);
        assertTrue(text, text.contains("Organiser's office") && text.contains("( 9822000009 )"));

        list.getChildAt(1).findViewById(R.id.call).performClick();
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822000009", call.getDataString());
    }

    @Test
    public void supportFromTheFlightHotelDrawerShowsTheSupportTextAndPollOpens() {
        FlightHotel flights = openFromDrawer(enterConference("101", "1"), "5", FlightHotel.class);
        Support support = openFromDrawer(flights, "16", Support.class);
        TextView text = support.findViewById(R.id.support_text);
        waitFor("the support text", () -> text.getText().toString().startsWith("For help with the app"));

        PollSection poll = openFromDrawer(support, "18", PollSection.class);
        assertEquals("Poll", poll.getSupportActionBar().getTitle());
    }
}
