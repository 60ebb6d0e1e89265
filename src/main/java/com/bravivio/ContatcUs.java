/*
 * Builds a one-column list of venue contact rows from the conference's contactus reply. onCreate
 * binds the RecyclerView and asks for the call permission if it is not yet granted. It then posts
 * through the inherited postForConference, and the reply handler keeps the rows only when code is
 * "1" and status is "success"; otherwise it toasts the server message.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravivio.Adapters.ContactNumberAdapter;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ContactDetailsSetter_Getter;
import com.bravivio.Models.ContactUsData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Drawer screen with the conference's venues and their contact numbers from contactus; a tap on
 * a number's call icon calls it (ContactNumberAdapter).
 */
public class ContatcUs extends DrawerScreen {

    private RecyclerView contact_list;

    @Override
    protected int layout() {
        // Besides drawer_layout, ctoolbar and navigation_list, this layout must hold contact_list
        // and the progress view that postForConference shows.
        return R.layout.activity_contatc_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already set the layout from layout(), so this lookup finds the list.
        contact_list = findViewById(R.id.contact_list);
        contact_list.setLayoutManager(new LinearLayoutManager(mActivity));

        // The numbers are called directly, which needs CALL_PHONE.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The request runs on without waiting for the user's answer, so the list loads either
            // way; 102 is only the request code the permission result carries.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, 102);
        }
        gotoContactUs();
    }

    private void gotoContactUs() {
        postForConference(ServerUrl.ContactUsUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Any parse failure, or a reply without code or status, ends in the catch
                    // below and shows as a toast.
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
                        // A new adapter is set on each successful reply, so the list shows only
                        // the latest rows.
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
            }
        });
    }
}
