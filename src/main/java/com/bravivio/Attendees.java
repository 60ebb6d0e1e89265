/*
 * Shows an attendee screen that pairs a tabbed pager with a navigation drawer. The pager's tabs
 * come from a JSON POST request, and the drawer is built from menu and color rows read through
 * DatabaseHandler plus profile values read through SP.getInstance(). onCreate loads the color rows
 * first, because the drawer adapter needs them, then starts the tab request, then builds the
 * drawer header and menu. The drawer click listener turns each row's menu id into a screen launch
 * or an action. While the request is pending, a progress bar replaces the content layout, and
 * every response path swaps them back. onResume starts Service when it is not already running and
 * onPause stops it.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravivio.Adapters.DrawerAdapter;
import com.bravivio.Models.AttendeeTabs;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.Models.ProgrammeTabs;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.TabAdapters.Pager2;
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

/**
 * Also acts as its own tab-selection listener, so that tapping a tab moves the ViewPager to the
 * same position.
 */
public class Attendees extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView header_mob, header_name;
    private ImageView user_img;
    private DrawerLayout drawerLayout;
    private ListView navigation_list;
    /**
     * Holds this same instance. It is used as the Context for intents, dialogs, toasts and lookups
     * inside anonymous listeners, where `this` would mean the listener.
     */
    private AppCompatActivity mActivity = Attendees.this;
    /**
     * Static, so every instance of this activity shares the list. setNavigationMenus replaces it,
     * and the drawer click handler reads it again on every click to map a row to a menu id.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>();
    /**
     * Static and shared like the menu list. Only the first element is read, to give the drawer
     * adapter its text color and code.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    private DatabaseHandler db;
    private LinearLayout lay_attend;
    private ArrayList<ProgrammeTabs> tabsdata = new ArrayList<>();
    /**
     * Replaced by the parsed attendeeType list when a successful response arrives. Its size sets
     * the number of pager pages.
     */
    private ArrayList<AttendeeTabs> attendeesTabs = new ArrayList<>();
    private ConnectionDetector connectionDetector;
    private CommonDialog cd;
    private ProgressBar progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer title comes from the "name" extra of the launching intent. If that extra is
        // missing, the title is set to null.
        setContentView(R.layout.atandeelist_navigationdraweritem);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);
        String menuname = getIntent().getStringExtra("name");
        getSupportActionBar().setTitle(menuname);

        db = new DatabaseHandler(mActivity);
        // A failure in getColorData is only logged. colorCodes then stays as it was before the
        // call, empty if it was just cleared, and setNavigationMenus later fails on get(0) inside
        // its own catch, so no drawer menu appears.
        colorCodes.clear();
        try {
            colorCodes = db.getColorData();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Created only for its constructor, which receives this activity. No reference to it is
        // kept.
        new AppColorTheme(mActivity);
        connectionDetector  = new ConnectionDetector(mActivity);
        cd = new CommonDialog(mActivity);

        lay_attend = (LinearLayout) findViewById(R.id.lay_attend);
        progress  = (ProgressBar)findViewById(R.id.progress);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pagger);

        //set tabs from json data
        getAttendeesTabs();

        // Registered after the tab request is queued. The response is delivered on a later
        // main-thread callback, so the listener is in place before setupWithViewPager adds any
        // tabs.
        tabLayout.addOnTabSelectedListener(this);

        navigation_list = (ListView)findViewById(R.id.navigation_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both string resources are the accessibility labels for opening and closing the drawer.
        // The onDrawerClosed override only calls the superclass.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name){
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        drawerLayout.addDrawerListener(toggle);
        // syncState puts the toolbar's drawer indicator in line with the drawer's current open or
        // closed state.
        toggle.syncState();

        // Must run after navigation_list is looked up and after colorCodes is loaded. It adds the
        // header view and then sets the adapter.
        setNavigationMenus();

        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the profile header added in setHeaders, so tapping it opens
                // EditProfile and finishes this screen.
                if (i == 0){
                    Intent in = new Intent(mActivity, EditProfile.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                }else {
                    // Menu rows start at position 1 because of the header, so position i maps to
                    // menusListDatas index i-1. For example, tapping position 3 reads the row at
                    // index 2 and compares its menu id as a string. An id that matches no branch
                    // does nothing.
                    if (menusListDatas.get(i-1).getMenu_id().equals("1")) {
                        Intent i1 = new Intent(mActivity, Dashboard.class);
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("2")) {
                        Intent i1 = new Intent(mActivity, Conferences.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("3")) {
                        Intent i1 = new Intent(mActivity, Programme.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("4")) {
                        Intent i1 = new Intent(mActivity, AttractionWebZViewOtherDemo.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("5")) {
                        Intent i1 = new Intent(mActivity, FlightHotel.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("6")) {
                        // Id "6" only closes the drawer, and this screen stays as it is.
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("7")) {
                        Intent i1 = new Intent(mActivity, Notification.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("8")) {
                        Intent i1 = new Intent(mActivity, QAndA.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("9")) {
                        Intent i1 = new Intent(mActivity, ImageGallery.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("10")) {
                        Intent i1 = new Intent(mActivity, ContatcUs.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("11")) {
                        Intent i1 = new Intent(mActivity, Emergency.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        // Unlike most branches, this one starts Emergency without calling
                        // finish(), so this screen stays in the back stack beneath it.
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("12")) {
                        Intent i1 = new Intent(mActivity, Feedback.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("13")) {
                        Intent i1 = new Intent(mActivity, Upcoming.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("17")) {
                        // Id "17" blanks the stored profile values by writing empty strings
                        // through SP.getInstance(). It then opens MainActivity and finishes this
                        // screen.
                        SP.getInstance().setId("",mActivity);
                        SP.getInstance().setBadge_name("",mActivity);
                        SP.getInstance().setImage("",mActivity);
                        SP.getInstance().setUser_type("",mActivity);
                        SP.getInstance().setMobile("",mActivity);
                        SP.getInstance().setConference_id("",mActivity);
                        SP.getInstance().setFirstname("",mActivity);
                        SP.getInstance().setLastname("",mActivity);
                        SP.getInstance().setTshirtSize("",mActivity);
                        SP.getInstance().setMeal("",mActivity);
                        SP.getInstance().setDesignation("",mActivity);
                        SP.getInstance().setConference_id("",mActivity);

                        Intent j = new Intent(mActivity, MainActivity.class);
                        j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(j);
                        finish();
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("14")){
                        try {
                            // Id "14" opens the store listing for this app's own package through a
                            // market: URI. If no activity can handle it, the exception is
                            // swallowed and the tap does nothing.
                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(in);
                        } catch (Exception e) {
                        }
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("15")){
                        try {
                            // Id "15" sends a plain-text share intent through a chooser. Any
                            // exception from starting it is ignored.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                            sendIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.bravivio&hl=en");
                            startActivity(Intent.createChooser(sendIntent, "Share via"));
                        } catch(Exception e) {
                        }
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("16")){
                        Intent in = new Intent(mActivity, Support.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        in.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        startActivity(in);
                        finish();
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("18")){
                        Intent i1 = new Intent(Attendees.this, PollSection.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("19")){

                        // Id "19" works in one of two ways. An empty url launches the installed
                        // app named by the row's package. If that launch throws, for example when
                        // getLaunchIntentForPackage returns null for an app that is not installed,
                        // it falls back to that package's store page. A non-empty url is opened
                        // with ACTION_VIEW instead.
                        if (menusListDatas.get(i-1).geturl().isEmpty()){
                            try {
                                Intent intent = getPackageManager()
                                        .getLaunchIntentForPackage(menusListDatas.get(i-1).getIntent_package());
                                startActivity(intent);
                            } catch (Exception e) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menusListDatas.get(i-1).getIntent_package())));
                                } catch (Exception e1){ }
                            }
                        }else {
                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(menusListDatas.get(i-1).geturl()));
                            try {
                                startActivity(in);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "No browser application found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (menusListDatas.get(i-1).getMenu_id().equals("20")){
                        Intent i1 = new Intent(Attendees.this, VideoSection.class);
                        i1.putExtra("name", "" + menusListDatas.get(i-1).getMenu_name());
                        i1.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                    }
                }
            }
        });
    }
    /**
     * The header is added before the adapter is set, which keeps the header at position 0 and the
     * one-position offset in the click handler correct. The adapter is set only when at least one
     * menu row exists. Any exception, including an empty colorCodes list, leaves the drawer
     * without menu rows.
     */
    private void setNavigationMenus(){
        try {
            setHeaders();
            menusListDatas.clear();
            menusListDatas = db.getMenusData();
            if (menusListDatas.size() != 0){
                navigation_list.setAdapter(new DrawerAdapter(mActivity, menusListDatas,colorCodes.get(0).getMenu_name_color(),colorCodes.get(0).getCode()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Inflates the drawer header with the list as parent but without attaching it, so the
     * ListView's header layout params are used. It then fills the header with the stored name,
     * mobile number and image, and adds it as the list header.
     */
    private void setHeaders(){
        try {
            LayoutInflater inflater = getLayoutInflater();
            ViewGroup header = (ViewGroup)inflater.inflate(R.layout.header, navigation_list, false);
            header_name = (TextView)header.findViewById(R.id.header_name);
            header_mob = (TextView)header.findViewById(R.id.header_mob);
            user_img = (ImageView)header.findViewById(R.id.user_img);

            // First and last name are joined with a single space. When both are empty, the header
            // shows just that space.
            header_name.setText(SP.getInstance().getFirstname(mActivity)+" "+SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));
            // The image is loaded from a fixed base address followed by the stored image value. If
            // the load fails, the bundled user drawable is shown.
            Picasso.with(mActivity).load(ServerUrl.UserImageUrl+SP.getInstance().getImage(mActivity)).error(R.drawable.user).into(user_img);
            navigation_list.addHeaderView(header);

            try {
                // The font pass over the inflated header has its own catch. If it fails, that is
                // only logged and the header is still added.
                ViewGroup viewGroup = (ViewGroup) header.findViewById(R.id.header_lay_rel);
                new FontType(mActivity, viewGroup);
            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());

    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                startActivity(new Intent(this,Dashboard.class));
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When there is no connection, a network dialog is shown, and the progress bar and content
     * visibility are left unchanged. Otherwise the progress bar is shown and the content is hidden
     * until one of the response callbacks restores them. Conference id and user id are sent as
     * strings, and the concatenation with "" turns a null into the text "null".
     */
    private void getAttendeesTabs(){
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            progress.setVisibility(View.VISIBLE);
            lay_attend.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("conference_id", ""+SP.getInstance().getConference_id(mActivity));
            params.put("user_id",""+SP.getInstance().getId(mActivity));
            getAttendeesTabs(ServerUrl.AttendeeTabUrl,params);
        }
    }
    /**
     * The shared request queue's cache is cleared before use. The request body is the params map
     * turned into a JSON object.
     */
    private void getAttendeesTabs(String url,Map<String, String> params) {
        RequestQueue requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("attendeeresponse",""+response);
                            String jsonStr = response.toString();

                            GsonBuilder gsonb = new GsonBuilder();
                            // The Gson instance reads dates in the "M/d/yy hh:mm a" pattern, for
                            // example "3/7/24 09:15 AM", when parsing the response into
                            // BaseEntity.
                            gsonb.setDateFormat("M/d/yy hh:mm a");
                            Gson gson = gsonb.create();

                            BaseEntity baseEntity = gson.fromJson(jsonStr, BaseEntity.class);
                            // Tabs are built only when code equals "1" and status equals
                            // "success", both compared without case. Any other combination shows
                            // the server's msg as a toast. If either field is null, a
                            // NullPointerException is raised and handled by the catch below.
                            if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {

                                attendeesTabs.clear();
                                // The field is replaced by the parsed list. If attendeeType is
                                // absent from the response, the size() call on the next line
                                // throws, and the catch path shows the exception message.
                                attendeesTabs = baseEntity.attendeeType;
                                // Pager2 receives the page count and the list of attendee tabs.
                                // setupWithViewPager then builds one tab for each pager page.
                                Pager2 adapter = new Pager2(getSupportFragmentManager(), attendeesTabs.size(),attendeesTabs);
                                viewPager.setAdapter(adapter);
                                tabLayout.setupWithViewPager(viewPager);
                                // GRAVITY_FILL spreads the tabs across the full width of the
                                // TabLayout.
                                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                                lay_attend.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);
                            } else {
                                lay_attend.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);
                                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Whatever happens with the response, the content layout becomes
                            // visible again and the progress bar is hidden. The screen never stays
                            // stuck on the spinner.
                            lay_attend.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure also restores the content layout and toasts the
                // error's string form.
                lay_attend.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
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
        // One attempt with a 90000 ms, or 90 second, timeout. A retry count of 0 means that a
        // timeout goes straight to onErrorResponse without being sent again.
        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
        requestQueue.add(jsObjRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");
        Date date = new Date();
        sdf.format(date);
        // Service is stopped whenever this screen leaves the foreground. onResume starts it again.
        stopService(new Intent(this,Service.class));
    }
        @Override
    protected void onResume() {
        super.onResume();
        if (isMyServiceRunning(Service.class) == false)
            startService(new Intent(this, Service.class));
    }
    /**
     * Goes through every running service the ActivityManager reports and compares fully qualified
     * class names. It returns true on the first match and false if there is none.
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
        super.onBackPressed();
        startActivity(new Intent(this,Dashboard.class));
        finish();
    }
}
