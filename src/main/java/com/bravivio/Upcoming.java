/*
 * Shows the signed-in user's upcoming conferences in a grid and hosts the app's navigation drawer.
 * onCreate reads the stored color theme from the local database and starts the event request,
 * sending the attendee and conference ids kept in SP. It then fills the drawer with a profile
 * header plus menu rows loaded from the database. A drawer tap maps the row's menu id to another
 * screen or action, and most of those choices finish this activity. The server reply is parsed
 * with Gson and handed to Upcoming_list_Adapter, while onResume and onPause start and stop the
 * status Service.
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
import com.android.volley.RetryPolicy;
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

public class Upcoming extends AppCompatActivity {

    private final AppCompatActivity mActivity = this;
    private ListView navigation_list;
    private ImageView user_img;
    private DrawerLayout drawerLayout;
    private TextView header_name, header_mob;
    /**
     * Static, so every instance of this screen shares it. setNavigationMenus replaces it with the
     * database rows, and the click handler indexes it with position - 1, so it must stay in the
     * same order as the adapter built from it.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>();
    /**
     * Also static; only row 0 is read, supplying the menu text color and the code passed to
     * DrawerAdapter.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    private DatabaseHandler db;
    private GridView grid_events;
    private ArrayList<ProgrammeTabs> tabsdata = new ArrayList<>();
    /**
     * Replaced wholesale by each successful response, and the grid's adapter reads the same list
     * object.
     */
    private ArrayList<com.bravivio.Models.Conferences> eventsData=new ArrayList<>();
    private ProgressBar progress;

    private ConnectionDetector connectionDetector;
    private CommonDialog cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upcomingevents_navigationviewitem);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);


        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        getSupportActionBar().setTitle(name);
        db = new DatabaseHandler(mActivity);
        // The list is cleared and then replaced by the database result. If getColorData throws,
        // the cleared list stays empty and only the stack trace is printed.
        colorCodes.clear();
        try {
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AppColorTheme(mActivity);
        connectionDetector = new ConnectionDetector(mActivity);
        cd = new CommonDialog(mActivity);
        // The grid and progress bar must be found before getEvents runs, because both the offline
        // path and the reply touch them.
        grid_events = (GridView) findViewById(R.id.grid_events);
        progress = (ProgressBar) findViewById(R.id.progress);
        // The request is sent before the drawer is built. Volley delivers the reply later on the
        // main thread, and that reply only touches grid_events, progress and eventsData.
        getEvents();

        navigation_list = (ListView) findViewById(R.id.navigation_list);
        /*==============Drawer==============*/
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the toolbar's menu icon to the drawer. addDrawerListener lets it follow open and
        // close events, and syncState sets the icon to match the drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.app_name,
                R.string.app_name) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

        };
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Needs navigation_list and db set above. It adds the header before the menu adapter, so
        // the header holds list position 0.
        setNavigationMenus();
        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the profile header; menu items start after it
                if (position == 0) {
                    Intent intent = new Intent(mActivity, EditProfile.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    // Each branch compares the stored menu id text, not the row position, so the
                    // order of rows in the database doesn't change what a given row opens. A tap
                    // on a row whose id matches no branch does nothing.
                    if (menusListDatas.get(position - 1).getMenu_id().equals("1")) {
                        Intent intent = new Intent(mActivity, Dashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("2")) {
                        Intent intent = new Intent(mActivity, Conferences.class);
                        // The menu's own name travels as the "name" extra, the same extra this
                        // screen reads for its toolbar title in onCreate.
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("3")) {
                        Intent intent = new Intent(mActivity, Programme.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("4")) {
                        Intent intent = new Intent(mActivity, AttractionWebZViewOtherDemo.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("5")) {
                        Intent intent = new Intent(mActivity, FlightHotel.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("6")) {
                        Intent intent = new Intent(mActivity, Attendees.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("7")) {
                        Intent intent = new Intent(mActivity, Notification.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("8")) {
                        Intent intent = new Intent(mActivity, QAndA.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("9")) {
                        Intent intent = new Intent(mActivity, ImageGallery.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("10")) {
                        // Unlike its neighbours, this branch sets no intent flags before starting
                        // the next screen.
                        Intent intent = new Intent(mActivity, ContatcUs.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("11")) {
                        Intent intent = new Intent(mActivity, Emergency.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("12")) {
                        Intent intent = new Intent(mActivity, Feedback.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("13")) {
                        // Id 13 only closes the drawer and keeps this screen open.
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("17")) {
                        // Blanks each stored profile value in SP, the conference id included. It
                        // then starts MainActivity and finishes this screen, so the next getEvents
                        // call would send empty ids.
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
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("14")) {
                        try {
                            // Opens the store page for this app's own package name. If no app
                            // handles the market scheme, the exception is swallowed and nothing
                            // visible happens.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (Exception anfe) {
                        }
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("15")) {
                        try {
                            // Offers a plain-text share of the store link through the system
                            // chooser with a fixed subject, and any failure is ignored.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            String shareBody = "https://play.google.com/store/apps/details?id=com.bravivio&hl=en";
                            String shareSubject = "Subject Here";
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sendIntent, "Share via"));
                        } catch (Exception e) {
                        }
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("16")) {
                        // Support receives the menu name like the other screens, but the flags
                        // here are set before the extra is added.
                        Intent intent = new Intent(mActivity, Support.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        startActivity(intent);
                        finish();
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("18")) {
                        Intent intent = new Intent(Upcoming.this, PollSection.class);
                        intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }  else if (menusListDatas.get(position -1).getMenu_id().equals("19")) {
                        // Without a url, launch the linked app, falling back to its store page
                        if(menusListDatas.get(position - 1).geturl().isEmpty())
                        try {

                            // The if above has no braces, so it governs this whole try/catch, and
                            // the else further down pairs with it. When the package isn't
                            // installed, getLaunchIntentForPackage returns null and startActivity
                            // throws, so the catch opens that package's store page instead.
                            Intent intent = getPackageManager().getLaunchIntentForPackage(menusListDatas.get(position - 1).getIntent_package());
                            startActivity(intent);

                        } catch (Exception e) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menusListDatas.get(position - 1).getIntent_package())));
                        } catch (Exception anfe) {

                        }
                    }else {
                            // A non-empty url is opened in whatever app handles it; with none, the
                            // user is told so.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(menusListDatas.get(position - 1).geturl()));
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(mActivity, "No browser application found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else if (menusListDatas.get(position - 1).getMenu_id().equals("20")) {
                            Intent intent = new Intent(Upcoming.this, VideoSection.class);
                            intent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                }
            }
        });
    }

    /*=====================Set Drawerlayout adapter========================*/
    private void setNavigationMenus() {
        // If the menu table is empty, no adapter is set. If colorCodes is empty, get(0) throws and
        // the catch leaves the drawer without menu rows, even though the header was already added.
        try {
            setHeaders();
            menusListDatas.clear();
            menusListDatas = db.getMenusData();
            if (menusListDatas.size() != 0) {
                navigation_list.setAdapter(new DrawerAdapter(mActivity, menusListDatas, colorCodes.get(0).getMenu_name_color(), colorCodes.get(0).getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*==============SetHeader==============*/
    private void setHeaders() {
        try {
            // Inflated against navigation_list with attachToRoot false, so the list's layout
            // params apply without attaching the view twice. The view is then added as a list
            // header.
            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header, navigation_list, false);
            header_name = (TextView) header.findViewById(R.id.header_name);
            header_mob = (TextView) header.findViewById(R.id.header_mob);
            user_img = (ImageView) header.findViewById(R.id.user_img);
            // Shows the stored first and last name joined by one space, and the stored mobile
            // number below it.
            header_name.setText(SP.getInstance().getFirstname(mActivity) + " " + SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));
            // The photo URL is the server image base followed by the stored file name. If the load
            // fails, the user drawable is shown in its place.
            Picasso.with(mActivity).load(ServerUrl.UserImageUrl +
                    SP.getInstance().getImage(mActivity)).error(R.drawable.user).into(user_img);
            navigation_list.addHeaderView(header);
            // Kept in its own try, so a font error is only logged and never reaches the outer
            // catch.
            try {
                ViewGroup view = (ViewGroup) header.findViewById(R.id.header_lay_rel);
                FontType fontType = new FontType(mActivity, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Up always opens Dashboard and ends this screen, and the item is still passed on to
            // super.
            startActivity(new Intent(this, Dashboard.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getEvents() {
        // When offline, only the network dialog shows. No request is made and the progress bar
        // isn't made visible.
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            progress.setVisibility(View.VISIBLE);
            Map<String, String> postParam = new HashMap<>();
            // The "" + turns a null stored value into the text "null", so the body always carries
            // a string for both keys.
            postParam.put("attendee_id", "" + SP.getInstance().getId(mActivity));
            postParam.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            getEvents(ServerUrl.UpcomingUrl,postParam);
        }
    }

    private void getEvents(String BASE_URL, Map<String, String> params) {
        // The shared queue's cache is cleared, so each load fetches from the server.
        final RequestQueue queue = VolleyQueue.get(mActivity);
        queue.getCache().clear();

        // The params map becomes the JSON request body, for example
        // {"attendee_id":"42","conference_id":"7"}.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                BASE_URL, new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            String responce = response.toString();
                            // Dates in the reply are parsed with the pattern M/d/yy hh:mm a: month
                            // and day without padding, two-digit year, 12-hour clock with AM/PM.
                            Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
                            BaseEntity baseEntity = gson.fromJson(responce, BaseEntity.class);
                            String code = baseEntity.getCode();
                            String status = baseEntity.getStatus();

                            // Only code "1" together with status "success", both compared ignoring
                            // case, counts as success. A reply missing either field throws a
                            // NullPointerException, which ends in the catch below.
                            if (code.equalsIgnoreCase("1") && status.equalsIgnoreCase("success")) {
                                // clear() empties the previous list, which the previous adapter
                                // also reads, before the field is pointed at the new list from the
                                // reply.
                                eventsData.clear();
                                eventsData = baseEntity.conferences;
                                Upcoming_list_Adapter adapter = new Upcoming_list_Adapter(mActivity, eventsData);
                                grid_events.setAdapter(adapter);
                                progress.setVisibility(View.GONE);

                            } else {
                                // On any other code or status, the grid gets a fresh adapter over
                                // the emptied list and the server's msg is shown in a toast.
                                eventsData.clear();
                                Upcoming_list_Adapter adapter = new Upcoming_list_Adapter(mActivity, eventsData);
                                grid_events.setAdapter(adapter);
                                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                progress.setVisibility(View.GONE);
                                progress.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            // Parse or binding errors show the exception message and hide the
                            // progress bar, but leave the grid's current contents as they were.
                            e.printStackTrace();
                            Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            progress.setVisibility(View.GONE);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Network, timeout and HTTP errors show the VolleyError's text and hide the
                // progress bar.
                Toast.makeText(mActivity, "" + e, Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The body is sent as UTF-8 JSON, and the device's default HTTP agent string is
                // forwarded as the User-agent.
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // The timeout is 90,000 ms with 0 retries, so the server gets a single attempt lasting up
        // to 90 seconds before onErrorResponse runs. The backoff multiplier has no effect without
        // retries.
        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        queue.add(jsonObjReq);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());
        // Stops the status Service whenever this screen leaves the foreground, and onResume starts
        // it again.
        stopService(new Intent(this, Service.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks first, so a Service that is already running isn't started a second time.
        if (!isMyServiceRunning(Service.class)) {
            startService(new Intent(this, com.bravivio.UserStatus.Service.class));
        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name against the running services the system reports.
        // MAX_VALUE asks for every entry rather than a capped number.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then Dashboard is started, so Back from this screen always
        // lands there.
        super.onBackPressed();
        startActivity(new Intent(this, Dashboard.class));
        finish();
    }
}
