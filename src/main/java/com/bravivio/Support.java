package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Drawer screen with the support text that the support call returns for the conference. Emergency
 * opens it without a "name" extra, which leaves the title empty.
 */
public class Support extends DrawerScreen {

    private TextView support_text;

    @Override
    protected int layout() {
        return R.layout.activity_support;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        support_text = findViewById(R.id.support_text);
        gotoSupport();
    }

    private void gotoSupport() {
        postForConference(ServerUrl.support, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optString("status").equals("success")) {
                    support_text.setText(response.optString("support"));
                } else {
                    Toast.makeText(mActivity, "" + response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
