/*
 * Shows the notifications for the signed-in user's current conference in a grid, next to a
 * navigation drawer built from menus stored in the local database. onCreate loads the colour
 * codes, starts one POST request for the notifications, clears the stored notification count and
 * then builds the drawer. The request's callbacks fill the grid and hide the progress bar when the
 * reply arrives. Drawer taps are routed by menu id to other screens, to external apps or links, or
 * to a logout that clears the stored profile. A background Service is stopped in onPause and
 * started again in onResume if it is not already running.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.bravivio.Adapters.NotificationsAdapter;
import com.bravivio.Models.AllNotifications;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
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

/**
 * Drawer rows are numbered with the profile header at position 0, so each menu row maps to
 * menusListDatas at position minus one.
 */
public class Notification extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ListView navigation_list;
    /**
     * Static, so the list is shared by every instance of this screen; setNavigationMenus points it
     * at whatever the database returns.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>();
    private final AppCompatActivity mActivity=this;
    private DatabaseHandler db;
    /**
     * Also static; index 0 supplies the drawer text colour and code passed to DrawerAdapter, so it
     * must be loaded before setNavigationMenus runs.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    /**
     * Raw JSON text of the latest notifications reply, kept for Gson to parse.
     */
    private String result;
    private ArrayList<ProgrammeTabs> tabsdata = new ArrayList<>();
    private CommonDialog commonDialog;
    private ConnectionDetector connectionDetector;
    /**
     * Holds the notifications shown in this screen's grid; replaced with the parsed list on each
     * successful response.
     */
    private ArrayList<AllNotifications> allnotisdata = new ArrayList<>();
    private GridView news_grid;
    private TextView header_name, header_mob;
    private ImageView user_img;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_navigationdraweritem);
        final Toolbar toolbar = findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);

        String name = getIntent().getStringExtra("name");
        getSupportActionBar().setTitle(name);
        db = new DatabaseHandler(mActivity);


        // If reading the colour table throws, the cleared list stays empty, and setNavigationMenus
        // then throws at get(0) and sets no drawer adapter.
        colorCodes.clear();

        try {
            colorCodes=db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent extras = getIntent();
        getSupportActionBar().setTitle(""+extras.getStringExtra("name"));


        AppColorTheme appColorTheme =new AppColorTheme(mActivity);
        connectionDetector =new ConnectionDetector(mActivity);
        commonDialog = new CommonDialog(mActivity);

        news_grid = (GridView) findViewById(R.id.news_grid);
        progress = (ProgressBar) findViewById(R.id.progress);

        // The request is started before the drawer is built; Volley runs its callbacks on the main
        // thread later, after onCreate has returned.
        gotoAllNotifications();

        // Resets the stored notification count to an empty string once the notifications screen is
        // open.
        SP.getInstance().setNotification_count("",mActivity);




        navigation_list=findViewById(R.id.navigation_list);
        drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);

        // The toggle ties the drawer to the toolbar's navigation button; syncState below draws the
        // icon for the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.app_name,R.string.app_name){

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // Must run after navigation_list is found, because it adds the header to that view and
        // sets its adapter.
        setNavigationMenus();

        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row 0 is the header view added in setHeaders, so tapping the profile area opens
                // profile editing.
                if(position==0){
                    Intent i = new Intent(mActivity, EditProfile.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                }else {

                    // Ids are compared as strings, and an id with no branch below does nothing.
                    // Example: tapping row 3 reads menusListDatas.get(2), and if its id is "6"
                    // Attendees opens.
                    if(menusListDatas.get(position-1).getMenu_id().equals("1")){				//for home
                        Intent i = new Intent(mActivity, Dashboard.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("2")){				//for conferences
                        Intent i = new Intent(mActivity, Conferences.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("3")){				//for programme
                        Intent i = new Intent(mActivity, Programme.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("4")){				//for Attraction
                        Intent i = new Intent(mActivity, AttractionWebZViewOtherDemo.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("5")){				//for FlightHotel
                        Intent i = new Intent(mActivity, FlightHotel.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("6")){				//for Attendees
                        Intent i = new Intent(mActivity, Attendees.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("7")){				//for Notification
                        // This is already the notification screen, so only the drawer closes.
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("8")){				//for QandA
                        Intent i = new Intent(mActivity, QAndA.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("9")){				//for ImageGallery
                        Intent i = new Intent(mActivity, ImageGallery.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("10")){				//for ContactUs
                        Intent i = new Intent(mActivity, ContatcUs.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("11")){				//for Emergency
                        Intent i = new Intent(mActivity, Emergency.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("12")){				//for Feedback
                        Intent i = new Intent(mActivity, Feedback.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("13")){				//for Upcoming
                        Intent i = new Intent(mActivity, Upcoming.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("17")){				//for Log Out

                        // Logout blanks the stored profile fields so the next screen finds no
                        // user, then opens MainActivity and finishes this screen.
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

                        Intent i = new Intent(mActivity, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("14")){				//for Rate this app
                        //rate app
                        try{
                            // Opens the store page for this app's own package; any failure, such
                            // as no app handling market links, is ignored.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ getPackageName())));
                        }catch (Exception e){
                        }
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("15")){				//for Share this app
                        //share
                        try{
                            // Offers a plain-text message with the app's store link through the
                            // system chooser; failures are ignored.
                            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                            String shareBody = "https://play.google.com/store/apps/details?id=com.bravivio&hl=en";
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sharingIntent, "Share via"));

                        }catch (Exception e){

                        }


                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("16")){				//for Support
                        Intent i = new Intent(mActivity, Support.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        startActivity(i);
                        finish();
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("18")){				//for Polls
                        Intent i = new Intent(Notification.this, PollSection.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("19")){				//for external app or link

                        // An empty url means the entry names an app package to launch instead of a
                        // link.
                        if(menusListDatas.get(position-1).geturl().isEmpty()) {
                        try {
                            // getLaunchIntentForPackage returns null when the package has no
                            // launch activity; any exception here leads to the store fallback
                            // below.
                            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(menusListDatas.get(position-1).getIntent_package());
                            startActivity(LaunchIntent);
                        } catch (Exception e) {
                            // app not installed, open its store page instead
                            try{
                                // If no app can open the store link either, the tap does nothing.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ menusListDatas.get(position-1).getIntent_package())));
                            }catch (Exception ew){
                            }
                        }
                    }else {
                        // A non-empty url is handed to whatever app handles ACTION_VIEW for it. If
                        // none does, the user is told so.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(""+menusListDatas.get(position-1).geturl()));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mActivity, "No browser application found", Toast.LENGTH_SHORT).show();
                        }
                    }

                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("20")){				//for Videos

                        // Opens the video section with the menu name as its title and finishes
                        // this screen, like the other screen entries.
                        Intent i = new Intent(Notification.this, VideoSection.class);
                        i.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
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
     * Adds the profile header, then takes the menu rows from the database and sets the drawer
     * adapter only when at least one row exists. Any exception, including an empty colour list at
     * get(0), is printed and leaves the drawer without an adapter.
     */
    private void setNavigationMenus() {
        try {
            setHeaders();
            // The clear empties the old shared list; the assignment that follows points the static
            // field at the new list from the database.
            menusListDatas.clear();
            menusListDatas=db.getMenusData();
            if( menusListDatas.size()!=0)			//IT WILL SHOW MENUS ON NAVIGATION DRAWER
            {
                navigation_list.setAdapter(new DrawerAdapter(mActivity, menusListDatas,colorCodes.get(0).getMenu_name_color(),colorCodes.get(0).getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds the drawer header from stored profile values: first and last name joined by a space,
     * the mobile number and the user picture.
     */
    private void setHeaders() {
        try {
            ViewGroup header		= (ViewGroup) getLayoutInflater().inflate(R.layout.header, navigation_list,false);
            header_name         =   header.findViewById(R.id.header_name);
            header_mob          =   header.findViewById(R.id.header_mob);
            user_img            =   header.findViewById(R.id.user_img);

            header_name.setText(SP.getInstance().getFirstname(mActivity) +" "+ SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));
            // Picasso loads in the background; the address is the server image base joined with
            // the stored image name, and the default user drawable is shown if loading fails.
            Picasso.with(mActivity).load(ServerUrl.UserImageUrl + SP.getInstance().getImage(mActivity)).error(R.drawable.user).into(user_img);

            // One header is added per call, so calling this again would add a second header row
            // and shift the position-minus-one mapping used by the click listener.
            navigation_list.addHeaderView(header);
            try {
                // The FontType instance is built over the header layout and not kept; a failure
                // here is printed and does not remove the header.
                ViewGroup profile=(ViewGroup) header.findViewById(R.id.header_lay_rel);
                FontType fontType = new FontType(mActivity, profile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }





    /**
     * Checks connectivity first: offline, only the network dialog is shown, with no request and no
     * progress bar. Online, it shows the progress bar and posts user_id and conference_id from
     * stored preferences.
     */
    private void gotoAllNotifications() {
        if (!connectionDetector.isConnectingToInternet()) {
            commonDialog.showNetworkDialog();
        } else {
            progress.setVisibility(View.VISIBLE);
            Map<String, String> jsonParams = new HashMap<>();

            // The "" + prefix turns a null stored value into the text "null" instead of leaving
            // the key out.
            jsonParams.put("user_id", "" + SP.getInstance().getId(mActivity));
            jsonParams.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));

            gotoAllNotifications(ServerUrl.ViewAllNotificationsUrl, jsonParams);

        }
    }



    /**
     * Posts the parameters as a JSON body and fills the grid from the reply; each path through the
     * callbacks hides the progress bar.
     */
    private void gotoAllNotifications(String url, Map<String, String> jsonParams) {
        // Clearing the shared queue's cache means no earlier response is reused.
        RequestQueue queue = VolleyQueue.get(mActivity);
        queue.getCache().clear();

        // The map becomes a flat JSON body, for example {"user_id":"12","conference_id":"3"}.
        final JSONObject jO = new JSONObject(jsonParams);



        JsonObjectRequest request = new JsonObjectRequest (Request.Method.POST, url, jO, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try
                {

                    result = response.toString();

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Date fields in the parsed entities are read with this pattern; a parse
                    // failure throws into the catch below, which shows its message.
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();


                    BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);
                    // Success needs both code "1" and status "success", case ignored; a null code
                    // or status throws and lands in the catch.
                    if (baseEntity .getCode().equalsIgnoreCase("1") && baseEntity .getStatus().equalsIgnoreCase("success"))
                    {


                        // Empties the list the previous adapter holds before the field is pointed
                        // at the newly parsed list.
                        allnotisdata.clear();

                        // The parsed list replaces the cleared one outright.
                        allnotisdata = baseEntity.allNotifications;

                        // A new adapter is set for each reply rather than refreshing the old one.
                        news_grid.setAdapter(new NotificationsAdapter(mActivity, allnotisdata));

                        progress.setVisibility(View.GONE);

                    } else {

                        // Any other code or status empties the grid and shows the server's
                        // message.
                        allnotisdata.clear();

                        news_grid.setAdapter(new NotificationsAdapter(mActivity, allnotisdata));

                        Toast.makeText(mActivity,""+ baseEntity.getMsg(), Toast.LENGTH_SHORT).show();

                        progress.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    // On a parse error or a missing field the grid keeps its previous contents and
                    // the exception message is shown.
                    e.printStackTrace();
                    Toast.makeText(mActivity,""+ e.getMessage(), Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and HTTP error statuses arrive here; the grid keeps
                // whatever it showed before.
                Toast.makeText(mActivity,""+ error, Toast.LENGTH_SHORT).show();

                progress.setVisibility(View.GONE);

            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // The User-agent is copied from the http.agent system property.
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };

        // A 90-second timeout with zero retries: the request is sent once, and with no reply
        // within 90000 ms onErrorResponse gets a timeout. The backoff multiplier has no effect
        // when there are no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button opens Dashboard and finishes this screen; the call still falls
        // through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, Dashboard.class));
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();

        String formattedDate = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss").format(new Date());

        // Stops the background Service whenever this screen leaves the foreground; onResume starts
        // it again.
        stopService(new Intent(this, Service.class));

    }



    @Override
    protected void onResume() {
        super.onResume();

        // The running check stops a second start request while the service is alive.
        if (!isMyServiceRunning(Service.class)) {
            startService(new Intent(this, Service.class));
        }


    }




    /**
     * Looks for the class name among the services ActivityManager reports, and Integer.MAX_VALUE
     * asks for the whole list. Returns false when none matches.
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
        // The default back handling finishes this screen, then Dashboard is opened; the extra
        // finish keeps this screen closed.
        super.onBackPressed();
        startActivity(new Intent(this, Dashboard.class));
        finish();
    }
}
