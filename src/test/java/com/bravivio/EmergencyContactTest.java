/*
 * Exercises the contact screens reached from the drawer. Emergency groups contacts by company in
 * an expandable list, and Contact Us lists venues in a RecyclerView. A tap on a row in either
 * starts an ACTION_CALL intent with a tel: URI for that row's number. Emergency is also run with
 * CALL_PHONE denied and with its contacts request failing. The last test walks the drawer from
 * FlightHotel to Support and on to Poll, and each test first enters conference "1" as user "101".
 */
package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bravivio.Adapters.ContactNumberAdapter;
import com.bravivio.Models.ContactDetailsSetter_Getter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

public class EmergencyContactTest extends AppTest {

    @Test
    public void emergencyListsEachCompanysContactsAndATapCallsOne() {
        Emergency emergency = openFromDrawer(enterConference("101", "1"), "11", Emergency.class);
        ExpandableListView list = emergency.findViewById(R.id.emergency_expand);
        // The adapter is set only after the contacts arrive, so reading it earlier would give
        // null.
        waitFor("the contacts", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter companies = list.getExpandableListAdapter();
        // Two companies: the first holds two contacts, the second holds one.
        assertEquals(2, companies.getGroupCount());
        assertEquals(2, companies.getChildrenCount(0));
        assertEquals(1, companies.getChildrenCount(1));
        String text = screenText(emergency);
        assertTrue(text, text.contains("Event Desk") && text.contains("Neha Joshi") && text.contains("Manipal Hospital Goa"));

        // Builds and clicks the view for the first company's second contact; its number is the one
        // that must be dialled.
        companies.getChildView(0, 1, false, null, list).performClick();
        Intent call = shadowOf(emergency).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822000002", call.getDataString());
    }

    @Test
    public void emergencyShowsItsContactsWhenTheCallPermissionIsRefusedOrTheRequestFails() {
        // With the permission denied, the screen must ask for it on opening, which gives the
        // request answered below.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        Emergency emergency = openFromDrawer(enterConference("101", "1"), "11", Emergency.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(emergency).getLastRequestedPermission();
        assertNotNull(asked);
        emergency.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Answering with a denial must not raise a new request: the last request is still the same
        // object.
        assertSame(asked, shadowOf(emergency).getLastRequestedPermission());
        ExpandableListView list = emergency.findViewById(R.id.emergency_expand);
        waitFor("the contacts", () -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());

        // The contacts request now fails, and the second screen's reply reuses the first request's
        // code and permissions.
        failing("all_emergency_contacts");
        Emergency failed = openFromDrawer(open(Dashboard.class), "11", Emergency.class);
        failed.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Failure must end with the spinner gone and the list still shown.
        waitFor("the error", () -> failed.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.emergency_expand).getVisibility());
    }

    @Test
    public void contactUsListsTheVenuesAndATapCallsOne() {
        ContatcUs contact = openFromDrawer(enterConference("101", "1"), "10", ContatcUs.class);
        RecyclerView list = contact.findViewById(R.id.contact_list);
        // Waits for the adapter and both venue rows to be laid out, so that getChildAt(1) below
        // exists.
        waitFor("the venues", () -> list.getAdapter() != null && list.getChildCount() == 2);
        String text = screenText(contact);
        assertTrue(text, text.contains("Organiser's office") && text.contains("( 9822000009 )"));

        // The second venue's call button must dial its own number, not the first row's.
        list.getChildAt(1).findViewById(R.id.call).performClick();
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822000009", call.getDataString());

        // A shorter list of new numbers: one row, and a tap calls the number it now shows.
        ArrayList<ContactDetailsSetter_Getter> numbers = new ArrayList<>();
        numbers.add(new ContactDetailsSetter_Getter());
        numbers.get(0).setName("Desk");
        numbers.get(0).setContactNumber("9822000011");
        ((ContactNumberAdapter) list.getAdapter()).SetData(numbers);
        // Waits for the relayout to leave one child showing the new number.
        waitFor("the new number", () -> list.getChildCount() == 1 && screenText(contact).contains("( 9822000011 )"));
        list.getChildAt(0).findViewById(R.id.call).performClick();
        assertEquals("tel:9822000011", shadowOf(contact).getNextStartedActivity().getDataString());
    }

    @Test
    public void supportFromTheFlightHotelDrawerShowsTheSupportTextAndPollOpens() {
        FlightHotel flights = openFromDrawer(enterConference("101", "1"), "5", FlightHotel.class);
        // Support is reached through FlightHotel's own drawer, entry "16".
        Support support = openFromDrawer(flights, "16", Support.class);
        TextView text = support.findViewById(R.id.support_text);
        // The support text arrives after the screen opens, so the check waits on how it starts.
        waitFor("the support text", () -> text.getText().toString().startsWith("For help with the app"));

        // Support's drawer entry "18" opens the poll screen, known by its action bar title.
        PollSection poll = openFromDrawer(support, "18", PollSection.class);
        assertEquals("Poll", poll.getSupportActionBar().getTitle());
    }
}
