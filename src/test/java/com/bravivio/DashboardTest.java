package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DashboardTest extends AppTest {

    /** The drawer header of a drawer screen (list row 0). */
    private static TextView headerName(Dashboard dashboard) {
        ListView list = dashboard.findViewById(R.id.navigation_list);
        View header = list.getAdapter().getView(0, null, list);
        return header.findViewById(R.id.header_name);
    }

    @Test
    public void dashboardShowsServerContent_profileEditShowsInHeader_logoutEndsSession() {
        Dashboard dashboard = enterConference("101", "1");
        assertEquals("Dealers Meet 2027", dashboard.getSupportActionBar().getTitle());

        ViewPager slider = dashboard.findViewById(R.id.slider_view_pagger);
        waitFor("the slider", () -> slider.getAdapter() != null && slider.getAdapter().getCount() == 3);
        // A running ticker marquee (the news repeated 20 times) keeps Robolectric's idle() busy for
        // minutes, so both tickers are stopped while the second Dashboard opens over the first.
        dashboard.findViewById(R.id.txt_dash_news).setSelected(false);
        Dashboard second = open(Dashboard.class); // as the venue notification opens one over it
        second.findViewById(R.id.txt_dash_news).setSelected(false);
        ViewPager secondSlider = second.findViewById(R.id.slider_view_pagger);
        waitFor("the second slider", () -> secondSlider.getAdapter() != null && secondSlider.getAdapter().getCount() == 3);
        second.finish();
        settle(300);
        assertEquals(3, slider.getAdapter().getCount());
        WebView welcome = dashboard.findViewById(R.id.webView);
        waitFor("the welcome text", () -> shadowOf(welcome).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(welcome).getLastLoadDataWithBaseURL().data.contains("Welcome to <b>Dealers Meet 2027</b>"));
        TextView news = dashboard.findViewById(R.id.txt_dash_news);
        waitFor("the news ticker", () -> news.getText().toString().startsWith("Registration opens at 9 am | Awards night moved to Hall B."));

        news.performClick();
        News newsScreen = next(dashboard, News.class);
        RecyclerView newsList = newsScreen.findViewById(R.id.news_recycler);
        waitFor("the news list", () -> newsList.getChildCount() == 2);
        assertTrue(screenText(newsScreen).contains("Awards night moved to Hall B\nThe dealer awards start at 7 pm in Hall B."));

        ListView drawer = dashboard.findViewById(R.id.navigation_list);
        drawer.performItemClick(null, 0, 0);
        EditProfile edit = next(dashboard, EditProfile.class);
        EditText firstname = edit.findViewById(R.id.ed_firstname);
        EditText designation = edit.findViewById(R.id.ed_designation);
        waitFor("the profile", () -> firstname.getText().toString().equals("Asha"));
        assertEquals("Sales Head", designation.getText().toString());
        firstname.setText("Ashalata");
        designation.setText("Regional Head");
        edit.findViewById(R.id.btn_save).performClick();

        Dashboard after = next(edit, Dashboard.class);
        assertEquals("Ashalata Rao", headerName(after).getText().toString());
        assertEquals("Regional Head", SP.getInstance().getDesignation(app));
        assertEquals("Ashalata", server.find("attendees", "id", "101").get("firstname").getAsString());

        MainActivity main = openFromDrawer(after, "17", MainActivity.class);
        next(main, Login.class);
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
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, venue);
        Dashboard dashboard = enterConference("101", "1");
        Intent started;
        do {
            started = shadowOf(dashboard).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(LocationService.class.getName()));
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the venue notification", () -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        String message = "Welcome to Dealers Meet 2027! Collect your badge at the main lobby.";
        assertEquals(message, shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(message, SP.getInstance().getgeomessage(app));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(message, opens.getStringExtra("NOTIFICATION MSG"));
    }

    @Test
    public void aDeviceTheServerBlocksIsSignedOutToLogin() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "lost-phone-0001");
        next(enterConference("101", "1"), Login.class);
        assertEquals("", SP.getInstance().getId(app));
        assertEquals("", SP.getInstance().getConference_id(app));
    }

    @Test
    public void backWithTheDrawerClosedAsksBeforeLeaving() {
        Dashboard dashboard = enterConference("101", "1");
        dashboard.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing() && !dashboard.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the screen to close", dashboard::isFinishing);
    }
}
