/*
 * Runs the app's launch screen: it shows the splash saved from an earlier run, then decides where
 * to go from the stored user id, conference id and network state. When online with storage granted
 * and a conference chosen, it runs a chain of POST requests. Each step is started from the
 * previous step's callback: fonts, colours, menus, menu icons, splash data, splash background,
 * splash logo, then Dashboard. Results go into SP preferences, the SQLite DatabaseHandler, and
 * image files in a hidden folder on external storage. If storage access is missing, it is
 * requested, and the same routing resumes in onRequestPermissionsResult.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.bravivio.Models.AppFonts;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.Models.Splash;
import com.bravivio.Models.SplashData;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.Utils.FontType;
import com.bravivio.broadcast.Util;
import com.bravivio.Utils.VolleyQueue;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routing used in several places below: a stored user id plus a conference id leads to Dashboard,
 * a user id without a conference id leads to EventsList, and no user id leads to Login.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Same object as this, kept as a field so anonymous listeners and threads can pass the
     * activity as a Context instead of their own inner instance.
     */
    private final AppCompatActivity mActivity = this;
    /**
     * Request code passed by checkLocationPermission and matched in the location case of
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Request code for the phone-state prompt in onCreate; the switch in
     * onRequestPermissionsResult has no case for it, so its answer triggers nothing.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;
    private ProgressBar progress;
    private ImageView splash_back, splash_logo_img;
    private TextView splash_txt;

    /**
     * Static, so it is shared with any other instance of this activity; gotoSplashData replaces
     * it, and DownloadSplashBack and DownloadSplashLogo read image names from it.
     */
    private static ArrayList<SplashData> splashdata = new ArrayList<>();
    /**
     * Splash rows read back from the database by setAppFont to show the previously saved splash
     * before any network call.
     */
    private static ArrayList<SplashData> dbsplashdata = new ArrayList<>();

    /**
     * Replaced by the list from a success menus response; DownloadMenuIcon downloads one icon for
     * each entry, so after a failure response it downloads the icons of whatever list was held
     * before, empty in a fresh instance.
     */
    private ArrayList<ConferencesMenus> menuData = new ArrayList<>();
    private ArrayList<AppFonts> fontData = new ArrayList<>();

    private ConnectionDetector connectionDetector;
    private DatabaseHandler db;
    /**
     * Copy buffer of 1024 bytes reused by all three download tasks; they never overlap, because
     * each is started only after the previous chain step has finished.
     */
    private final byte[] dataArray = new byte[1024];

    /**
     * Request code for the storage prompt in onCreate; its answer resumes the online routing in
     * onRequestPermissionsResult.
     */
    private static final int READ_WRITE_DATA = 102;
    private ArrayList<ColorCodes> colorData = new ArrayList<>();
    PermissionListener permissionlistener;

    /**
     * Collects one Splash object per entry of a success splash response, parsed by hand in
     * gotoSplashData.
     */
    ArrayList<Splash> mysplashdata = new ArrayList<>();

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is set up before the layout and everything else in onCreate runs.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);

        connectionDetector = new ConnectionDetector(mActivity);
        db = new DatabaseHandler(mActivity);
        progress = findViewById(R.id.progress);
        splash_back = findViewById(R.id.splash_back);
        splash_logo_img = findViewById(R.id.splash_logo_img);
        splash_txt = findViewById(R.id.splash_txt);

        // Runs before any routing, so the saved splash is on screen during the 2-second wait and
        // during the network chain.
        setAppFont();
        // Offline path: there is no refresh; after a 2-second pause the screen goes straight to
        // the routed destination.
        if (!connectionDetector.isConnectingToInternet()) {

            // The pause runs on a plain thread so the main thread keeps drawing the splash; the
            // routing is then posted back with runOnUiThread.
            Thread th = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(2000);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (!SP.getInstance().getId(mActivity).equalsIgnoreCase("") && !SP.getInstance().getConference_id(mActivity).equalsIgnoreCase("")) {

                                    Intent inext = new Intent(mActivity, Dashboard.class);
                                    startActivity(inext);
                                    finish();
                                } else if (!SP.getInstance().getId(mActivity).equalsIgnoreCase("")
                                        && SP.getInstance().getConference_id(mActivity).equalsIgnoreCase("")) {

                                    Intent inext = new Intent(mActivity, EventsList.class);
                                    startActivity(inext);
                                    finish();

                                } else {
                                    Intent inext = new Intent(mActivity, Login.class);
                                    startActivity(inext);
                                    finish();
                                }
                            }
                        });

                    } catch (InterruptedException e) {
                        // If the sleep is interrupted, the routing block is never posted and the
                        // activity stays on the splash.
                        e.printStackTrace();
                    }
                }
            };
            th.start();
        } else {

            // Both storage permissions are needed before the chain, because it writes images under
            // external storage and may delete the hidden folder first.
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (SP.getInstance().getConference_id(mActivity) != null) {
                    if (!SP.getInstance().getConference_id(mActivity).equalsIgnoreCase("")) {

                        // onUpgrade is called directly with the current version and the next one,
                        // for example 3 and 4, before the chain stores new fonts, colours, menus
                        // and splash rows.
                        SQLiteDatabase db1 = db.getWritableDatabase();
                        db.onUpgrade(db1, db.getDBVersion(), db.getDBVersion() + 1);

                        // With a user id, the default alarm is set before the chain starts.
                        // Without one, the hidden image folder is deleted first, so the splash
                        // downloads, which skip files that already exist, fetch fresh copies.
                        if (!SP.getInstance().getId(mActivity).equalsIgnoreCase("")) {
                            Util.setDefaultAlarm(MainActivity.this, 20, 1, "Update");
                            getAppFont();
                        } else {

                            // The folder is the external storage root plus "/." plus the package
                            // name, for example ".../.com.example" for package com.example; its
                            // "data" subfolder holds the downloaded images.
                            deleteNon_EmptyDir(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName()));
                            getAppFont();

                        }

                    } else {

                        // The conference id here is empty, so a stored user id leads to
                        // EventsList, and none leads to Login after the same 2-second pause used
                        // offline.
                        if (!SP.getInstance().getId(mActivity).equalsIgnoreCase("") && !SP.getInstance().getConference_id(mActivity).equalsIgnoreCase("")) {
                            startActivity(new Intent(mActivity, Dashboard.class));
                            finish();

                        } else if (!SP.getInstance().getId(mActivity).equalsIgnoreCase("") && SP.getInstance().getConference_id(mActivity).equalsIgnoreCase("")) {
                            startActivity(new Intent(mActivity, EventsList.class));
                            finish();

                        } else {

                            Thread th = new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        sleep(2000);


                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent inext = new Intent(mActivity, Login.class);
                                                startActivity(inext);
                                                finish();
                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            th.start();
                        }
                    }
                } else {
                    if (!SP.getInstance().getId(mActivity).equalsIgnoreCase("") && !SP.getInstance().getConference_id(mActivity).equalsIgnoreCase("")) {

                        startActivity(new Intent(mActivity, Dashboard.class));
                        finish();
                    } else if (!SP.getInstance().getId(mActivity).equalsIgnoreCase("") && SP.getInstance().getConference_id(mActivity).equalsIgnoreCase("")) {
                        startActivity(new Intent(mActivity, EventsList.class));
                        finish();

                    } else {
                        startActivity(new Intent(mActivity, Login.class));
                        finish();
                    }

                }
            } else {
                // Nothing routes until the user answers; the READ_WRITE_DATA case of
                // onRequestPermissionsResult then repeats this branch.
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, READ_WRITE_DATA);

            }
        }

        // Time of day in 24-hour form, for example "09:41:07". It is stored on every onCreate,
        // whichever branch ran above and even when finish() was already called.
        String startTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
        SP.getInstance().setStartTime(startTime, getApplicationContext());


        // A grant needs no action here; a denial shows a short toast listing the refused
        // permission names.
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(getApplicationContext(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }

        };

        // This request is made on every onCreate, separately from the storage request above, so it
        // can prompt again for the two storage permissions among its others.
        new TedPermission(getApplicationContext()).setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WAKE_LOCK, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .check();

        // Runtime permission checks exist only from API 23 (M); on older versions the permission
        // is granted at install, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        }

    }

    /**
     * Returns true only when fine location is already granted. Otherwise it starts a request,
     * through an explanation dialog when the system says a rationale should be shown, and returns
     * false; the user's answer arrives in onRequestPermissionsResult under
     * MY_PERMISSIONS_REQUEST_LOCATION.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                new AlertDialog.Builder(this)
                        .setTitle("Location Permissiom")
                        .setMessage("Give location access permission")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            // False tells the caller the permission is not yet available; a grant cannot be known
            // until the callback runs.
            return false;
        } else {
            return true;
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only two request codes are handled; any other code, including the phone-state one, falls
        // through without action.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a location grant only the permission check is repeated; no routing or
                    // request follows from this case.
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                }
                return;
            }

            // This repeats the online routing from onCreate. Only grantResults[0], write storage,
            // is checked. A denial (or a cancelled request) is not asked again from here, which
            // after "don't ask again" would be refused at once and loop; the user stays on this
            // screen with the message that says where to turn the permission on.
            case READ_WRITE_DATA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (SP.getInstance().getConference_id(mActivity) != null) {
                        if (!SP.getInstance().getConference_id(mActivity).equalsIgnoreCase("")) {
                            // Same steps as the matching branch of onCreate: call onUpgrade, then
                            // set the alarm or clear the image folder, then start the chain at
                            // getAppFont.
                            SQLiteDatabase db1 = db.getWritableDatabase();
                            db.onUpgrade(db1, db.getDBVersion(), db.getDBVersion() + 1);

                            if (!SP.getInstance().getId(mActivity).equalsIgnoreCase("")) {
                                Util.setDefaultAlarm(MainActivity.this, 20, 1, "Update");
                                getAppFont();
                            } else {
                                deleteNon_EmptyDir(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName()));
                                getAppFont();
                            }

                        } else {
                            // With an empty conference id, a stored user id goes to EventsList at
                            // once, and without one Login opens after a 2-second pause.
                            if (!SP.getInstance().getId(mActivity).equalsIgnoreCase("")) {
                                startActivity(new Intent(mActivity, EventsList.class));
                                finish();
                            } else {
                                Thread th = new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            sleep(2000);

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent inext = new Intent(mActivity, Login.class);
                                                    startActivity(inext);
                                                    finish();
                                                }
                                            });

                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                th.start();
                            }
                        }
                    } else {
                        if (!SP.getInstance().getId(mActivity).equalsIgnoreCase("") && !SP.getInstance().getConference_id(mActivity).equalsIgnoreCase("")) {
                            startActivity(new Intent(mActivity, Dashboard.class));
                            finish();

                        } else if (SP.getInstance().getConference_id(mActivity).equalsIgnoreCase("")) {
                            startActivity(new Intent(mActivity, EventsList.class));
                            finish();
                        } else {
                            startActivity(new Intent(mActivity, Login.class));
                            finish();
                        }
                    }
                } else {
                    Toast.makeText(mActivity, "If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * First step of the chain. It sends the stored conference id and user id. When there is no
     * connection, no request is made, so the chain stops here with the splash still showing.
     */
    private void getAppFont() {
        if (connectionDetector.isConnectingToInternet()) {
            progress.setVisibility(View.VISIBLE);

            Map<String, String> mapval = new HashMap<>();
            mapval.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            mapval.put("user_id", "" + SP.getInstance().getId(mActivity));

            String url = ServerUrl.FontsUrl;
            getAppFont(url, mapval);
        }
    }

    /**
     * Builds and queues the fonts POST; every step of the chain uses this same request shape,
     * headers and retry policy.
     */
    private void getAppFont(String URL, Map<String, String> Param) {
        RequestQueue mRequestQueue = VolleyQueue.get(mActivity);
        // The shared queue's cache is cleared, so responses are never served from cache.
        mRequestQueue.getCache().clear();
        // The map becomes the JSON body, for example {"conference_id":"12","user_id":"40"}; the
        // listeners run on the main thread when Volley delivers the result.
        JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, URL, new JSONObject(Param), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Logs the whole response at error level under the tag appfontresponse.
                    Log.e("appfontresponse", "" + response);

                    String str_response = response.toString();
                    // The response is mapped onto BaseEntity; any date fields in it are parsed
                    // with the given pattern. A step counts as successful only when code is "1"
                    // and status is "success", both compared ignoring case.
                    GsonBuilder gb = new GsonBuilder();
                    gb.setDateFormat("M/d/yy hh:mm a");

                    Gson gson = gb.create();
                    BaseEntity res_object = gson.fromJson(str_response, BaseEntity.class);
                    if (res_object.getCode().equalsIgnoreCase("1") && res_object.getStatus().equalsIgnoreCase("success")) {

                        // Only the first font's name is stored. If the fonts list is empty, get(0)
                        // throws and the catch below ends the chain.
                        fontData.clear();
                        fontData = res_object.fonts;
                        SP.getInstance().setAppfont(fontData.get(0).getFont_name(), mActivity);
                        getColorCode();

                    } else {
                        // A failure response signs the user out: the font and all stored profile
                        // fields are blanked, and MainActivity is started again so the routing
                        // runs on the cleared values.
                        SP.getInstance().setAppfont("", mActivity);
                        Toast.makeText(mActivity, "" + res_object.getMsg(), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);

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
                        Intent i = new Intent(mActivity, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }

                } catch (Exception e) {
                    // Any exception in parsing or storing, such as a missing code or status, hides
                    // the progress bar and ends the chain, leaving the activity on the splash.
                    e.printStackTrace();
                    progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is not the server refusing the user: the start goes on without
                // the font, as the later steps go on without theirs.
                progress.setVisibility(View.GONE);
                getColorCode();
            }
        }

        ) {

            // Every request of the chain sends a JSON content type and the platform's default HTTP
            // user agent read from the http.agent system property.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String userAgent = System.getProperty("http.agent");
                headers.put("User-agent", userAgent);
                return headers;
            }

        };

        // 90000 ms timeout with 0 retries: a single attempt, and the error listener runs if no
        // answer comes within 90 seconds. The backoff multiplier would only matter with retries.
        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonobj.setRetryPolicy(policy);
        mRequestQueue.add(jsonobj);

    }

    /**
     * Second step, reached after the fonts response or its error. Offline, no request is made and
     * the chain stops.
     */
    private void getColorCode() {
        if (connectionDetector.isConnectingToInternet()) {
            progress.setVisibility(View.VISIBLE);

            Map<String, String> m = new HashMap<>();
            m.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            m.put("user_id", "" + SP.getInstance().getId(mActivity));

            String URL = ServerUrl.ColorsUrl;
            getColorCode(URL, m);
        }
    }

    private void getColorCode(String URL, Map<String, String> Param) {

        RequestQueue mRequestQueue = VolleyQueue.get(mActivity);
        mRequestQueue.getCache().clear();
        JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, URL, new JSONObject(Param), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String str_response = response.toString();
                    GsonBuilder gb = new GsonBuilder();
                    gb.setDateFormat("M/d/yy hh:mm a");

                    Gson gson = gb.create();
                    BaseEntity res_object = gson.fromJson(str_response, BaseEntity.class);
                    if (res_object.getCode().equalsIgnoreCase("1") && res_object.getStatus().equalsIgnoreCase("success")) {

                        colorData.clear();
                        colorData = res_object.colors;
                        // Stored colours are what setAppFont reads on a later launch; the first
                        // row's code becomes the splash text colour.
                        db.addColorData(colorData);

                        // The bar is hidden only briefly; getAppMenus shows it again when it sends
                        // its request.
                        progress.setVisibility(View.GONE);
                        getAppMenus();

                    } else {
                        // A colour failure still continues to the menus, so a missing palette
                        // doesn't block start-up; so does a failed request (onErrorResponse).
                        SP.getInstance().setColorprimary("", mActivity);
                        SP.getInstance().setColorprimarydark("", mActivity);

                        Toast.makeText(mActivity, "" + res_object.getMsg(), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);
                        getAppMenus();
                    }

                } catch (Exception e) {
                    // An exception here ends the chain with the bar hidden; the menus are not
                    // requested.
                    e.printStackTrace();
                    progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                getAppMenus();
            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String userAgent = System.getProperty("http.agent");
                headers.put("User-agent", userAgent);
                return headers;
            }

        };

        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonobj.setRetryPolicy(policy);
        mRequestQueue.add(jsonobj);
    }

    /**
     * Third step, reached after the colours response or its error. Offline, nothing is sent and
     * the chain stops.
     */
    private void getAppMenus() {
        if (connectionDetector.isConnectingToInternet()) {
            progress.setVisibility(View.VISIBLE);

            Map<String, String> m = new HashMap<>();
            m.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            m.put("user_id", "" + SP.getInstance().getId(mActivity));

            String URL = ServerUrl.MenusUrl;
            getAppMenus(URL, m);
        }
    }

    private void getAppMenus(String URL, Map<String, String> Param) {

        RequestQueue mRequestQueue = VolleyQueue.get(mActivity);
        mRequestQueue.getCache().clear();

        JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, URL, new JSONObject(Param), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("menuresponse", "" + response);

                    // optJSONArray returns null if the key is missing, as in a failure response;
                    // the log loop then has nothing to list, and the failure branch below still
                    // goes on with the icon download.
                    JSONArray ar = response.optJSONArray("conference_menus");

                    for (int j = 0; ar != null && j < ar.length(); j++) {
                        // Each entry is logged as JSON text under the tag MenuList; the list
                        // itself is built by Gson below.
                        JSONObject menuObject = (JSONObject) ar.opt(j);
                        String menuJson = menuObject.toString();
                        Log.v("MenuList", menuJson);
                    }

                    String str_response = response.toString();
                    GsonBuilder gb = new GsonBuilder();
                    gb.setDateFormat("M/d/yy hh:mm a");

                    Gson gson = gb.create();
                    BaseEntity res_object = gson.fromJson(str_response, BaseEntity.class);
                    if (res_object.getCode().equalsIgnoreCase("1") && res_object.getStatus().equalsIgnoreCase("success")) {
                        // The new menu list is saved to the database and kept in menuData, and
                        // then DownloadMenuIcon fetches one icon per menu from the menu image base
                        // URL.
                        menuData.clear();
                        menuData = res_object.conference_menus;

                        db.addMenusData(menuData);
                        String path = ServerUrl.MenusImageUrl;
                        new DownloadMenuIcon().execute(path);
                    } else {
                        Toast.makeText(mActivity, "" + res_object.getMsg(), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);

                        String path = ServerUrl.MenusImageUrl;
                        new DownloadMenuIcon().execute(path);
                    }

                } catch (Exception e) {
                    // This catch logs nothing and stops the chain; the icons and splash steps are
                    // not run.
                    progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As for a failure response: the icons of the menus already held, then the splash.
                progress.setVisibility(View.GONE);
                new DownloadMenuIcon().execute(ServerUrl.MenusImageUrl);
            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String userAgent = System.getProperty("http.agent");
                headers.put("User-agent", userAgent);
                return headers;
            }

        };

        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonobj.setRetryPolicy(policy);
        mRequestQueue.add(jsonobj);


    }

    /**
     * Shows the splash saved from the last online run. Images come from the hidden data folder,
     * the text and its colour from the database. Any exception, such as an empty splash or colour
     * table, ends the method early in the empty catch, leaving later views as the layout defines
     * them.
     */
    private void setAppFont() {
        try {
            // The root layout is handed to FontType.
            ViewGroup mainLayout = findViewById(R.id.activity_main);
            new FontType(mActivity, mainLayout);
            // Only a request to the garbage collector; it does not change what is shown.
            Runtime.getRuntime().gc();

            String name = "/data/";
            dbsplashdata.clear();
            // Only the first splash row is used; an empty table makes get(0) throw and skips the
            // rest of this method.
            dbsplashdata = db.getSplashData();
            // Same path DownloadSplashBack writes to: the hidden folder's "data" subfolder plus
            // the background image name.
            final File f = new File(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), dbsplashdata.get(0).getImage1() + "");
            // The image is shown only when its resolved path stays inside the data folder and the
            // file exists; otherwise the view is hidden, for example on first launch before any
            // download.
            if (isInsideDir(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), f) && f.exists()) {
                Uri myUri = Uri.fromFile(f);
                splash_back.setImageURI(myUri);
            } else {
                splash_back.setVisibility(View.GONE);
            }

            final File f2 = new File(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), dbsplashdata.get(0).getImage2() + "");
            if (isInsideDir(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), f2) && f2.exists()) {
                Uri myUri = Uri.fromFile(f2);
                splash_logo_img.setImageURI(myUri);
            } else {
                splash_logo_img.setVisibility(View.GONE);
            }

            // A null or empty text hides the text view instead of leaving it blank.
            if (dbsplashdata.get(0).getText() != null) {
                if (!dbsplashdata.get(0).getText().equalsIgnoreCase("")) {
                    splash_txt.setText(dbsplashdata.get(0).getText());
                } else {
                    splash_txt.setVisibility(View.GONE);
                }
            } else {
                splash_txt.setVisibility(View.GONE);
            }

            ArrayList<ColorCodes> clrdata = new ArrayList<>();
            clrdata.clear();
            // Color.parseColor takes forms such as "#RRGGBB" and "#AARRGGBB"; an unrecognised code
            // throws, and the empty catch leaves the layout's colour.
            clrdata = db.getColorData();
            if (clrdata.get(0).getCode() != null && !clrdata.get(0).getCode().equalsIgnoreCase("")) {
                splash_txt.setTextColor(Color.parseColor(clrdata.get(0).getCode()));
            }
        } catch (Exception e) {
        }

    }

    /**
     * Fifth step, started from DownloadMenuIcon.onPostExecute once the icons are done. Offline,
     * nothing is sent and the app stays on the splash.
     */
    private void gotoSplashData() {
        if (connectionDetector.isConnectingToInternet()) {
            progress.setVisibility(View.VISIBLE);

            Map<String, String> m = new HashMap<>();
            m.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            m.put("user_id", "" + SP.getInstance().getId(mActivity));

            String URL = ServerUrl.SplashScreenUrl;
            gotoSplashData(URL, m);
        }
    }


    private void gotoSplashData(String URL, Map<String, String> Param) {

        RequestQueue mRequestQueue = VolleyQueue.get(mActivity);
        mRequestQueue.getCache().clear();
        JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, URL, new JSONObject(Param), new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                try {
                    // When status is "success", the splash_screen array is read by hand. If the
                    // array is missing, optJSONArray gives null and length() throws, which the
                    // catch turns into going to Dashboard.
                    if (response.optString("status").equals("success")) {
                        JSONArray splashArray = response.optJSONArray("splash_screen");

                        for (int i = 0; i < splashArray.length(); i++) {
                            JSONObject object = (JSONObject) splashArray.get(i);

                            String imagelogo = object.optString("image2");
                            String backimage = object.optString("image1");
                            String text = object.optString("text");

                            Splash aSplash = new Splash();
                            aSplash.setBackimage(backimage);
                            aSplash.setImagelogo(imagelogo);
                            aSplash.setText(text);
                            mysplashdata.add(aSplash);
                        }
                    }

                    String str_response = response.toString();
                    GsonBuilder gb = new GsonBuilder();
                    gb.setDateFormat("M/d/yy hh:mm a");

                    Gson gson = gb.create();
                    BaseEntity res_object = gson.fromJson(str_response, BaseEntity.class);
                    if (res_object.getCode().equalsIgnoreCase("1") && res_object.getStatus().equalsIgnoreCase("success")) {
                        splashdata.clear();
                        // The static list is replaced and saved to the database, and then the
                        // background images are downloaded; each later step reads the names from
                        // this list.
                        splashdata = res_object.splash_screen;
                        db.addSplashData(splashdata);
                        String path2 = ServerUrl.splashImagesUrl;
                        new DownloadSplashBack().execute(path2);
                    } else {
                        // Without splash data the start goes on to Dashboard, as it does for a
                        // splash without a logo; so do the catch and onErrorResponse below.
                        Toast.makeText(mActivity, "" + res_object.getMsg(), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);
                        startActivity(new Intent(mActivity, Dashboard.class));
                        finish();
                    }

                } catch (Exception e) {
                    // Any exception while parsing or storing still leaves the splash screen for
                    // Dashboard.
                    e.printStackTrace();
                    progress.setVisibility(View.GONE);
                    startActivity(new Intent(mActivity, Dashboard.class));
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                startActivity(new Intent(mActivity, Dashboard.class));
                finish();
            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String userAgent = System.getProperty("http.agent");
                headers.put("User-agent", userAgent);
                return headers;
            }

        };

        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonobj.setRetryPolicy(policy);
        mRequestQueue.add(jsonobj);

    }

    /**
     * Deletes depth first: children before their folder, returning false at the first child that
     * cannot be deleted. A plain file or a missing path goes straight to delete(), which returns
     * false for a missing one. If list() returns null, the loop throws, the catch logs it, and
     * this folder's own delete is still tried.
     */
    private static boolean deleteNon_EmptyDir(File dir) {
        try {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (String child : children) {
                    boolean success = deleteNon_EmptyDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dir.delete();
    }

    /**
     * Compares canonical paths, so ".." parts and symbolic links are resolved first. The separator
     * is appended so a sibling such as ".../data2" does not match ".../data". For example, a name
     * "../x" under ".../.app/data" resolves to ".../.app/x", which does not start with
     * ".../.app/data/", so the result is false.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Scales an image down by a power of two until halving again would bring either side under 70
     * pixels. It returns null if decoding throws.
     */
    public Bitmap bitmapEfficiency(InputStream stream) {
        try {
            BitmapFactory.Options o1 = new BitmapFactory.Options();
            o1.inJustDecodeBounds = true;
            // A bounds-only pass: it fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeStream(stream, null, o1);

            // значение выборки
            int scale = 1;

            // Worked example for a 300x200 image: at scale 1 the halves are 150 and 100, both at
            // least 70, so scale becomes 2. At scale 2 the halves are 75 and 50, and 50 is under
            // 70, so the loop stops with scale 2.
            int boundary = 70;
            // пока его размер превышает то заданное, уменьшаем его вдвое
            while ((o1.outWidth / scale / 2 >= boundary) && (o1.outHeight / scale / 2 >= boundary)) {
                scale *= 2;
            }

            // подставляем рассчитанный коэффициент
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // A sample size of 2 decodes every second pixel in each direction, so 300x200 comes
            // out near 150x100.
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(stream, null, o2);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Seventh step: downloads each splash entry's logo (image2) into the hidden data folder, then
     * opens Dashboard.
     */
    private class DownloadSplashLogo extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            // One try per entry, so a failed download is logged and the loop moves on to the next
            // entry.
            for (int i = 0; i < splashdata.size(); i++) {
                try {
                    URL url = new URL(f_url[0] + splashdata.get(i).getImage2());
                    URLConnection conection = url.openConnection();
                    // Connecting first means an unreachable URL throws before any output file is
                    // created; the bytes themselves are read through url.openStream() below.
                    conection.connect();

                    // When no folder named after the package exists at the storage root, the
                    // hidden data folder is created with mkdirs before writing; otherwise the file
                    // is written straight into the hidden data folder.
                    if (!new File(Environment.getExternalStorageDirectory() + "/" + getApplicationContext().getPackageName()).exists()) {

                        String name = "/data/";
                        File d = new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name);
                        d.mkdirs();
                        File f = new File(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), splashdata.get(i).getImage2() + "");
                        // Logo files already on disk under the same name are kept and not
                        // downloaded again; names resolving outside the data folder are skipped.
                        if (isInsideDir(d, f) && !f.exists()) {

                            try (InputStream inputStream = new BufferedInputStream(url.openStream());
                                 OutputStream outputStream = new FileOutputStream(f)) {
                                while ((count = inputStream.read(dataArray)) != -1)
                                    outputStream.write(dataArray, 0, count);

                                outputStream.flush();
                            } catch (IOException e) {
                                // The partly written file is removed, so a later run's exists()
                                // check does not keep it; the rethrow sends the error to the outer
                                // catch, which logs it.
                                f.delete();
                                throw e;
                            }
                        }
                    } else {
                        String name = "/data/";
                        File f = new File(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), splashdata.get(i).getImage2() + "");
                        if (isInsideDir(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), f) && !f.exists()) {
                            try (InputStream inputStream = new BufferedInputStream(url.openStream());
                                 OutputStream outputStream = new FileOutputStream(f)) {
                                while ((count = inputStream.read(dataArray)) != -1) {
                                    outputStream.write(dataArray, 0, count);
                                }

                                outputStream.flush();
                            } catch (IOException e) {
                                f.delete();
                                throw e;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the main thread after every entry has been tried, and opens Dashboard
            // whether or not the downloads succeeded.
            progress.setVisibility(View.GONE);
            Intent in = new Intent(mActivity, Dashboard.class);
            startActivity(in);
            finish();
        }

    }

    /**
     * Sixth step: downloads each splash entry's background (image1) into the hidden data folder,
     * then starts the logo download or opens Dashboard.
     */
    private class DownloadSplashBack extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            for (int i = 0; i < splashdata.size(); i++) {
                try {
                    // Each name is appended to the base URL passed to execute, the splash image
                    // base from gotoSplashData.
                    URL url = new URL(f_url[0] + splashdata.get(i).getImage1());
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    if (!new File(Environment.getExternalStorageDirectory() + "/" + getApplicationContext().getPackageName()).exists()) {

                        String name = "/data/";
                        File d = new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name);
                        d.mkdirs();
                        File f = new File(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), splashdata.get(i).getImage1() + "");
                        if (isInsideDir(d, f) && !f.exists()) {
                            try (InputStream inputStream = new BufferedInputStream(url.openStream());
                                 OutputStream outputStream = new FileOutputStream(f)) {
                                while ((count = inputStream.read(dataArray)) != -1)
                                    outputStream.write(dataArray, 0, count);

                                outputStream.flush();
                            } catch (IOException e) {
                                // A partly written file is removed, or the exists() test above
                                // would keep it for good.
                                f.delete();
                                throw e;
                            }
                        }
                    } else {
                        String name = "/data/";
                        File f = new File(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), splashdata.get(i).getImage1() + "");
                        // Existing backgrounds are kept, and names that resolve outside the data
                        // folder are skipped, as in DownloadSplashLogo.
                        if (isInsideDir(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), f) && !f.exists()) {

                            try (InputStream inputStream = new BufferedInputStream(url.openStream());
                                 OutputStream outputStream = new FileOutputStream(f)) {
                                while ((count = inputStream.read(dataArray)) != -1)
                                    outputStream.write(dataArray, 0, count);

                                outputStream.flush();
                            } catch (IOException e) {
                                f.delete();
                                throw e;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // An empty splash list from the server goes straight to Dashboard, as a missing logo
            // does.
            if (!splashdata.isEmpty() && splashdata.get(0).getImage2() != null) {

                // Only the first entry's logo name decides whether the logo step runs; an empty
                // name skips it and opens Dashboard.
                if (!splashdata.get(0).getImage2().equalsIgnoreCase("")) {
                    String path = ServerUrl.splashImagesUrl;
                    new DownloadSplashLogo().execute(path);
                } else {
                    progress.setVisibility(View.GONE);
                    Intent in = new Intent(mActivity, Dashboard.class);
                    startActivity(in);
                    finish();
                }
            } else {
                progress.setVisibility(View.GONE);
                Intent in = new Intent(mActivity, Dashboard.class);
                startActivity(in);
                finish();
            }
        }

    }

    /**
     * Fourth step: downloads the icon of each menu in menuData into the hidden data folder, then
     * starts the splash request.
     */
    private class DownloadMenuIcon extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            for (int i = 0; i < menuData.size(); i++) {
                try {
                    URL url = new URL(f_url[0] + menuData.get(i).getMenu_icon());
                    URLConnection conection = url.openConnection();
                    conection.connect();

                    if (!new File(Environment.getExternalStorageDirectory() + "/" + getApplicationContext().getPackageName()).exists()) {

                        String name = "/data/";
                        File d = new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name);
                        d.mkdirs();
                        File f = new File(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), menuData.get(i).getMenu_icon() + "");
                        // A name that resolves outside the data folder is skipped, not written.
                        if (!isInsideDir(d, f)) {
                            continue;
                        }
                        // Unlike splash images, an existing icon is deleted and downloaded again,
                        // so each online start refreshes every icon.
                        if (f.exists()) {
                            f.delete();
                        }
                        try (InputStream inputStream = new BufferedInputStream(url.openStream());
                             OutputStream outputStream = new FileOutputStream(f)) {
                            while ((count = inputStream.read(dataArray)) != -1)
                                outputStream.write(dataArray, 0, count);

                            outputStream.flush();
                        } catch (IOException e) {
                            // The partial icon is removed and the error goes to the outer catch,
                            // which logs it and moves on to the next menu.
                            f.delete();
                            throw e;
                        }
                    } else {
                        String name = "/data/";
                        File f = new File(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), menuData.get(i).getMenu_icon() + "");
                        if (!isInsideDir(new File(Environment.getExternalStorageDirectory() + "/." + getApplicationContext().getPackageName() + name), f)) {
                            continue;
                        }
                        if (f.exists()) {
                            f.delete();
                        }
                        try (InputStream inputStream = new BufferedInputStream(url.openStream());
                             OutputStream outputStream = new FileOutputStream(f)) {
                            while ((count = inputStream.read(dataArray)) != -1)
                                outputStream.write(dataArray, 0, count);

                            outputStream.flush();
                        } catch (IOException e) {
                            f.delete();
                            throw e;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // This is the fixed order of the start-up chain: fonts, then colours, then menus, then
            // menu icons, then splash data, then splash background, then splash logo, then
            // Dashboard. A failed request or failure response goes on without that step's data,
            // except that a fonts failure response signs the user out.
            gotoSplashData();
        }

    }

}
