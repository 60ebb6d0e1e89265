/*
 * Runs the Dashboard after attendee 101 enters conference 1. It checks the server content, the
 * drawer's profile and sign-out paths, the location notification, blocked devices, the exit
 * prompt, calendar inserts, timers stopping on close, failed requests, and a refused location
 * permission. DeviceCalendar is a content provider under the calendar authority, so the app's
 * calendar writes land in a list the test can read. openAgain opens a further Dashboard and waits
 * until its replies are in.
 */
package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivio.SharedPrefrence.SP;
import com.bravivio.geofancing.LocationService;
import com.bravivio.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DashboardTest extends AppTest {

    /** The drawer header of a drawer screen (list row 0). */
    private static TextView headerName(Dashboard dashboard) {
        ListView list = dashboard.findViewById(R.id.navigation_list);
        // Builds row 0 from the adapter instead of reading an on-screen child, so it works whether
        // or not the drawer is open.
        View header = list.getAdapter().getView(0, null, list);
        return header.findViewById(R.id.header_name);
    }

    @Test
    public void dashboardShowsServerContent_profileEditShowsInHeader_logoutEndsSession() {
        Dashboard dashboard = enterConference("101", "1");
        assertEquals("Dealers Meet 2027", dashboard.getSupportActionBar().getTitle());

        ViewPager slider = dashboard.findViewById(R.id.slider_view_pagger);
        waitFor("the slider", () -> slider.getAdapter() != null && slider.getAdapter().getCount() == 3);
        Dashboard second = open(Dashboard.class); // as the venue notification opens one over it
        ViewPager secondSlider = second.findViewById(R.id.slider_view_pagger);
        waitFor("the second slider", () -> secondSlider.getAdapter() != null && secondSlider.getAdapter().getCount() == 3);
        second.finish();
        settle(300);
        // The first Dashboard's slider still has three slides after a second Dashboard loaded and
        // was finished, so the second one did not disturb it.
        assertEquals(3, slider.getAdapter().getCount());
        WebView welcome = dashboard.findViewById(R.id.webView);
        waitFor("the welcome text", () -> shadowOf(welcome).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(welcome).getLastLoadDataWithBaseURL().data.contains("Welcome to <b>Dealers Meet 2027</b>"));
        TextView news = dashboard.findViewById(R.id.txt_dash_news);
        // startsWith is used because the ticker text goes on past these two news titles joined by
        // " | ".
        waitFor("the news ticker", () -> news.getText().toString().startsWith("Registration opens at 9 am | Awards night moved to Hall B."));

        news.performClick();
        News newsScreen = next(dashboard, News.class);
        RecyclerView newsList = newsScreen.findViewById(R.id.news_recycler);
        waitFor("the news list", () -> newsList.getChildCount() == 2);
        assertTrue(screenText(newsScreen).contains("Awards night moved to Hall B\nThe dealer awards start at 7 pm in Hall B."));

        ListView drawer = dashboard.findViewById(R.id.navigation_list);
        // Row 0 is the drawer header, and tapping it opens profile editing.
        drawer.performItemClick(null, 0, 0);
        EditProfile edit = next(dashboard, EditProfile.class);
        EditText firstname = edit.findViewById(R.id.ed_firstname);
        EditText designation = edit.findViewById(R.id.ed_designation);
        waitFor("the profile", () -> firstname.getText().toString().equals("Asha"));
        assertEquals("Sales Head", designation.getText().toString());
        firstname.setText("Ashalata");
        designation.setText("Regional Head");
        edit.findViewById(R.id.btn_save).performClick();

        // Saving returns to a new Dashboard whose header already shows the edited name. The change
        // is stored both locally and on the server.
        Dashboard after = next(edit, Dashboard.class);
        assertEquals("Ashalata Rao", headerName(after).getText().toString());
        assertEquals("Regional Head", SP.getInstance().getDesignation(app));
        assertEquals("Ashalata", server.find("attendees", "id", "101").get("firstname").getAsString());

        // Menu 17 signs out through the splash screen, which then moves on to Login.
        MainActivity main = openFromDrawer(after, "17", MainActivity.class);
        next(main, Login.class);
        // Waits for user 101's browsing report to reach the server. After that, each session field
        // must be an empty string.
        waitFor("the usage report", () -> !server.where("signin_browsing_data", "user_id", "101").isEmpty());
        assertEquals("", SP.getInstance().getId(app));
        assertEquals("", SP.getInstance().getConference_id(app));
        assertEquals("", SP.getInstance().getFirstname(app));
        assertEquals("", SP.getInstance().getMobile(app));
    }

    @Test
    public void atTheVenueTheLocationServiceShowsTheServersMessage() {
        Location venue = new Location(LocationManager.GPS_PROVIDER);
        venue.setLatitude(15.4912);
        venue.setLongitude(73.8281);
        // A cached GPS fix at the venue. The service reads only the last known location, so no
        // location updates have to be simulated.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, venue);
        Dashboard dashboard = enterConference("101", "1");
        Intent started;
        // Skips the other services the Dashboard started and stops at LocationService's intent.
        do {
            started = shadowOf(dashboard).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(LocationService.class.getName()));
        // Robolectric records started services without running them, so the service is created and
        // started by hand with start id 1.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the venue notification", () -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        String message = "Welcome to Dealers Meet 2027! Collect your badge at the main lobby.";
        assertEquals(message, shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(message, SP.getInstance().getgeomessage(app));
        // The tap opens MainActivity, not Dashboard, and carries the message under the extra
        // "NOTIFICATION MSG".
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(message, opens.getStringExtra("NOTIFICATION MSG"));
    }

    @Test
    public void aDeviceTheServerBlocksIsSignedOutToLogin() {
        // An ANDROID_ID that the server blocks. Entering the conference must send the user to
        // Login and clear the session.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "lost-phone-0001");
        next(enterConference("101", "1"), Login.class);
        assertEquals("", SP.getInstance().getId(app));
        assertEquals("", SP.getInstance().getConference_id(app));
    }

    @Test
    public void backWithTheDrawerClosedAsksBeforeLeaving() {
        Dashboard dashboard = enterConference("101", "1");
        dashboard.onBackPressed();
        // Back must only show the prompt. The screen finishes only after Yes is tapped.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing() && !dashboard.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the screen to close", dashboard::isFinishing);
    }

    /** The device's calendar as the app sees it: one calendar, id 3; reading needs READ_CALENDAR. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Inserted events, in order. An event's _id is its index plus one.
         */
        final List<ContentValues> events = new ArrayList<>();
        /**
         * Counts queries on the calendars table, so a test can tell how often the app looked up a
         * calendar.
         */
        int calendarReads;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Acts like the platform's check, so a missing READ_CALENDAR makes the query throw.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: reading the calendar requires READ_CALENDAR");
            }
            MatrixCursor rows = new MatrixCursor(new String[]{"_id"});
            // A calendars query returns one row with id 3, the calendar the events must be written
            // into.
            if (uri.getPath().equals("/calendars")) {
                calendarReads++;
                rows.addRow(new Object[]{3});
            }
            // args[0] is matched against the title and args[1] against the start. A matching event
            // returns its index plus one, so the first inserted event comes back as 1.
            for (int i = 0; args != null && i < events.size(); i++) { // title=? AND dtstart=?
                if (events.get(i).getAsString(Events.TITLE).equals(args[0]) && events.get(i).getAsString(Events.DTSTART).equals(args[1])) {
                    rows.addRow(new Object[]{i + 1});
                }
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            events.add(values);
            // The returned id is the new list size, so the first insert gets id 1, the same id the
            // query reports.
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens a Dashboard over the last and waits for its news ticker, its replies are in by then. */
    private Dashboard openAgain() {
        Dashboard dashboard = open(Dashboard.class);
        TextView news = dashboard.findViewById(R.id.txt_dash_news);
        waitFor("the news ticker", () -> news.getText().length() > 0);
        return dashboard;
    }

    @Test
    public void theConferencesGoIntoTheDevicesOwnCalendarOnce() {
        // Registered under the calendar provider's authority so the app's calendar calls reach it.
        DeviceCalendar calendar = Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
        int conferences = server.find("attendees", "id", "101").getAsJsonArray("conferences").size();
        Locale language = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE); // the server's month names are English whatever the device's
        try {
            enterConference("101", "1");
            // One event per conference in attendee 101's list.
            waitFor("the calendar events", () -> calendar.events.size() == conferences);
            ContentValues meet = calendar.events.stream().filter(e -> e.getAsString(Events.TITLE).equals("Dealers Meet 2027")).findFirst().get();
            // The start must be local midnight on 10 January 2027, read correctly even though the
            // default locale is French.
            assertEquals(LocalDate.of(2027, 1, 10).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), (long) meet.getAsLong(Events.DTSTART));
            assertEquals(3, (int) meet.getAsInteger(Events.CALENDAR_ID));

            openAgain(); // as after a drawer screen
            // Each opening reads the calendar once per conference, so two openings give twice the
            // count. The event count staying the same shows that nothing was added twice.
            waitFor("the calendar read again", () -> calendar.calendarReads == 2 * conferences);
            assertEquals(conferences, calendar.events.size());
        } finally {
            Locale.setDefault(language);
        }
        // no calendar permission, then a reply without the conference list: nothing added, no crash
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openAgain();
        // From here on, the conference list endpoint answers without a list.
        server.on("attendeeConferenceListDateWise", req -> StubServer.ok("No conferences"));
        openAgain();
        assertEquals(conferences, calendar.events.size());
    }

    @Test
    public void aClosedDashboardStopsItsSliderAndTicker() {
        enterConference("101", "1");
        // Slide changes per Dashboard: index 0 for the one left shown and index 1 for the one
        // closed at once.
        int[] turned = {0, 0};
        ActivityController<Dashboard> shown = Robolectric.buildActivity(Dashboard.class).setup();
        ActivityController<Dashboard> closedAtOnce = Robolectric.buildActivity(Dashboard.class).setup();
        for (int i = 0; i < 2; i++) {
            int pager = i;
            Dashboard dashboard = (i == 0 ? shown : closedAtOnce).get();
            ((ViewPager) dashboard.findViewById(R.id.slider_view_pagger)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    turned[pager]++;
                }
            });
        }
        // Closed before any of its timers can fire, so its count must stay zero.
        closedAtOnce.pause().stop().destroy();
        TextView news = shown.get().findViewById(R.id.txt_dash_news);
        waitFor("the news ticker", () -> news.getText().length() > 0);
        waitFor("the slider to turn", () -> turned[0] > 0); // six seconds after the start
        shown.pause().stop().destroy();
        // Lets callbacks left pending by the close run before the count restarts.
        settle(300);
        turned[0] = 0;
        // scrollCount is read after the close and must not move while the looper runs past the
        // ticker period.
        int scrolled = shown.get().scrollCount;
        settle(4500); // the slider turns every four seconds
        // Moves the main looper on 21 seconds with no real waiting, past one twenty-second ticker
        // period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)); // the ticker every twenty
        assertEquals(0, turned[0]);
        assertEquals(0, turned[1]);
        assertEquals(scrolled, shown.get().scrollCount);
    }

    @Test
    public void failedSliderAndWelcomeRequestsStillShowTheContentAndTheTicker() {
        // Both requests fail with HTTP errors. The content must still show and the progress bar
        // must hide once the news has arrived.
        failing("sliders");
        failing("welcome_message");
        Dashboard dashboard = enterConference("101", "1");
        TextView news = dashboard.findViewById(R.id.txt_dash_news);
        waitFor("the news ticker", () -> news.getText().toString().startsWith("Registration opens at 9 am"));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aRefusedLocationIsNotAskedAgain() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Dashboard dashboard = enterConference("101", "1");
        // With location denied at start, the Dashboard asks for fine location first.
        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // Both requested permissions are refused.
        dashboard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The same request object means the Dashboard made no new permission request after the
        // refusal.
        assertSame(asked, shadowOf(dashboard).getLastRequestedPermission());
    }
}
