package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.os.Bundle;
import android.view.View;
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
import com.android.volley.toolbox.Volley;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.dialogs.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Drawer screen with the support text that the support call returns for the conference. Emergency
 * opens it without a "name" extra, which leaves the title empty.
 */
public class Support extends DrawerScreen {

    private ConnectionDetector connectionDetector;
    private CommonDialog commonDialog;
    private ProgressBar progress;
    private TextView support_text;

    @Override
    protected int layout() {
        return R.layout.activity_support;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionDetector = new ConnectionDetector(mActivity);
        commonDialog = new CommonDialog(mActivity);

        progress = findViewById(R.id.progress);
        support_text = findViewById(R.id.support_text);
        gotoSupport();
    }

    private void gotoSupport() {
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
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.support, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optString("status").equals("success")) {
                    support_text.setText(response.optString("support"));
                } else {
                    Toast.makeText(mActivity, "" + response.optString("msg"), Toast.LENGTH_SHORT).show();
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
