/*
 * Shows a conference programme as swipeable tabs beside a navigation drawer. On creation it loads
 * colour data from the local database and sends a Volley POST with the stored conference and user
 * ids. The response callback builds a tab pager from the returned tabs. The drawer gets a profile
 * header from stored user fields and its entries from the database menu list. Tapping an entry is
 * dispatched on the entry's menu id string: it starts another screen (mostly finishing this one),
 * opens a store, share or external link, or blanks the stored profile. The status Service runs
 * only while this screen is in the foreground, and both back and home lead to Dashboard.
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
import android.view.Gravity;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravivio.Adapters.DrawerAdapter;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.Models.ProgrammeTabs;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.TabAdapters.Pager;
import com.bravivio.UserStatus.Service;
import com.bravivio.Utils.AppColorTheme;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.Utils.FontType;
import com.bravivio.dialogs.CommonDialog;
import com.bravivio.Utils.VolleyQueue;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as the tab-selection listener so that tapping a tab moves the pager to the page
 * with the same index.
 */
public class Programme extends AppCompatActivity implements TabLayout.OnTabSelectedListener{

    /**
     * Used as the Context for the database, dialogs, toasts, preferences and request queue, so
     * anonymous listeners below need no qualified this.
     */
    private final AppCompatActivity mActivity = this;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private DrawerLayout drawerLayout;
    private ListView navigation_list;

    private TextView header_name,header_mob;
    private ImageView user_img;

    /**
     * Starts empty and is replaced wholesale by the server's tab list when a tab request succeeds.
     */
    private ArrayList<ProgrammeTabs> tabsdata = new ArrayList<ProgrammeTabs>();
    private DatabaseHandler db;
    /**
     * Static, so every instance shares it and it outlives this activity. setNavigationMenus
     * replaces it, and the drawer click handler indexes it with position - 1, so it must stay the
     * same list that was handed to the adapter.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<ConferencesMenus>();
    /**
     * Static and shared like the menu list. setNavigationMenus reads only element 0, so when it is
     * empty get(0) throws inside that method's try and the drawer gets no adapter.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();

    private LinearLayout lay_programme;
    private ConnectionDetector connectionDetector;
    private CommonDialog cd;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.programe_navigationviewitem);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        Intent i = getIntent();
        final String name = i.getStringExtra("name");
        // Concatenating with an empty string turns a missing "name" extra into the title text
        // "null" instead of passing null.
        getSupportActionBar().setTitle(""+name);

        db = new DatabaseHandler(mActivity);
        // Clearing first means a failing database read leaves the list empty rather than holding
        // colours from an earlier launch.
        colorCodes.clear();
        try {
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The instance is not kept; only its constructor runs.
        AppColorTheme act = new AppColorTheme(mActivity);

        connectionDetector = new ConnectionDetector(mActivity);
        cd = new CommonDialog(mActivity);

        progress = (ProgressBar)findViewById(R.id.progress);
        lay_programme = (LinearLayout)findViewById(R.id.lay_programme);

        tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        viewPager = (ViewPager)findViewById(R.id.view_pagger);
        // Keeps up to five pages on each side of the current one alive, so switching between tabs
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);

        // The request is asynchronous: the pager stays empty until the response callback sets its
        // adapter, while the drawer setup below runs straight away.
        getProgrammesTabs();
        tabLayout.addOnTabSelectedListener(this);

        navigation_list = (ListView)findViewById(R.id.navigation_list);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        // Ties the toolbar's navigation button to the drawer; app_name is passed as both the open
        // and the close description.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,myToolbar,R.string.app_name,R.string.app_name){

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };

        drawerLayout.addDrawerListener(mDrawerToggle);

        // Aligns the toolbar indicator with the drawer's current open or closed state; without it
        // the indicator can show the wrong state at start.
        mDrawerToggle.syncState();

        // Must run after navigation_list is found, because it adds the header and adapter to that
        // list.
        setNavigationMenus();

        // Branches are chosen by the menu id string, not by list position, so the order in which
        // the database returns menus does not matter. For example, a tap at position 3 reads
        // menusListDatas.get(2) and acts on that entry's id. An id matching no branch does
        // nothing.
        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position 0 is the profile header; menu items start at 1
                if (position == 0){
                    Intent i = new Intent(mActivity, EditProfile.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    Programme.this.finish();

                    drawerLayout.closeDrawer(Gravity.START);
                }else {

                    // Id "1" opens Dashboard with no extras or flags and finishes this screen.
                    if (menusListDatas.get(position - 1).getMenu_id().equals("1")) {
                        startActivity(new Intent(Programme.this, Dashboard.class));
                        finish();
                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("2")) {

                        // As in most branches below, the menu's display name is passed as the
                        // "name" extra, the same extra this activity reads for its own title.
                        Intent i = new Intent(mActivity, Conferences.class);
                        i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        Programme.this.finish();

                        drawerLayout.closeDrawer(Gravity.START);

                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("3")) {

                        // Id "3" starts nothing; only the drawer closes and the current screen
                        // stays.
                        drawerLayout.closeDrawer(Gravity.START);
                    }

                    else if (menusListDatas.get(position - 1).getMenu_id().equals("4")) {

                        Intent i = new Intent(mActivity,AttractionWebZViewOtherDemo.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        Programme.this.finish();

                        drawerLayout.closeDrawer(Gravity.START);

                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("5")) {

                        Intent i = new Intent(mActivity, FlightHotel.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        Programme.this.finish();

                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("6")) {

                        Intent i = new Intent(mActivity,Attendees.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        Programme.this.finish();

                        drawerLayout.closeDrawer(Gravity.START);

                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("7")) {

                        Intent i = new Intent(mActivity,Notification.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        Programme.this.finish();

                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("8")) {

                        Intent i = new Intent(mActivity,QAndA.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        Programme.this.finish();

                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("9")) {

                        Intent i = new Intent(mActivity,ImageGallery.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        Programme.this.finish();

                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("10")) {

                        Intent i = new Intent(mActivity,ContatcUs.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        Programme.this.finish();

                        drawerLayout.closeDrawer(Gravity.START);
                    }

                    else if (menusListDatas.get(position - 1).getMenu_id().equals("11")) {

                        Intent i = new Intent(mActivity,Emergency.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        Programme.this.finish();

                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("12")) {

                        Intent i = new Intent(mActivity,Feedback.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        Programme.this.finish();

                        drawerLayout.closeDrawer(Gravity.START);
                    }else if (menusListDatas.get(position - 1).getMenu_id().equals("13")) {

                        Intent i = new Intent(mActivity,Upcoming.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        Programme.this.finish();

                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("17")) {

                        // Id "17" overwrites the stored user fields with empty strings, including
                        // those this screen reads for the header and request parameters. It then
                        // opens MainActivity and finishes.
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

                        Intent  i = new Intent(mActivity,MainActivity.class);
                        startActivity(i);
                        finish();

                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("14")) {
                        // Id "14" opens this app's own store page through the market scheme; a
                        // failure to start it is ignored without any message.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));
                        } catch (Exception e) {
                            // no app can open the store link
                        }
                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("15")) {
                        try {
                            // Id "15" offers a plain-text store link through the system chooser,
                            // so the user picks the target app.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Subject Here");
                            String shareBody = "https://play.google.com/store/apps/details?id=com.bravivio&hl=en";
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(shareIntent, "Share via"));
                        } catch (Exception e) {
                            // sharing is not available
                        }
                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("16")) {

                        Intent i = new Intent(mActivity,Support.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        Programme.this.finish();
                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("18")) {

                        // Id "18" opens PollSection with the menu name, like the other
                        // screen-opening branches.
                        Intent i = new Intent(Programme.this, PollSection.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();


                    }
                    else if (menusListDatas.get(position - 1).getMenu_id().equals("19")) {

                        // without a url, launch the linked app or fall back to its store page
                        if (menusListDatas.get(position - 1).geturl().isEmpty()) {
                            try {
                                // getLaunchIntentForPackage returns null when the package has no
                                // launch intent, for example when it is not installed. Starting a
                                // null intent then throws, which sends control to the store-page
                                // fallback.
                                Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(menusListDatas.get(position - 1).getIntent_package());
                                startActivity(LaunchIntent);
                            } catch (Exception e) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + menusListDatas.get(position - 1).getIntent_package())));
                                } catch (Exception exception) {
                                    // no app can open the store link
                                }
                            }
                        } else {
                            // A non-empty url is opened with whatever app handles it, and a url
                            // no app can handle gets a message.
                            Uri uri = Uri.parse(menusListDatas.get(position - 1).geturl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "No browser application found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    else if (menusListDatas.get(position - 1).getMenu_id().equals("20")) {

                        // Id "20" opens VideoSection with the menu name and finishes this screen.
                        Intent i = new Intent(Programme.this, VideoSection.class);
                        i.putExtra("name", "" + menusListDatas.get(position -1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();


                    }
                }

            }
        });
    }

    /**
     * Fills the drawer. The header is added first so it takes list position 0, and it goes in
     * before setAdapter, which older ListView versions require. Any exception, including one from
     * missing colour data, is only printed and leaves the drawer without an adapter.
     */
    private void setNavigationMenus() {

        try {

            setHeaders();

            menusListDatas.clear();
            menusListDatas = db.getMenusData();

            // When the database returns no menus, no adapter is set.
            if (menusListDatas.size() != 0){

                // The first colour row supplies both the menu name colour and the code handed to
                // the adapter.
                navigation_list.setAdapter(new DrawerAdapter(mActivity, menusListDatas,colorCodes.get(0).getMenu_name_color(),colorCodes.get(0).getCode()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the profile header from stored preferences: first and last name joined by a space,
     * the mobile number, and a photo loaded from the user image base url plus the stored image
     * name.
     */
    private void setHeaders() {

        try {

            // Passing the list as parent with attachToRoot false gives the header the list's
            // layout parameters; addHeaderView does the actual attaching.
            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header, navigation_list,false);

            header_name = (TextView) header.findViewById(R.id.header_name);
            header_mob = (TextView) header.findViewById(R.id.header_mob);
            user_img = (ImageView) header.findViewById(R.id.user_img);

            header_name.setText(SP.getInstance().getFirstname(mActivity)+" "+SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));
            // The bundled user drawable replaces the photo whenever loading fails.
            Picasso.with(mActivity).load(ServerUrl.UserImageUrl+SP.getInstance().getImage(mActivity)).error(R.drawable.user).into(user_img);

            navigation_list.addHeaderView(header);

            // Fonts are applied in their own try, so a font failure happens after the header is
            // already added and does not remove it.
            try {
                ViewGroup viewGroup = (ViewGroup) header.findViewById(R.id.header_lay_rel);
                FontType ft = new FontType(mActivity, viewGroup);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions equal page indexes because the tabs are created from the pager adapter in
        // the response callback.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The toolbar home button opens Dashboard and finishes this screen, and the item is still
     * passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                startActivity(new Intent(this,Dashboard.class));
                this.finish();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * When offline, only the network dialog is shown; the spinner and content keep their layout
     * defaults and no request is sent. When online, the content is hidden and the spinner shown
     * until a callback restores them.
     */
    private void getProgrammesTabs(){
        if (!connectionDetector.isConnectingToInternet()){
            cd.showNetworkDialog();
        }
        else {
            progress.setVisibility(View.VISIBLE);
            lay_programme.setVisibility(View.GONE);
            Map<String,String> params = new HashMap<>();
            // Concatenation makes every parameter a string; a null stored value is sent as the
            // text "null".
            params.put("conference_id",""+ SP.getInstance().getConference_id(mActivity));
            params.put("user_id",""+ SP.getInstance().getId(mActivity));
            getProgrammesTabs(ServerUrl.ProgrammeTabsUrl,params);
        }
    }

    private void getProgrammesTabs(final String url,final Map<String,String> params){

        // The shared queue's cache is cleared so the tabs are always fetched fresh.
        RequestQueue requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();

        // The parameter map becomes the JSON request body, and the response arrives on the main
        // thread, where it can update views directly.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url,new JSONObject(params), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String json = response.toString();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Any Date fields in the parsed entity are read with this
                    // month/day/two-digit-year, twelve-hour pattern.
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    BaseEntity model = gson.fromJson(json,BaseEntity.class);
                    // Success requires code "1" and status "success", both compared without case.
                    // Otherwise the server's message is shown and the pager keeps whatever adapter
                    // it had.
                    if (model.getCode().equalsIgnoreCase("1") && model.getStatus().equalsIgnoreCase("success")){

                        tabsdata.clear();
                        tabsdata = model.programmeTabs;
                        // The page count passed to Pager is the number of tabs, and
                        // setupWithViewPager then creates one tab for each adapter page.
                        Pager adapter = new Pager(getSupportFragmentManager(),tabsdata.size(),tabsdata);
                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                        // Every outcome, whether success, server failure, parse exception or
                        // network error, ends by showing the content and hiding the spinner.
                        lay_programme.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);

                    }else {
                        Toast.makeText(mActivity,""+model.getMsg(),Toast.LENGTH_SHORT).show();

                        lay_programme.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);

                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(mActivity,""+e.getMessage(),Toast.LENGTH_SHORT).show();

                    lay_programme.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // The toast shows the VolleyError's string form, covering timeouts and connection
               // or HTTP failures alike.
               Toast.makeText(mActivity,""+error,Toast.LENGTH_SHORT).show();

                lay_programme.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String,String> headers = new HashMap<>();
                headers.put("Content-Type","application/json; charset=utf-8");
                // Sends the platform's default HTTP agent string as the user agent.
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;

            }
        };

        // Allows 90 seconds with zero retries, so the POST is sent only once; with no retries the
        // backoff multiplier has no effect.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(90000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonRequest);


    }


    /**
     * Stops the status service whenever this screen leaves the foreground; onResume starts it
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");
        Date dateobj = new Date();
        df.format(dateobj);
        Intent intent = new Intent(this, Service.class);
        stopService(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The check avoids a second start request when the service is already running.
        if (!isMyServiceRunning(Service.class))
            startService(new Intent(this, Service.class));
    }

    /**
     * Scans the running services and matches by class name; Integer.MAX_VALUE sets no limit on how
     * many are returned.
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
     * super already finishes this activity; Dashboard is then opened so that back always leads
     * there rather than to the screen below in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this,Dashboard.class));
        Programme.this.finish();
    }
}
