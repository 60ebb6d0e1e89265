/*
 * Shows one conference's description in a WebView below an auto-advancing image slider, with a
 * navigation drawer that routes to the app's other screens. onCreate wires the views and sends two
 * POST requests, first for the slider images and then for the conference details; their callbacks
 * fill the static slides and data lists. It also starts the slide timer and builds the drawer from
 * menus and colors held in the local database. While each request is pending, the content layout
 * is hidden and the progress bar is shown, and each response restores them, so the content
 * reappears as soon as either one answers. onResume starts a background Service when it is not
 * already running, and onPause stops it.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravivio.Adapters.DrawerAdapter;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferenceData;
import com.bravivio.Models.ConferenceSlides;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.Models.ProgrammeTabs;
import com.bravivio.Pager_adapters.ConferenceImageAdapter;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.UserStatus.Service;
import com.bravivio.Utils.AppColorTheme;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.Utils.FontType;
import com.bravivio.dialogs.CommonDialog;
import com.bravivio.Utils.VolleyQueue;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Conferences extends AppCompatActivity {
    /**
     * Indicator dots under the slider, one for each page position 0 to 4. The slides response
     * makes them visible, and onPageScrolled switches them between checked and unchecked.
     */
    private ImageView slider1, slider2, slider3, slider4, slider5;
    /**
     * Static, so the list outlives this activity and is shared by every instance.
     * setNavigationMenus replaces it with the database rows, and the drawer click handler reads it
     * at the list position minus one.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<ConferencesMenus>();
    private RequestQueue requestQueue;
    private CommonDialog cd;
    /**
     * tabsdata is created here and not read anywhere in this class.
     */
    private ArrayList<ProgrammeTabs> tabsdata = new ArrayList<>();
    private ImageView user_img;
    private TextView header_mob;
    private TextView header_name;
    private ListView navigation_list;
    private DrawerLayout drawerLayout;
    private DatabaseHandler db;
    /**
     * Conferences returned by the details request; only the first entry's description is
     * displayed.
     */
    private static ArrayList<ConferenceData> data = new ArrayList<>();
    /**
     * Slides returned by the slider request. The timer reads its size on every tick to know when
     * to wrap back to the first page, so it must hold the same list the pager adapter shows.
     */
    private static ArrayList<ConferenceSlides> slides = new ArrayList<>();
    /**
     * Theme colors from the local database. Index 0 supplies the drawer's colors and the
     * description's text color, so an empty list makes those steps throw into their catch blocks
     * instead of drawing.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    private final AppCompatActivity mActivity = this;
    /**
     * Assigned on the background thread only after its four-second sleep, so it stays null until
     * then; that is why onDestroy checks for null before cancelling.
     */
    private Timer mtimer;
    private WebView webView;
    private LinearLayout conference_lay;
    private ConnectionDetector connectionDetector;
    private ProgressBar progress;
    /**
     * Raw text of the latest response. Both request callbacks write it, so it holds whichever
     * reply was parsed last.
     */
    private String result;
    private ViewPager slider_view_pagger;
    private ConferenceImageAdapter sliderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conferences_navigationviewitem);
        // The toolbar title comes from the "name" extra set by the launching screen; the drawer
        // branches below pass their own menu name to the next screen the same way.
        String name = getIntent().getStringExtra("name");
        Toolbar mactionBarToolbar = (Toolbar) findViewById(R.id.ctoolbar);
        setSupportActionBar(mactionBarToolbar);
        getSupportActionBar().setTitle(name);
        db = new DatabaseHandler(mActivity);
        // Clearing first means that if reading the database throws, the static list is left empty
        // rather than keeping colors from an earlier instance, and later get(0) calls fail into
        // their catch blocks.
        colorCodes.clear();
        try {
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The instance is not kept, so any effect it has comes from its constructor acting on this
        // activity.
        new AppColorTheme(mActivity);
        connectionDetector = new ConnectionDetector(mActivity);
        cd = new CommonDialog(mActivity);
        DatabaseHandler db = new DatabaseHandler(mActivity);
        try {
            colorCodes.clear();
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progress = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webView);
        conference_lay = (LinearLayout) findViewById(R.id.conference_lay);
        slider_view_pagger = (ViewPager) findViewById(R.id.slider_view_pagger);

        slider1 = (ImageView) findViewById(R.id.slider1);
        slider2 = (ImageView) findViewById(R.id.slider2);
        slider3 = (ImageView) findViewById(R.id.slider3);
        slider4 = (ImageView) findViewById(R.id.slider4);
        slider5 = (ImageView) findViewById(R.id.slider5);
        // Sent before the page listener and the timer exist. That is harmless because Volley
        // delivers its callback on the main thread, which cannot run it until onCreate has
        // returned.
        gotoGetImages();
        slider_view_pagger.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the page at the left edge of the visible area, so the
                // checked dot follows a drag while it happens. Positions above 4 match no branch
                // and leave the dots unchanged.
                if(position==0)
                {
                    slider1.setImageResource(R.drawable.radio_checked);
                    slider2.setImageResource(R.drawable.radio_unchecked);
                    slider3.setImageResource(R.drawable.radio_unchecked);
                    slider4.setImageResource(R.drawable.radio_unchecked);
                    slider5.setImageResource(R.drawable.radio_unchecked);
                }
                if(position==1)
                {
                    slider1.setImageResource(R.drawable.radio_unchecked);
                    slider2.setImageResource(R.drawable.radio_checked);
                    slider3.setImageResource(R.drawable.radio_unchecked);
                    slider4.setImageResource(R.drawable.radio_unchecked);
                    slider5.setImageResource(R.drawable.radio_unchecked);
                }
                if(position==2)
                {
                    slider1.setImageResource(R.drawable.radio_unchecked);
                    slider2.setImageResource(R.drawable.radio_unchecked);
                    slider3.setImageResource(R.drawable.radio_checked);
                    slider4.setImageResource(R.drawable.radio_unchecked);
                    slider5.setImageResource(R.drawable.radio_unchecked);
                }
                if(position==3)
                {
                    slider1.setImageResource(R.drawable.radio_unchecked);
                    slider2.setImageResource(R.drawable.radio_unchecked);
                    slider3.setImageResource(R.drawable.radio_unchecked);
                    slider4.setImageResource(R.drawable.radio_checked);
                    slider5.setImageResource(R.drawable.radio_unchecked);
                }
                if(position==4)
                {
                    slider1.setImageResource(R.drawable.radio_unchecked);
                    slider2.setImageResource(R.drawable.radio_unchecked);
                    slider3.setImageResource(R.drawable.radio_unchecked);
                    slider4.setImageResource(R.drawable.radio_unchecked);
                    slider5.setImageResource(R.drawable.radio_checked);
                }
            }

            // The dots are already updated in onPageScrolled, so page selection needs no handling
            // of its own.
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A plain thread waits 4000 ms once, then hands over to a Timer whose first tick fires at
        // once (delay 0) and then every 4000 ms. The first automatic page change therefore comes
        // about four seconds after onCreate, and each later one four seconds apart.
        final Thread timer = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(4000);
                    mtimer = new Timer();
                    // scheduleAtFixedRate keeps to the 4000 ms grid; if ticks are delayed, the
                    // missed ones run back to back to catch up.
                    mtimer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // page changes must happen on the UI thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A timer started after the screen was destroyed, while this
                                    // thread still slept, ends at its first tick.
                                    if (isDestroyed()) {
                                        mtimer.cancel();
                                        return;
                                    }
                                    // Wraps around at the end. With 3 slides, position 2 equals
                                    // size minus one and goes back to 0, while positions 0 and 1
                                    // step forward by one. Until the slider response arrives, the
                                    // static list may still be empty or hold an earlier instance's
                                    // slides.
                                    int pos = slider_view_pagger.getCurrentItem();
                                    if (pos == slides.size() - 1) {
                                        slider_view_pagger.setCurrentItem(0, true);
                                    } else {
                                        slider_view_pagger.setCurrentItem(
                                                pos + 1, true);
                                    }

                                }
                            });
                        }
                    }, 0, 4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timer.start();
        navigation_list = (ListView) findViewById(R.id.navigation_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle binds the toolbar's navigation button to the drawer; syncState draws its icon
        // to match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, mactionBarToolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // This must come after navigation_list is found, because setHeaders adds the header view
        // to that list, and the header is what takes position 0.
        setNavigationMenus();
        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id) {
                // Position 0 is the header added in setHeaders, which opens profile editing. Every
                // other position maps to menusListDatas at position minus one, because the header
                // shifts the rows down by one.
                if (position == 0) {
                    Intent i = new Intent(mActivity, EditProfile.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);

                } else {
                    // The destination is chosen by the menu id string stored in the database, not
                    // by the row's place in the list. An id that matches none of the branches
                    // below makes the tap do nothing.
                    if (menusListDatas.get(position - 1).getMenu_id().equals("1")) {
                        Intent i = new Intent(mActivity, Dashboard.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("2")) {
                        {
                            // Id "2" is this screen, so it only closes the drawer and starts
                            // nothing.
                            drawerLayout.closeDrawer(Gravity.START);
                        }
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("3")) {
                        Intent i = new Intent(mActivity, Programme.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("4")) {
                        Intent i = new Intent(mActivity, AttractionWebZViewOtherDemo.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("5")) {
                        Intent i = new Intent(mActivity, FlightHotel.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("6")) {
                        // Unlike most branches, this one does not call finish(), so this activity
                        // stays in the back stack under the attendee screen.
                        Intent i = new Intent(mActivity, Attendees.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("7")) {
                        Intent i = new Intent(mActivity, com.bravivio.Notification.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("8")) {
                        Intent i = new Intent(mActivity, QAndA.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("9")) {
                        Intent i = new Intent(mActivity, ImageGallery.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("10")) {
                        Intent i = new Intent(mActivity, ContatcUs.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("11")) {
                        Intent i = new Intent(mActivity, Emergency.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("12")) {
                        Intent i = new Intent(mActivity, Feedback.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("13")) {
                        Intent i = new Intent(mActivity, Upcoming.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("17")) {
                        // Logs out by blanking each stored profile value, then opens MainActivity
                        // and finishes this screen.
                        SP.getInstance().setId("", mActivity);
                        SP.getInstance().setBadge_name("", mActivity);
                        SP.getInstance().setImage("", mActivity);
                        SP.getInstance().setUser_type("", mActivity);
                        SP.getInstance().setMobile("", mActivity);
                        SP.getInstance().setConference_id("", mActivity);
                        SP.getInstance().setFirstname("", mActivity);
                        SP.getInstance().setLastname("", mActivity);
                        SP.getInstance().setTshirtSize("", mActivity);
                        SP.getInstance().setMeal("", mActivity);
                        SP.getInstance().setDesignation("", mActivity);
                        SP.getInstance().setConference_id("", mActivity);
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("14")) {
                        try {
                            // Opens this app's own store listing through the market: scheme. If
                            // nothing handles it, the exception is swallowed and the tap does
                            // nothing.
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(rateIntent);
                        } catch (Exception e) {

                        }
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("15")) {
                        try {
                            // Shares a fixed store link as plain text with a fixed subject,
                            // letting the user pick the target app from the system chooser.
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            String sub = "Subject Here";
                            String body = "https://play.google.com/store/apps/details?id=com.bravivio&hl=en";
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                            startActivity(Intent.createChooser(sendIntent, "Share via"));
                        } catch (Exception e) {

                        }
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("16")) {
                        Intent i = new Intent(mActivity, Support.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("18")) {
                        Intent i = new Intent(Conferences.this, PollSection.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("19")) {
                        // An empty url means the entry points to another app. The code launches
                        // that package when possible; if launching throws, it opens the package's
                        // store page instead, and if that also fails the tap does nothing.
                        if (menusListDatas.get(position - 1).geturl().isEmpty()) {
                            try {
                                Intent i = getPackageManager().getLaunchIntentForPackage(menusListDatas.get(position - 1).getIntent_package());
                                startActivity(i);
                            } catch (Exception e) {
                                try {
                                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menusListDatas.get(position - 1).getIntent_package()));
                                    startActivity(rateIntent);
                                } catch (Exception ee) {

                                }
                            }
                        } else {
                            // A non-empty url opens in whatever handles ACTION_VIEW for it; only
                            // ActivityNotFoundException is caught, and it is shown as a toast.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(menusListDatas.get(position - 1).geturl()));
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(mActivity, "No browser application found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("20")) {
                        Intent i = new Intent(Conferences.this, VideoSection.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                }
            }
        });
        gotoGetConference();
    }

    /**
     * Adds the header first, then swaps the static menu list for the database rows and sets the
     * adapter only when there is at least one row. Any exception, including one from an empty
     * colorCodes list, is printed and leaves the list without an adapter.
     */
    private void setNavigationMenus() {
        try {
            setHeaders();
            menusListDatas.clear();
            menusListDatas = db.getMenusData();
            if (menusListDatas.size() != 0) {
                DrawerAdapter drawerAdapter = new DrawerAdapter(mActivity, menusListDatas, colorCodes.get(0).getMenu_name_color(), colorCodes.get(0).getCode());
                navigation_list.setAdapter(drawerAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the drawer header from stored values: the name as first plus a space plus last, the
     * mobile number, and an avatar that Picasso loads from UserImageUrl plus the stored image
     * name, with the user drawable shown on error. The font step has its own try, so a failure
     * there still leaves the header added.
     */
    private void setHeaders() {
        try {
            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header, navigation_list, false);
            header_name = (TextView) header.findViewById(R.id.header_name);
            header_mob = (TextView) header.findViewById(R.id.header_mob);
            user_img = (ImageView) header.findViewById(R.id.user_img);
            header_name.setText(SP.getInstance().getFirstname(mActivity) + " " + SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));
            Picasso.with(mActivity).load(ServerUrl.UserImageUrl + SP.getInstance().getImage(mActivity)).error(R.drawable.user).into(user_img);
            navigation_list.addHeaderView(header);
            try {
                ViewGroup myLayout = (ViewGroup) header.findViewById(R.id.header_lay_rel);
                new FontType(mActivity, myLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the details request. When offline it shows the network dialog and sends
     * nothing; otherwise it hides the content, shows the progress bar and posts the stored
     * conference and user ids. If a getter returns null, the "" + concatenation sends the text
     * "null".
     */
    private void gotoGetConference() {
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            conference_lay.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            params.put("user_id", "" + SP.getInstance().getId(mActivity));
            String url = ServerUrl.conferenceUrl;
            gotoGetConference(url, params);
        }
    }

    /**
     * Posts params as a JSON body, answers through the two listeners below, and clears the cache
     * of the queue returned by VolleyQueue.get before adding the request.
     */
    private void gotoGetConference(String reqUrl, final Map<String, String> params) {
        requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, reqUrl, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("response", "" + response);
                    result = response.toString();
                    GsonBuilder gsonBuilder1 = new GsonBuilder();
                    // Gson reads date fields in the form "M/d/yy hh:mm a", for example "3/7/19
                    // 02:30 PM"; a date in another form makes fromJson throw into the catch below.
                    gsonBuilder1.setDateFormat("M/d/yy hh:mm a");
                    Gson mGson1 = gsonBuilder1.create();
                    BaseEntity baseEntity = mGson1.fromJson(result, BaseEntity.class);
                    // A reply counts as success only when code is "1" and status is "success",
                    // both compared case-insensitively; anything else shows the server's message
                    // as a toast.
                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        data.clear();
                        data = baseEntity.conference;
                        String color="";
                        // A missing or empty paragraph color leaves color blank, so the CSS gets
                        // "color:;". Browsers drop that invalid declaration, and the text keeps
                        // its default color.
                        if(colorCodes.get(0).getParagraph_color() != null && !colorCodes.get(0).getParagraph_color().equalsIgnoreCase(""))
                        {
                            color = colorCodes.get(0).getParagraph_color();
                        }
                        // Only the first conference is shown; an empty list throws here and lands
                        // in the catch, which shows a toast.
                        String description = data.get(0).getDescription();
                        String clr_html = "<html><head>" +
                                "<style type=\"text/css\">@font-face {    font-family: MyFont;    src: url(\"file:///android_asset/fonts/" + getAppfont() + "\")}" +
                                "body {    font-family: MyFont;    font-size: medium;    text-align: justify; color:" + color + ";width:100%;height: auto;margin: 0px;padding: 0px;}" +
                                "</style></head><body><p>" + description + "</p></body></html>";
                        webView.loadDataWithBaseURL(null, clr_html, "text/html", "utf-8", null);

                        conference_lay.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        conference_lay.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // A parse failure or missing field shows the exception message as a toast and
                    // hides the progress bar.
                    e.printStackTrace();
                    Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures show the error as a toast and restore the layout, so
                // the screen does not stay on the spinner.
                Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
                conference_lay.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // A 90000 ms timeout with 0 retries means a single attempt; if no answer comes within 90
        // seconds, the error listener runs.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(90000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same connectivity check, visibility switch and ids as gotoGetConference, but posted to the
     * slider URL.
     */
    private void gotoGetImages() {
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            conference_lay.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            params.put("user_id", "" + SP.getInstance().getId(mActivity));
            String url = ServerUrl.ConferenceSliderUrl;
            gotoGetImages(url, params);
        }
    }

    /**
     * Fetches the slide list, installs it in the pager, and reveals one indicator dot per slide.
     */
    private void gotoGetImages(String reqUrl, final Map<String, String> params) {
        requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, reqUrl, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    result = response.toString();
                    GsonBuilder gsonBuilder1 = new GsonBuilder();
                    gsonBuilder1.setDateFormat("M/d/yy hh:mm a");
                    Gson mGson1 = gsonBuilder1.create();
                    BaseEntity baseEntity = mGson1.fromJson(result, BaseEntity.class);
                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        slides.clear();
                        // The static list is replaced rather than filled, so the adapter and the
                        // timer both read this new list; the timer sees the new size on its next
                        // tick.
                        slides = baseEntity.conference_sliders;
                        sliderAdapter = new ConferenceImageAdapter(mActivity, slides);
                        slider_view_pagger.setAdapter(sliderAdapter);
                        conference_lay.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        // Reveals as many dots as there are slides, up to five. For example, 3
                        // slides make dots 1 to 3 visible and leave 4 and 5 as the layout set
                        // them; six or more slides match no branch.
                        if (slides.size() == 1) {
                            slider1.setVisibility(View.VISIBLE);
                        } else if (slides.size() == 2) {
                            slider1.setVisibility(View.VISIBLE);
                            slider2.setVisibility(View.VISIBLE);
                        } else if (slides.size() == 3) {
                            slider1.setVisibility(View.VISIBLE);
                            slider2.setVisibility(View.VISIBLE);
                            slider3.setVisibility(View.VISIBLE);
                        } else if (slides.size() == 4) {
                            slider1.setVisibility(View.VISIBLE);
                            slider2.setVisibility(View.VISIBLE);
                            slider3.setVisibility(View.VISIBLE);
                            slider4.setVisibility(View.VISIBLE);
                        } else if (slides.size() == 5) {
                            slider1.setVisibility(View.VISIBLE);
                            slider2.setVisibility(View.VISIBLE);
                            slider3.setVisibility(View.VISIBLE);
                            slider4.setVisibility(View.VISIBLE);
                            slider5.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        conference_lay.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    conference_lay.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
                conference_lay.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(90000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The toolbar home button opens Dashboard and finishes this screen; the item is still passed
     * on to super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            startActivity(new Intent(Conferences.this, Dashboard.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the stored font name, case-insensitively, to a file in assets/fonts. For example,
     * "times new roman" gives times.ttf, and any name not listed gives helvetica.ttf. Each branch
     * reads SP again.
     */
    private String getAppfont() {
        String font = "";
        if (SP.getInstance().getAppfont(mActivity).equalsIgnoreCase("Arial")) {
            font = "arial.ttf";
        } else if (SP.getInstance().getAppfont(mActivity).equalsIgnoreCase("Arial Black")) {
            font = "arial_black.ttf";
        } else if (SP.getInstance().getAppfont(mActivity).equalsIgnoreCase("Aharoni")) {
            font = "ahronbd.ttf";
        } else if (SP.getInstance().getAppfont(mActivity).equalsIgnoreCase("Bodoni Mt")) {
            font = "bodoni_mt.ttf";
        } else if (SP.getInstance().getAppfont(mActivity).equalsIgnoreCase("Cambria")) {
            font = "cambria.ttf";
        } else if (SP.getInstance().getAppfont(mActivity).equalsIgnoreCase("Garamond-Normal")) {
            font = "garreg.ttf";
        } else if (SP.getInstance().getAppfont(mActivity).equalsIgnoreCase("Times New Roman")) {
            font = "times.ttf";
        } else if (SP.getInstance().getAppfont(mActivity).equalsIgnoreCase("Verdana")) {
            font = "verdana.ttf";
        } else if (SP.getInstance().getAppfont(mActivity).equalsIgnoreCase("Helvetica")) {
            font = "helvetica.ttf";
        } else {
            font = "helvetica.ttf";
        }
        return font;
    }

    /**
     * Leaving the foreground always stops the Service; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");
        String strDate = simpleDateFormat.format(new Date());
        Intent intent = new Intent(mActivity, Service.class);
        stopService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Service is started only when isMyServiceRunning finds no running instance, so
        // returning to this screen does not start it twice.
        boolean serviceRunning = isMyServiceRunning(Service.class);
        if (!serviceRunning) {
            Intent intent = new Intent(mActivity, Service.class);
            startService(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The slider timer ends with the screen.
        if (mtimer != null) {
            mtimer.cancel();
        }
    }

    /**
     * Compares the fully qualified class name against each entry ActivityManager reports;
     * Integer.MAX_VALUE asks for every running service it will list.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * super finishes this activity, then Dashboard is started so that back always leads there
     * rather than to whatever lies below in the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(mActivity, Dashboard.class));
        finish();
    }
}
