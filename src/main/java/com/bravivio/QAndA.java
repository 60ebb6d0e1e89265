/*
 * Runs a conference Q&A chat screen. It loads the conference's messages from the server into a
 * RecyclerView, lets the user post a text message or open an image-attachment dialog, and hosts a
 * navigation drawer whose entries start other screens. getAllMessages fetches the list and appends
 * each row to the shared data list, pushing it into QandAchatAdapter. After a successful send, and
 * whenever the attachment dialog reports "update" through onComplete, that list is cleared and
 * getAllMessages runs again. The user id and conference id sent with requests come from the SP
 * preferences singleton, drawer entries and colours come from DatabaseHandler, and the Service is
 * started in onResume and stopped in onPause.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravivio.Adapters.DrawerAdapter;
import com.bravivio.Adapters.QAndAAdapter;
import com.bravivio.Adapters.QandAchatAdapter;
import com.bravivio.Fragments.AttachImage;
import com.bravivio.Models.AllChatsData;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.Models.ProgrammeTabs;
import com.bravivio.Models.QandAgetter_setter;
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
import org.json.JSONObject;

public class QAndA extends AppCompatActivity implements AttachImage.OnCompleteListener {

    private ListView navigation_list;
    /**
     * Drawer menu rows, replaced from the database in setNavigationMenus. Because the ListView has
     * a header at position 0, a tapped list position p maps to index p - 1 here. Being static, the
     * list is shared by every instance of this activity.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>();
    /**
     * Only index 0 is read, for the menu text colour and code handed to DrawerAdapter. If this
     * list is empty, setNavigationMenus throws inside its try and the drawer gets no adapter.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private DatabaseHandler db;
    private TextView header_name, header_mob;
    private ImageView user_img;
    private final AppCompatActivity mActivity = this;
    private ArrayList<ProgrammeTabs> tabsdata = new ArrayList<>();
    private ProgressBar progress;
    private Button bt_qanda_send;
    private GridView qandA_chat_grid;
    /**
     * Static list bound to qandA_chat_grid; it is reassigned only from gotoGetAllMSg's parsed
     * reply.
     */
    private static ArrayList<AllChatsData> allChatsDatas = new ArrayList<>();
    /**
     * Raw JSON text of the latest reply, overwritten by each response before Gson parses it.
     */
    private String result;
    /**
     * Input row; getAllMessages shows or hides it from the server's chat_status, and it is also
     * handed to QandAchatAdapter.
     */
    LinearLayout sendmessagelayout;
    ImageView attachImage;

    private ConnectionDetector connectionDetector;
    private RequestQueue requestQueue;
    private CommonDialog commonDialog;

    private EditText ed_qanda_msg;

    RecyclerView qandarecyclerview;
    QandAchatAdapter adapter;
    /**
     * Rows accumulated by getAllMessages. Each reply appends to this list, so the send-success
     * path and onComplete clear it before fetching again; otherwise every message would appear
     * twice.
     */
    ArrayList<QandAgetter_setter> data = new ArrayList<>();
    /**
     * Value of the "name" intent extra, passed to QandAchatAdapter; getStringExtra yields null
     * when the extra is absent.
     */
    String title = "";
    TextView toolbartext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chat rows' SimpleDraweeViews need Fresco set up before they inflate.
        Fresco.initialize(getApplicationContext());
        setContentView(R.layout.qandanivigationitemlist);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);

        // The action bar title is blanked because toolbartext shows the group name that
        // getAllMessages sets once the reply arrives.
        title = getIntent().getStringExtra("name");
        getSupportActionBar().setTitle("");

        db = new DatabaseHandler(mActivity);
        // If getColorData throws, colorCodes stays as the emptied list, which later makes the
        // drawer colour lookup fail.
        colorCodes.clear();

        try {
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progress = (ProgressBar) findViewById(R.id.qprogress);
        qandarecyclerview = (RecyclerView) findViewById(R.id.qandarecyclerview);
        attachImage = (ImageView) findViewById(R.id.attachImage);

        // Opens the AttachImage dialog fragment. This activity implements its OnCompleteListener,
        // and onComplete refreshes the list when the action is "update".
        attachImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getSupportFragmentManager();
                AttachImage dialogFragment = new AttachImage();
                dialogFragment.show(manager, "attacheimage");
            }
        });


        ((SimpleItemAnimator) qandarecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off just above, so rows rebound by notifyDataSetChanged
        // are not cross-faded on each refresh.
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setAutoMeasureEnabled(false);
        qandarecyclerview.setLayoutManager(manager);
        sendmessagelayout = (LinearLayout)findViewById(R.id.sendmessagelayout);



        AppColorTheme appColorTheme = new AppColorTheme(mActivity);

        connectionDetector = new ConnectionDetector(mActivity);
        commonDialog = new CommonDialog(mActivity);


        ed_qanda_msg = (EditText) findViewById(R.id.ed_qanda_msg);
        // Pairing the text class with the visible-password variation keeps typed text visible
        // while keyboards usually stop offering suggestions and autocorrect.
        ed_qanda_msg.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        RelativeLayout activity_qand = (RelativeLayout) findViewById(R.id.activity_qand);
        bt_qanda_send = (Button) findViewById(R.id.bt_qanda_send);
        qandA_chat_grid = (GridView) findViewById(R.id.qandA_chat_grid);

        // Only a completely empty field is ignored; text made only of spaces is still sent.
        bt_qanda_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ed_qanda_msg.getText().toString().equalsIgnoreCase(""))
                {
                    gotoSendMsg();
                }

            }
        });
        toolbartext = (TextView)findViewById(R.id.toolbartext);
        // The first load must come after progress, qandarecyclerview, sendmessagelayout and
        // toolbartext are looked up, because getAllMessages and its reply touch all four.
        getAllMessages();

        navigation_list = (ListView) findViewById(R.id.navigation_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle ties the toolbar's navigation icon to the drawer; syncState below sets the
        // icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // setNavigationMenus adds the header before setting the adapter, the order ListView
        // demanded before API 19.
        setNavigationMenus();


        navigation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The header row opens EditProfile.
                if (position == 0) {

                    Intent intent = new Intent(mActivity, EditProfile.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    drawerLayout.closeDrawer(Gravity.START);

                } else {

                    // position 0 is the header view
                    int pos = position - 1;

                    // Each branch matches the row's menu_id string, not its position. For example,
                    // tapping list position 3 gives pos 2, the third menu row, and if its id is
                    // "3" Programme starts with the row's name as the "name" extra.
                    if (menusListDatas.get(pos).getMenu_id().equals("1")) {

                        Intent intent = new Intent(mActivity, Dashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else if (menusListDatas.get(pos).getMenu_id().equals("2")) {

                        Intent intent = new Intent(mActivity, Conferences.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    } else if (menusListDatas.get(pos).getMenu_id().equals("3")) {

                        Intent intent = new Intent(mActivity, Programme.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    } else if (menusListDatas.get(pos).getMenu_id().equals("4")) {

                        Intent intent = new Intent(mActivity, AttractionWebZViewOtherDemo.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    } else if (menusListDatas.get(pos).getMenu_id().equals("5")) {

                        Intent intent = new Intent(mActivity, FlightHotel.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    } else if (menusListDatas.get(pos).getMenu_id().equals("6")) {

                        Intent intent = new Intent(mActivity, Attendees.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    } else if (menusListDatas.get(pos).getMenu_id().equals("7")) {

                        Intent intent = new Intent(mActivity, Notification.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    } else if (menusListDatas.get(pos).getMenu_id().equals("8")) {

                        // Id "8" starts nothing; it only closes the drawer.
                        drawerLayout.closeDrawer(Gravity.START);
                    } else if (menusListDatas.get(pos).getMenu_id().equals("9")) {

                        Intent intent = new Intent(mActivity, ImageGallery.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    } else if (menusListDatas.get(pos).getMenu_id().equals("10")) {

                        Intent intent = new Intent(mActivity, ContatcUs.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    } else if (menusListDatas.get(pos).getMenu_id().equals("11")) {

                        Intent intent = new Intent(mActivity, Emergency.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    } else if (menusListDatas.get(pos).getMenu_id().equals("12")) {

                        Intent intent = new Intent(mActivity, com.bravivio.Feedback.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    } else if (menusListDatas.get(pos).getMenu_id().equals("13")) {

                        Intent intent = new Intent(mActivity, Upcoming.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawer(Gravity.START);

                    } else if (menusListDatas.get(pos).getMenu_id().equals("17")) {

                        // Id "17" overwrites each stored profile value with an empty string, then
                        // returns to MainActivity and finishes this screen.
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
                        SP.getInstance().setDesignation("",mActivity);
                        SP.getInstance().setConference_id("",mActivity);
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else if (menusListDatas.get(pos).getMenu_id().equals("14")) {

                        // Id "14" opens this app's store page; any exception, such as no handler
                        // for the market scheme, is swallowed, so the tap then does nothing.
                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (Exception e) {

                        }
                    } else if (menusListDatas.get(pos).getMenu_id().equals("15")) {

                        // Id "15" offers a plain-text share of the store listing through the
                        // system chooser; failures are swallowed.
                        try {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                            String sAux = "https://play.google.com/store/apps/details?id=com.bravivio&hl=en";
                            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                            sendIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sendIntent, "Share via"));
                        } catch (Exception e) {

                        }
                    } else if (menusListDatas.get(pos).getMenu_id().equals("16")) {

                        // Id "16" opens Support, passing the row's name.
                        Intent intent = new Intent(mActivity, Support.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        startActivity(intent);
                        finish();

                    } else if (menusListDatas.get(pos).getMenu_id().equals("18")) {

                        Intent intent = new Intent(QAndA.this, PollSection.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                    } else if (menusListDatas.get(pos).getMenu_id().equals("19")) {

                        // For id "19", an empty url means the row names an app package.
                        // getLaunchIntentForPackage returns null for a package that is not
                        // installed; the resulting failure of startActivity is caught, and that
                        // package's store page is opened instead. A non-empty url is opened with
                        // ACTION_VIEW, with a toast when no app can handle it.
                        if (menusListDatas.get(pos).geturl().isEmpty()) {
                            try {
                                Intent i = getPackageManager().getLaunchIntentForPackage(menusListDatas.get(pos).getIntent_package());
                                startActivity(i);
                            } catch (Exception e) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menusListDatas.get(pos).getIntent_package())));
                                } catch (Exception ex) {

                                }
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(menusListDatas.get(pos).geturl()));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "No browser application found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (menusListDatas.get(pos).getMenu_id().equals("20")) {

                        // Id "20" opens VideoSection; ids that match no branch do nothing.
                        Intent intent = new Intent(QAndA.this, VideoSection.class);
                        intent.putExtra("name", "" + menusListDatas.get(pos).getMenu_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }

            }
        });
    }

    /**
     * Builds the drawer. The header is inflated first, then the menu rows are read from the
     * database. Any exception is only logged, which leaves the drawer with at most its header.
     */
    private void setNavigationMenus() {

        try {

            setHeaders();

            // Clearing the old static list before replacing it also empties it for any adapter
            // still holding that list.
            menusListDatas.clear();
            menusListDatas = db.getMenusData();

            // With no menu rows no adapter is set, so the drawer shows nothing but the header.
            if (menusListDatas.size() != 0) {
                navigation_list.setAdapter(new DrawerAdapter(mActivity, menusListDatas, colorCodes.get(0).getMenu_name_color(), colorCodes.get(0).getCode()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the drawer header from stored preferences. The name is shown as "first last", and the
     * photo URL is UserImageUrl followed by the stored image name. Picasso shows R.drawable.user
     * when the load fails.
     */
    private void setHeaders() {


        try {

            ViewGroup headerView;
            // Inflating against navigation_list without attaching gives the header layout params
            // suited to the list; addHeaderView attaches it below.
            headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.header, navigation_list, false);

            header_name = (TextView) headerView.findViewById(R.id.header_name);
            header_mob = (TextView) headerView.findViewById(R.id.header_mob);
            user_img = (ImageView) headerView.findViewById(R.id.user_img);

            header_name.setText(SP.getInstance().getFirstname(mActivity) + " " + SP.getInstance().getLastname(mActivity));
            header_mob.setText(SP.getInstance().getMobile(mActivity));

            Picasso.with(mActivity)
                    .load(ServerUrl.UserImageUrl + SP.getInstance().getImage(mActivity))
                    .error(R.drawable.user)
                    .into(user_img);

            navigation_list.addHeaderView(headerView);

            try {

                ViewGroup headerlayout = (ViewGroup) headerView.findViewById(R.id.header_lay_rel);
                // FontType is built with the header layout; a failure here is logged and leaves
                // the rest of the header in place.
                FontType fontType = new FontType(mActivity, headerlayout);

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /*send msg commmunication starts here*/
    private void gotoSendMsg() {

        // When offline, only the network dialog appears and the typed text stays in the field.
        if (!connectionDetector.isConnectingToInternet()) {
            commonDialog.showNetworkDialog();

        } else {

            // Text messages are posted with an empty image value.
            Map map = new HashMap();
            map.put("user_id", SP.getInstance().getId(mActivity));
            map.put("conference_id", SP.getInstance().getConference_id(mActivity));
            map.put("message", ed_qanda_msg.getText().toString());
            map.put("image", "");

            // The field is cleared as soon as the request is built; a send that fails puts the
            // text back.
            ed_qanda_msg.setText("");
            gotoSendMsg(ServerUrl.AddChatUrl, map);

        }

    }

    /**
     * Posts the map as a JSON body to the given url, hiding the list behind the progress bar until
     * a reply or error arrives. Both callbacks read map.get("message") to restore the text when
     * the send does not succeed.
     */
    private void gotoSendMsg(String url, Map<String, String> map) {
        progress.setVisibility(View.VISIBLE);
        qandarecyclerview.setVisibility(View.GONE);

        // The shared queue's cache is emptied, so this reply is never served from an earlier cached
        // response.
        requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            progress.setVisibility(View.GONE);
                            qandarecyclerview.setVisibility(View.VISIBLE);

                            // Gson parses the reply into BaseEntity, reading any date fields with
                            // the pattern "M/d/yy hh:mm a".
                            result = response.toString();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                            Gson gson = gsonBuilder.create();

                            BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);

                            // A send counts as successful only when code is "1" and status is
                            // "success", ignoring case. The list is then cleared and fetched
                            // again, because getAllMessages appends rows. On any other reply the
                            // text is restored and the server's msg is toasted.
                            if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {

                                ed_qanda_msg.setText("");
                                data.clear();
                                getAllMessages();


                            } else {
                                ed_qanda_msg.setText(map.get("message"));
                                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            // This catch toasts the exception's message but does not restore the
                            // typed text; the progress bar was already hidden above.
                            e.printStackTrace();
                            Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error hides the progress bar, shows the list again, puts the message
                // back and toasts the error.
                progress.setVisibility(View.GONE);
                qandarecyclerview.setVisibility(View.VISIBLE);
                ed_qanda_msg.setText(map.get("message"));
                Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Every request in this class sends a JSON content type and the platform's
                // http.agent string as its user agent.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // The timeout is 90000 ms with zero retries, so Volley sends the POST once and reports a
        // timeout rather than resending it.
        jr.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jr);

    }

    /*all msg commmunication starts here*/

    private void gotoGetAllMSg() {

        // Requests the message list with only the conference id. The reply's allChats are bound to
        // qandA_chat_grid through QAndAAdapter, separately from the RecyclerView that
        // getAllMessages fills.
        if (!connectionDetector.isConnectingToInternet()) {
            commonDialog.showNetworkDialog();

        } else {

            Map map = new HashMap();
            map.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));

            gotoGetAllMSg(ServerUrl.AllChatUrl, map);

        }

    }

    private void gotoGetAllMSg(String url, Map<String, String> map) {

        // The Volley cache is cleared here as well, so the list comes from a fresh request.
        requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            result = response.toString();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                            Gson gson = gsonBuilder.create();

                            BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);

                            // On success the static list is replaced by the parsed allChats and a
                            // new QAndAAdapter is set on the grid.
                            if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {

                                allChatsDatas.clear();
                                allChatsDatas = baseEntity.allChats;

                                qandA_chat_grid.setAdapter(new QAndAAdapter(mActivity, allChatsDatas));
                                // The grid is asked to select the position equal to the row count,
                                // one past the last index, at the end where the newest rows sit.
                                qandA_chat_grid.setSelection(allChatsDatas.size());
                            } else {
                                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors from this request only toast; the grid keeps whatever it showed before.
                Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        jr.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jr);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item starts Dashboard and finishes this screen, then still passes the item to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, Dashboard.class));
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The Service is stopped whenever this screen leaves the foreground and started again in
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        SimpleDateFormat simpleDateString = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");
        String timeString = simpleDateString.format(new Date());


        Intent serviceIntent = new Intent(this, Service.class);
        stopService(serviceIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Calling startService on a running service delivers another start command to it, so the
        // check skips the call in that case.
        if (!isMyServiceRunning(Service.class)) {
            Intent serviceIntent = new Intent(this, Service.class);
            startService(serviceIntent);
        }
    }

    /**
     * Compares the fully qualified class name against each running service. On newer Android
     * versions getRunningServices returns only the caller's own services, which covers this app's
     * Service.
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
        // The superclass finishes this activity first; Dashboard is then started in its place.
        super.onBackPressed();
        startActivity(new Intent(this, Dashboard.class));
        finish();
    }



/**
 * Fetches the chat list for the stored conference and user id into the RecyclerView. A fresh
 * QandAchatAdapter is created and set before the request is queued, so each reply fills a new
 * adapter. Because data itself is not cleared here, the list holds duplicates unless the caller
 * has emptied it.
 */
public void getAllMessages(){

    progress.setVisibility(View.VISIBLE);
    qandarecyclerview.setVisibility(View.GONE);

    Map params = new HashMap<>();
    params.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
    params.put("uid", "" + SP.getInstance().getId(mActivity));

    requestQueue = VolleyQueue.get(mActivity);
    requestQueue.getCache().clear();
    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.AllChatUrl,
            new JSONObject(params),
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The full reply is logged at the assert level under the chatResponse tag.
                        Log.wtf("chatResponse", response.toString());

                        // optString returns an empty string when groupName is absent, so the
                        // toolbar and the stored title may be set to empty.
                        try{
                            toolbartext.setText(response.optString("groupName"));
                            SP.getInstance().setqandatitle(response.optString("groupName"),getApplicationContext());

                        }catch (Exception e){

                        }

                        // "t" shows the input row and "f" hides it; any other value leaves the row
                        // as it is.
                        if(response.optString("chat_status").equals("t")){
                            sendmessagelayout.setVisibility(View.VISIBLE);
                        }else if(response.optString("chat_status").equals("f")){
                            sendmessagelayout.setVisibility(View.GONE);
                        }


                        // Any status other than "success" just swaps the progress bar back for the
                        // list, leaving existing rows shown.
                        if (response.optString("status").equals("success")) {

                            progress.setVisibility(View.GONE);
                            qandarecyclerview.setVisibility(View.VISIBLE);

                            // If allChats is missing, optJSONArray returns null and length()
                            // throws. The outer catch then toasts the exception, with the progress
                            // bar already hidden.
                            JSONArray jsonArray = response.optJSONArray("allChats");

                            // Each element is copied field by field into a QandAgetter_setter;
                            // missing keys become empty strings through optString.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject obj = (JSONObject) jsonArray.opt(i);

                                String id = obj.optString("id");
                                String user_id = obj.optString("user_id");
                                String conference_id = obj.optString("conference_id");
                                String message = obj.optString("message");
                                String datetime = obj.optString("datetime");
                                String date = obj.optString("date");
                                String time = obj.optString("time");
                                String name = obj.optString("name");
                                String image = obj.optString("image");
                                String total_likes = obj.optString("total_likes");
                                String total_comments = obj.optString("total_comments");
                                String uid = obj.optString("uid");
                                String chat_image = obj.optString("chat_image");

                                QandAgetter_setter qandAgetter_setter = new QandAgetter_setter();
                                qandAgetter_setter.setId(id);
                                qandAgetter_setter.setUser_id(user_id);
                                qandAgetter_setter.setConference_id(conference_id);
                                qandAgetter_setter.setMessage(message);
                                qandAgetter_setter.setDatetime(datetime);
                                qandAgetter_setter.setDate(date);
                                qandAgetter_setter.setTime(time);
                                qandAgetter_setter.setName(name);
                                qandAgetter_setter.setImage(image);
                                qandAgetter_setter.setTotallikes(total_likes);
                                qandAgetter_setter.setTotalcomments(total_comments);
                                // The reply's uid field is stored as the row's like-by-user value.
                                qandAgetter_setter.setLikebyuser(uid);
                                qandAgetter_setter.setChat_image(chat_image);

                                // setData and notifyDataSetChanged run once per appended row. For
                                // a reply of 3 rows the adapter is refreshed 3 times and ends
                                // holding all 3.
                                data.add(qandAgetter_setter);
                                adapter.setData(data);
                                adapter.notifyDataSetChanged();
                                qandarecyclerview.invalidate();

                            }
                        }else{
                            progress.setVisibility(View.GONE);
                            qandarecyclerview.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network error the progress bar is hidden and the list is shown again with no
            // new rows.
            progress.setVisibility(View.GONE);
            qandarecyclerview.setVisibility(View.VISIBLE);
            Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
        }
    }) {
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("User-agent", System.getProperty("http.agent"));
            return headers;
        }
    };

    // The adapter gets the application context, the input row and the title from the launching
    // intent.
    adapter = new QandAchatAdapter(getApplicationContext(), sendmessagelayout,title);
    qandarecyclerview.setAdapter(adapter);
    // The timeout is 90 seconds with no retry, the same as the send request.
    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    requestQueue.add(jsonObjectRequest);

}

    /**
     * The attachment dialog reports "update" after it changes the chat. Only that action clears
     * the rows and refetches; any other action is ignored.
     */
    @Override
    public void onComplete(String action) {
        if(action.equals("update")){
            data.clear();
            getAllMessages();
        }
    }
}
