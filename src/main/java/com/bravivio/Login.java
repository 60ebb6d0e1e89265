/*
 * A login screen that sends the typed mobile number to the server for an OTP. On a successful
 * reply it opens the OtpVerify dialog with everything that dialog needs to finish sign-in. Device
 * details are read once in onCreate and held in fields until the reply arrives, so the Bundle
 * carries the values read at startup. The submit button checks for an empty number and then for
 * connectivity before any request, showing a toast or the network dialog instead.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.dialogs.CommonDialog;
import com.bravivio.dialogs.OtpVerify;
import com.bravivio.Utils.VolleyQueue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Takes the attendee's mobile number and asks the server for an OTP (otp_login). The reply's OTP
 * and bypass flag go with the device details to the OtpVerify dialog, which signs in and opens
 * EventsList.
 */
public class Login extends AppCompatActivity {

    private final AppCompatActivity mActivity = this;
    private EditText login_mobile;
    private ProgressBar progress;
    private ConnectionDetector connectionDetector;
    private CommonDialog cd;
    /**
     * Filled by getDeviceInfo. imei stays null without READ_PHONE_STATE, and version stays null if
     * the package lookup fails.
     */
    String android_id, deviceName, imei, version;
    /**
     * Stays 0 if the package lookup fails, and is then sent to OtpVerify as "0".
     */
    int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        login_mobile = (EditText) findViewById(R.id.login_mobile);
        progress = (ProgressBar) findViewById(R.id.progress);
        Button login_submit = (Button) findViewById(R.id.login_submit);
        connectionDetector = new ConnectionDetector(mActivity);
        cd = new CommonDialog(mActivity);
        getDeviceInfo();

        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a number made only of spaces counts as empty; the same
                // trimmed text is what getOtp sends.
                if (login_mobile.getText().toString().trim().equals("")) {
                    Toast.makeText(mActivity, "Enter mobile number", Toast.LENGTH_SHORT).show();
                } else if (!connectionDetector.isConnectingToInternet()) {
                    cd.showNetworkDialog();
                } else {
                    getOtp(login_mobile.getText().toString().trim());
                }
            }
        });
    }

    /**
     * The same device details as Dashboard.getDeviceInfo; the IMEI only when READ_PHONE_STATE is
     * granted.
     */
    public void getDeviceInfo() {
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceName = Build.MODEL;
        try {
            // Flag 0 asks for no extra package details; only versionName and versionCode are read.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TelephonyManager mngr = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // No permission is requested here; without the grant the IMEI read is skipped.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            imei = mngr.getDeviceId();
        }
    }

    private void getOtp(final String mobile) {
        // Stays visible until either listener runs, and both listeners hide it first.
        progress.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);

        RequestQueue queue = VolleyQueue.get(mActivity);
        // Clears the whole cache of the shared queue before this request.
        queue.getCache().clear();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ServerUrl.otpLogin, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progress.setVisibility(View.GONE);
                        // Code "1" and status "success" must both match, ignoring case. optString
                        // returns "" for missing keys, so a malformed reply falls through to the
                        // msg toast.
                        if (response.optString("code").equalsIgnoreCase("1") && response.optString("status").equalsIgnoreCase("success")) {
                            OtpVerify d = new OtpVerify();
                            Bundle b = new Bundle();
                            b.putString("android_id", android_id);
                            b.putString("deviceName", deviceName);
                            b.putString("version", version);
                            b.putString("code", String.valueOf(code));
                            b.putString("imei", imei);
                            b.putString("mobile", mobile);
                            // The OTP and the bypass flag are passed on as strings, unchanged, and
                            // are "" when absent from the reply.
                            b.putString("otpcode", response.optString("otp"));
                            b.putString("isbypass", response.optString("isbypass"));
                            d.setArguments(b);
                            // Each successful reply shows a new dialog under the tag "OtpVerify";
                            // no existing dialog is looked up first.
                            d.show(getSupportFragmentManager(), "OtpVerify");
                        } else {
                            Toast.makeText(mActivity, "" + response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                // Shows the VolleyError's toString, which gives its class name and message.
                Toast.makeText(mActivity, error.toString(), Toast.LENGTH_SHORT).show();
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
        // One attempt with a 30-second timeout, so a slow reply never causes the mobile number to
        // be sent again.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjReq);
    }
}
