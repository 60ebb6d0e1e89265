/*
 * Shows the signed-in attendee's profile from attendee_details and saves edits with updateProfile.
 * On success the stored profile fields (which the drawer headers show) take the saved values and
 * the Dashboard opens again; Back and Up also lead to the Dashboard, since every caller finishes.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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
import com.bravivio.Models.AttendeesDetail;
import com.bravivio.Models.BaseEntity;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.AppColorTheme;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.dialogs.CommonDialog;
import com.bravivio.Utils.VolleyQueue;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends AppCompatActivity directly, so it has no drawer and does not start or stop the status
 * service.
 */
public class EditProfile extends AppCompatActivity {

    private final AppCompatActivity mActivity = this;
    private ConnectionDetector connectionDetector;
    private CommonDialog cd;
    private ProgressBar progress;
    private ScrollView edit_scroll;
    private ImageView profile_img;
    private TextView txt_mobile;
    /**
     * Only these six fields are sent on save; the mobile is shown in txt_mobile but not sent.
     */
    private EditText ed_firstname, ed_lastname, ed_badge_name, ed_designation, ed_tshirt_size, ed_meal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit profile");
        // Up is handled in onOptionsItemSelected, which opens Dashboard.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        new AppColorTheme(mActivity);
        connectionDetector = new ConnectionDetector(mActivity);
        cd = new CommonDialog(mActivity);
        progress = (ProgressBar) findViewById(R.id.progress);
        edit_scroll = (ScrollView) findViewById(R.id.edit_scroll);
        profile_img = (ImageView) findViewById(R.id.profile_img);
        txt_mobile = (TextView) findViewById(R.id.txt_mobile);
        ed_firstname = (EditText) findViewById(R.id.ed_firstname);
        ed_lastname = (EditText) findViewById(R.id.ed_lastname);
        ed_badge_name = (EditText) findViewById(R.id.ed_badge_name);
        ed_designation = (EditText) findViewById(R.id.ed_designation);
        ed_tshirt_size = (EditText) findViewById(R.id.ed_tshirt_size);
        ed_meal = (EditText) findViewById(R.id.ed_meal);
        Button btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoUpdateProfile();
            }
        });
        // The form is hidden behind the progress from here until this first load replies or fails.
        gotoGetProfile();
    }

    /**
     * A new map on each call, so gotoUpdateProfile can add its fields without touching a later
     * load's parameters; a null stored id is sent as the text "null".
     */
    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", "" + SP.getInstance().getId(mActivity));
        params.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
        return params;
    }

    private void gotoGetProfile() {
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            send(ServerUrl.AttendeeDetailUrl, userParams(), false);
        }
    }

    private void gotoUpdateProfile() {
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            Map<String, String> params = userParams();
            // Values are sent as typed, untrimmed and possibly empty; the reply decides what gets
            // stored.
            params.put("firstname", ed_firstname.getText().toString());
            params.put("lastname", ed_lastname.getText().toString());
            params.put("badge_name", ed_badge_name.getText().toString());
            params.put("designation", ed_designation.getText().toString());
            params.put("tshirt_size", ed_tshirt_size.getText().toString());
            params.put("meal_preferance", ed_meal.getText().toString());
            send(ServerUrl.UpdateProfileUrl, params, true);
        }
    }

    /**
     * Both replies carry the profile: firstname, lastname and profile_image, and the rest in
     * attendee_detail[0]. A load fills the form; a save stores the profile and opens Dashboard.
     */
    private void send(String url, Map<String, String> params, final boolean save) {
        // The form stays hidden while a request runs, so it can't be edited or saved again until
        // the reply or the error shows it.
        edit_scroll.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = VolleyQueue.get(mActivity);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
                    BaseEntity baseEntity = gson.fromJson(response.toString(), BaseEntity.class);
                    // Only code "1" with status "success", in any letter case, counts; anything
                    // else shows the server's msg.
                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        // An empty attendee_detail throws here and, like a parse failure, becomes
                        // a toast from the catch; the form is still shown again below.
                        AttendeesDetail detail = baseEntity.attendee_detail.get(0);
                        if (save) {
                            // Stored values come from the reply, not from the form, so the drawer
                            // headers show what the server saved.
                            SP.getInstance().setFirstname(baseEntity.getFirstname(), mActivity);
                            SP.getInstance().setLastname(baseEntity.getLastname(), mActivity);
                            SP.getInstance().setImage(baseEntity.getProfile_image(), mActivity);
                            SP.getInstance().setMobile(detail.getMobile(), mActivity);
                            SP.getInstance().setBadge_name(detail.getBadge_name(), mActivity);
                            SP.getInstance().setDesignation(detail.getDesignation(), mActivity);
                            SP.getInstance().setTshirtSize(detail.getTshirt_size(), mActivity);
                            SP.getInstance().setMeal(detail.getMeal_preferance(), mActivity);
                            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(mActivity, Dashboard.class));
                            finish();
                            // Returns before restoring the form, because the screen is closing.
                            return;
                        }
                        ed_firstname.setText(baseEntity.getFirstname());
                        ed_lastname.setText(baseEntity.getLastname());
                        ed_badge_name.setText(detail.getBadge_name());
                        ed_designation.setText(detail.getDesignation());
                        ed_tshirt_size.setText(detail.getTshirt_size());
                        ed_meal.setText(detail.getMeal_preferance());
                        txt_mobile.setText(detail.getMobile());
                        // Same image source and fallback drawable as the drawer header.
                        Picasso.with(mActivity).load(ServerUrl.UserImageUrl + baseEntity.getProfile_image()).error(R.drawable.user).into(profile_img);
                    } else {
                        Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs after success, refusal or exception alike on a load; a successful save has
                // already returned above.
                edit_scroll.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
                edit_scroll.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // One attempt with a 90-second timeout and no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(mActivity, Dashboard.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; a new Dashboard opens in its place.
        super.onBackPressed();
        startActivity(new Intent(mActivity, Dashboard.class));
        finish();
    }
}
