/*
 * Shows a feedback screen with a star rating, a comment box, two question lists loaded from the
 * server, and a navigation drawer whose entries come from the local database. onCreate binds the
 * views and tints the rating bar from the first stored color code. It then builds the drawer
 * header and menu list and starts two Volley POST requests; their listeners append rows to lists
 * and push them into adapters created just before each request is queued. The static colorCodes
 * and menusListDatas are replaced from DatabaseHandler, and the field rate holds the latest star
 * value for building a submission. onPause stops Service and onResume restarts it.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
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
import com.bravivio.Adapters.FeedbackQuestionAdapter;
import com.bravivio.Adapters.Feedback_List_RecyclerViewAdapter;
import com.bravivio.Adapters.FeedbackquestionsAnswersAdapter;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.Models.Feedbacklist_Setter_getter;
import com.bravivio.Models.Feedbackquestionanswers;
import com.bravivio.Models.FeedbacllistQuesionGetter_Setter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both AdapterView.OnItemSelectedListener callbacks further down have empty bodies, so item
 * selection reported to this class changes nothing.
 */
public class Feedback extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener {

    /**
     * list and Titleid are parallel: the title at index i in list has its id at index i in
     * Titleid. getData seeds index 0 of both with a placeholder pair.
     */
    private ArrayList<String> list, Titleid;
    /**
     * Refers to this activity. It is passed as the Context to the database handler, the shared
     * preferences helper, dialogs, toasts and intents.
     */
    private final AppCompatActivity mActivity = this;
    private ArrayList<ProgrammeTabs> tabsdata = new ArrayList<>();
    /**
     * Rows from the feedback_questions response. They are only ever appended, and nothing in this
     * class clears the list, so each delivery adds to what is already there.
     */
    ArrayList<FeedbacllistQuesionGetter_Setter> data = new ArrayList<FeedbacllistQuesionGetter_Setter>();
  ArrayList<FeedbacllistQuesionGetter_Setter> rating=new ArrayList<FeedbacllistQuesionGetter_Setter>();
    /**
     * Rows from the feed_back_main_questions response. Like data, it is appended to and never
     * cleared in this class.
     */
    ArrayList<Feedbackquestionanswers> questionarrylist=new ArrayList<>();

    /**
     * Static, so every instance of this activity shares it. setNavigationMenus replaces it
     * wholesale. The drawer click handler reads it at position - 1 because the header takes
     * position 0.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>();
    /**
     * Static and shared. Only element 0 is read: its code tints the rating stars and feeds the
     * drawer adapter along with its menu name color.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<ColorCodes>();
    private EditText ed_feedback;
    Button bt_feed_submit;
    private LinearLayout lay_feedback;
    private ProgressBar progress,progressforquestions;
    private DatabaseHandler db;
    /**
     * Text of the latest RatingBar value, set by the change listener. A value of 3.5f becomes
     * "3.5". It stays empty until the listener first fires.
     */
    private String rate = "";

    //navigation

    private DrawerLayout drawerLayout;
    /**
     * Drawer list. Its first row is the header view that setHeaders adds, so menu rows start at
     * position 1.
     */
    private ListView navigation_list;
    private TextView header_name, header_mob;
    private ImageView user_img;


    /**
     * Checked before a feedback submission. When there is no connection, cd shows the network
     * dialog instead of sending.
     */
    private ConnectionDetector connectionDetector;
    private CommonDialog cd;

    /**
     * Binds the views, themes them, builds the drawer, then starts the two question requests. The
     * adapters those requests feed are attached inside the request methods, so the requests must
     * run after the RecyclerViews are bound here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_navigationviewitem);

        Toolbar toolbar = (Toolbar) findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);


        // The screen title comes from the "name" extra, which the drawer handlers below also put
        // on the intents they start.
        Intent intent=getIntent();
        String name=intent.getStringExtra("name");
        getSupportActionBar().setTitle(name);


        // The first color load is guarded. clear() empties the old static list first, so if
        // getColorData throws, colorCodes stays empty and the star tinting below is skipped.
        db = new DatabaseHandler(mActivity);
        colorCodes.clear();
        try {
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }
     // Layout manager for the rating-question list that getFeedbackQuestions fills.
     questionsList=(RecyclerView) findViewById(R.id.questionsList);
     questionsList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));



    // Applies the custom fonts to the root view group, then applies the color theme to this
    // activity.
    setAppFont();
    new AppColorTheme(mActivity);


    // Nested scrolling is turned off so this list does not take scroll gestures from the scrolling
    // parent it sits in. The same is done for the answers list below.
    recyclerView = (RecyclerView) findViewById(R.id.FeedbackrecyclerView);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


    feedbackquestionsanswers=(RecyclerView) findViewById(R.id.feedbackquestionsanswers);
    feedbackquestionsanswers.setNestedScrollingEnabled(false);
    feedbackquestionsanswers.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


    connectionDetector = new ConnectionDetector(mActivity);
    cd = new CommonDialog(mActivity);
    // Reloads the color codes through a second, local handler. Unlike the first load, this call is
    // not wrapped, so an exception from getColorData leaves onCreate.
    DatabaseHandler db = new DatabaseHandler(mActivity);
    colorCodes.clear();
    colorCodes = db.getColorData();

    lay_feedback = (LinearLayout) findViewById(R.id.lay_feedback);
    progress = (ProgressBar) findViewById(R.id.progress);
    progressforquestions=(ProgressBar)findViewById(R.id.progressforquestions);
    ed_feedback = (EditText) findViewById(R.id.ed_feedback);
    bt_feed_submit = (Button) findViewById(R.id.bt_feed_submit);

    // The star color is chosen from colorCodes element 0. A non-null, non-empty code is parsed
    // with Color.parseColor, for example "#3F51B5"; a null or empty code falls back to
    // colorPrimary. With no color codes at all, the stars keep their default look.
    RatingBar ratingBar = (RatingBar) findViewById(R.id.ratebar);
    Drawable progressDrawable = ratingBar.getProgressDrawable();


    // When the progress drawable is a layer list, only the filled-star layer is tinted, so empty
    // stars keep their color. Otherwise the whole drawable is tinted.
    if (progressDrawable instanceof LayerDrawable) {
        LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;

        if (colorCodes.size() != 0) {
            // layer 2 holds the filled stars
            Drawable stars = layerDrawable.getDrawable(2);
            if (colorCodes.get(0).getCode() != null) {
                if (!colorCodes.get(0).getCode().equalsIgnoreCase("")) {
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse,
                    // and nothing here catches it.
                    DrawableCompat.setTint(stars, Color.parseColor(colorCodes.get(0).getCode()));
                } else {
                    DrawableCompat.setTint(stars, ContextCompat.getColor(mActivity, R.color.colorPrimary));
                }
            } else {
                DrawableCompat.setTint(stars, ContextCompat.getColor(mActivity, R.color.colorPrimary));
            }
        }
    } else {

        // Same choice of color as above, applied to the whole progress drawable because it has no
        // separate layers.
        if (colorCodes.size() != 0) {
            if (colorCodes.get(0).getCode() != null) {
                if (!colorCodes.get(0).getCode().equalsIgnoreCase("")) {
                    DrawableCompat.setTint(ratingBar.getProgressDrawable(), Color.parseColor(colorCodes.get(0).getCode()));
                } else {
                    DrawableCompat.setTint(ratingBar.getProgressDrawable(), ContextCompat.getColor(mActivity, R.color.colorPrimary));
                }
            } else {
                DrawableCompat.setTint(ratingBar.getProgressDrawable(), ContextCompat.getColor(mActivity, R.color.colorPrimary));
            }
        }
    }
    // Runs on every rating change, whether or not the user made it, and overwrites rate each time.
    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
            rate = String.valueOf(v);
        }
    });


    // Fresh, empty parallel lists. getData later replaces both with new lists.
    list = new ArrayList<>();
    Titleid = new ArrayList<>();
    list.clear();
    Titleid.clear();

    navigation_list = (ListView) findViewById(R.id.navigation_list);
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

    // Links the drawer to the toolbar's navigation button. R.string.app_name serves as both the
    // open and close description.
    ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {

        /** Called when a drawer has settled in a completely closed state. */
        public void onDrawerClosed(View view) {
            super.onDrawerClosed(view);
        }



    };
    // syncState makes the toolbar icon match the drawer's current open or closed state.
    drawerLayout.addDrawerListener(actionBarDrawerToggle);
    actionBarDrawerToggle.syncState();
    // Adds the header before the menu adapter, which is why drawer positions are offset by one in
    // the click handler.
    setNavigationMenus();
    //Drawer menu Events

    navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            if (position == 0) {
                Intent intent = new Intent(mActivity, EditProfile.class);
                // setFlags replaces the whole flag set rather than adding to it, so after the
                // second call the intent carries only FLAG_ACTIVITY_CLEAR_TOP. The same pair of
                // calls recurs in the branches below.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                drawerLayout.closeDrawer(Gravity.START);
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("1")) {
                Intent intent = new Intent(mActivity, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("2")) {
                Intent conferences = new Intent(mActivity, Conferences.class);
                conferences.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                conferences.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                conferences.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(conferences);
                finish();
                drawerLayout.closeDrawer(Gravity.START);
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("3")) {
                Intent programm = new Intent(mActivity, Programme.class);
                programm.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                programm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                programm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(programm);
                finish();
                drawerLayout.closeDrawer(Gravity.START);
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("4")) {
                Intent attraction = new Intent(mActivity, AttractionWebZViewOtherDemo.class);
                attraction.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                attraction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                attraction.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(attraction);
                finish();
                drawerLayout.closeDrawer(Gravity.START);
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("5")) {
                // Id "5" starts FlightHotel without setting any intent flags.
                Intent myinfo = new Intent(mActivity, FlightHotel.class);
                myinfo.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                startActivity(myinfo);
                finish();
                drawerLayout.closeDrawer(Gravity.START);
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("6")) {
                Intent attendees = new Intent(mActivity, Attendees.class);
                attendees.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                attendees.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                attendees.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(attendees);
                finish();
                drawerLayout.closeDrawer(Gravity.START);
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("7")) {
                Intent notification = new Intent(mActivity, Notification.class);
                notification.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                notification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notification.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(notification);
                finish();
                drawerLayout.closeDrawer(Gravity.START);

            } else if (menusListDatas.get(position - 1).getMenu_id().equals("8")) {
                Intent q_a = new Intent(mActivity, QAndA.class);
                q_a.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                q_a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                q_a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(q_a);
                finish();
                drawerLayout.closeDrawer(Gravity.START);

            } else if (menusListDatas.get(position - 1).getMenu_id().equals("9")) {
                Intent image_gallery = new Intent(mActivity, ImageGallery.class);
                image_gallery.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                image_gallery.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                image_gallery.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(image_gallery);
                finish();
                drawerLayout.closeDrawer(Gravity.START);
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("10")) {
                Intent contactus = new Intent(mActivity, ContatcUs.class);
                contactus.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                contactus.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contactus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(contactus);
                finish();
                drawerLayout.closeDrawer(Gravity.START);
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("11")) {
                Intent emergency = new Intent(mActivity, Emergency.class);
                emergency.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                emergency.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emergency.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(emergency);
                finish();
                drawerLayout.closeDrawer(Gravity.START);
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("12")) {
                drawerLayout.closeDrawer(Gravity.START);
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("13")) {
                Intent upcoming = new Intent(mActivity, Upcoming.class);
                upcoming.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                upcoming.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                upcoming.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upcoming);
                finish();
                drawerLayout.closeDrawer(Gravity.START);
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("17")) {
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

                Intent mainActivity = new Intent(mActivity, MainActivity.class);
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainActivity);
                finish();
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("14")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (Exception ex) {

                }

            } else if (menusListDatas.get(position - 1).getMenu_id().equals("15")) {
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "https://play.google.com/store/apps/details?id=com.bravivio&hl=en";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } catch (Exception ex) {

                }
            } else if (menusListDatas.get(position - 1).getMenu_id().equals("16")) {
                Intent i = new Intent(mActivity, Support.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                startActivity(i);
                finish();
            }else if (menusListDatas.get(position - 1).getMenu_id().equals("18")) {
                Intent pollSection = new Intent(Feedback.this, PollSection.class);
                pollSection.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                pollSection.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pollSection.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pollSection);
                finish();
            }else if (menusListDatas.get(position - 1).getMenu_id().equals("19")) {
                if(menusListDatas.get(position - 1).geturl().isEmpty()){
                    try
                    {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(menusListDatas.get(position - 1).getIntent_package());
                        startActivity(launchIntent);
                    } catch (Exception e)
                    {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menusListDatas.get(position - 1).getIntent_package())));

                        }
                        catch (Exception e1)
                        {

                        }
                    }
                }
                else{
                    Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(menusListDatas.get(position - 1).geturl()));
                    try {
                        startActivity(launchIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "No browser application found", Toast.LENGTH_SHORT).show();
                    }
                }
            }else if (menusListDatas.get(position - 1).getMenu_id().equals("20")){
                Intent videoSection = new Intent(Feedback.this, VideoSection.class);
                videoSection.putExtra("name", "" + menusListDatas.get(position - 1).getMenu_name());
                videoSection.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                videoSection.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(videoSection);
                finish();
            }
        }
    });

    // Both requests run at the same time, and either may finish first. Each one
    // hides progressforquestions when its reply or its error arrives.
    getFeedbackQuestionAnswer();
    getFeedbackQuestions();

    }

    /**
     * Posts the conference and user ids to show_feedback_question_answer. The response loop only
     * reads each element's answers value into a local, so no field is changed by the reply. Before
     * queuing, it installs a new, empty answers adapter on feedbackquestionsanswers.
     */
    public void getfeedbackanswers()
    {

        Map<String, String> params = new HashMap<>();
        params.put("conference_id", SP.getInstance().getConference_id(getApplicationContext()));
        params.put("user_id", SP.getInstance().getId(getApplicationContext()));

        RequestQueue requestQueue = VolleyQueue.get(getApplicationContext());
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.show_feedback_question_answer, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                    JSONArray add_array = response.optJSONArray("list");
                    for (int i = 0; i < add_array.length(); i++) {
                        JSONObject jObj = (JSONObject) add_array.opt(i);
                        String answer = jObj.optString("answers");
                    }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();


            }

        }) {
            // Every request in this class sends these same two headers: a JSON content type, and
            // the device user agent read from the http.agent system property.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String userAgent = System.getProperty("http.agent");
                headers.put("User-agent", userAgent);

                return headers;
            }
        };
        // The adapter is created and attached before the request is queued, so it already exists
        // when the reply arrives.
        feedbackquestionsAnswersAdapter=new FeedbackquestionsAnswersAdapter(getApplicationContext(),bt_feed_submit);
        feedbackquestionsanswers.setAdapter(feedbackquestionsAnswersAdapter);

        // A 90-second timeout with a retry count of 0, so each request is sent once and is not
        // retried on timeout. The other requests use the same policy.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjRequest);

    }



    RecyclerView feedbackquestionsanswers;
    FeedbackquestionsAnswersAdapter feedbackquestionsAnswersAdapter;

    /**
     * Posts the conference and user ids to feed_back_main_questions. On success, each element of
     * feed_back_questions becomes a Feedbackquestionanswers row with its id, question and answers.
     * The rows go to the adapter created just below.
     */
    public void getFeedbackQuestionAnswer()
    {


        Map<String, String> params = new HashMap<>();
        params.put("conference_id", SP.getInstance().getConference_id(getApplicationContext()));
        params.put("user_id", SP.getInstance().getId(getApplicationContext()));

        RequestQueue requestQueue = VolleyQueue.get(getApplicationContext());
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.feed_back_main_questions, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                // Only a status of exactly "success" fills the list. Any other status just hides
                // the spinner.
                if (  response.optString("status").equals("success")) {

                    progressforquestions.setVisibility(View.GONE);
                    JSONArray add_array = response.optJSONArray("feed_back_questions");
                    // The whole list is pushed to the adapter after each row. Three items mean
                    // three setData calls, with list sizes 1, 2 and 3.
                    for (int i = 0; i < add_array.length(); i++) {
                        JSONObject jObj = (JSONObject) add_array.opt(i);
                        String question = jObj.optString("question");
                        String id = jObj.optString("id");
                        String answer=jObj.optString("answers");


                        Feedbackquestionanswers feedback_bean = new Feedbackquestionanswers();
                        feedback_bean.setQuestion_id(id);
                        feedback_bean.setQuestions(question);
                        feedback_bean.setAnswers(answer);

                        questionarrylist.add(feedback_bean);
                        feedbackquestionsAnswersAdapter.setData(questionarrylist);
                        feedbackquestionsAnswersAdapter.notifyDataSetChanged();
                        feedbackquestionsanswers.invalidate();

                    }


                }else
                {   progressforquestions.setVisibility(View.GONE);
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressforquestions.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();

            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String userAgent = System.getProperty("http.agent");
                headers.put("User-agent", userAgent);

                return headers;
            }
        };
        // Replaces whatever answers adapter was attached before. questionarrylist is not cleared,
        // so the new adapter receives the old rows as well as the new ones.
        feedbackquestionsAnswersAdapter=new FeedbackquestionsAnswersAdapter(getApplicationContext(),bt_feed_submit);
        feedbackquestionsanswers.setAdapter(feedbackquestionsAnswersAdapter);

        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjRequest);
    }



    /**
     * Adds the header first, then loads the menus from the database. The adapter is set only when
     * at least one menu exists. If colorCodes is empty, get(0) throws IndexOutOfBoundsException;
     * the catch prints it, and the drawer then shows only the header.
     */
    private void setNavigationMenus() {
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

    /**
     * Builds the drawer header from stored user data. The name is first name, a space, then last
     * name. The photo is loaded by Picasso from UserImageUrl plus the stored image name, falling
     * back to R.drawable.user on error.
     */
    private void setHeaders() {
        try {
            // Inflated with navigation_list as the parent but not attached, so the layout's
            // parameters are resolved against the list. addHeaderView attaches it below.
            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header, navigation_list, false);
            header_name = (TextView) header.findViewById(R.id.header_name);
            header_mob = (TextView)header. findViewById(R.id.header_mob);
            user_img = (ImageView) header.findViewById(R.id.user_img);
            header_name.setText(SP.getInstance().getFirstname(mActivity)+" "+SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));
            Picasso.with(mActivity)
                    .load(ServerUrl.UserImageUrl + SP.getInstance().getImage(mActivity))
                    .error(R.drawable.user)
                    .into(user_img);
            navigation_list.addHeaderView(header);
            // The font pass looks up header_lay_rel in the inflated header. A
            // failure there is caught separately so the header itself is still added.
            try {
                ViewGroup header_lay_rel = (ViewGroup) header.findViewById(R.id.header_lay_rel);
                FontType typeface = new FontType(mActivity, header_lay_rel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

  RecyclerView recyclerView;
    Feedback_List_RecyclerViewAdapter adapter;
    ArrayList<Feedbacklist_Setter_getter> arrayList = new ArrayList<Feedbacklist_Setter_getter>();

    /**
     * Clears arrayList, then posts the conference id to feedback_listing. On a "success" status,
     * each element of feedback_listing becomes a row with name, title, rating, comment, date and
     * image, and is appended and pushed to a new list adapter.
     */
    public void getFeedbackList()
    {

        arrayList.clear();
        Map<String, String> params = new HashMap<>();
        params.put("conference_id", SP.getInstance().getConference_id(getApplicationContext()));

        RequestQueue requestQueue = VolleyQueue.get(getApplicationContext());
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.feedback_listing, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

               if(response.optString("status").equals("success"))
               {
                     JSONArray add_array = response.optJSONArray("feedback_listing");
                     for (int i = 0; i < add_array.length(); i++) {
                        JSONObject jObj = (JSONObject) add_array.opt(i);
                        String first_name = jObj.optString("first_name");
                        String title = jObj.optString("title");
                        String rating = jObj.optString("rating");
                        String comment = jObj.optString("comment");
                        String added_date = jObj.optString("added_date");
                        String image = jObj.optString("image");

                         Feedbacklist_Setter_getter feedback_bean = new Feedbacklist_Setter_getter();
                         feedback_bean.setAdded_date(added_date);
                         feedback_bean.setComment(comment);
                         feedback_bean.setProfileimage(image);
                         feedback_bean.setRating(rating);
                         feedback_bean.setFirst_name(first_name);
                         feedback_bean.setTitle(title);

                         arrayList.add(feedback_bean);
                         // As with the other lists, the adapter gets the full list after every
                         // appended row.
                         adapter.setData(arrayList);
                         adapter.notifyDataSetChanged();
                         recyclerView.invalidate();

                    }

               }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }

        })


        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String userAgent = System.getProperty("http.agent");
                headers.put("User-agent", userAgent);

                return headers;
            }
        };
        // A fresh adapter is attached before the request is queued, so the listener's
        // adapter.setData has a target.
        adapter=new Feedback_List_RecyclerViewAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);

        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjRequest);




    }

    /**
     * Rebuilds the title lists with the placeholder pair "Select Team" / "0" at index 0, then
     * appends each id and title from feedback_title. If that key is missing, getJSONArray throws
     * JSONException, which is printed, and only the placeholder pair remains.
     */
    public void getData() {
        list = new ArrayList<>();
        Titleid = new ArrayList<>();
        list.add("Select Team");
        Titleid.add("0");
        RequestQueue queue = VolleyQueue.get(mActivity);
        // Clears the entire response cache of the shared queue, not only the entries for this URL.
        // The submission method below does the same.
        queue.getCache().clear();
        Map<String, String> params = new HashMap<>();
        params.put("conference_id",  "" + SP.getInstance().getConference_id(mActivity));
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST,ServerUrl.FeedbackUrlTitle, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray=response.getJSONArray("feedback_title");
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=(JSONObject) jsonArray.get(i);
                        String Titleid1=jsonObject.optString("id");
                        String  title=jsonObject.optString("title");
                        Titleid.add(Titleid1);
                        list.add(title);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, the form is shown again and the spinner is hidden before the
                // toast appears.
                lay_feedback.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String userAgent = System.getProperty("http.agent");
                headers.put("User-agent", userAgent);
                return headers;
            }
        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjRequest);

    }





    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The toolbar home item opens Dashboard and finishes this screen. The item is still passed on
     * to super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent dashboard = new Intent(Feedback.this, Dashboard.class);
                startActivity(dashboard);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Without a connection, it shows the network dialog and sends nothing. Otherwise it builds the
     * payload and hands it to the overload. The "" + prefix turns each value into text; for
     * example, a 4-star rating with the comment "Good" sends rating "4.0" and comment "Good".
     */
    private void gotoSubmitFeedback() {

        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {

            Map<String, String> params = new HashMap<>();
            params.put("user_id",  "" + SP.getInstance().getId(mActivity));
            params.put("rating",  "" + rate);
            params.put("comment",  "" + ed_feedback.getText().toString());
            params.put("conference_id",  "" + SP.getInstance().getConference_id(mActivity));
            gotoSubmitFeedback(ServerUrl.AddFeedbackUrl, params);
        }
    }




    /**
     * Posts this single submission on the shared request queue.
     */
    private void gotoSubmitFeedback(String url, Map<String, String> params) {
        // Posts params to url. Every outcome (success, server-reported failure, parse failure or
        // network error) shows the form again, hides the spinner and shows a toast.
        RequestQueue queue = VolleyQueue.get(mActivity);
        queue.getCache().clear();
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    String json = response.toString();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // The reply is mapped onto BaseEntity through Gson. Dates in the reply are
                    // parsed with this month/day/year and 12-hour-clock pattern.
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    BaseEntity baseEntity = gson.fromJson(json, BaseEntity.class);
                    // Counts as success only when code equals "1" and status equals "success",
                    // both compared ignoring case. Only success also empties the comment box;
                    // either way the server's message is shown.
                    if (!(baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success"))) {
                        lay_feedback.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        lay_feedback.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        ed_feedback.setText("");
                    }
                } catch (Exception e) {
                    // A reply that is missing code or status causes a NullPointerException in the
                    // check above. It lands here, and the exception message is shown as the toast.
                    e.printStackTrace();
                    lay_feedback.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                lay_feedback.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String userAgent = System.getProperty("http.agent");
                headers.put("User-agent", userAgent);
                return headers;
            }
        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjRequest);
    }
    /**
     * Hands the root activity_feedback view group to FontType. Any failure is printed and the
     * screen keeps its default fonts.
     */
    private void setAppFont() {
        try {
            ViewGroup content = (ViewGroup) findViewById(R.id.activity_feedback);
            FontType font = new FontType(mActivity, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops Service each time this screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");
        String currentDateTimeString = sdf.format(new Date());
        Intent i = new Intent(Feedback.this, Service.class);
        stopService(i);

    }
    /**
     * Together with onPause, this stops Service whenever the screen is paused and starts it again
     * on resume, unless a running instance is already listed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isMyServiceRunning(Service.class)) {
            startService(new Intent(Feedback.this, Service.class));
        }
    }

    /**
     * Returns true when the running-service list contains an entry whose class name equals
     * serviceClass's name. On newer Android versions, getRunningServices lists only this app's own
     * services.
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
     * super finishes this activity, and then Dashboard is started on top, so back always leads to
     * Dashboard.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent di = new Intent(this, Dashboard.class);
        startActivity(di);
        finish();
    }

   RecyclerView questionsList;
    FeedbackQuestionAdapter feedbackQuestionAdapter;


    /**
     * Posts the conference and user ids to feedback_questions. On a "success" status, it shows
     * questionsList and turns each element of feed_back_questions into a row with its question, id
     * and rating. Each row is appended to data and pushed to the adapter.
     */
    public void getFeedbackQuestions()
    {


        Map<String, String> params = new HashMap<>();
        params.put("conference_id", SP.getInstance().getConference_id(getApplicationContext()));
        params.put("user_id", SP.getInstance().getId(getApplicationContext()));


        RequestQueue requestQueue = VolleyQueue.get(getApplicationContext());
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.feedback_questions, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Logs the raw reply at verbose level under the tag Feedbackquestions.
                Log.v("Feedbackquestions",response.toString());
                if (  response.optString("status").equals("success")) {

                    progressforquestions.setVisibility(View.GONE);
                    // The list is made visible only on success. On any other status or on an
                    // error, only the spinner is hidden.
                    questionsList.setVisibility(View.VISIBLE);
                    JSONArray add_array = response.optJSONArray("feed_back_questions");
                    // If feed_back_questions is absent, optJSONArray returns null and reading its
                    // length throws inside the listener.
                    for (int i = 0; i < add_array.length(); i++) {
                        JSONObject jObj = (JSONObject) add_array.opt(i);
                        String question = jObj.optString("question");
                        String id = jObj.optString("id");
                        String rating=jObj.optString("rating");

                        FeedbacllistQuesionGetter_Setter feedback_bean = new FeedbacllistQuesionGetter_Setter();
                        feedback_bean.setQuestion(question);
                        feedback_bean.setQuestionid(id);
                        feedback_bean.setRating(rating);

                        data.add(feedback_bean);
                        feedbackQuestionAdapter.setData(data);
                        feedbackQuestionAdapter.notifyDataSetChanged();
                        questionsList.invalidate();

                    }


                }
                else
                {   progressforquestions.setVisibility(View.GONE);
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressforquestions.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();

            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String userAgent = System.getProperty("http.agent");
                headers.put("User-agent", userAgent);

                return headers;
            }
        };
        // The question adapter must be attached before the request is queued, because the response
        // listener calls feedbackQuestionAdapter.setData on the field it reads at delivery time.
        feedbackQuestionAdapter=new FeedbackQuestionAdapter(getApplicationContext());
        questionsList.setAdapter(feedbackQuestionAdapter);

        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjRequest);
    }
}
