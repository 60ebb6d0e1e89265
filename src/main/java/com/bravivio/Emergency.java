/*
 * Shows the emergency contacts of the user's current conference as a grouped list whose groups are
 * expanded and cannot be collapsed by a tap, beside a navigation drawer that leads to the app's
 * other screens. onCreate reads colours and drawer menus from the local database and asks for
 * CALL_PHONE when it is missing. It then calls gotoGetEmergency, either straight away or once the
 * permission dialog is answered, which posts the stored conference and user ids to the server
 * through Volley. The JSON reply is parsed with Gson into groups, each keyed to its contact list
 * for EmergencyAdapter. Drawer taps are routed by the menu id of the tapped row; the menu and
 * colour lists are static, so any other instance of this class shares them. A background Service
 * is stopped on pause and started again on resume if it is not already running.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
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
import com.bravivio.Adapters.DrawerAdapter;
import com.bravivio.ExpandableListAdapters.EmergencyAdapter;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.Models.EmergencyContacts;
import com.bravivio.Models.EmergencyData;
import com.bravivio.Models.ProgrammeTabs;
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

import org.json.JSONObject;

public class Emergency extends AppCompatActivity {
    /**
     * Alias for this activity, so the anonymous listeners and callbacks below can pass the
     * activity as a Context without writing Emergency.this.
     */
    private final AppCompatActivity mActivity = this;
    private TextView header_name, header_mob;
    private ImageView user_img;
    /**
     * Static, so it outlives this activity and is shared by every instance; setNavigationMenus
     * replaces it with the database's list, and the drawer click handler reads rows from it by
     * position.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private ListView navigation_list;
    private DatabaseHandler db;
    /**
     * Static colour rows from the database; only the first row is read, for the drawer's menu-name
     * colour and code.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    private ArrayList<ProgrammeTabs> tabsdata = new ArrayList<>();
    private ArrayList<EmergencyData> emergencyDatas = new ArrayList<>();

    private ConnectionDetector connectionDetector;
    private CommonDialog cd;
    /**
     * Holds the raw text of the last successful server reply, which is what Gson parses.
     */
    private String result;
    private ProgressBar progress;
    private ExpandableListView emergency_expand;

    /**
     * Request code passed with the CALL_PHONE request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 102;
    /**
     * Maps each emergency group to its own contact list, in the shape EmergencyAdapter takes with
     * the group list.
     */
    private final HashMap<EmergencyData, ArrayList<EmergencyContacts>> hashUserList = new HashMap<>();
    private ArrayList<EmergencyContacts> groupContacts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency_navigatondraweritem);

        Toolbar toolbar = (Toolbar) findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);

        String name = getIntent().getStringExtra("name");

        getSupportActionBar().setTitle(name);
        db = new DatabaseHandler(mActivity);
        // If getColorData throws, the static list stays empty, and the get(0) in
        // setNavigationMenus then throws inside its own try, so the drawer gets no adapter.
        colorCodes.clear();
        try {
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppColorTheme appColorTheme = new AppColorTheme(mActivity);

        connectionDetector = new ConnectionDetector(mActivity);
        cd = new CommonDialog(mActivity);

        progress = (ProgressBar) findViewById(R.id.progress);
        emergency_expand = (ExpandableListView) findViewById(R.id.emergency_expand);

        // Call Permission
        if (ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // With CALL_PHONE the contacts load now; without it they load once the permission
            // dialog is answered, in onRequestPermissionsResult, whatever the answer.
            gotoGetEmergency();
        } else {
            // The dialog's answer comes back asynchronously to onRequestPermissionsResult under
            // request code 102.
            ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }
        emergency_expand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Returning true consumes the group tap, so a group cannot be collapsed; since
                // every group is expanded after loading, all contacts stay visible.
                return true;
            }
        });

        navigation_list = (ListView) findViewById(R.id.navigation_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The app name serves as both the open and the close accessibility description; the
        // onDrawerClosed override only calls through to super.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);
        // syncState sets the toolbar's drawer icon to match whether the drawer is open or closed.
        mDrawerToggle.syncState();

        // setHeaders runs inside this call and adds the profile header at list position 0, which
        // is why the click handler below subtracts one from every other position.
        setNavigationMenus();
        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header view, so it opens the profile editor; any other
                // position i maps to menu row i - 1, for example a tap at position 3 reads
                // menusListDatas.get(2).
                if (i == 0) {
                    Intent i1 = new Intent(mActivity, EditProfile.class);
                    i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i1);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);


                } else {

                    // Rows are matched on their string menu id rather than on their place in the
                    // list, so the order the database returns does not change where a row leads.
                    if (menusListDatas.get(i - 1).getMenu_id().equals("1")) {
                        Intent i1 = new Intent(mActivity, Dashboard.class);
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("2")) {
                        Intent i1 = new Intent(mActivity, Conferences.class);
                        i1.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("3")) {
                        Intent i1 = new Intent(mActivity, Programme.class);
                        i1.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("4")) {
                        Intent i1 = new Intent(mActivity, AttractionWebZViewOtherDemo.class);
                        i1.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("5")) {
                        Intent i1 = new Intent(mActivity, FlightHotel.class);
                        i1.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("6")) {
                        Intent i1 = new Intent(mActivity, Attendees.class);
                        i1.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("7")) {
                        // Unlike most other entries, menu id 7 passes the name extra but sets no
                        // intent flags.
                        Intent i1 = new Intent(mActivity, Notification.class);
                        i1.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("8")) {
                        Intent i1 = new Intent(mActivity, QAndA.class);
                        i1.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("9")) {
                        Intent i1 = new Intent(mActivity, ImageGallery.class);
                        i1.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("10")) {
                        Intent i1 = new Intent(mActivity, ContatcUs.class);
                        i1.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("11")) {
                        // Menu id 11 starts nothing; it only closes the drawer and leaves this
                        // screen in place.
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("12")) {
                        Intent i1 = new Intent(mActivity, Feedback.class);
                        i1.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("13")) {
                        Intent i1 = new Intent(mActivity, Upcoming.class);
                        i1.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("17")) {
                        // Menu id 17 blanks each stored user field, then opens MainActivity and
                        // finishes this screen.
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


                        Intent i1 = new Intent(mActivity, MainActivity.class);
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("14")) {
                        try {
                            // Menu id 14 opens the store page for this app's own package; any
                            // exception, such as no app handling the market scheme, is swallowed,
                            // so the tap then does nothing.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                            startActivity(goToMarket);

                        } catch (Exception e) {
                        }
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("15")) {
                        try {
                            // Menu id 15 offers a plain-text share through the system chooser;
                            // failures are swallowed in the same way.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                            String	shareBody = "https://play.google.com/store/apps/details?id=com.bravivio&hl=en";

                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                            startActivity(shareIntent);
                        }catch (Exception e){

                        }

                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("16")) {
                        // Menu id 16 starts Support with no name extra and no flags.
                        startActivity(new Intent(mActivity, Support.class));
                        finish();
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("18")) {
                        Intent pollSection = new Intent(Emergency.this, PollSection.class);
                        pollSection.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        pollSection.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pollSection.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(pollSection);
                        finish();
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("19")) {
                        // Without a URL, launch the configured app or fall back to its store page
                        if (menusListDatas.get(i - 1).geturl().isEmpty()) {
                            try {
                                // Asks the package manager for the configured package's launch
                                // intent; any exception while starting it falls through to that
                                // package's store page, and a failure there is swallowed too.
                                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(menusListDatas.get(i - 1).getIntent_package());
                                startActivity(launchIntent);
                            } catch (Exception e) {
                                try {
                                    Uri uri = Uri.parse("market://details?id=" + menusListDatas.get(i - 1).getIntent_package());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                                    startActivity(goToMarket);

                                } catch (Exception es) {
                                }
                            }
                        } else {
                            // With a URL set, it is opened with ACTION_VIEW; only
                            // ActivityNotFoundException is caught, and it produces the toast.
                            Uri uri = Uri.parse(menusListDatas.get(i - 1).geturl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "No browser application found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (menusListDatas.get(i - 1).getMenu_id().equals("20")) {
                        Intent videoSection = new Intent(Emergency.this, VideoSection.class);
                        videoSection.putExtra("name", "" + menusListDatas.get(i - 1).getMenu_name());
                        videoSection.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        videoSection.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(videoSection);
                        finish();
                    }


                }
            }
        });

    }

    private void setNavigationMenus() {
        try {
            setHeaders();
            menusListDatas.clear();
            // The header has already been added by setHeaders; the static list is then replaced by
            // the database's rows, and an adapter is set only when at least one row came back,
            // styled from the first colour row.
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
            // Inflating with the ListView as parent but without attaching gives the header layout
            // params suited to that list before addHeaderView adds it.
            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header, navigation_list, false);
            header_name = (TextView) header.findViewById(R.id.header_name);
            header_mob = (TextView) header.findViewById(R.id.header_mob);

            user_img = (ImageView) header.findViewById(R.id.user_img);

            // The leading empty string forces string concatenation; a null first or last name
            // would show as the text "null".
            header_name.setText("" + SP.getInstance().getFirstname(mActivity) + " " + SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));

            // Picasso fetches the image asynchronously from the user image base URL joined with
            // the stored image name, and shows the default user drawable if the load fails.
            Picasso.with(mActivity)
                    .load(ServerUrl.UserImageUrl + SP.getInstance().getImage(mActivity))
                    .error(R.drawable.user)
                    .into(user_img);

            // This runs before setNavigationMenus sets the adapter; older Android releases reject
            // a header that is added after the adapter.
            navigation_list.addHeaderView(header);

            try {
                ViewGroup viewGroup = (ViewGroup) header.findViewById(R.id.header_lay_rel);
                FontType fontType = new FontType(mActivity, viewGroup);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reacts only to this screen's own request code; the contacts are fetched whatever the
        // answer was.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // The contacts show even when the call permission is refused; only a tap on one needs
            // it, and without it the tap does nothing.
            gotoGetEmergency();
        }
    }

    private void gotoGetEmergency() {
        // When offline, only the network dialog is shown and no request is made, so the list stays
        // empty until gotoGetEmergency runs again.
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            // The list is hidden and the spinner shown while the request runs; each outcome of the
            // request (success, server failure, parse exception, Volley error) reverses both.
            emergency_expand.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            Map<String, String> map = new HashMap<>();
            // Prefixing with "" turns each stored value into a string, so a null id would be sent
            // as "null".
            map.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            map.put("user_id", "" + SP.getInstance().getId(mActivity));

            gotoGetEmergency(ServerUrl.EmergencyUrl, map);
        }
    }

    /**
     * Posts the map as a JSON body on the shared request queue and fills the expandable list from the
     * all_emergency_contacts array in the response.
     */
    private void gotoGetEmergency(String url, Map<String, String> map) {
        RequestQueue rq = VolleyQueue.get(mActivity);
        // Clears the cache of the shared queue returned by VolleyQueue.get, which affects every
        // request that uses that queue, not just this one.
        rq.getCache().clear();
        // The map becomes the JSON body, for example {"conference_id":"5","user_id":"12"}; the
        // reply is handled on the main thread by the listener below.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    result = response.toString();

                    GsonBuilder b = new GsonBuilder();
                    // The pattern applies to any Date fields Gson meets while building the
                    // BaseEntity from the reply.
                    b.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = b.create();
                    BaseEntity data = gson.fromJson(result, BaseEntity.class);


                    // Both checks must pass and both ignore case, so code "1" with status
                    // "SUCCESS" is accepted, while code "0" goes to the else branch.
                    if ((data.getCode().equalsIgnoreCase("1")) && (data.getStatus().equalsIgnoreCase("success"))) {
                        emergencyDatas.clear();
                        // The previous list is emptied, then the field is replaced by the parsed
                        // group list.
                        emergencyDatas = data.all_emergency_contacts;

                        // Each group is keyed to its own contacts list, which the adapter reads to
                        // build that group's children.
                        for (int i = 0; i < emergencyDatas.size(); i++) {
                            groupContacts = (emergencyDatas.get(i)).contacts;
                            hashUserList.put((emergencyDatas.get(i)), groupContacts);
                        }
                        emergency_expand.setAdapter(new EmergencyAdapter(mActivity, emergencyDatas, hashUserList));
                        // The adapter must be set before groups can be expanded; every group is
                        // opened, and the group click listener keeps them open.
                        for (int i = 0; i < emergencyDatas.size(); i++) {
                            emergency_expand.expandGroup(i);
                        }
                        emergency_expand.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    } else {
                        // On a server-side failure the data lists are emptied, the list is shown
                        // again and the server's message is toasted.
                        emergencyDatas.clear();
                        hashUserList.clear();
                        emergency_expand.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        Toast.makeText(mActivity, "" + data.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any exception thrown while parsing or reading the reply, for example a
                    // missing contacts array, lands here; the spinner is hidden and the
                    // exception's message is toasted.
                    e.printStackTrace();
                    emergency_expand.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs for Volley failures such as a timeout, no connection or an HTTP error
                // status, and toasts the error's string form.
                emergency_expand.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Sends a JSON content type and the platform's default HTTP agent string from the
                // http.agent system property as the user agent.
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };

        // Waits up to 90 seconds with zero retries, so the request is tried once; with no retries
        // the backoff multiplier has no effect.
        request.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        rq.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home button opens Dashboard and finishes this screen; super still receives
        // the item afterwards.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, Dashboard.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        String	eventtime = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss").format(new Date());
        // The Service is stopped whenever this screen leaves the foreground; onResume starts it
        // again.
        stopService(new Intent(Emergency.this, Service.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Service only when isMyServiceRunning finds no running instance, so returning
        // to the screen does not issue a second start.
        if (!isMyServiceRunning(Service.class)) {
            startService(new Intent(Emergency.this, Service.class));
        }
    }
    /**
     * Reports whether a running service's class name equals the given class's name; on Android 8
     * and later, getRunningServices lists only the calling app's own services.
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
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity by default; Dashboard is then started, so
        // Back always leads to Dashboard rather than to whatever screen was open before.
        super.onBackPressed();
        startActivity(new Intent(this, Dashboard.class));
        finish();
    }
}
