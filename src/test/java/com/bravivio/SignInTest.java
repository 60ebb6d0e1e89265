/*
 * Robolectric tests of the way into the app: the launcher's version check, Login by mobile number,
 * the OTP form, the conference list, the splash (MainActivity) and Dashboard. They cover the full
 * success path, server refusals, a forced update, and the storage-permission request. They also
 * cover failures at each splash step and routing with no network from what SP holds. Stub server
 * data supplies the expected OTP and drawer menus, while failing() and server.on() make single
 * endpoints fail or answer differently.
 */
package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivio.SharedPrefrence.SP;
import com.bravivio.dialogs.OtpVerify;
import com.bravivio.dialogs.UpdateApp;
import com.bravivio.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Start and sign-in: launcher, Login, OTP, conference pick, splash, Dashboard. */
public class SignInTest extends AppTest {

    @Test
    public void signsInWithTheServersOtpAndReachesTheChosenConference() {
        String mobile = "9876500003"; // Meera, attendee 103, in conferences 1 and 2
        // With the stub's version data unchanged, the launcher passes straight on to Login.
        Login login = next(open(Updateapplication.class), Login.class);
        ((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
        login.findViewById(R.id.login_submit).performClick();
        waitFor("the OTP form", () -> login.getSupportFragmentManager().findFragmentByTag("OtpVerify") != null);
        OtpVerify otpForm = (OtpVerify) login.getSupportFragmentManager().findFragmentByTag("OtpVerify");
        // The expected OTP is read from the stub server's data for this mobile, so the test never
        // hard-codes it.
        String otp = server.find("signin_otps", "mobile", mobile).get("otp").getAsString();

        // a wrong OTP: the form comes back with the server's message
        EditText enterOtp = otpForm.getView().findViewById(R.id.enter_otp);
        View form = otpForm.getView().findViewById(R.id.Lyaout);
        // Adding 1 modulo 10000 and padding to four digits always gives a different four-digit
        // OTP, so 1234 becomes 1235 and 9999 becomes 0000.
        enterOtp.setText(String.format("%04d", (Integer.parseInt(otp) + 1) % 10000));
        otpForm.getView().findViewById(R.id.submitotp).performClick();
        waitFor("the server's answer", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the entry form is shown again and the saved user id is still empty.
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals("", SP.getInstance().getId(app));

        enterOtp.setText(otp);
        otpForm.getView().findViewById(R.id.submitotp).performClick();
        EventsList events = next(login, EventsList.class);
        // Only the accepted OTP saves the attendee id, 103 here.
        assertEquals("103", SP.getInstance().getId(app));
        ListView list = events.findViewById(R.id.events_list);
        waitFor("the conferences", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 1 is the second conference in the list, so Dashboard must carry that
        // conference's name as its title.
        list.performItemClick(null, 1, 1); // Tech Forum 2027, conference 2

        Dashboard dashboard = next(next(events, MainActivity.class), Dashboard.class);
        assertEquals("Tech Forum 2027", dashboard.getSupportActionBar().getTitle());
        ListView drawer = dashboard.findViewById(R.id.navigation_list);
        ListAdapter rows = drawer.getAdapter();
        List<String> shown = new ArrayList<>();
        // Each drawer row after the header must match the server's menu names for conference 2,
        // upper-cased and in the server's order.
        for (int i = 1; i < rows.getCount(); i++) { // row 0 is the header
            shown.add(((TextView) rows.getView(i, null, drawer).findViewById(R.id.drawer_menu_lay_name)).getText().toString());
        }
        List<String> expected = new ArrayList<>();
        for (JsonObject menu : server.where("signin_menus", "conference_id", "2")) {
            expected.add(menu.get("menu_name").getAsString().toUpperCase());
        }
        // A non-empty expected list keeps the comparison from passing with two empty lists.
        assertTrue(expected.size() > 0);
        assertEquals(expected, shown);
    }

    @Test
    public void anUnknownMobileGetsTheServersMessageAndNoOtpForm() {
        Login login = open(Login.class);
        ((EditText) login.findViewById(R.id.login_mobile)).setText("9000000000");
        login.findViewById(R.id.login_submit).performClick();
        waitFor("the server's answer", () -> "This mobile number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(login.getSupportFragmentManager().findFragmentByTag("OtpVerify"));
    }

    @Test
    public void aNewerVersionOnTheServerAsksForTheUpdate() {
        // Raising the server's version code to 2 makes the launcher show the UpdateApp dialog
        // instead of moving on.
        server.data.getAsJsonObject("signin_app_version").addProperty("version code", "2");
        Updateapplication launcher = open(Updateapplication.class);
        waitFor("the update dialog", () -> launcher.getSupportFragmentManager().findFragmentByTag("UpdateApp") != null);
        UpdateApp dialog = (UpdateApp) launcher.getSupportFragmentManager().findFragmentByTag("UpdateApp");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the update finishes the launcher, and the activity it starts opens a market:
        // URI.
        waitFor("the launcher to close", launcher::isFinishing);
        assertEquals("market", shadowOf(launcher).getNextStartedActivity().getData().getScheme()); // the store page, not Login
    }

    @Test
    public void afterTheStorageGrantASignedInUserWithoutAConferencePicksOne() {
        // Both storage permissions start denied and a user id is saved without a conference, so
        // MainActivity must ask for permissions first.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SP.getInstance().setId("101", app);
        MainActivity main = open(MainActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // a refusal is not asked again at once (after "don't ask again" that loops) and says why
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The same request object means no new request followed the denial.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Please turn on permissions at [Setting]"));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once the permissions are granted, a user with no conference is sent to the conference
        // list.
        next(main, EventsList.class);
    }

    @Test
    public void anOtpSignInThatCannotReachTheServerBringsTheFormBack() {
        // login_by_otp fails for both numbers. One number shows the OTP entry and the other skips
        // it, and either way the form must come back with its progress bar hidden.
        failing("login_by_otp");
        for (String mobile : new String[]{"9876500003", "9876500004"}) { // a typed OTP; an OTP bypass
            Login login = open(Login.class);
            ((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
            login.findViewById(R.id.login_submit).performClick();
            waitFor("the OTP form", () -> login.getSupportFragmentManager().findFragmentByTag("OtpVerify") != null);
            View otpForm = login.getSupportFragmentManager().findFragmentByTag("OtpVerify").getView();
            // Only the number that shows the entry form needs an OTP typed. Submitting hides the
            // form at once, before the failed request brings it back.
            if (otpForm.findViewById(R.id.Lyaout).getVisibility() == View.VISIBLE) {
                ((EditText) otpForm.findViewById(R.id.enter_otp)).setText("1234");
                otpForm.findViewById(R.id.submitotp).performClick();
                assertEquals(View.GONE, otpForm.findViewById(R.id.Lyaout).getVisibility());
            }
            waitFor("the form back", () -> otpForm.findViewById(R.id.Lyaout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, otpForm.findViewById(R.id.vpBar).getVisibility());
        }
    }

    @Test
    public void theSplashGoesOnToTheDashboardWhenAStepFails() {
        server.on("conference_menus", req -> StubServer.fail("No menus")); // without the menu list
        enterConference("101", "1");
        // With fonts, colours and menus all failing, the splash must still open Dashboard. The
        // splash_screen variants below then cover an empty list, an answer with no list, a server
        // refusal and an unreachable server.
        failing("fonts");
        failing("colors");
        failing("conference_menus");
        splashOpensDashboard();
        JsonObject none = StubServer.ok("Found");
        none.add("splash_screen", new JsonArray());
        server.on("splash_screen", req -> none);
        splashOpensDashboard();
        server.on("splash_screen", req -> StubServer.ok("Found")); // no list to read
        splashOpensDashboard();
        server.on("splash_screen", req -> StubServer.fail("Nothing found for this conference"));
        splashOpensDashboard();
        failing("splash_screen");
        splashOpensDashboard();
    }

    /**
     * Opens a new splash each time and polls Robolectric's started-activity queue.
     * getNextStartedActivity removes each intent it returns, so intents for other screens are
     * passed over until one for Dashboard is seen.
     */
    private void splashOpensDashboard() {
        MainActivity splash = open(MainActivity.class);
        waitFor("the splash to open Dashboard", () -> {
            Intent started = shadowOf(splash).getNextStartedActivity();
            return started != null && Dashboard.class.getName().equals(started.getComponent().getClassName());
        });
    }

    @Test
    public void offlineTheSplashRoutesFromTheSavedSession() {
        // With no active network, routing must use only what SP holds: an id alone leads to the
        // conference list, and an id with a conference leads to Dashboard.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SP.getInstance().setId("101", app);
        next(open(MainActivity.class), EventsList.class);
        SP.getInstance().setConference_id("1", app);
        next(open(MainActivity.class), Dashboard.class);
    }
}
