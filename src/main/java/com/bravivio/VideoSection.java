/*
 * Shows a two-column grid of videos fetched from the server for the current conference, lets the
 * user select videos and share their links as plain text, and hosts the app's navigation drawer.
 * onCreate wires the views, the selection and share listeners and the drawer, then calls
 * gotoGetVodeos, which checks connectivity and posts the conference and user ids through Volley.
 * The response fills arrayList and creates the adapter. Each VideoGetterSetter in arrayList
 * carries its own selection flag, which selectAll, the share icon and the back button read or
 * write, while expand and collapse animate the share bar. Drawer rows come from static lists
 * loaded from the local database, and a profile header at position 0 shifts every menu index by
 * one.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.GsonBuilder;
import com.bravivio.Adapters.DrawerAdapter;
import com.bravivio.Adapters.VideoSectionRecyclerView;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.Models.VideoGetterSetter;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.AppColorTheme;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.Utils.FontType;
import com.bravivio.dialogs.CommonDialog;
import com.bravivio.Utils.VolleyQueue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSection extends AppCompatActivity {

    /**
     * Holds this activity as the Context for intents, dialogs, toasts and preference access, so
     * code inside anonymous listeners does not need VideoSection.this.
     */
    private final AppCompatActivity mActivity = VideoSection.this;
    RecyclerView videolist;
    CheckBox checkbox1;
    private ImageView shareimage;
    TextView titletv;
    VideoSectionRecyclerView adapter;
    /**
     * Filled only in onResponse and never cleared. Each item's selected flag is the single source
     * of selection state for selectAll and the share handler.
     */
    ArrayList<VideoGetterSetter> arrayList = new ArrayList<>();
    private TextView selectall;
    RelativeLayout sharelayout;
    TextView sharebutton;
    /**
     * Tracks which way the selectall label toggles next: false means the next tap selects
     * everything, true means it deselects.
     */
    Boolean allselect = false;
    private DrawerLayout drawerLayout;
    private ListView navigation_list;
    private DatabaseHandler db;
    /**
     * Static, so it is shared by every instance of this activity. setNavigationMenus replaces it,
     * and the drawer click handler indexes it with position - 1 to skip the header row.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>();
    /**
     * Static and replaced from the database in onCreate. Only entry 0 is read, to supply the menu
     * text colour and code to DrawerAdapter.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    private ImageView user_img;
    private TextView header_name;
    private TextView header_mob;
    private ConnectionDetector connectionDetector;
    private CommonDialog cd;
    private ProgressBar progress;
    /**
     * Keeps the raw response text so it can be logged and then handed to Gson.
     */
    String result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide every id looked up below. A missing one leaves a null field that
        // fails on first use.
        setContentView(R.layout.videosection_navigationdraweritem);

        checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
        shareimage = (ImageView) findViewById(R.id.shareimage);
        titletv = (TextView) findViewById(R.id.cus_title);
        selectall = (TextView) findViewById(R.id.selectall);

        connectionDetector = new ConnectionDetector(mActivity);
        cd = new CommonDialog(mActivity);
        progress = (ProgressBar) findViewById(R.id.progress);

        // A tap while everything is selected clears the selection, restores the label text and
        // hides the label. A tap otherwise selects everything and flips the label to "Deselect
        // All". In both cases selectAll also animates sharelayout.
        selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allselect) {
                    allselect = false;
                    selectall.setText("Select All");
                    selectall.setVisibility(View.GONE);
                    selectAll(false);
                    collapse(sharelayout);
                } else {
                    allselect = true;
                    selectAll(true);
                    selectall.setText("Deselect All");
                    expand(sharelayout);
                }
            }
        });

        // Both branches pass isChecked straight through, so the checkbox simply mirrors its state
        // onto every video.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectAll(isChecked);
                } else {
                    selectAll(isChecked);
                }
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);
        // The launcher's "name" extra becomes both the toolbar title and the custom title view.
        // Concatenating with "" turns a missing extra into the text "null" instead of throwing.
        String name = getIntent().getStringExtra("name");
        getSupportActionBar().setTitle(name);
        titletv.setText("" + name);

        db = new DatabaseHandler(getApplicationContext());
        // The shared list is cleared before it is replaced. If getColorData throws, colorCodes is
        // left empty, and the colorCodes.get(0) call in setNavigationMenus then fails inside its
        // own catch, so the drawer gets no adapter.
        colorCodes.clear();
        try {
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String title = getIntent().getStringExtra("name");
        getSupportActionBar().setTitle("" + title);
        new AppColorTheme(VideoSection.this);
        // sharelayout must be assigned before any selection listener fires, because selectAll,
        // expand and collapse all take it as their target view.
        sharelayout = (RelativeLayout) findViewById(R.id.sharelayout);
        navigation_list = (ListView) findViewById(R.id.navigation_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button. syncState makes the
        // indicator match the drawer's current open or closed state. The onDrawerClosed override
        // only defers to the base behaviour.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.app_name,
                R.string.app_name) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Runs after navigation_list and db are assigned, because setNavigationMenus adds the
        // header and the adapter to that list from database data.
        setNavigationMenus();
        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position 0 is the profile header view
                if (position == 0) {
                    Intent i = new Intent(mActivity, EditProfile.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);

                } else if (menusListDatas.get(position - 1).getMenu_id().equals("1")) {
                    Intent i = new Intent(mActivity, Dashboard.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("2")) {
                    Intent i = new Intent(mActivity, Conferences.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("3")) {
                    Intent i = new Intent(mActivity, Programme.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("4")) {
                    Intent i = new Intent(mActivity, AttractionWebZViewOtherDemo.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("5")) {
                    Intent i = new Intent(mActivity, FlightHotel.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("6")) {
                    Intent i = new Intent(mActivity, Attendees.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("7")) {
                    Intent i = new Intent(mActivity, Notification.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("8")) {
                    Intent i = new Intent(mActivity, QAndA.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("9")) {
                    Intent i = new Intent(mActivity, ImageGallery.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("10")) {
                    Intent i = new Intent(mActivity, ContatcUs.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("11")) {
                    Intent i = new Intent(mActivity, Emergency.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("12")) {
                    Intent i = new Intent(mActivity, Feedback.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("13")) {
                    Intent i = new Intent(mActivity, Upcoming.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("17")) {
                    // Menu id "17" blanks the stored user fields in SP before returning to
                    // MainActivity, so the next screen sees no stored user.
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
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("14")) {
                    // Menu id "14" opens this app's store listing through the market scheme. If no
                    // app can handle the intent, startActivity throws and the empty catch ignores
                    // it.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("15")) {
                    try {
                        // Menu id "15" shares a fixed store-link text through a chooser. This
                        // activity stays open.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = "https://play.google.com/store/apps/details?id=com.bravivio&hl=en";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (Exception e) {
                    }
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("16")) {
                    Intent i = new Intent(mActivity, Support.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    startActivity(i);
                    finish();
                } else if (menusListDatas.get(position - 1).getMenu_id().equals("18")) {
                    Intent i = new Intent(mActivity, PollSection.class);
                    i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();

                } else if (menusListDatas.get(position - 1).getMenu_id().equals("19")) {

                    // Menu id "19" carries either a url or a package name. With an empty url, the
                    // app is launched through the package's launch intent.
                    // getLaunchIntentForPackage gives null when the package has nothing
                    // launchable, so startActivity fails and the catch opens the package's store
                    // page instead.
                    if(menusListDatas.get(position -1).geturl().isEmpty())
                    {
                        try {

                            Intent intent = getPackageManager().getLaunchIntentForPackage(menusListDatas.get(position -1).getIntent_package());
                            startActivity(intent);

                        } catch (Exception e)
                        {
                            // app not installed: open its store page instead
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id="+ menusListDatas.get(position -1).getIntent_package()));
                                startActivity(intent);
                            } catch (Exception e1) { }

                        }
                    }
                    else
                    {
                        // A non-empty url is opened with ACTION_VIEW in whatever app handles it.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(menusListDatas.get(position -1).geturl()));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "No browser application found", Toast.LENGTH_SHORT).show();
                        }


                    }

                } else if (menusListDatas.get(position - 1).getMenu_id().equals("20")) {
                    // Menu id "20" only closes the drawer and stays on this screen.
                    drawerLayout.closeDrawer(Gravity.START);
                }

            }
        });
        sharebutton = (TextView) findViewById(R.id.sharebutton);
        videolist = (RecyclerView) findViewById(R.id.videolist);
        // Two columns per row. Each grid cell is one VideoGetterSetter from arrayList.
        videolist.setLayoutManager(new GridLayoutManager(VideoSection.this, 2));
        shareimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one text block from the selected videos, each as its name, a newline, its
                // link and a blank line. For example, selected items A (type "y", url "abc") and B
                // (other type, url "v.mp4") give "A", the watch-page prefix plus "abc", a blank
                // line, then "B", "v.mp4" and a blank line.
                Boolean ischecked = false;
                String checked_urls = "";
                for (int k = 0; k < arrayList.size(); k++) {
                    if (arrayList.get(k).getIsselected().equals(true)) {
                        ischecked = true;
                        // type "y" holds a YouTube video id rather than a full URL
                        if (arrayList.get(k).getType().equalsIgnoreCase("y")) {
                            checked_urls = checked_urls.concat(arrayList.get(k).getName() + "\nhttps://www.youtube.com/watch?v=" + arrayList.get(k).getUrl() + "\n\n");
                        } else {
                            checked_urls = checked_urls.concat(arrayList.get(k).getName() + "\n" + arrayList.get(k).getUrl() + "\n\n");
                        }
                    }
                }
                // When nothing is selected, the tap does nothing.
                if (ischecked == true) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");

                    intent.putExtra(Intent.EXTRA_SUBJECT, "Video Link");
                    intent.putExtra(Intent.EXTRA_TEXT, checked_urls);
                    startActivity(Intent.createChooser(intent, "Share URL"));
                }
            }
        });
        // Called last so that videolist, sharelayout and selectall are all in place before the
        // response handler uses them.
        gotoGetVodeos();
    }

    /**
     * Adds the profile header first and the adapter second, which is why the click handler treats
     * position 0 as the header. An empty menu list leaves the drawer without an adapter. Any
     * exception is printed and the drawer is left as built so far.
     */
    private void setNavigationMenus() {
        try {
            setHeaders();
            menusListDatas.clear();
            // Clearing the old shared list before the reassignment also empties it for any other
            // holder of that reference.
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
            // Inflating with navigation_list as the parent but attachToRoot false gives the header
            // proper layout params. addHeaderView attaches it below.
            ViewGroup headers = (ViewGroup) getLayoutInflater().inflate(R.layout.header, navigation_list, false);
            header_name = (TextView) headers.findViewById(R.id.header_name);
            header_mob = (TextView) headers.findViewById(R.id.header_mob);
            user_img = (ImageView) headers.findViewById(R.id.user_img);
            // Shows the first and last names from preferences separated by one space, with the
            // stored mobile number on the next view.
            header_name.setText(SP.getInstance().getFirstname(mActivity) + " " + SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));
            // Loads the user's picture by the file name stored in preferences. The user drawable
            // is shown if the load fails.
            Picasso.with(mActivity).load(ServerUrl.UserImageUrl + SP.getInstance().getImage(mActivity)).error(R.drawable.user).into(user_img);
            navigation_list.addHeaderView(headers);
            try {
                // header_lay_rel is looked up in the inflated header. Its failure is caught separately, so the header already added
                // to the list survives.
                ViewGroup layout = (ViewGroup) headers.findViewById(R.id.header_lay_rel);
                new FontType(mActivity, layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets every item's selection to check and clears its actionshown flag, pushes the list and
     * the share status to the adapter, redraws the grid, then shows or hides the share bar. It
     * needs adapter to exist, which only happens after a successful video load.
     */
    public void selectAll(Boolean check) {
        for (int p = 0; p < arrayList.size(); p++) {
            arrayList.get(p).setIsselected(check);
            arrayList.get(p).setActionshown(false);
        }
        adapter.setData(arrayList);
        adapter.sharestatus = check;
        adapter.notifyDataSetChanged();
        videolist.invalidate();
        if (check) {
            expand(sharelayout);

        } else {
            collapse(sharelayout);

        }
    }

    /**
     * While the select-all label is visible, back leaves selection mode instead of the screen.
     * Otherwise the default back runs, then Dashboard is started explicitly and this activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (selectall.isShown()) {
            selectall.setVisibility(View.GONE);
            selectAll(false);
            collapse(sharelayout);
        } else {
            super.onBackPressed();
            startActivity(new Intent(this, Dashboard.class));
            finish();
        }
    }

    /**
     * Measures the view's wrapped height, starts it at 0 and grows it linearly over 300 ms. For a
     * target of 120 px, the height is 60 at interpolatedTime 0.5. The last frame switches to
     * WRAP_CONTENT so later content changes can still resize the bar.
     */
    public void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the animation framework that the view's bounds change every
                // frame, so layout passes run during the animation.
                return true;
            }
        };

        a.setDuration(300);
        v.startAnimation(a);
    }

    /**
     * Shrinks from the current measured height to zero over 300 ms and sets GONE on the last
     * frame. For an initial height of 120, interpolatedTime 0.25 gives 120 - 30 = 90. Any height
     * left over from the final frame does not matter, because expand resets the height to 0 before
     * showing the view again.
     */
    public void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(300);
        v.startAnimation(a);
    }

    /**
     * When offline, only the network dialog is shown: no request is sent and the progress bar
     * stays hidden. When online, the spinner is shown and the ids from preferences are sent as
     * strings.
     */
    private void gotoGetVodeos() {
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            progress.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<String, String>();
            params.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            params.put("user_id", "" + SP.getInstance().getId(mActivity));
            gotoGetVideos(ServerUrl.video, params);
        }
    }

    /**
     * Clears the shared request queue's cache, then posts params as a JSON object body.
     */
    private void gotoGetVideos(String main_url, Map<String, String> params) {
        RequestQueue requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, main_url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The response is read twice: Gson maps the envelope to BaseEntity for code,
                    // status and msg, while the "gallery" array is read straight from the
                    // JSONObject.
                    result = response.toString();
                    Log.e("video response", result);
                    GsonBuilder builder = new GsonBuilder();
                    builder.setDateFormat("M/d/yy hh:mm a");
                    BaseEntity baseEntity = builder.create().fromJson(result, BaseEntity.class);
                    // Success needs both code "1" and status "success", compared
                    // case-insensitively. Any other envelope only toasts the server's msg.
                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        // If "gallery" is missing, optJSONArray gives null and the length call
                        // throws. The catch below then shows the exception message and hides the
                        // spinner.
                        JSONArray jsonArray = response.optJSONArray("gallery");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = (JSONObject) jsonArray.opt(j);
                            // optString yields "" for missing fields, so every item has non-null
                            // strings. Both boolean arguments start false, so nothing is selected
                            // on load.
                            VideoGetterSetter videoGetterSetter = new VideoGetterSetter(object.optString("id"), object.optString("url"), object.optString("title"), object.optString("image"), object.optString("type"), false, false);
                            arrayList.add(videoGetterSetter);
                        }
                        // The adapter is created only here and is given sharelayout and the
                        // selectall label along with the context.
                        adapter = new VideoSectionRecyclerView(
                                getApplicationContext(), sharelayout, selectall);
                        videolist.setAdapter(adapter);
                        adapter.setData(arrayList);
                        progress.setVisibility(View.GONE);
                        videolist.invalidate();
                    } else {
                        Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                }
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
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // A 90-second timeout with zero retries and a backoff multiplier of 1, so a slow server
        // gets exactly one attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
