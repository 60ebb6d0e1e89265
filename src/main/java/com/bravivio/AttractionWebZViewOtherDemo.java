/*
 * Shows a web page of attractions in a WebView under a navigation drawer, and posts the stored
 * user and conference ids to a server once at start. onCreate sets up the toolbar and loads colour
 * and menu rows from DatabaseHandler into two static lists. It adds a profile header to the drawer
 * and turns each tapped row's menu id into another screen or action. Links stay inside the
 * WebView, and file inputs on the page open an image chooser. onShowFileChooser keeps the page's
 * pending callback and photo path, and onActivityResult must return the picked URI to it exactly
 * once.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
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
import com.bravivio.Adapters.DrawerAdapter;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.AppColorTheme;
import com.bravivio.Utils.FontType;
import com.bravivio.Utils.VolleyQueue;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every drawer jump and the back and home paths finish this activity after starting the next one,
 * so the task never stacks copies of this screen.
 */
public class AttractionWebZViewOtherDemo extends AppCompatActivity {

    /**
     * Refers to this activity, so the anonymous listeners and clients below have a context without
     * writing AttractionWebZViewOtherDemo.this.
     */
    private final AppCompatActivity mActivity = this;
    /**
     * Static, so every instance shares it; it is cleared and then replaced by the database rows in
     * setNavigationMenus, and drawer positions index into it with an offset of one.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>();
    /**
     * Static like the menu list; only the first row is read, for the drawer's text and background
     * colours.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    private ListView navigation_list;
    private ProgressBar progress;
    private TextView header_name, header_mob;
    private ImageView user_img;
    private DrawerLayout drawerLayout;
    private DatabaseHandler db;
    WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.attraction_navigationviewitem);


        Toolbar toolbar = (Toolbar) findViewById(R.id.atoolbar);
        setSupportActionBar(toolbar);
        // Callers pass the screen title as the "name" extra, the same key this activity uses when
        // it opens other screens; an absent extra gives a null title.
        String title = getIntent().getStringExtra("name");
        getSupportActionBar().setTitle(title);

        progress = (ProgressBar) findViewById(R.id.qprogress);

        db = new DatabaseHandler(mActivity);
        // Clearing first means that if getColorData throws, the list stays empty rather than
        // keeping rows from an earlier instance.
        colorCodes.clear();
        try {
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AppColorTheme(mActivity);
        navigation_list = (ListView) findViewById(R.id.navigation_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // syncState after registering the listener makes the toolbar's drawer icon match whether
        // the drawer is open or closed.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Must run before the click listener can resolve positions, since it adds the header row
        // that shifts every menu index by one.
        setNavigationMenus();

        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the profile header added in setHeaders, so real menu rows start at
                // 1; for example, tapping position 3 reads menusListDatas.get(2).
                if (position == 0) {
                    Intent myIntent = new Intent(mActivity, EditProfile.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                    finish();

                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    // Each branch compares the row's menu id string; the matching branch opens the
                    // screen for that id and passes the row's menu name on as the "name" extra for
                    // the next title.
                    if (menusListDatas.get(position - 1).getMenu_id().equals("1")) {
                        startActivity(new Intent(mActivity, Dashboard.class));
                        finish();

                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("2")) {
                        Intent myIntent = new Intent(mActivity, Conferences.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("3")) {
                        Intent myIntent = new Intent(mActivity, Programme.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("4")) {
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("5")) {
                        Intent myIntent = new Intent(mActivity, FlightHotel.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("6")) {
                        Intent myIntent = new Intent(mActivity, Attendees.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("7")) {
                        Intent myIntent = new Intent(mActivity, Notification.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("8")) {
                        Intent myIntent = new Intent(mActivity, QAndA.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("9")) {
                        Intent myIntent = new Intent(mActivity, ImageGallery.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("10")) {
                        Intent myIntent = new Intent(mActivity, ContatcUs.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("11")) {
                        Intent myIntent = new Intent(mActivity, Emergency.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("12")) {
                        Intent myIntent = new Intent(mActivity, Feedback.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("13")) {
                        Intent myIntent = new Intent(mActivity, Upcoming.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("17")) {
                        // Menu id 17 signs out by storing empty strings for each saved profile
                        // field, then returns to MainActivity.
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
                        Intent myIntent = new Intent(mActivity, MainActivity.class);
                        startActivity(myIntent);
                        finish();
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("14")) {
                        // If no installed app can open the store URI, startActivity throws and the
                        // tap does nothing.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

                        } catch (Exception e) {

                        }
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("15")) {
                        try {
                            // Shares a fixed store link as plain text through the system chooser.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.bravivio&hl=en");
                            startActivity(Intent.createChooser(sendIntent, "Share via"));


                        } catch (Exception e) {
                        }
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("16")) {
                        Intent myIntent = new Intent(mActivity, Support.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("19")) {
                        // A row with an empty url launches another installed app by package name,
                        // and a row with a url opens that url in a browser.
                        if (menusListDatas.get(position - 1).geturl().isEmpty()) {
                            // Launch the linked app, or open its store page if that fails
                            try {
                                // For a package that is not installed this yields a null intent,
                                // startActivity then throws, and the catch falls back to that
                                // package's store page.
                                Intent intent = getPackageManager().getLaunchIntentForPackage(menusListDatas.get(position - 1).getIntent_package());
                                startActivity(intent);
                            } catch (Exception e) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("market://details?id=" + menusListDatas.get(position - 1).getIntent_package())));

                                } catch (Exception ec) {

                                }
                            }
                        } else {
                            Uri uri = Uri.parse(menusListDatas.get(position - 1).geturl());
                            Intent openlink = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(openlink);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "No browser application found", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else if (menusListDatas.get(position - 1).getMenu_id().equals("20")) {

                        Intent myIntent = new Intent(AttractionWebZViewOtherDemo.this, VideoSection.class);
                        myIntent.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                    }

                }
            }

        });

        webview = (WebView) findViewById(R.id.webview);
        // JavaScript is on because the loaded page needs it, and MyWebViewClient keeps followed
        // links inside this view instead of handing them to a browser.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new MyWebViewClient());

        webview.getSettings().setAllowFileAccess(true);

        // Starts loading the fixed attractions page; the version checks below only change
        // rendering settings, which the WebView applies to this load.
        webview.loadUrl(ServerUrl.attractionsPage);

        // From API 21 pages may not mix http content into https pages; API 19 and above draw with
        // a hardware layer, and older versions fall back to a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webview.setWebChromeClient(new WebChromeClient() {


            // Runs when the page asks for a file; returning true tells the WebView the app will
            // deliver the result later through filePathCallback.
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // A newer request replaces any pending one, so the old callback first gets null to
                // end the earlier picker request on the page.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Offers the camera only if some app can handle image capture; otherwise the
                // chooser lists gallery sources alone.
                if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {


                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);

                    } catch (IOException ex) {

                        Log.e("image", "Unable to create Image File", ex);

                    }

                    // The camera writes to the temp file named in EXTRA_OUTPUT, and the "file:"
                    // form of its path is kept so onActivityResult can return it when no data
                    // intent comes back.
                    if (photoFile != null) {
                        mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        // With no file to write to, the camera option is dropped rather than
                        // offered without a target.
                        takePictureIntent = null;
                    }
                }

                // Openable images from any content source form the main choice; the camera intent,
                // if any, is added as an extra initial entry.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // The result comes back to onActivityResult with INPUT_FILE_REQUEST_CODE, which is
                // how it is told apart from other results.
                startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

                return true;
            }
        });

        gettheAttractionaname();

    }

    /**
     * Holds the "file:" URI string of the most recent camera target; it is set when a temp file is
     * made and is not reset after use.
     */
    private String mCameraPhotoPath;

    /**
     * The WebView's pending request for chosen files; non-null only between onShowFileChooser and
     * the matching onActivityResult.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Names the file JPEG_ plus a yyyyMMdd_HHmmss stamp; createTempFile adds random digits, so two
     * requests in the same second still get different files in the public Pictures folder. It
     * throws IOException if the file cannot be created there.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Request code that ties the chooser started in onShowFileChooser to its result.
     */
    public static final int INPUT_FILE_REQUEST_CODE = 1;
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 2888;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other request codes, or a result with no pending page request, go to the default
        // handling untouched.
        if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, data);

            return;
        }

        // Stays null unless the user picked something; a null value tells the WebView the pick was
        // cancelled.
        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            // A camera capture written to EXTRA_OUTPUT usually returns no data intent, so the
            // stored photo path is used; a gallery pick returns its URI in the data string.
            if (data == null) {

                if (mCameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                }
            } else {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        // The callback is delivered once and then dropped, so a later result cannot answer the
        // same request twice.
        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
        return;

    }

    /**
     * Sends the stored user and conference ids as a JSON body and runs asynchronously; the success
     * path shows a toast and closes this screen.
     */
    public void gettheAttractionaname() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", SP.getInstance().getId(getApplicationContext()));
        params.put("conference_id", SP.getInstance().getConference_id(getApplicationContext()));
        // The shared queue's cache is cleared, so the reply always comes from the server.
        RequestQueue queue = VolleyQueue.get(getApplicationContext());
        queue.getCache().clear();
        JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, ServerUrl.conference_attraction_folder, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.wtf("response", response.toString());
                // optString gives an empty string for a missing status, so only an explicit
                // "success" closes the screen; any other reply leaves it open.
                if (response.optString("status").equals("success")) {
                    Toast.makeText(getApplicationContext(), "We will get back to you soon", Toast.LENGTH_LONG).show();

                    finish();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP errors show the VolleyError text in a toast and leave
                // the screen open.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // Sends the platform's default HTTP agent string as the User-agent header.
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // Waits up to 90 seconds (90000 ms) and sets zero retries, so the POST reaches the server
        // at most once from this request.
        jsonobj.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonobj);
    }

    private void setNavigationMenus() {
        try {
            // The header is added before the adapter is set, since older ListView versions accept
            // header views only before setAdapter.
            setHeaders();
            menusListDatas.clear();
            // The old shared list is cleared, then the field points at the fresh database rows.
            menusListDatas = db.getMenusData();
            // With no menu rows the list gets no adapter, and with no colour rows get(0) throws,
            // so the catch leaves the drawer without an adapter.
            if (menusListDatas.size() != 0) {
                DrawerAdapter adapter = new DrawerAdapter(mActivity, menusListDatas, colorCodes.get(0).getMenu_name_color(), colorCodes.get(0).getCode());
                navigation_list.setAdapter(adapter);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    private void setHeaders() {
        try {
            // Inflating with the list as parent but without attaching gives the header the
            // ListView's layout params; addHeaderView attaches it below.
            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header, navigation_list, false);

            header_name = (TextView) header.findViewById(R.id.header_name);
            header_mob = (TextView) header.findViewById(R.id.header_mob);
            user_img = (ImageView) header.findViewById(R.id.user_img);

            // Shows the stored first and last name joined by a space, plus the stored mobile
            // number.
            header_name.setText(SP.getInstance().getFirstname(mActivity) + " " + SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));
            // Loads the stored image name from the users image folder and shows the bundled user
            // drawable if the load fails.
            Picasso.with(mActivity)
                    .load(ServerUrl.UserImageUrl + SP.getInstance().getImage(mActivity))
                    .error(R.drawable.user)
                    .into(user_img);

            // Adding the header makes it list position 0, which is why the click listener
            // subtracts one for menu rows.
            navigation_list.addHeaderView(header);
            try {
                ViewGroup contentView1 = (ViewGroup) header.findViewById(R.id.header_lay_rel);
                new FontType(mActivity, contentView1);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home button is handled: it returns to Dashboard and closes this
        // screen, then the default handling still runs.
        switch ((item.getItemId())) {
            case android.R.id.home:
                Intent myIntent = new Intent(this, Dashboard.class);
                startActivity(myIntent);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        // The default handling finishes this activity, and Dashboard is started so back always
        // lands there.
        super.onBackPressed();
        startActivity(new Intent(this, Dashboard.class));
        finish();
    }

    @Override
    protected void onPause() {
        // Finishes whenever the activity leaves the foreground, so each visit rebuilds it from
        // onCreate; not while the image chooser is open, whose result must reach the page.
        super.onPause();
        if (mFilePathCallback == null) finish();
    }

    /**
     * Keeps link navigation inside the WebView and shows the progress bar from a tapped link until
     * that page finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            progress.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progress.setVisibility(View.GONE);
        }

    }


}
