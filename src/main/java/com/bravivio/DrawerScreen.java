/*
 * Base activity for drawer screens. onCreate sets the subclass's layout, titles the toolbar, reads
 * the colour and menu rows from the local database, builds the drawer header and maps each menu
 * row's id to a target screen or action. Every move to another screen goes through open, which
 * starts the target and finishes this one. onResume starts the user-status service if it is not
 * running and onPause stops it, so it runs while such a screen is in front. Subclasses call
 * postForConference after super.onCreate to fetch their content with the stored conference and
 * user ids.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravivio.Adapters.DrawerAdapter;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.UserStatus.Service;
import com.bravivio.Utils.AppColorTheme;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.dialogs.CommonDialog;
import com.bravivio.Utils.VolleyQueue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The drawer screen that PollSection, ContatcUs and Support share: the toolbar titled with the
 * "name" extra, the drawer with the header and the menu rows, Back and Home to Dashboard, and the
 * status service while shown. Each screen gives its layout and its own content, which ContatcUs
 * and Support load with postForConference.
 */
public abstract class DrawerScreen extends AppCompatActivity {

    /**
     * Lets anonymous listeners and subclasses refer to the activity without writing
     * DrawerScreen.this.
     */
    protected final AppCompatActivity mActivity = this;
    private DrawerLayout drawerLayout;
    private ListView navigation_list;
    /**
     * Menu rows in drawer order; a row's list position is its index here plus one, because the
     * header takes position 0.
     */
    private ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>();
    /**
     * Stays empty if the database read fails; setNavigationMenus reads its first entry for the
     * adapter's colours.
     */
    private ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    private DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() is called before any lookup, so every findViewById below depends on the
        // subclass layout having these ids.
        setContentView(layout());
        Toolbar toolbar = findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);
        // The title is null when the starter passed no name extra, as open does for EditProfile,
        // Dashboard and MainActivity.
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        db = new DatabaseHandler(mActivity);
        try {
            // A failure leaves colorCodes empty; the drawer list then gets no adapter, because
            // get(0) throws inside setNavigationMenus's catch.
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AppColorTheme(mActivity);

        navigation_list = findViewById(R.id.navigation_list);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer button on the toolbar; syncState matches its icon to the
        // drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Must run after db and colorCodes are set, since it reads both.
        setNavigationMenus();
        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the header, so menu rows are read at position-1.
                if (position == 0) {
                    open(EditProfile.class, null);
                    return;
                }
                // Example: a tap at position 3 reads menusListDatas.get(2), the third menu row.
                ConferencesMenus menu = menusListDatas.get(position - 1);
                String name = "" + menu.getMenu_name();
                // Ids are strings from the stored menu rows; an id with no case here does nothing
                // and leaves the drawer open.
                switch (menu.getMenu_id()) {
                    case "1": open(Dashboard.class, null); break;
                    case "2": open(Conferences.class, name); break;
                    case "3": open(Programme.class, name); break;
                    case "4": open(AttractionWebZViewOtherDemo.class, name); break;
                    case "5": open(FlightHotel.class, name); break;
                    case "6": open(Attendees.class, name); break;
                    case "7": open(Notification.class, name); break;
                    case "8": open(QAndA.class, name); break;
                    case "9": open(ImageGallery.class, name); break;
                    case "10": open(ContatcUs.class, name); break;
                    case "11": open(Emergency.class, name); break;
                    case "12": open(Feedback.class, name); break;
                    case "13": open(Upcoming.class, name); break;
                    case "14":
                        try {
                            // Opens this app's own store page by its package name.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (Exception e) {
                        }
                        break;
                    case "15":
                        try {
                            // Shares a plain-text store link through the system chooser.
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.bravivio&hl=en");
                            startActivity(Intent.createChooser(sharingIntent, "Share via"));
                        } catch (Exception e) {
                        }
                        break;
                    case "16": open(Support.class, name); break;
                    case "17":
                        // Logout: the stored profile and conference fields are blanked before
                        // MainActivity opens.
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
                        open(MainActivity.class, null);
                        break;
                    case "18": open(PollSection.class, name); break;
                    case "19":
                        // An empty url means the entry names an app to launch, else its store page.
                        if (menu.geturl().isEmpty()) {
                            try {
                                // When the package has no launch intent, starting it fails and the
                                // store page for that package is tried instead.
                                startActivity(getPackageManager().getLaunchIntentForPackage(menu.getIntent_package()));
                            } catch (Exception e) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menu.getIntent_package())));
                                } catch (Exception ew) {
                                }
                            }
                        } else {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" + menu.geturl())));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "No browser application found", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case "20": open(VideoSection.class, name); break;
                }
            }
        });
    }

    /** The screen's layout: a DrawerLayout drawer_layout with the ctoolbar and the navigation_list. */
    protected abstract int layout();

    /**
     * Opens a drawer target (with the menu name as its title when given) in place of this screen;
     * the entry of the screen shown only closes the drawer.
     */
    private void open(Class<?> screen, String name) {
        // An exact class match, so picking the current screen's own entry only closes the drawer.
        if (screen == getClass()) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        Intent i = new Intent(mActivity, screen);
        if (name != null) {
            i.putExtra("name", name);
        }
        // CLEAR_TOP brings back an existing instance of the target in the task and drops the
        // screens above it, instead of stacking a copy; finish then removes this screen.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private void setNavigationMenus() {
        try {
            // Inflated against navigation_list only for its layout params (attach false);
            // addHeaderView then makes it row 0, and it runs before setAdapter, the order older
            // ListView versions require.
            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header, navigation_list, false);
            ((TextView) header.findViewById(R.id.header_name)).setText(SP.getInstance().getFirstname(mActivity) + " " + SP.getInstance().getLastname(mActivity));
            ((TextView) header.findViewById(R.id.header_mob)).setText(SP.getInstance().getMobile(mActivity));
            // Falls back to the user drawable when the stored image name yields no loadable image.
            Picasso.with(mActivity).load(ServerUrl.UserImageUrl + SP.getInstance().getImage(mActivity)).error(R.drawable.user).into((ImageView) header.findViewById(R.id.user_img));
            navigation_list.addHeaderView(header);
            menusListDatas = db.getMenusData();
            // With no stored menus only the header shows; the click listener still handles
            // position 0.
            if (menusListDatas.size() != 0) {
                navigation_list.setAdapter(new DrawerAdapter(mActivity, menusListDatas, colorCodes.get(0).getMenu_name_color(), colorCodes.get(0).getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens a new Dashboard and closes this screen; other items fall through to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, Dashboard.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped each time the screen leaves the foreground; onResume starts it again.
        stopService(new Intent(this, Service.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check skips startService when the service is already running, so it is not started
        // twice.
        if (!isMyServiceRunning(Service.class)) {
            startService(new Intent(this, Service.class));
        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; the match is by fully qualified class
        // name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super already finishes this screen; Dashboard is then started in its place.
        super.onBackPressed();
        startActivity(new Intent(this, Dashboard.class));
        finish();
    }

    /**
     * Posts the stored conference and user ids to url and hands the reply to onReply, with the
     * layout's progress shown until the reply or the error (a toast) arrives. Offline, it shows the
     * network dialog instead.
     */
    protected void postForConference(String url, final Response.Listener<JSONObject> onReply) {
        // Offline, nothing is posted and the progress view stays hidden.
        if (!new ConnectionDetector(mActivity).isConnectingToInternet()) {
            new CommonDialog(mActivity).showNetworkDialog();
            return;
        }
        // Every subclass layout that calls this must include a view with id progress.
        final View progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        Map<String, String> jsonParams = new HashMap<>();
        // The "" prefix turns a null stored value into the text "null" instead of a JSON null.
        jsonParams.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
        jsonParams.put("user_id", "" + SP.getInstance().getId(mActivity));
        RequestQueue queue = VolleyQueue.get(mActivity);
        // The shared queue's whole cache is emptied before each post, cached replies of other
        // requests included.
        queue.getCache().clear();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // onReply runs before the progress is hidden, and an exception thrown from it
                // would skip the hide, so handlers catch their own errors, as ContatcUs does.
                onReply.onResponse(response);
                progress.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // http.agent holds the platform's default user-agent string.
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // One attempt of up to 90 seconds: a 90000 ms timeout and 0 retries, so the backoff
        // multiplier never applies.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
