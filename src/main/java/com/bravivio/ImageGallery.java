/*
 * Shows the conference's photo gallery in a grid and offers a navigation drawer of menus kept in
 * the local database. onCreate loads the color codes first, because the drawer adapter reads the
 * first color entry. It then posts a gallery request whose JSON response fills the grid, and
 * builds the drawer with a profile header above the menu entries. The static lists data,
 * menusListDatas and colorCodes are replaced on each load, and the click handlers index into them,
 * so they must stay in step with what the grid and drawer show. A background Service is stopped
 * when the screen pauses and restarted on resume if it is not already running.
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
import com.bravivio.Adapters.ImagesAdapter;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.Models.GalleryImage;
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

public class ImageGallery extends AppCompatActivity {

    private final AppCompatActivity mActivity = ImageGallery.this;


    private ArrayList<ProgrammeTabs> tabsdata = new ArrayList<>();

    /**
     * Drawer menu entries loaded from the database; because the profile header occupies list
     * position 0, a clicked position p maps to index p-1 here.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>();
    /**
     * Only the first entry is read: its menu name color and code are passed to the drawer adapter.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();

    private DatabaseHandler db;

    private TextView header_name, header_mob;

    private CommonDialog cd;
    private ConnectionDetector connectionDetector;

    private GridView gallery_grid;
    /**
     * Images of the last successful gallery response; grid clicks read the image at the clicked
     * position, so this must be the same list the current ImagesAdapter was given.
     */
    private static ArrayList<GalleryImage> data = new ArrayList<>();
    private ProgressBar progress;

    private DrawerLayout drawerLayout;
    private ListView navigation_list;

    private ImageView user_img;

    /**
     * Raw JSON text of the last gallery response, kept for Gson parsing.
     */
    private String result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagegallery_navigationdraweritem);
        Toolbar toolbar = findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);

        // The toolbar title is whatever the launching screen put in the "name" extra.
        String name=getIntent().getStringExtra("name");
        getSupportActionBar().setTitle(name);


        db = new DatabaseHandler(mActivity);
        // If getColorData throws, the cleared list stays empty, so colorCodes.get(0) in
        // setNavigationMenus throws; that is caught there and the drawer gets no adapter.
        colorCodes.clear();

        try {
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppColorTheme appColorTheme = new AppColorTheme(mActivity);

        connectionDetector = new ConnectionDetector(mActivity);
        cd = new CommonDialog(mActivity);

        progress = (ProgressBar)findViewById(R.id.progress);
        gallery_grid = (GridView)findViewById(R.id.gallery_grid);

        // Only a hint to the runtime to collect garbage before the image load; it does not
        // guarantee a collection.
        Runtime.getRuntime().gc();
        // The request is asynchronous, and its callback runs later on the main thread, so the grid
        // click listener below is in place before any images are shown.
        gotoGetImages();

        gallery_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent l1 = new Intent(mActivity,BigImage.class);
                // The image value is turned into a string with ""+, so a null image reaches
                // BigImage as the text "null".
                l1.putExtra("image",""+data.get(position).getImage());
                startActivity(l1);
            }
        });


        navigation_list = (ListView) findViewById(R.id.navigation_list);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        // Links the toolbar's navigation icon to the drawer; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // Builds the profile header and then the menu adapter, in that order, inside
        // setNavigationMenus.
        setNavigationMenus();

        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the profile header, menu entries start at 1
                if(position==0){
                    // The profile header opens the profile editor and closes this screen.
                    Intent i1 = new Intent(mActivity, EditProfile.class);
                    i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i1);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                }
                else{
                    // Menu ids are compared as strings and decide the target screen. For example,
                    // a click at position 3 reads menusListDatas index 2, and if its id is "3" the
                    // Programme screen opens. An id that matches no branch does nothing. Most
                    // branches pass the menu name on as the "name" extra, which the target uses as
                    // its title.
                    if(menusListDatas.get(position-1).getMenu_id().equals("1")){
                        // Id "1" returns to the Dashboard without passing a name.
                        Intent i1 = new Intent(mActivity, Dashboard.class);
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("2")){
                        Intent i1 = new Intent(mActivity, Conferences.class);
                        i1.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("3")){
                        Intent intent = new Intent(mActivity, Programme.class);
                        intent.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("4")){
                        Intent i1 = new Intent(mActivity, AttractionWebZViewOtherDemo.class);
                        i1.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("5")){
                        Intent i1 = new Intent(mActivity, FlightHotel.class);
                        i1.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("6")){
                        Intent i1 = new Intent(mActivity,Attendees.class);
                        i1.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("7")){
                        Intent i1 = new Intent(mActivity, Notification.class);
                        i1.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("8")){
                        Intent i1 = new Intent(mActivity, QAndA.class);
                        i1.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("9")){
                        // Id "9" only closes the drawer and leaves this screen showing.
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("10")){
                        Intent i1 = new Intent(mActivity, ContatcUs.class);
                        i1.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("11")){
                        Intent i1 = new Intent(mActivity, Emergency.class);
                        i1.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("12")){
                        Intent i1 = new Intent(mActivity, Feedback.class);
                        i1.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("13")){
                        Intent i1 = new Intent(mActivity, Upcoming.class);
                        i1.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("17"))
                    {

                        // Id "17" signs the user out: it blanks the stored profile fields to empty
                        // strings and then returns to MainActivity.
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

                        Intent i1 = new Intent(mActivity, MainActivity.class);
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();

                    }else if(menusListDatas.get(position-1).getMenu_id().equals("14")){
                        try {

                            // Id "14" opens this app's own store page through the market scheme.
                            // Any failure, such as no app handling that URI, is swallowed and
                            // nothing happens.
                            Intent g1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(g1);

                        } catch (Exception e) {
                        }
                    }else if(menusListDatas.get(position-1).getMenu_id().equals("15")){
                        try {

                            // Id "15" offers a plain-text share of the app's store link through
                            // the system chooser; failures are swallowed.
                            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            String shareBody = "https://play.google.com/store/apps/details?id=com.bravivio&hl=en";
                            String shareSub = "Subject Here";
                            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sharingIntent, "Share via"));
                        } catch (Exception e) {
                        }
                    }

                    else if(menusListDatas.get(position-1).getMenu_id().equals("16")){
                            // Id "16" opens Support with the menu name as its title.
                            Intent intent = new Intent(mActivity, Support.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                            startActivity(intent);
                            finish();
                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("18")){
                        Intent i1 = new Intent(ImageGallery.this, PollSection.class);
                        i1.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();

                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("19")){
                        // no url: launch the configured app, or open its store page if that fails
                        if( menusListDatas.get(position-1).geturl().isEmpty()){
                            try {
                                // If the package has no launch intent, startActivity fails and
                                // control falls to the store-page fallback below, which also
                                // swallows its own failure.
                                Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(menusListDatas.get(position-1).getIntent_package());
                                startActivity(LaunchIntent);
                            }
                            catch (Exception e){
                                try {

                                    Intent g1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menusListDatas.get(position-1).getIntent_package()));
                                    startActivity(g1);
                                } catch (Exception ex) {
                                }
                            }
                        }else{
                            // A non-empty URL is opened with ACTION_VIEW; if no app handles it, the
                            // user is told so.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(menusListDatas.get(position-1).geturl()));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(mActivity, "No browser application found", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                    else if(menusListDatas.get(position-1).getMenu_id().equals("20")){
                        // Id "20" opens the video section with the menu name as its title.
                        Intent i1 = new Intent(ImageGallery.this, VideoSection.class);
                        i1.putExtra("name",""+menusListDatas.get(position-1).getMenu_name());
                        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                    }

                }
            }
        });

    }
    /**
     * The header is added before the adapter is set. When the database returns no menus, no
     * adapter is set, so the drawer shows nothing. Any exception, including an empty color list,
     * is printed and leaves the drawer without an adapter.
     */
    private void setNavigationMenus(){
        try {
            setHeaders();
            // The old list object is cleared before the reference is replaced with the newly
            // loaded one.
            menusListDatas.clear();
            menusListDatas = db.getMenusData();
            if(menusListDatas.size()!=0) {
                // The first color code supplies the menu name color and the code passed to
                // DrawerAdapter.
                navigation_list.setAdapter(new DrawerAdapter(mActivity, menusListDatas,colorCodes.get(0).getMenu_name_color(),colorCodes.get(0).getCode()));
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Inflates the profile header and fills it from the stored profile. Any failure is printed,
     * and the drawer is then built without a header.
     */
    private void setHeaders(){
        try{
            // The list is given as parent so the header gets its layout params, but attachToRoot
            // is false because addHeaderView attaches it below.
            ViewGroup view = (ViewGroup) this.getLayoutInflater()
                    .inflate(R.layout.header, navigation_list, false);

            header_name = view.findViewById(R.id.header_name);
            header_mob = view.findViewById(R.id.header_mob);
            user_img = (ImageView) view.findViewById(R.id.user_img);

            // The header shows the first and last name joined by a space, and the stored mobile
            // number underneath.
            header_name.setText(""+SP.getInstance().getFirstname(mActivity)+" "+SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));
            // The photo URL is the users image path followed by the stored image file name; if
            // loading fails, Picasso shows the default user drawable.
            Picasso.with(mActivity).load(ServerUrl.UserImageUrl+SP.getInstance().getImage(mActivity)).error(R.drawable.user).into(user_img);

            navigation_list.addHeaderView(view);

            try{
                // This looks up the id in the inflated header. Its failures are caught separately,
                // so they never reach the outer handler.
                ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.header_lay_rel);
                FontType fontType = new FontType(mActivity,viewGroup);
            } catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home button goes back to the Dashboard and closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent mainIntent = new Intent(ImageGallery.this, Dashboard.class);
                startActivity(mainIntent);
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * When there is no connection, a network dialog is shown and no request is made. Otherwise the
     * progress bar is shown and the conference and user ids are posted.
     */
    private void gotoGetImages(){
        if (!connectionDetector.isConnectingToInternet())
        {
            cd.showNetworkDialog();
            return;
        }
        else {
            progress.setVisibility(View.VISIBLE);

            Map<String, String> jsonParams = new HashMap<String, String>();
            // Both ids are read from shared preferences and turned into strings with ""+, so a
            // missing value is sent as "null".
            jsonParams.put("conference_id", ""+ SP.getInstance().getConference_id(mActivity));
            jsonParams.put("user_id", ""+ SP.getInstance().getId(mActivity));
            gotoGetImages(ServerUrl.galleryUrl, jsonParams);

        }
    }
    /**
     * Posts the parameters as a JSON body and, on success, puts the returned gallery into the
     * grid. Every outcome, including success, server refusal, parse failure and network error,
     * hides the progress bar.
     */
    private void gotoGetImages(String url, Map<String, String> jsonParas) {
        // The shared queue's cache is cleared so the gallery is not served from an earlier cached
        // response.
        RequestQueue requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();

        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParas), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    result = response.toString();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Date fields in the response are parsed with this pattern, for example
                    // "3/5/24 02:30 PM".
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();

                    BaseEntity item = gson.fromJson(result, BaseEntity.class);

                    // Success requires both code "1" and status "success", compared
                    // case-insensitively. Any other combination shows the server's msg text
                    // instead. A null code or status throws, and the catch below toasts the
                    // exception message.
                    if (item.getCode().equalsIgnoreCase("1")
                            && item.getStatus().equalsIgnoreCase("success")) {

                        data.clear();
                        // The old list is cleared and then replaced by the parsed gallery, and a
                        // new adapter is built on it so grid clicks read the same list.
                        data = item.gallery;

                        gallery_grid.setAdapter(new ImagesAdapter(mActivity,data));

                        progress.setVisibility(View.GONE);


                    } else {
                        Toast.makeText(mActivity, ""+ item.getMsg(), Toast.LENGTH_SHORT).show();
                         progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, ""+ e.getMessage(), Toast.LENGTH_SHORT).show();
                     progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP errors are shown as the text of the VolleyError.
                Toast.makeText(mActivity, ""+ error, Toast.LENGTH_SHORT).show();
                 progress.setVisibility(View.GONE);
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // The User-agent header repeats the platform's http.agent system property.
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // The request times out after 90000 ms with 0 retries, so a slow server produces a single
        // error after 90 seconds instead of repeated attempts.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // add the request object to the queue to be executed
        requestQueue.add(jsonReq);
    }




    /**
     * Stops the background Service whenever this screen leaves the foreground.
     */
    @Override
        protected void onPause() {
        super.onPause();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");
        String formattedDate = df.format(new Date());
        stopService(new Intent(ImageGallery.this, Service.class));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Service again only if no running service has the same class name, so
        // returning to the screen does not send a second start.
        if(!isMyServiceRunning(Service.class)){
            startService(new Intent(ImageGallery.this, Service.class));
        }
    }
    /**
     * Scans the running services reported by ActivityManager and returns true on the first one
     * whose class name equals the given class's name, or false if none matches.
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
        // After the default back handling, the Dashboard is started so that back always leads
        // there rather than to whatever screen came before.
        super.onBackPressed();
        Intent l1 = new Intent(mActivity,Dashboard.class);
        startActivity(l1);
        finish();
    }
}
