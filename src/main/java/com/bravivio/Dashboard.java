/*
 * Runs the home screen of a conference app. On creation it queues three kinds of server requests:
 * device details, the attendee's conference dates (which are copied into the device calendar), and
 * three content calls. Those content calls fill an auto-advancing image slider with up to five dot
 * indicators, a welcome message rendered in a WebView, and a horizontally scrolling news ticker.
 * The drawer menu is built from menu rows stored in the local database, under a header that shows
 * the stored user profile, and colours and fonts come from that database and from SP preferences.
 * Logout from the drawer, or a server error for the device, first posts session length and traffic
 * totals, then clears the stored profile fields and leaves for an entry screen.
 */
package com.bravivio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.bravivio.Adapters.DashboardNewsAdapter;
import com.bravivio.Adapters.DrawerAdapter;
import com.bravivio.Models.AllNotifications;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.Models.NewsGetter_SetterDashboard;
import com.bravivio.Models.Sliders;
import com.bravivio.Models.WelcomeMsg;
import com.bravivio.Pager_adapters.ImageAdapter;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.URLs.ServerUrl;
import com.bravivio.UserStatus.Service;
import com.bravivio.Utils.AppColorTheme;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.Utils.FontType;
import com.bravivio.dialogs.CommonDialog;
import com.bravivio.geofancing.LocationService;
import com.bravivio.Utils.VolleyQueue;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dashboard extends AppCompatActivity {

    /**
     * Request code passed with the location permission request in onCreate and matched again in
     * onRequestPermissionsResult.
     */
    private static final int READ_GPS_PERMISSION = 1;
    // MSG for Notification Intent
    private static final String NOTIFICATION_MSG = "NOTIFICATION MSG";
    // Notification Intent Method
    public static Intent makeNotificationIntent(final Context context, final String msg) {
        // Targets MainActivity rather than this class, and carries msg under the NOTIFICATION_MSG
        // key; nothing in this class reads that extra back.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(NOTIFICATION_MSG, msg);
        return intent;
    }

    /**
     * These lists are static, so they are shared by every Dashboard instance and outlive a
     * recreated activity. Each loader calls clear() on the old list object and then swaps in the
     * list returned by the database or by Gson, rather than filling the existing list.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>(); // list of Navigation Slider menus
    private static ArrayList<Sliders> slides = new ArrayList<>(); // slides
    private static ArrayList<WelcomeMsg> welcomeData = new ArrayList<>(); // welcome message
    private static ArrayList<AllNotifications> allnotisdata = new ArrayList<>(); // All Notifications Data
    /**
     * Only row 0 is ever read. It supplies the news bar background, the drawer text and background
     * colours and the welcome paragraph colour, and every reader except the one in onCreate calls
     * get(0) inside a try block.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>(); // colors
    /**
     * Same object as this, kept so that anonymous listeners and callbacks can pass the activity as
     * a Context without qualifying Dashboard.this.
     */
    private final AppCompatActivity mActivity = this;
    /**
     * Replaced with a new instance every time getNewsData runs. The news response and
     * autoScrollAnother then act on whichever instance is current.
     */
    DashboardNewsAdapter adapter;
    RecyclerView newsRecyclerView;

    private ViewPager slider_view_pagger;
    private ImageView slider1, slider2, slider3, slider4, slider5;

    private WebView webView;
    private ConnectionDetector connectionDetector;
    private CommonDialog cd;
    /**
     * Created on the delayed background thread started in onCreate; its task advances the slider
     * every four seconds until onDestroy cancels it.
     */
    private volatile Timer mtimer;
    private ListView navigation_list; // DrawerLayout navigation slider menus list
    private DatabaseHandler db;
    private ScrollView scrollView;
    private ProgressBar progress;
    private DrawerLayout drawerLayout;
    private SP sp;
    RequestQueue requestQueue;
    private TextView txt_dash_news;

    private TextView header_name, header_mob;
    private ImageView user_img;
    private TextView badge_notification;

    ImageView imageviewswitch;

    /**
     * These five fields are filled by getDeviceInfo and then read by sendDatatoServer, so that
     * order in onCreate matters. If READ_PHONE_STATE is not granted, getDeviceInfo returns early
     * and imei, version and code keep their defaults (null, null and 0) when sent.
     */
    String android_id;
    String  deviceName;
    String imei;
    int code;
    String version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The request queue must exist before the next three calls, because sendDatatoServer and
        // addEventtoCalnedar queue requests at once. sp is still null at this point, which is why
        // those calls use SP.getInstance() directly.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        requestQueue = VolleyQueue.get(mActivity);
        getDeviceInfo();
        sendDatatoServer();
        addEventtoCalnedar();

        // Started on every onCreate, before any location permission has been asked for below.
        startService(new Intent(getBaseContext(),LocationService.class));
         // Looked up early: onResume attaches its layout manager and getNewsData attaches its
         // adapter.
         newsRecyclerView=(RecyclerView)findViewById(R.id.newsRecyclerView) ;

        //Get device Name
        getDeviceName();

        // check for Intro
        if (SP.getInstance().gettransparentframe(mActivity).equals("false")) {
            // The intro opens only while the stored flag reads "false". Because the flag is set to
            // "true" right after starting the intro, it appears once; any other stored value skips
            // both branches.
            Intent intent =new Intent(mActivity,DashboardIntro.class );
            startActivity(intent);
            SP.getInstance().settransparentframe("true",mActivity);
        } else if (SP.getInstance().gettransparentframe(mActivity).equals("true")) {
            // No intro
        }
        // From here on, the rest of the class reads preferences through this field or through
        // SP.getInstance(), which both refer to the same singleton.
        sp = SP.getInstance();
        // Set App Font
        setAppFont();
        // DB Instance
        db = new DatabaseHandler(mActivity);
        // If getColorData throws, colorCodes remains the list that was just cleared and is empty.
        // The size check before the news bar colour then skips it, while later get(0) calls throw
        // inside their own try blocks.
        colorCodes.clear();
        try {
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Toolbar with Navigation
        Toolbar toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar() only returns the toolbar after setSupportActionBar has run, so
        // this pair must stay in this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(sp.getConferanceName(getApplicationContext()));
        System.out.println("Selected conference -- "+sp.getConferanceName(getApplicationContext()));
        // Apply selected theme colors for Activity
        new AppColorTheme(mActivity);

        // Asks for both location permissions only when neither one is held. If the user refuses,
        // onRequestPermissionsResult only says so.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    READ_GPS_PERMISSION);

        }
     // Apply color codes from SQLite to the news bar
        LinearLayout layout=(LinearLayout)findViewById(R.id.home_news_lay);
        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException otherwise; nothing here catches it.
        if (colorCodes.size() != 0) {
            layout.setBackgroundColor(Color.parseColor(colorCodes.get(0).getCode()));
        }
        // Init
        connectionDetector = new ConnectionDetector(mActivity);
        // Shows the no-network dialog from the loaders and the exit confirmation from
        // onBackPressed.
        cd = new CommonDialog(mActivity);
        txt_dash_news = (TextView) findViewById(R.id.txt_dash_news);
        txt_dash_news.setSelected(true);

        // Intent on news textview
        txt_dash_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Opens News without finishing, so Back from News returns to this screen.
                intent = new Intent(Dashboard.this, News.class);
                startActivity(intent);

            }
        });
        navigation_list = (ListView) findViewById(R.id.navigation_list);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        progress = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webView);

        // Get Drawer Layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The same app_name string serves as both the open and the close accessibility
        // description.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // fullScroll is posted instead of called directly, so it runs after the pending
                // layout pass and scrolls using the view's current height.
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            }

        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state; the
        // toggle must already be registered as a listener.
        actionBarDrawerToggle.syncState();

        // Must run after navigation_list and colorCodes are ready, because it adds the header and
        // builds the adapter from colour row 0.
        setNavigationMenus(); // Set Navigation Menus List
        // Both requests hide the scroll view and show the spinner, and each reply or failed request
        // shows the content again. The slider views are looked up below before any response
        // arrives, because Volley delivers responses on the main thread only after onCreate
        // returns.
        gotoGetImages(); // Getting Slider Images
        // The welcome response is what triggers getNewsData, so the ticker loads only after the
        // welcome request gets a response.
        gotoGetWelcomeMessage();


        slider_view_pagger = (ViewPager) findViewById(R.id.slider_view_pagger);
        slider1 = (ImageView) findViewById(R.id.slider1);
        slider2 = (ImageView) findViewById(R.id.slider2);
        slider3 = (ImageView) findViewById(R.id.slider3);
        slider4 = (ImageView) findViewById(R.id.slider4);
        slider5 = (ImageView) findViewById(R.id.slider5);

        // Highlights one of five dots to match the page. Only positions 0 to 4 change the dots, so
        // a sixth or later slide leaves the previous dot lit.
        slider_view_pagger.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // position is the leftmost page on screen. For example, during a swipe from page 1 to
            // page 2 it stays 1, and dot 2 keeps the highlight until page 2 fully fills the view.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {
                    slider1.setImageResource(R.drawable.radio_checked);
                    slider2.setImageResource(R.drawable.radio_unchecked);
                    slider3.setImageResource(R.drawable.radio_unchecked);
                    slider4.setImageResource(R.drawable.radio_unchecked);
                    slider5.setImageResource(R.drawable.radio_unchecked);
                }

                if (position == 1) {
                    slider1.setImageResource(R.drawable.radio_unchecked);
                    slider2.setImageResource(R.drawable.radio_checked);
                    slider3.setImageResource(R.drawable.radio_unchecked);
                    slider4.setImageResource(R.drawable.radio_unchecked);
                    slider5.setImageResource(R.drawable.radio_unchecked);
                }

                if (position == 2) {
                    slider1.setImageResource(R.drawable.radio_unchecked);
                    slider2.setImageResource(R.drawable.radio_unchecked);
                    slider3.setImageResource(R.drawable.radio_checked);
                    slider4.setImageResource(R.drawable.radio_unchecked);
                    slider5.setImageResource(R.drawable.radio_unchecked);
                }
                if (position == 3) {
                    slider1.setImageResource(R.drawable.radio_unchecked);
                    slider2.setImageResource(R.drawable.radio_unchecked);
                    slider3.setImageResource(R.drawable.radio_unchecked);
                    slider4.setImageResource(R.drawable.radio_checked);
                    slider5.setImageResource(R.drawable.radio_unchecked);
                }

                if (position == 4) {
                    slider1.setImageResource(R.drawable.radio_unchecked);
                    slider2.setImageResource(R.drawable.radio_unchecked);
                    slider3.setImageResource(R.drawable.radio_unchecked);
                    slider4.setImageResource(R.drawable.radio_unchecked);
                    slider5.setImageResource(R.drawable.radio_checked);
                }

            }

            public void onPageSelected(int position) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        // Waits six seconds on its own thread, then starts a Timer that fires at once and every
        // four seconds after that. The Timer is created only after the first request has had time
        // to fill slides.
        Thread t1 = new Thread() {
            public void run() {
                try {
                    sleep(6000);
                    // A screen closed within the six seconds gets no timer.
                    if (isDestroyed()) return;
                    mtimer = new Timer();
                    mtimer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // The Timer runs on its own thread, so each tick posts to the UI
                            // thread, where the ViewPager must be touched.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        int current = slider_view_pagger.getCurrentItem();
                                        // With three slides, total is 2, so the page advances 0,
                                        // 1, 2 and then wraps to 0. Any exception thrown by the
                                        // pager is swallowed here, so the timer keeps ticking.
                                        int total = slides.size() - 1;
                                        if (current == total) {
                                            slider_view_pagger.setCurrentItem(0, true);
                                        } else {
                                            slider_view_pagger.setCurrentItem(current + 1, true);
                                        }
                                    } catch (Exception e) {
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
        t1.start();

        // Navigation Menu Item Click Listener
        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Row 0 is the profile header added in setHeaders, so the menu row shown at list
            // position p is menusListDatas.get(p - 1); for example, tapping position 3 reads menu
            // row 2.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Tapping the header opens EditProfile and finishes this screen, so Back will not
                // return here.
                if (position == 0) {
                    intent = new Intent(mActivity, EditProfile.class);
                    startActivity(intent);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    // Home
                    if (menusListDatas.get(position - 1).getMenu_id().equals("1")) {
                        // menu_id "1" is this screen itself, so the drawer is only closed. The
                        // branches below choose their target by the stored menu_id string and
                        // ignore the row's position.
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Conferences
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("2")) {
                        // Each screen entry passes the row's displayed name under "name" and
                        // finishes the dashboard. Rows whose id matches no branch do nothing.
                        intent = new Intent(mActivity, Conferences.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Programme
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("3")) {
                        intent = new Intent(mActivity, Programme.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Attractions
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("4")) {
                        intent = new Intent(mActivity, AttractionWebZViewOtherDemo.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Flight/Hotel
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("5")) {
                        intent = new Intent(mActivity, FlightHotel.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Attendees
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("6")) {
                        intent = new Intent(mActivity, Attendees.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Notifications
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("7")) {
                        intent = new Intent(mActivity, Notification.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Q & A
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("8")) {
                        intent = new Intent(mActivity, QAndA.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Image Gallery
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("9")) {
                        intent = new Intent(mActivity, ImageGallery.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Contact Us
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("10")) {
                        intent = new Intent(mActivity, ContatcUs.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Emergency
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("11")) {
                        intent = new Intent(mActivity, Emergency.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Feedback
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("12")) {
                        intent = new Intent(mActivity, Feedback.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Upcoming
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("13")) {
                        intent = new Intent(mActivity, Upcoming.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    //Logout
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("17")) {
                        // Runs before the id is cleared: senddatausage reads the stored user id
                        // when it builds its request, so the usage report still carries this user.
                        getAppusageTime();
                        // Logging out here means writing empty strings over the stored profile
                        // fields; the conference id is blanked twice.
                        SP.getInstance().setId("", mActivity);
                        SP.getInstance().setBadge_name("", mActivity);
                        SP.getInstance().setImage("", mActivity);
                        SP.getInstance().setUser_type("", mActivity);
                        SP.getInstance().setMobile("", mActivity);
                        SP.getInstance().setConference_id("", mActivity);
                        SP.getInstance().setFirstname("", mActivity);
                        SP.getInstance().setLastname("", mActivity);

                        SP.getInstance().setTshirtSize("",mActivity);
                        SP.getInstance().setMeal("",mActivity);
                        SP.getInstance().setDesignation("",mActivity);
                        SP.getInstance().setConference_id("",mActivity);

                        // Logout returns to MainActivity, while a server error for the device in
                        // sendDatatoServer sends the user to Login instead.
                        intent = new Intent(mActivity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                    // Rate Us
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("14")) {
                        // Opens this app's page through a market details URI. If no installed app
                        // handles that URI, startActivity throws and the exception is swallowed,
                        // so the tap does nothing.
                        try {
                            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(rate);
                        } catch (Exception e) {
                        }
                    }
                    // Share
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("15")) {
                        try {
                            // Sends a fixed plain-text subject and store link through the system
                            // chooser; any failure is swallowed.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.bravivio&hl=en");
                            startActivity(Intent.createChooser(sendIntent, "Share via"));
                        } catch (Exception e) {
                        }
                    }
                    // Support
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("16")) {
                        // Unlike most entries, this one and the ones after it do not close the
                        // drawer before finishing.
                        intent = new Intent(Dashboard.this, Support.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                    // Poll
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("18")) {
                        intent = new Intent(Dashboard.this, PollSection.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                    // 3rd party apps
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("19")) {
                        // For menu_id "19", an empty url means the row names another app's package
                        // to launch directly. Otherwise the url is opened with ACTION_VIEW, and a
                        // url no app can handle gets a message.
                        if (menusListDatas.get(position - 1).geturl().isEmpty()) {
                            try {
                                // If launching the package fails with any exception, the market
                                // page for that same package is tried, and a failure there is
                                // swallowed.
                                Intent intent1 = getPackageManager().getLaunchIntentForPackage(menusListDatas.get(position - 1).getIntent_package());
                                startActivity(intent1);
                            } catch (Exception e) {
                                try {
                                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menusListDatas.get(position - 1).getIntent_package()));
                                    startActivity(intent1);
                                } catch (Exception ex) {
                                }
                            }
                        } else {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(menusListDatas.get(position - 1).geturl()));
                            try {
                                startActivity(intent2);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "No browser application found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Videos
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("20")) {
                        intent = new Intent(Dashboard.this, VideoSection.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });
    } // End of Oncreate


    // Set Navigation Menus Method
    private void setNavigationMenus() {
        // Header and adapter are built together inside one try. If either the menu rows or colour
        // row 0 are missing, the exception is caught and the drawer list is left without an
        // adapter.
        try {
            // The header is added before setAdapter is called, the order older ListView versions
            // require for header views.
            setHeaders();
            menusListDatas.clear();
            menusListDatas = db.getMenusData();
            if (menusListDatas.size() != 0) {
                // The adapter receives the menu text colour and the background colour code from
                // colour row 0, alongside the menu rows.
                DrawerAdapter adapter = new DrawerAdapter(mActivity, menusListDatas, colorCodes.get(0).getMenu_name_color(), colorCodes.get(0).getCode());
                navigation_list.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Set Header Method
    private void setHeaders() {
        try {
            // Inflated against the list so it gets layout parameters, but not attached, because
            // addHeaderView attaches it.
            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header, navigation_list, false);

            header_name=(TextView)header.findViewById(R.id.header_name);
            header_mob=(TextView)header.findViewById(R.id.header_mob);
            user_img=(ImageView)header.findViewById(R.id.user_img);
            header_name.setText(SP.getInstance().getFirstname(mActivity)+" "+SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));
            // Loads the stored image file name from the server's user image folder. Picasso shows
            // the bundled user drawable when the load fails, for example when no image name is
            // stored.
            Picasso.with(mActivity).load(ServerUrl.UserImageUrl+ SP.getInstance().getImage(mActivity)).error(R.drawable.user).into(user_img);

            navigation_list.addHeaderView(header);
            // Set App Font Path to view
            try {
                ViewGroup vg = (ViewGroup) header.findViewById(R.id.header_lay_rel);
                // FontType applies the app font to the views under the given group; a failure is
                // only logged.
                new FontType(mActivity, vg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // onBackPressed Method
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only when the drawer is closed does it ask through the
        // exit dialog instead of finishing at once.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {

            cd.showDialogExit();
        }
    }

    // Getting images for Slider Method
    private void gotoGetImages() {
        // Without a connection, only the dialog shows and no request is sent, so the scroll view
        // keeps its current visibility.
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            scrollView.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);

            Map<String, String> params = new HashMap<String, String>();
            // The "" + prefix turns a null stored value into the text "null" instead of putting a
            // JSON null in the body.
            params.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            params.put("user_id", "" + SP.getInstance().getId(mActivity));

            String url = ServerUrl.SlidersUrl;
            gotoGetImages(url, params);

        }
    }

    /**
     * Posts params as a JSON body. Gson maps the whole response onto BaseEntity, and success
     * requires code "1" and status "success", both compared ignoring case.
     */
    private void gotoGetImages(String url, Map<String, String> params) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String jsonResponse = response.toString();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // The date pattern only matters for Date fields in BaseEntity; the slider data
                    // itself is read from its sliders list.
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    BaseEntity baseEntity = gson.fromJson(jsonResponse, BaseEntity.class);
                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        slides.clear();
                        // The slides list is replaced by the response's list, which both the
                        // indicator logic and the timer tick read.
                        slides = baseEntity.sliders;
                        setImagesSlider(); // Setting Slider Images
                        scrollView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    } else {
                        scrollView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                scrollView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };
        // Sets a 90-second timeout with zero retries, so the default backoff multiplier never takes
        // effect.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    // Set Slider Images Method
    private void setImagesSlider() {

        // A new adapter is built for each response. Dots are only ever made visible here: with
        // three slides, dots 1 to 3 are shown, and with zero or more than five no dot is changed.
        ImageAdapter adapter = new ImageAdapter(mActivity, slides);
        slider_view_pagger.setAdapter(adapter);

        scrollView.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        int size = slides.size();
        if (size == 1) {
            slider1.setVisibility(View.VISIBLE);
        } else if (size == 2) {
            slider1.setVisibility(View.VISIBLE);
            slider2.setVisibility(View.VISIBLE);
        } else if (size == 3) {
            slider1.setVisibility(View.VISIBLE);
            slider2.setVisibility(View.VISIBLE);
            slider3.setVisibility(View.VISIBLE);
        } else if (size == 4) {
            slider1.setVisibility(View.VISIBLE);
            slider2.setVisibility(View.VISIBLE);
            slider3.setVisibility(View.VISIBLE);
            slider4.setVisibility(View.VISIBLE);
        } else if (size == 5) {
            slider1.setVisibility(View.VISIBLE);
            slider2.setVisibility(View.VISIBLE);
            slider3.setVisibility(View.VISIBLE);
            slider4.setVisibility(View.VISIBLE);
            slider5.setVisibility(View.VISIBLE);
        }
    }

    // Getting Welcome Message Method
    private void gotoGetWelcomeMessage() {
        // Shows the same network dialog as the slider loader, so with no connection the user can
        // see it twice in a row.
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            scrollView.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);

            Map<String, String> params = new HashMap<String, String>();
            params.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            params.put("user_id", "" + SP.getInstance().getId(mActivity));

            String url = ServerUrl.WelcomeMsgUrl;

            gotoGetWelcomeMessage(url, params);
        }
    }

    private void gotoGetWelcomeMessage(String url, Map<String, String> params) {
        // Same request shape, headers and retry policy as the slider request, with the same code
        // and status test.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String jsonResponse = response.toString();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    BaseEntity baseEntity = gson.fromJson(jsonResponse, BaseEntity.class);
                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        welcomeData.clear();
                        // Only the first welcome entry is shown. If the list is empty, get(0)
                        // throws inside the inner try, and the news request below is never made.
                        welcomeData = baseEntity.welcome_message;
                        try {
                            // Defaults to white unless colour row 0 has a non-empty paragraph
                            // colour. An empty colorCodes makes get(0) throw, which also skips the
                            // news request.
                            String color = "#FFFFFF";
                            if (colorCodes.get(0).getParagraph_color() != null && !colorCodes.get(0).getParagraph_color().equalsIgnoreCase("")) {
                                color = colorCodes.get(0).getParagraph_color();
                            }
                            String msg = welcomeData.get(0).getMessage();
                            String mimeType = "text/html";
                            String encoding = "UTF-8";
                            // Wraps the message in a page that declares the chosen asset font
                            // through @font-face and sets justified text in the paragraph colour.
                            // The message goes between the p tags unchanged, so any HTML it
                            // contains is rendered.
                            String htmlText = "<html><head><style type=\"text/css\">@font-face {    font-family: MyFont;    src: url(\"file:///android_asset/fonts/" + getAppfont() + "\")}body {    font-family: MyFont;    font-size: medium;    text-align: justify; color:" + color + ";width:100%;height: auto;margin: 0px;padding: 0px;}</style></head><body><p>" + msg + "</p></body></html>";

                            // Clears the old cache and form data, and turns off the wide viewport
                            // so the text wraps to the view's width. A null base URL is passed,
                            // while the font reference is an absolute file URL.
                            webView.clearCache(true);
                            webView.clearFormData();
                            webView.getSettings().setUseWideViewPort(false);
                            webView.loadDataWithBaseURL(null, htmlText, mimeType, encoding, null);
                            // The news request is chained here, in the failure branch below and in
                            // onErrorResponse, so it only starts once the welcome request has
                            // returned.
                            getNewsData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        scrollView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    } else {
                        scrollView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        getNewsData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As for a failure response: the content shows and the ticker is still asked for.
                scrollView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                getNewsData();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    // All Notifications to show as a news at top
    private void gotoAllNotifications() {
        // Unlike the two loaders above, this one leaves the scroll view visible and only shows the
        // spinner.
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            progress.setVisibility(View.VISIBLE);

            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", "" + SP.getInstance().getId(mActivity));
            params.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));

            String url = ServerUrl.ViewAllNotificationsUrl;

            gotoAllNotifications(url, params);
        }
    }

    /**
     * The response is read twice: first with org.json to build the ticker text, then with Gson to
     * store the allNotifications list.
     */
    private void gotoAllNotifications(String url, Map<String, String> params) {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.optString("status").equals("success")) {
                        JSONArray jsonArray = response.getJSONArray("allNotifications");
                        String allnotifs = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String title = jsonObject.optString("title");
                            // Titles are joined with " | ", and the cut below removes the last
                            // three characters, which are that separator, before adding a period.
                            // For example, titles A and B give "A | B | ", which becomes "A | B.".
                            allnotifs = allnotifs.concat(title) + " | ";
                        }

                        // With an empty array the text is "", so substring(0, -3) throws. The
                        // catch then hides the spinner and the ticker keeps its old text.
                        allnotifs = allnotifs.substring(0, allnotifs.length() - 3) + ".";

                        txt_dash_news.setText(allnotifs);
                    } else txt_dash_news.setText("");

                    String jsonResponse = response.toString();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    BaseEntity baseEntity = gson.fromJson(jsonResponse, BaseEntity.class);
                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        allnotisdata.clear();
                        allnotisdata = baseEntity.allNotifications;
                        // Unlike the other handlers, this one also hides the spinner on error and
                        // on exceptions.
                        progress.setVisibility(View.GONE);
                    } else {
                        allnotisdata.clear();
                        progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonRequest);
    }

    // Set Apps Default Font
    private void setAppFont() {
        // Applies the app font to two container layouts; if either lookup fails, the exception is
        // only logged.
        try {
            ViewGroup mContainer = (ViewGroup) findViewById(R.id.dashboard);
            new FontType(mActivity, mContainer);

            ViewGroup vg = (ViewGroup) findViewById(R.id.activity_dashboard);
            new FontType(mActivity, vg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.notification);
        // A custom action view replaces the plain icon so that a count badge can sit on it. Taps
        // on a custom action view do not reach onOptionsItemSelected, so the view gets its own
        // click listener below.
        MenuItemCompat.setActionView(menuItem, R.layout.notification_count);
        RelativeLayout notificationCount = (RelativeLayout) MenuItemCompat.getActionView(menuItem);

        badge_notification = (TextView) notificationCount.findViewById(R.id.badge_notification_1);
        // Needs badge_notification, which was assigned just above; otherwise updateCount's null
        // access would be swallowed and the badge left unset.
        updateCount();
        notificationCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notification list and finishes the dashboard, the same way as the
                // drawer's Notifications entry but with a fixed title.
                Intent intent = new Intent(mActivity, Notification.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("name", "Notification");
                startActivity(intent);
                finish();
            }
        });
        return true;
    }




    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {



        // Runs each time the menu is prepared, so the switch icon's listener is bound again every
        // time.
        MenuItem menuItem = menu.findItem(R.id.conferenceswitch);
        LinearLayout customView = (LinearLayout) menuItem.getActionView();
         imageviewswitch = (ImageView) customView.findViewById(R.id.imageviewswitch);
        imageviewswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls this class's onPause body directly, which stops Service, and then opens
                // EventsList without finishing the dashboard.
                onPause();

                Intent i = new Intent(Dashboard.this, EventsList.class);
                startActivity(i);



            }
        });
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same steps as the switch icon's own listener, for when the menu item itself is
        // selected. (An if, not a switch: the generated R ids are not constants in this build.)
        if (item.getItemId() == R.id.conferenceswitch) {
                onPause();

                Intent i = new Intent(Dashboard.this, EventsList.class);
                startActivity(i);


        }
        return super.onOptionsItemSelected(item);
    }




    /**
     * An empty stored count hides the badge; any other string, such as "3", is shown unchanged.
     * Before the menu has been created badge_notification is null, and the resulting exception is
     * swallowed.
     */
    private void updateCount() {
        try {
            if (SP.getInstance().getNotification_count(mActivity).equalsIgnoreCase("")) {
                badge_notification.setVisibility(View.GONE);
            } else {
                badge_notification.setVisibility(View.VISIBLE);
                badge_notification.setText(SP.getInstance().getNotification_count(mActivity));
            }
        } catch (Exception e) {

        }
    }



/**
 * Re-reads the stored name, mobile and image into the header views created by setHeaders, so edits
 * made on another screen appear when the user returns.
 */
private void upadetHeader(){
    header_name.setText(SP.getInstance().getFirstname(mActivity)+" "+SP.getInstance().getLastname(mActivity));
    header_mob.setText(SP.getInstance().getMobile(mActivity));
    Picasso.with(mActivity).load(ServerUrl.UserImageUrl+ SP.getInstance().getImage(mActivity)).error(R.drawable.user).into(user_img);
}

    @Override
    protected void onRestart() {
        // Runs when the activity returns from stopped, for example after EventsList, which is
        // opened without finishing this screen.
        super.onRestart();
        try {
            updateCount();
        } catch (Exception e){

        }
        upadetHeader();

    }

    /**
     * Only grantResults[0], the fine-location entry, is checked. An empty result array from a
     * cancelled dialog counts as refused. A refusal is not asked again from here: after "don't ask
     * again" the system refuses at once, and asking again would loop without end.
     */
    @SuppressLint("InlinedApi")
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        switch (requestCode) {
            case READ_GPS_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getApplicationContext(), "Permission Denied\n" + Arrays.toString(permissions), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Maps the stored font name to an asset file, ignoring case. For example, "verdana" gives
     * verdana.ttf, while an empty or unknown name falls back to helvetica.ttf.
     */
    private String getAppfont() {
        String font = "helvetica.ttf";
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
        }
        return font;
    }

    // get Device Name
    public String getDeviceName() {
        // When the model already starts with the manufacturer, only the model is used. For
        // example, manufacturer "acme" with model "X1" gives "Acme X1", while a model "acme X1"
        // stays as is.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else  {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Null or empty input gives "". Only the first character is upper-cased, and a string that
     * already starts upper-case is returned unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
    /**
     * One item is appended per successful news response and nothing in this class removes items,
     * so the adapter gets the whole accumulated list each time.
     */
    ArrayList<NewsGetter_SetterDashboard> arrayList=new ArrayList<>();

    /**
     * Sends conference and user ids, and joins the returned news titles the same way
     * gotoAllNotifications joins notification titles. The headline string is then repeated and
     * handed to the ticker RecyclerView as a single item.
     */
    private void getNewsData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
        params.put("user_id", "" + SP.getInstance().getId(mActivity));

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.news, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.optString("status").equals("success")) {
                        JSONArray jsonArray = response.getJSONArray("news_info");
                        String headlines = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String title = jsonObject.optString("title");
                            headlines = headlines.concat(title) + " | ";
                        }

                        // An empty news array makes this substring throw. The catch only hides the
                        // spinner, so the ticker stays as it was.
                        headlines = headlines.substring(0, headlines.length() - 3) + ".";
                        String set="";

                        // Repeat the headlines so the ticker stays filled while scrolling
                        for (int i=0;i<20;i++){
                            // Twenty copies, each followed by thirteen spaces. For example, "A |
                            // B." becomes that text plus the spaces, repeated twenty times, which
                            // gives the ticker a long run of text to scroll.
                            set=set.concat(headlines+"             ");
                        }
                       NewsGetter_SetterDashboard newsGetter_setterDashboard = new NewsGetter_SetterDashboard();
                        newsGetter_setterDashboard.setNews(set);
                        arrayList.add(newsGetter_setterDashboard);
                        // SetData receives the whole accumulated list, and notifyDataSetChanged
                        // redraws it.
                        adapter.SetData(arrayList);
                        adapter.notifyDataSetChanged();
                        newsRecyclerView. invalidate();
                        // Each successful response starts another scroll loop; see
                        // autoScrollAnother.
                        autoScrollAnother();
                        txt_dash_news.setText(set);
                    } else txt_dash_news.setText("");

                    // The Gson pass reads an allNotifications list from this news response. If
                    // none is present, the else branch clears allnotisdata.
                    String jsonResponse = response.toString();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    BaseEntity baseEntity = gson.fromJson(jsonResponse, BaseEntity.class);
                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        allnotisdata.clear();
                        allnotisdata = baseEntity.allNotifications;
                        progress.setVisibility(View.GONE);
                    } else {
                        allnotisdata.clear();
                        progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
         // The adapter is created and attached before the request is queued, so the response
         // handler always finds one to fill.
         adapter = new DashboardNewsAdapter(getApplicationContext());
        newsRecyclerView.setAdapter(adapter);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonRequest);

    }

   /**
    * Hold the start and end dates last parsed by the calendar loop. If a date fails to parse, the
    * previous conference's value stays and is written again.
    */
   long starttimemill,endtimemill;

    /**
     * Fetches the attendee's conferences and adds one calendar event per conference not already
     * there, spanning the parsed start and end dates. Each date is read as midnight in the device's
     * default time zone.
     */
    public void addEventtoCalnedar(){

        new ServerUrl();

        Map<String, String> params = new HashMap<String, String>();

        // Unlike the other requests, the attendee id is put in without the "" + prefix, so an
        // absent value stays null.
        params.put("attendee_id",SP.getInstance().getId(getApplicationContext()));


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.conferebceListDatewise, new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Log.v("EventsResponse",response.toString());
                if (response.optString("status").equals("success"))
                {
                    Log.v("EventsResponse",response.toString());
                    JSONArray array=response.optJSONArray("conferences");

                    // array is read with optJSONArray, which returns null when the response has no
                    // "conferences" key: then there is nothing to add.
                    for (int i=0;array!=null&&i<array.length();i++){
                        JSONObject object=(JSONObject)array.opt(i);
                        String start_date=object.optString("start_date");
                        String title=object.optString("conference_name");
                        String end_date=object.optString("end_date");


                        // Parses text of the form day-month abbreviation-year, for example
                        // "05-Mar-2025", with the server's English month names whatever the
                        // device's language.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        Date mDate = null;
                        try {

                            mDate = sdf.parse(start_date);

                            starttimemill=mDate.getTime();

                            System.out.println("Date in milli :: " + starttimemill);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        Date mDate2 = null;
                        try {
                            mDate2 = sdf2.parse(end_date);
                            endtimemill=mDate2.getTime();
                            System.out.println("Date in milli :: " + endtimemill);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                                        // Reads every calendar _id into CalIds; the event below is
                                        // written to the first. Reading needs READ_CALENDAR, which
                                        // the user may not have given: then nothing is added.
                                        if (ActivityCompat.checkSelfPermission(Dashboard.this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                        ContentResolver cr = getContentResolver();
                                        final Cursor cursor = getContentResolver().
                                                query(Uri.parse("content://com.android.calendar/calendars"),
                                                        (new String[]{"_id"}), null, null, null);
                                        // Without a calendar provider the query gives null: nothing to add to.
                                        if (cursor == null) return;
                                        cursor.moveToFirst();
                                        final String[] CalNames = new String[cursor.getCount()];
                                        final int[] CalIds = new int[cursor.getCount()];
                                        for (int j = 0; j < CalNames.length; j++) {

                                            CalIds[j] = cursor.getInt(0);
                                            cursor.moveToNext();
                                        }
                                        cursor.close();
                                        // A device without a calendar has nothing to add to either.
                                        if (CalIds.length == 0) return;
                                        long startMillis2 = starttimemill;
                                        long endMillis2 = endtimemill;
                                        ContentValues values = new ContentValues();
                                        TimeZone.getDefault();
                                        // Start and end are epoch milliseconds. The calendar
                                        // provider requires an event time zone for events that are
                                        // not all-day, which is why one is always put.
                                        values.put(CalendarContract.Events.DTSTART, startMillis2);
                                        values.put(CalendarContract.Events.DTEND, endMillis2);
                                        values.put(CalendarContract.Events.EVENT_TIMEZONE, "calendar_timezone");

                                        values.put(CalendarContract.Events.TITLE, title);
                                        values.put(CalendarContract.Events.DESCRIPTION, title);
                                        values.put(CalendarContract.Events.CALENDAR_ID, CalIds[0]);
                                        values.put(CalendarContract.Events.STATUS,CalendarContract.Events.STATUS_CONFIRMED);
                        // Without WRITE_CALENDAR, this return leaves the whole response handler,
                        // so no conference after this point is written either.
                        if (ActivityCompat.checkSelfPermission(Dashboard.this, android.Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                            return;
                                            }
                                            // Each new Dashboard gets the list again: a conference
                                            // whose event is already there is not added twice.
                                            Cursor added = cr.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID},
                                                    CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                                                    new String[]{title, String.valueOf(startMillis2)}, null);
                                            boolean known = added != null && added.getCount() > 0;
                                            if (added != null) added.close();
                                            if (!known) cr.insert(CalendarContract.Events.CONTENT_URI, values);

                                        }

                                    }

                                }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {



            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);






    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops Service whenever this screen pauses; onResume starts it again if it is not already
        // running.
        Intent intent=new Intent(Dashboard.this,Service.class);
        stopService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The slider timer and the ticker's scroll loops would otherwise run on for good and keep
        // this closed screen.
        if (mtimer != null) mtimer.cancel();
        scrollHandler.removeCallbacksAndMessages(null);
    }

    long differenceinsecond;
  /**
   * Session length is the stored start time subtracted from the current wall-clock time, both read
   * as HH:mm:ss. For example, 10:15:00 to 10:47:30 gives 1950 seconds, which is 32 minutes; a
   * session that crosses midnight gives a negative value.
   */
  public void getAppusageTime(){
     String start_time;
      String  stop_time;

      String currentTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
              start_time=SP.getInstance().getStartTime(getApplicationContext());
              stop_time=currentTime;
      SimpleDateFormat sd=new SimpleDateFormat("HH:mm:ss");
      long conv= 0;
      long minutes=0;
      try {
          Date date1 = sd.parse(start_time);
          // Both parse to the same date with different times of day, so the subtraction leaves
          // only the time difference, in milliseconds, which is then divided by 1000.
          conv=(sd.parse(stop_time).getTime()-date1.getTime())/1000;
          // Kept in a field so that senddatausage can report seconds when the session is shorter
          // than a minute. If parsing fails, minutes stays 0 and the previous seconds value is
          // sent.
          differenceinsecond=conv;
          minutes=conv/60;
          System.out.println("The differenceinsecond is in seconds    :    " +conv);
          System.out.println("The difference is in minutes    :    "+minutes);
      } catch (ParseException e) {
          e.printStackTrace();
      }
      getDataUsage(minutes);
  }

@Override
protected void onResume() {
    super.onResume();

    // Rebuilt on every resume and replaces the previous layout manager, so the ticker always
    // scrolls horizontally with the slow scroller below.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(Dashboard.this) {
                private static final float SPEED = 3000f;
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel: for example, 3000 / 480 dpi is 6.25 ms per pixel, so
                    // a 1000-pixel move takes about six seconds, much slower than the library's
                    // default speed.
                    return SPEED / displayMetrics.densityDpi;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    };
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    newsRecyclerView.setLayoutManager(linearLayoutManager);

    // Counterpart to onPause: Service is started again only if it is not already running.
    boolean serviceRunning = isMyServiceRunning(Service.class);
    if (!serviceRunning) {
        Intent intent = new Intent(Dashboard.this, Service.class);
        startService(intent);
    }

}
    /**
     * Compares each running service's class name with the given class. On newer platform versions
     * getRunningServices lists only the caller's own services, which is enough for this check.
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
  public void getDataUsage(long minutes){
      Double computedupload;
      Double computeddownload;
      // The counters are totals for this app's uid, not just for the current session.
      int uid = android.os.Process.myUid();
      Long rxBytes = getUidRxBytes(uid);
      Long txBytes = getUidTxBytes(uid);
       // Converts bytes to megabytes by dividing by 1024 twice. For example, 5,242,880 received
       // bytes gives 5.0.
       computeddownload=(double)rxBytes / 1024/1024;
      computedupload=(double)txBytes / 1024/1024;
      senddatausage(computeddownload,computedupload,minutes);
  }




    // Get downloaded data in byte
    public Long getUidRxBytes(int uid) {
        // Reads the kernel's per-uid receive counter file first, and falls back to TrafficStats
        // only when that file does not exist. Any other IOException leaves the result at 0.
        Long bytes = 0l;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/uid_stat/" + uid + "/tcp_rcv"));
            bytes = Long.parseLong(reader.readLine());
            reader.close();
        } catch (FileNotFoundException e) {
            bytes = TrafficStats.getUidRxBytes(uid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    // Get uploading data in byte
    public Long getUidTxBytes(int uid) {
        // Mirrors getUidRxBytes for bytes sent, reading the send counter file and using the same
        // fallback.
        Long bytes = 0l;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/uid_stat/" + uid + "/tcp_snd"));
            bytes = Long.parseLong(reader.readLine());
            reader.close();
        } catch (FileNotFoundException e) {
            bytes = TrafficStats.getUidTxBytes(uid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public void senddatausage(Double computeddownload, Double computedupload, long minute){
        String sessionlength="" ;
            // Reports whole minutes when there is at least one. Otherwise it reports seconds, for
            // example 45 seconds gives "45 Seconds".
            if (minute>0){
                 sessionlength=   String.valueOf(minute)+" Minutes";
            }
        else {
                sessionlength=String.valueOf(differenceinsecond)+" Seconds";
            }


        Map<String, String> params = new HashMap<String, String>();

        params.put("user_id",""+ SP.getInstance().getId(mActivity));
        params.put("data_download",String.valueOf(computeddownload));
        params.put("data_upload",String.valueOf(computedupload));
        params.put("session_length",sessionlength);


        // Success and error replies are both ignored; nothing in this class waits on this report.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.update_user_browsing_data, new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {



            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);


    }

  /**
   * Sends the device details gathered by getDeviceInfo. The response is read only for status
   * "error" with code "0", which ends the session.
   */
  public void sendDatatoServer(){
      Map<String, String> params = new HashMap<String, String>();
      params.put("user_id",""+ SP.getInstance().getId(mActivity));
      params.put("device_id", android_id);
      params.put("device_name", deviceName);
      params.put("device_imei_number", imei);
      params.put("version_code",String.valueOf(code));
      params.put("version_name", version);
      params.put("conference_id",SP.getInstance().getConference_id(getApplicationContext()));


      JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.get_user_device_details, new JSONObject(params), new Response.Listener<JSONObject>() {

          @Override
          public void onResponse(JSONObject response) {
              Log.wtf("deviceidresponse",response.toString());
              if (response.optString("status").equals("error") && response.optString("code").equals("0")){
                  // Same clearing sequence as the drawer logout, with usage posted first so that
                  // it still carries the user id, but the user lands on Login instead of
                  // MainActivity.
                  getAppusageTime();
                  SP.getInstance().setId("", mActivity);
                  SP.getInstance().setBadge_name("", mActivity);
                  SP.getInstance().setImage("", mActivity);
                  SP.getInstance().setUser_type("", mActivity);
                  SP.getInstance().setMobile("", mActivity);
                  SP.getInstance().setConference_id("", mActivity);
                  SP.getInstance().setFirstname("", mActivity);
                  SP.getInstance().setLastname("", mActivity);

                  SP.getInstance().setTshirtSize("",mActivity);
                  SP.getInstance().setMeal("",mActivity);
                  SP.getInstance().setDesignation("",mActivity);
                  SP.getInstance().setConference_id("",mActivity);

                  Intent intent = new Intent(mActivity, Login.class);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  startActivity(intent);
                  finish();
              }

          }
      }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {



          }
      }) {

          @Override
          public Map<String, String> getHeaders() throws AuthFailureError {
              HashMap<String, String> headers = new HashMap<String, String>();
              headers.put("Content-Type", "application/json; charset=utf-8");
              headers.put("User-agent", System.getProperty("http.agent"));
              return headers;
          }
      };

      jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      requestQueue.add(jsonObjectRequest);

  }
  /**
   * ANDROID_ID and the model name are always read. The IMEI and the version fields are read only
   * when READ_PHONE_STATE is already granted, because the early return skips everything after the
   * check.
   */
  public void getDeviceInfo(){
      //Getting Device  ID
      android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
              Settings.Secure.ANDROID_ID);
      //Getting Device Name
       deviceName = Build.MODEL;
      //Getting Device IMEI Number
      TelephonyManager mngr = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
      if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
          return;
      }
      imei = mngr.getDeviceId();
      //Version Code
      try {
          // Reads this app's own package info; versionCode is the integer build number and
          // versionName its display string.
          PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
           version = pInfo.versionName;
       code = pInfo.versionCode;

      } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
      }
  }

    /**
     * Next target position for the ticker; autoScrollAnother resets it to 0 each time it is
     * called.
     */
    int scrollCount=0;
    /** Runs the ticker's scroll loops on the main thread; onDestroy removes them. */
    private final Handler scrollHandler = new Handler();
    public  void autoScrollAnother(){
        try{
            scrollCount=0;



            // scrollHandler is bound to the main thread, where the activity is created. Each
            // call starts one more loop, which runs until onDestroy.
            scrollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.getItemCount();
                    newsRecyclerView.smoothScrollToPosition(scrollCount++);
                    // Scrolls to positions 0, 1, 2 and so on, first after one second and then
                    // every twenty seconds, re-posting itself each time.
                    scrollHandler.postDelayed(this, 20000);
                }
            }, 1000);
        } catch (Exception e){

        }
    }
}
