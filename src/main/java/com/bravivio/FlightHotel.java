/*
 * Builds a conference attendee's travel page inside a navigation-drawer screen, showing hotel,
 * airport, room partner, arrival and departure flights, and an attraction list. onCreate wires the
 * buttons and the drawer, then starts two independent request flows: a chain of hotel, airport,
 * room partner and flights, and a separate attractions request. Each step in the chain posts the
 * stored conference_id and user_id, hides the content and shows the progress bar while it waits,
 * fills its grid or card, and then starts the next step. The button handlers read the website URLs
 * and coordinates that earlier responses store in fields. onResume starts Service, onPause stops
 * it, and onRestart fetches the flights again.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.bravivio.Adapters.AirportAdapter;
import com.bravivio.Adapters.AttractionAdapter;
import com.bravivio.Adapters.DrawerAdapter;
import com.bravivio.Adapters.FlightDetailAdapter;
import com.bravivio.Adapters.FlightDetailAdapter1;
import com.bravivio.Adapters.HotelAdapter;
import com.bravivio.ExpandableHeightGridviews.ExpandableHeightGridview;
import com.bravivio.Models.AirportData;
import com.bravivio.Models.AllAttractions;
import com.bravivio.Models.AllHotelsData;
import com.bravivio.Models.AttendeesDetail;
import com.bravivio.Models.Attraction_setter_getter;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.Models.FlightDetailData;
import com.bravivio.Models.ProgrammeTabs;
import com.bravivio.Models.RoomPartnerData;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class FlightHotel extends AppCompatActivity {

    private ExpandableHeightGridview expand_arrival, expand_departure, expand_hotel_grid, expand_airport_grid;
    private NestedScrollView scroll_flight;
    private ProgressBar progress;
    private TextView txt_part1_nm, txt_part2_nm, txt_part1_desig, txt_part2_desig, txt_part1_tshirt, txt_part2_tshirt, txt_part2_meal, txt_part1_meal;
    private CardView card_part1, card_part2;
    private ImageView img_part1, img_part2;
    private final AppCompatActivity mActivity = FlightHotel.this;
    /**
     * These lists are static, so their contents outlive any one instance of this activity. Each
     * response clears the matching list and then replaces the reference before handing it to a new
     * adapter.
     */
    private static ArrayList<AllAttractions> allAttractionsesdata = new ArrayList<>();
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>();
    /**
     * Filled from the local database in onCreate. Only the first entry is read, and it supplies
     * the drawer's menu name color and code.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    private static ArrayList<AllHotelsData> hoteldata = new ArrayList<>();
    private static ArrayList<AirportData> airportDatas = new ArrayList<>();
    private static ArrayList<RoomPartnerData> roomdata = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private ListView navigation_list;
    private TextView header_name, header_mob;
    private ImageView user_img;
    private ConnectionDetector connectionDetector;
    private DatabaseHandler db;
    private CommonDialog commonDialog;
    public static ArrayList<AttendeesDetail> datas = new ArrayList<>();
    /**
     * This list is replaced by the server's flight list. arrivalData and departureData are final,
     * so they are cleared and refilled in place, and every adapter built from them gets the same
     * two list objects.
     */
    private static ArrayList<FlightDetailData> flightData = new ArrayList<>();
    private static final ArrayList<FlightDetailData> arrivalData = new ArrayList<>();
    private static final ArrayList<FlightDetailData> departureData = new ArrayList<>();
    /**
     * Holds the raw JSON text of the latest response from any request in the chain. Each listener
     * overwrites it just before parsing, so it is only meaningful inside the listener that set it.
     */
    private String result;
    Button hotelwebsite, gotoflighturl, getdirection;
    /**
     * The URLs start as "", which the button handlers read as nothing to open. The coordinates
     * start as null until a hotel response sets them, so the directions handler checks for both
     * null and "".
     */
    String hotelurl = "", flighturl = "", hotelLongitude, hotelLatitude;
    private ArrayList<ProgrammeTabs> tabsdata = new ArrayList<>();
    AttractionAdapter attractionsAdapter;
    RecyclerView recyclerView;
    /**
     * Collects attractions as they are parsed. Nothing in this class ever clears it, so the list
     * starts empty only because each new activity instance gets a new list.
     */
    ArrayList<Attraction_setter_getter> arraylist = new ArrayList<Attraction_setter_getter>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.flightandhotelinfo_navigationitem);

        recyclerView = (RecyclerView) findViewById(R.id.FrecyclerView);
        // Nested scrolling is turned off so this list moves with the surrounding scroll view
        // instead of scrolling on its own inside it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        Toolbar toolbar = (Toolbar) findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);
        // The toolbar title comes from the "name" extra, which the drawer handler below also
        // passes to the screens it opens. If the extra is missing, the title is set to null.
        String name = getIntent().getStringExtra("name");
        getSupportActionBar().setTitle(name);
        db = new DatabaseHandler(mActivity);
        // If getColorData throws, the list stays empty after this clear. setNavigationMenus then
        // throws at colorCodes.get(0) inside its own try, and the drawer gets no adapter.
        colorCodes.clear();
        try {
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAppFont();
        new AppColorTheme(mActivity);
        connectionDetector = new ConnectionDetector(mActivity);
        commonDialog = new CommonDialog(mActivity);
        progress = (ProgressBar) findViewById(R.id.progress);
        scroll_flight = (NestedScrollView) findViewById(R.id.scroll_flight);
        card_part1 = (CardView) findViewById(R.id.card_part1);
        card_part2 = (CardView) findViewById(R.id.card_part2);
        img_part1 = (ImageView) findViewById(R.id.img_part1);
        img_part2 = (ImageView) findViewById(R.id.img_part2);
        txt_part1_nm = (TextView) findViewById(R.id.txt_part1_nm);
        txt_part2_nm = (TextView) findViewById(R.id.txt_part2_nm);
        txt_part1_desig = (TextView) findViewById(R.id.txt_part1_desig);
        txt_part2_desig = (TextView) findViewById(R.id.txt_part2_desig);
        txt_part1_tshirt = (TextView) findViewById(R.id.txt_part1_tshirt);
        txt_part2_tshirt = (TextView) findViewById(R.id.txt_part2_tshirt);
        txt_part2_meal = (TextView) findViewById(R.id.txt_part2_meal);
        txt_part1_meal = (TextView) findViewById(R.id.txt_part1_meal);
        hotelwebsite = (Button) findViewById(R.id.hotelwebsite);
        getdirection = (Button) findViewById(R.id.getdirection);

        getdirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the longitude is checked. The latitude is assumed to arrive in the same
                // hotel response that set the longitude.
                if (hotelLongitude == null || hotelLongitude.equals("")){
                    Toast.makeText(getApplicationContext(),"No cordinates found",Toast.LENGTH_LONG).show();
                }else {
                    try {
                        // The origin is the literal "Current Location" (URL-encoded), and the
                        // destination is latitude then longitude joined by a comma. For example,
                        // latitude 12.9 and longitude 77.6 give daddr=12.9,77.6. Any failure to
                        // start the viewer is dropped without a message.
                        String map = "http://maps.google.com/maps?saddr=" + "Current%20Location" + "&daddr=" + hotelLatitude + "," + hotelLongitude;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                        startActivity(browserIntent);
                    }catch (Exception e){

                    }
                }
            }
        });
        hotelwebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hotelurl is set from the first hotel's "url" field. Until that response arrives,
                // it stays "" and this toast shows.
                if (hotelurl.equals("")) {
                    Toast.makeText(getApplicationContext(), "No hotel website attached", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(hotelurl));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "No broser application found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        gotoflighturl = (Button) findViewById(R.id.gotoflighturl);
        gotoflighturl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flighturl comes from the first airport entry in the airport response.
                if (flighturl.equals("")) {
                    Toast.makeText(getApplicationContext(), "No Flight website attached", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(flighturl));
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "No browser application found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        expand_hotel_grid = (ExpandableHeightGridview) findViewById(R.id.expand_hotel_grid);
        expand_airport_grid = (ExpandableHeightGridview) findViewById(R.id.expand_airport_grid);

        expand_hotel_grid.setFocusable(true);
        expand_hotel_grid.setExpanded(true);

        expand_airport_grid.setFocusable(true);
        expand_airport_grid.setExpanded(true);

        expand_arrival = (ExpandableHeightGridview) findViewById(R.id.expand_arrival);
        expand_departure = (ExpandableHeightGridview) findViewById(R.id.expand_departure);

        expand_arrival.setExpanded(true);
        expand_departure.setExpanded(true);
        navigation_list = (ListView) findViewById(R.id.navigation_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer. Its onDrawerClosed
        // override adds nothing beyond calling super.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState makes the toolbar icon match whether the drawer is currently open or closed.
        actionBarDrawerToggle.syncState();
        // The menu, and the header inserted at position 0, must be in place before the click
        // listener below, because the listener treats position 0 as the header.
        setNavigationMenus();
        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the profile header added in setHeaders, and tapping it opens
                // EditProfile. setFlags replaces the flags rather than adding to them, so after
                // these two calls only FLAG_ACTIVITY_CLEAR_TOP is set.
                if (i == 0) {

                    Intent intent = new Intent(mActivity, EditProfile.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    // Because the header takes position 0, the list positions are shifted by one.
                    // Tapping position 3 reads menusListDatas.get(2). The branches match on
                    // menu_id strings, not positions, so each item opens the same screen whatever
                    // order the database returns.
                    if (menusListDatas.get(i - 1).getMenu_id().equals("1")) {
                        Intent intent = new Intent(mActivity, Dashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(new Intent(mActivity, Dashboard.class));
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("2")) {

                        Intent intent = new Intent(mActivity, Conferences.class);
                        intent.putExtra("name", "" +menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("3")) {

                        Intent intent = new Intent(mActivity, Programme.class);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("4")) {

                        Intent intent = new Intent(mActivity, AttractionWebZViewOtherDemo.class);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("5")) {
                        // Menu id "5" only closes the drawer and opens no screen.
                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("6")) {
                        Intent intent = new Intent(mActivity, Attendees.class);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("7")) {

                        Intent intent = new Intent(mActivity, Notification.class);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("8")) {

                        Intent intent = new Intent(mActivity, QAndA.class);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("9")) {

                        Intent intent = new Intent(mActivity, ImageGallery.class);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("10")) {

                        Intent intent = new Intent(mActivity, ContatcUs.class);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("11")) {

                        Intent intent = new Intent(mActivity, Emergency.class);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("12")) {
                        Intent intent = new Intent(mActivity, Feedback.class);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("13")) {

                        Intent intent = new Intent(mActivity, Upcoming.class);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("17")) {

                        // Logout writes "" to each stored session and profile field. It then opens
                        // MainActivity and finishes, so Back does not return to this screen.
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
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("14")) {
                        try {
                            // This opens the store listing for this app's own package. If no app
                            // handles the market scheme, the exception is swallowed and nothing
                            // happens.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (Exception e) {
                        }
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("15")) {
                        try {
                            // This shares a plain-text store link through the system chooser. A
                            // failure to start the chooser is swallowed.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                            sendIntent.putExtra(Intent.EXTRA_TEXT,
                                    "https://play.google.com/store/apps/details?id=" + "com.bravivio" + "&hl=en");
                            startActivity(Intent.createChooser(sendIntent, "Share via"));
                        } catch (Exception e) {
                        }
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("16")) {

                        Intent intent = new Intent(mActivity, Support.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        startActivity(intent);

                    }else if (menusListDatas.get(i - 1).getMenu_id().equals("18")) {

                        Intent intent = new Intent(FlightHotel.this, PollSection.class);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // PollSection and VideoSection finish this activity, as logout does. The
                        // other menu targets leave it on the back stack.
                        finish();
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("19")) {
                        // Menu id "19" carries either a URL or an app package name. With no URL,
                        // the named app is launched. getLaunchIntentForPackage returns null when
                        // the package has no launch entry, so startActivity throws and the code
                        // falls back to that package's store page. Errors from that fallback are
                        // swallowed.
                        if (menusListDatas.get(i - 1).geturl().isEmpty()) {
                            try {
                                Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(menusListDatas.get(i - 1).getIntent_package());
                                startActivity(LaunchIntent);
                            } catch (Exception e) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menusListDatas.get(i - 1).getIntent_package())));
                                } catch (Exception e1) {
                                }
                            }
                        } else {
                            // With a URL present, it opens in whatever app handles ACTION_VIEW,
                            // and a toast shows if none does.
                            Uri uri = Uri.parse(menusListDatas.get(i - 1).geturl());
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(browserIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "No browser application found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("20")) {

                        Intent intent = new Intent(FlightHotel.this, VideoSection.class);
                        intent.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        // The two requests start one after the other without waiting. The attraction list can
        // therefore load before, during or after the hotel chain, and both flows change the same
        // progress bar.
        gotoGetHotelDetail();
        gotoGetAttrations();
    }


    /**
     * setHeaders runs first so the header sits at position 0. The menu items are then read from
     * the database. The adapter is set only when items exist, using the first color record for the
     * name color and the code.
     */
    private void setNavigationMenus() {
        try {
            setHeaders();
            // clear() empties the old list object before the reference is pointed at the list the
            // database returns.
            menusListDatas.clear();
            menusListDatas = db.getMenusData();
            if (menusListDatas.size() != 0) {
                navigation_list.setAdapter(new DrawerAdapter(mActivity, menusListDatas, colorCodes.get(0).getMenu_name_color(), colorCodes.get(0).getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setHeaders() {
        try {
            // The header is inflated against the list so it gets list layout params, but it is not
            // attached here. addHeaderView below adds it.
            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header, navigation_list, false);
            header_name = (TextView) header.findViewById(R.id.header_name);
            header_mob = (TextView) header.findViewById(R.id.header_mob);
            user_img = (ImageView) header.findViewById(R.id.user_img);
            // The shown name is the stored first and last name joined by a single space.
            header_name.setText(SP.getInstance().getFirstname(mActivity) + " " + SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));

            // The photo URL is the image base URL plus the stored image name. If that load fails,
            // the bundled user drawable is shown.
            Picasso.with(mActivity)
                    .load(ServerUrl.UserImageUrl + SP.getInstance().getImage(mActivity))
                    .error(R.drawable.user)
                    .into(user_img);
            navigation_list.addHeaderView(header);
            // This inner try keeps a font failure from undoing anything, because the header has
            // already been added by this point.
            try {
                ViewGroup viewGroup = (ViewGroup) header.findViewById(R.id.header_lay_rel);
                new FontType(mActivity, viewGroup);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button goes to Dashboard and finishes this screen. The super result
        // is still returned for every item.
        if (id == android.R.id.home) {
            startActivity(new Intent(FlightHotel.this, Dashboard.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void gotoGetHotelDetail() {
        // When offline, only the network dialog shows. No request is queued, so none of the later
        // steps in the chain run.
        if (!connectionDetector.isConnectingToInternet()) {
            commonDialog.showNetworkDialog();
        } else {
            // The content is hidden and the progress bar shown here. Every listener in the chain
            // shows the content again, whether the call succeeds or fails.
            scroll_flight.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            Map<String, String> request = new HashMap<String, String>();
            // Each value goes through "" + value, so a missing stored id is sent as the text
            // "null" rather than left out.
            request.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            request.put("user_id", "" + SP.getInstance().getId(mActivity));
            String url = ServerUrl.HotelUrl;
            gotoGetHotelDetail(url, request);
        }
    }

    /**
     * Fetches the hotel list and starts a fixed chain of requests: hotels, then airport, then room
     * partner, then flight arrival and departure. Each step calls the next one whether the server
     * reports success or not, but an exception while parsing the hotels or airports stops the
     * chain at that step.
     */
    private void gotoGetHotelDetail(String url, Map<String, String> params) {
        // The shared queue's cache is cleared, so no response cached on disk is reused for this
        // POST.
        RequestQueue requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The first hotel's website and coordinates are read with org.json, separately
                    // from the Gson parse below. If all_hotels is missing or empty, an exception
                    // is caught and the fields keep their earlier values.
                    if (response.optString("status").equals("success")) {
                        JSONArray j = response.optJSONArray("all_hotels");
                        JSONObject jo = (JSONObject) j.opt(0);
                        hotelurl = jo.optString("url");
                        hotelLongitude = jo.optString("hotellongitude");
                        hotelLatitude = jo.optString("hotellatitude");
                    }
                } catch (Exception e) {
                }

                try {
                    result = response.toString();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // The pattern applies to any Date fields Gson meets while mapping the response
                    // into BaseEntity.
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    BaseEntity entity = gson.fromJson(result, BaseEntity.class);
                    // A successful load needs both code "1" and status "success", compared without
                    // regard to case. A null code or status throws, which lands in the catch
                    // below.
                    if (entity.getCode().equalsIgnoreCase("1") &&
                            entity.getStatus().equalsIgnoreCase("success")) {
                        hoteldata.clear();
                        // When all_hotels is absent, the list stays cleared, so the adapter gets
                        // an empty list rather than null.
                        if (entity.all_hotels != null) {
                            hoteldata = entity.all_hotels;
                        }
                        expand_hotel_grid.setAdapter(new HotelAdapter(mActivity, hoteldata));
                        scroll_flight.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        gotoGetAirport();
                    } else {
                        scroll_flight.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        gotoGetAirport();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scroll_flight.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or server error is shown as the error's text. Nothing here calls the
                // next step, so a failed hotel request also ends the chain.
                Toast.makeText(mActivity, error + "", Toast.LENGTH_SHORT).show();
                scroll_flight.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };
        // The timeout is 90000 ms, which is 90 seconds, and zero retries means only one attempt.
        // The backoff multiplier has no effect because there is no retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);

    }

    /////// Get Airport /////////////////////
    private void gotoGetAirport() {
        // The offline check works as in the hotel step. The chain stops here if there is no
        // connection.
        if (!connectionDetector.isConnectingToInternet()) {
            commonDialog.showNetworkDialog();
        } else {
            scroll_flight.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            Map<String, String> request = new HashMap<String, String>();
            request.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            request.put("user_id", "" + SP.getInstance().getId(mActivity));
            String url = ServerUrl.AirportUrl;
            gotoGetAirport(url, request);
        }
    }

    private void gotoGetAirport(String url, Map<String, String> params) {
        RequestQueue requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Takes the flight website from the first airport entry only. If the array is
                // missing or empty, the exception is swallowed and flighturl keeps "".
                try {
                    if (response.optString("status").equals("success")) {
                        JSONArray j = response.optJSONArray("airport");
                        JSONObject jo = (JSONObject) j.opt(0);
                        flighturl = jo.optString("url");
                    }
                } catch (Exception e) {
                }
                try {
                    result = response.toString();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    BaseEntity entity = gson.fromJson(result, BaseEntity.class);
                    // The success test is the same as the hotel step's. In either branch, the
                    // room-partner request follows.
                    if (entity.getCode().equalsIgnoreCase("1") && entity.getStatus().equalsIgnoreCase("success")) {
                        airportDatas.clear();
                        if (entity.airport != null) {
                            airportDatas = entity.airport;
                        }
                        // When the airport key is missing, the grid gets an empty list.
                        expand_airport_grid.setAdapter(new AirportAdapter(mActivity, airportDatas));
                        scroll_flight.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        gotoGetHotelPair();
                    } else {
                        scroll_flight.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        gotoGetHotelPair();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scroll_flight.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An airport request error hides the progress bar without a toast. The
                // room-partner step is not started.
                scroll_flight.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
    }

    ///////////// Get HOtel Part ///////////////
    private void gotoGetHotelPair() {
        if (!connectionDetector.isConnectingToInternet()) {
            commonDialog.showNetworkDialog();
        } else {
            scroll_flight.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            Map<String, String> request = new HashMap<String, String>();
            // The parameter order in the map has no effect, because the body is a JSON object
            // built from it.
            request.put("user_id", "" + SP.getInstance().getId(mActivity));
            request.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            String url = ServerUrl.RoomPartnerUrl;
            gotoGetHotelPair(url, request);
        }
    }

    private void gotoGetHotelPair(String url, Map<String, String> params) {
        RequestQueue requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    result = response.toString();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    BaseEntity entity = gson.fromJson(result, BaseEntity.class);
                    if (entity.getCode().equalsIgnoreCase("1") && entity.getStatus().equalsIgnoreCase("success")) {
                        roomdata.clear();
                        if (entity.room_partner != null) {
                            roomdata = entity.room_partner;
                        }
                        // Only the first room partner is shown. If room_partner is missing or
                        // empty, roomdata is empty, get(0) throws, and the catch below takes over.
                        txt_part2_nm.setText(roomdata.get(0).getFirstname() + " " + roomdata.get(0).getLastname());
                        // The partner's designation comes first, with the distributionship as a
                        // fallback. For example, an empty designation with distributionship
                        // "North" shows "(North)". If both are empty, the line is hidden. A null
                        // value in either field throws into the catch.
                        if (!roomdata.get(0).getDesignation().equalsIgnoreCase("")) {
                            txt_part2_desig.setText("(" + roomdata.get(0).getDesignation() + ")");
                            txt_part2_desig.setVisibility(View.VISIBLE);
                        } else {
                            if (!roomdata.get(0).getPart_distributionship().equalsIgnoreCase("")) {
                                txt_part2_desig.setText("(" + roomdata.get(0).getPart_distributionship() + ")");
                                txt_part2_desig.setVisibility(View.VISIBLE);
                            } else {
                                txt_part2_desig.setVisibility(View.GONE);
                            }
                        }
                        // An empty T-shirt size or meal preference shows "N/A".
                        if (!roomdata.get(0).getTshirt_size().equalsIgnoreCase("")) {
                            txt_part2_tshirt.setText(roomdata.get(0).getTshirt_size());
                        } else {
                            txt_part2_tshirt.setText("N/A");
                        }
                        if (!roomdata.get(0).getMeal_preferance().equalsIgnoreCase("")) {
                            txt_part2_meal.setText(roomdata.get(0).getMeal_preferance());
                        } else {
                            txt_part2_meal.setText("N/A");
                        }
                        // A null partner image leaves img_part2 as it was. An empty one sets the
                        // default user drawable.
                        if (roomdata.get(0).getImage() != null) {
                            if (!roomdata.get(0).getImage().equalsIgnoreCase("")) {
                                Picasso.with(mActivity)
                                        .load(ServerUrl.UserImageUrl + roomdata.get(0).getImage())
                                        .error(R.drawable.user)
                                        .into(img_part2);
                            } else {
                                img_part2.setImageResource(R.drawable.user);
                            }
                        }
                        // The user's own card is filled from stored profile values, not from the
                        // response. When the stored image is empty, img_part1 keeps its layout
                        // image.
                        if (SP.getInstance().getImage(mActivity) != null) {
                            if (!SP.getInstance().getImage(mActivity).equalsIgnoreCase("")) {
                                Picasso.with(mActivity)
                                        .load(ServerUrl.UserImageUrl + SP.getInstance().getImage(mActivity))
                                        .error(R.drawable.user)
                                        .into(img_part1);
                            }
                        }
                        txt_part1_nm.setText(SP.getInstance().getFirstname(mActivity) + " " + SP.getInstance().getLastname(mActivity));
                        if (SP.getInstance().getDesignation(mActivity) != null) {
                            if (!SP.getInstance().getDesignation(mActivity).equalsIgnoreCase("")) {
                                txt_part1_desig.setText(SP.getInstance().getDesignation(mActivity));
                                txt_part1_desig.setVisibility(View.VISIBLE);
                            } else {
                                txt_part1_desig.setVisibility(View.GONE);
                            }
                        } else {
                            txt_part1_desig.setVisibility(View.GONE);
                        }
                        // A null stored T-shirt size or meal throws here. The catch below still
                        // shows the screen and goes on to the flights.
                        if (!SP.getInstance().getTshirtSize(mActivity).equalsIgnoreCase("")) {
                            txt_part1_tshirt.setText(SP.getInstance().getTshirtSize(mActivity));
                        } else {
                            txt_part1_tshirt.setText("N/A");
                        }
                        if (!SP.getInstance().getMeal(mActivity).equalsIgnoreCase("")) {
                            txt_part1_meal.setText(SP.getInstance().getMeal(mActivity));
                        } else {
                            txt_part1_meal.setText("N/A");
                        }

                        scroll_flight.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        gotoGetArrival();
                    } else {
                        // When there is no partner record, the own card is filled the same way,
                        // except the designation is wrapped in parentheses. The partner card shows
                        // the no-partner string with its designation hidden, and the flights are
                        // still fetched.
                        if (SP.getInstance().getImage(mActivity) != null) {
                            if (!SP.getInstance().getImage(mActivity).equalsIgnoreCase("")) {
                                Picasso.with(mActivity)
                                        .load(ServerUrl.UserImageUrl + SP.getInstance().getImage(mActivity))
                                        .error(R.drawable.user)
                                        .into(img_part1);
                            }
                        }
                        txt_part1_nm.setText(SP.getInstance().getFirstname(mActivity) + " " + SP.getInstance().getLastname(mActivity));
                        if (SP.getInstance().getDesignation(mActivity) != null) {
                            if (!SP.getInstance().getDesignation(mActivity).equalsIgnoreCase("")) {
                                txt_part1_desig.setText("(" + SP.getInstance().getDesignation(mActivity) + ")");
                                txt_part1_desig.setVisibility(View.VISIBLE);
                            } else {
                                txt_part1_desig.setVisibility(View.GONE);
                            }
                        } else {
                            txt_part1_desig.setVisibility(View.GONE);
                        }
                        if (!SP.getInstance().getTshirtSize(mActivity).equalsIgnoreCase("")) {
                            txt_part1_tshirt.setText(SP.getInstance().getTshirtSize(mActivity));
                        } else {
                            txt_part1_tshirt.setText("N/A");
                        }
                        if (!SP.getInstance().getMeal(mActivity).equalsIgnoreCase("")) {
                            txt_part1_meal.setText(SP.getInstance().getMeal(mActivity));
                        } else {
                            txt_part1_meal.setText("N/A");
                        }
                        txt_part2_nm.setText(getResources().getString(R.string.title_no_part));
                        txt_part2_desig.setVisibility(View.GONE);
                        scroll_flight.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        gotoGetArrival();
                    }
                } catch (Exception e) {
                    // A partner list that is empty or lacks a field still shows the screen and
                    // goes on to the flight details.
                    e.printStackTrace();
                    // The exception's message is shown in a toast. If the message is null, the
                    // concatenation shows the text "null".
                    Toast.makeText(mActivity, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    scroll_flight.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    gotoGetArrival();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A room-partner request error only hides the progress bar, and the flight request
                // is not started.
                scroll_flight.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
    }

    /////// Get FLight Arrival /////////////////////

    private void gotoGetArrival() {
        if (!connectionDetector.isConnectingToInternet()) {
            commonDialog.showNetworkDialog();
        } else {
            scroll_flight.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            Map<String, String> request = new HashMap<String, String>();
            request.put("user_id", "" + SP.getInstance().getId(mActivity));
            request.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            // This step is also called on its own from onRestart, outside the chain.
            String url = ServerUrl.AttendeeflightUrl;
            gotoGetArrival(url, request);
        }
    }

    private void gotoGetArrival(String url, Map<String, String> params) {
        RequestQueue requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    result = response.toString();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    BaseEntity entity = gson.fromJson(result, BaseEntity.class);
                    // The success test is the same as the earlier steps'. On failure, the grids
                    // keep whatever adapters they already had.
                    if (entity.getCode().equalsIgnoreCase("1") && entity.getStatus().equalsIgnoreCase("success")) {
                        flightData.clear();
                        // With no flight details in the response, both grids end up empty, because
                        // arrivalData and departureData are cleared below.
                        if (entity.attendee_flight_details != null) {
                            flightData = entity.attendee_flight_details;
                        }
                        arrivalData.clear();
                        departureData.clear();
                        // An entry whose info is "a", in either case, goes to arrivals, and every
                        // other value goes to departures. For example, entries with info "A", "d"
                        // and "x" give one arrival and two departures. A null info throws into the
                        // catch.
                        for (int i = 0; i < flightData.size(); i++) {
                            if (flightData.get(i).getInfo().equalsIgnoreCase("a")) {
                                arrivalData.add(flightData.get(i));
                            } else {
                                departureData.add(flightData.get(i));
                            }
                        }
                        // Arrivals and departures use two separate adapter classes, each given its
                        // own filtered list.
                        expand_arrival.setAdapter(new FlightDetailAdapter(mActivity, arrivalData));
                        expand_departure.setAdapter(new FlightDetailAdapter1(mActivity, departureData));
                        scroll_flight.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    } else {
                        scroll_flight.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scroll_flight.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mActivity, error + "", Toast.LENGTH_SHORT).show();
                scroll_flight.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
    }


    @Override
    protected void onRestart() {
        // Coming back to this stopped activity refreshes only the flight grids. The hotel, airport
        // and partner data are not fetched again.
        super.onRestart();
        gotoGetArrival();
    }

    private void setAppFont() {
        try {
            // The font setup walks the view group found under this id. If the id is missing, the
            // exception is printed and the fonts are left as they are.
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.activity_flight_hotel);
            new FontType(mActivity, viewGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");
        Date dd = new Date();
        String str = format.format(dd);
        // Service is stopped every time this screen pauses, and onResume starts it again.
        stopService(new Intent(FlightHotel.this, Service.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Service is started only if isMyServiceRunning finds no running instance, which avoids a
        // second start call when one already runs.
        boolean isServiceRunning = isMyServiceRunning(Service.class);
        if (!isServiceRunning) {
            Intent intent = new Intent(FlightHotel.this, Service.class);
            startService(intent);
        }
    }

    /**
     * This returns true if any entry in the running-service list has the same fully qualified
     * class name as serviceClass. Integer.MAX_VALUE asks for as many entries as the system will
     * report.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, Dashboard is opened and this activity finishes. Back
        // therefore always lands on Dashboard.
        super.onBackPressed();
        startActivity(new Intent(FlightHotel.this, Dashboard.class));
        finish();
    }

    /////////////// Get Attractions ///////////
    private void gotoGetAttrations() {
        if (!connectionDetector.isConnectingToInternet()) {
            commonDialog.showNetworkDialog();
        } else {
            // The progress bar is shown, but the content is not hidden. This request runs
            // alongside the hotel chain and does not hide the bar again itself.
            progress.setVisibility(View.VISIBLE);
            Map<String, String> request = new HashMap<String, String>();
            request.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            request.put("user_id", "" + SP.getInstance().getId(mActivity));
            String url = ServerUrl.AllAttractionsUrl;
            gotoGetAttrations(url, request);
        }
    }

    private void gotoGetAttrations(String url, Map<String, String> params) {
        RequestQueue requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Only the status is checked here, not the code that the chain also requires. A
                // missing all_attractions array leaves j null.
                if (response.optString("status").equals("success")) {
                    JSONArray j = response.optJSONArray("all_attractions");
                    for (int i = 0; i < j.length(); i++) {
                        JSONObject jo = (JSONObject) j.opt(i);
                        String image = jo.optString("image");
                        String title = jo.optString("title");
                        String description = jo.optString("description");
                        // Each attraction is built from the image, title and description strings.
                        // A missing key gives "" through optString.
                        Attraction_setter_getter attraction_setter_getter = new Attraction_setter_getter();
                            attraction_setter_getter.setTitle(title);
                        attraction_setter_getter.setDescription(description);
                        attraction_setter_getter.setImage(image);
                        arraylist.add(attraction_setter_getter);
                        // The adapter receives the growing list after each item. For example,
                        // three attractions produce three setData calls, and the last one holds
                        // all three.
                        attractionsAdapter.setData(arraylist);
                        attractionsAdapter.notifyDataSetChanged();
                        recyclerView.invalidate();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mActivity, error + "", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };
        // The adapter is created and attached before the request is queued. This way the response
        // listener always finds attractionsAdapter set when it adds items.
        attractionsAdapter  = new AttractionAdapter(getApplicationContext());
        recyclerView.setAdapter(attractionsAdapter);
        // The same 90-second single-attempt policy is used as in the other requests.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
    }
}
