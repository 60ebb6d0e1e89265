package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravivio.Adapters.ContactNumberAdapter;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ContactDetailsSetter_Getter;
import com.bravivio.Models.ContactUsData;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.dialogs.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Drawer screen with the conference's venues and their contact numbers from contactus; a tap on
 * a number's call icon calls it (ContactNumberAdapter).
 */
public class ContatcUs extends DrawerScreen {

    private ConnectionDetector connectionDetector;
    private CommonDialog commonDialog;
    private ProgressBar progress;
    private RecyclerView contact_list;

    @Override
    protected int layout() {
        return R.layout.activity_contatc_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionDetector = new ConnectionDetector(mActivity);
        commonDialog = new CommonDialog(mActivity);

        progress = findViewById(R.id.progress);
        contact_list = findViewById(R.id.contact_list);
        contact_list.setLayoutManager(new LinearLayoutManager(mActivity));

        // The numbers are called directly, which needs CALL_PHONE.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, 102);
        }
        gotoContactUs();
    }

    private void gotoContactUs() {
        if (!connectionDetector.isConnectingToInternet()) {
            commonDialog.showNetworkDialog();
            return;
        }
        progress.setVisibility(View.VISIBLE);
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
        jsonParams.put("user_id", "" + SP.getInstance().getId(mActivity));
        RequestQueue queue = Volley.newRequestQueue(mActivity);
        queue.getCache().clear();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.ContactUsUrl, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
                    BaseEntity baseEntity = gson.fromJson(response.toString(), BaseEntity.class);
                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        // One row per venue: its name and its contact number.
                        ArrayList<ContactDetailsSetter_Getter> contacts = new ArrayList<>();
                        for (ContactUsData data : baseEntity.contactus) {
                            ContactDetailsSetter_Getter contact = new ContactDetailsSetter_Getter();
                            contact.setName(data.getVenue());
                            contact.setContactNumber(data.getContact());
                            contacts.add(contact);
                        }
                        ContactNumberAdapter adapter = new ContactNumberAdapter(mActivity);
                        adapter.SetData(contacts);
                        contact_list.setAdapter(adapter);
                    } else {
                        Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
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
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
