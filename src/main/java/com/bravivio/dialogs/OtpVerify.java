/*
 * Shows a login dialog that either waits for the user to type a one-time code or, when the caller
 * asks for a bypass, posts the login at once with an empty code. Both paths send the same device
 * and version fields to the same login endpoint. Both hand the reply to identical success
 * handling: the first user record is copied into the shared preferences singleton. Then either the
 * profile image is downloaded by a background task, or the events screen opens directly, and the
 * dialog is dismissed. The fields read from the arguments in onCreateView are what the later
 * requests send. While the dialog is resumed, a local broadcast with action "otp" can fill the
 * code box.
 */
package com.bravivio.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.bravivio.EventsList;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.UserDetails;
import com.bravivio.R;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.URLs.ServerUrl;
import com.bravivio.Utils.VolleyQueue;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class OtpVerify extends DialogFragment {
    /**
     * Values copied from the fragment arguments in onCreateView, plus result, which holds the
     * latest success reply as a string just before Gson parses it; isbypass is only compared with
     * "t" and "f".
     */
    String isbypass, code, android_id, version, imei, deviceName, otpcode, result, mobile;
    /**
     * Static, so every instance of this dialog shares it; each successful login points it at the
     * list from the reply, and the download task reads the image name from its first entry.
     */
    private static ArrayList<UserDetails> userData=new ArrayList<>();
    /**
     * Buffer reused by every read of the image download loop, so each read moves at most 1024
     * bytes.
     */
    private final byte dataArray[] = new byte[1024];
    /**
     * Running count of written bytes, used only to work out the progress percentage.
     */
    private long totalSize = 0;
    Button submitotp;
    EditText enter_otp;
    private SP sp;
    /**
     * Container of the code entry form; it is swapped with the loader while a request is in
     * flight.
     */
    LinearLayout Lyaout;
    GifImageView loader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it happens here before the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the window do not close it; the success paths call dismiss themselves.
        getDialog().setCanceledOnTouchOutside(false);
        // Each value comes from the arguments bundle under these keys, so getArguments must be
        // non-null here; onViewCreated calls equals on isbypass, so that key has to be present.
        android_id = getArguments().getString("android_id");
        deviceName = getArguments().getString("deviceName");
        version = getArguments().getString("version");
        code = getArguments().getString("code");
        imei = getArguments().getString("imei");
        mobile = getArguments().getString("mobile");
        otpcode = getArguments().getString("otpcode");
        isbypass = getArguments().getString("isbypass");
        // Inflated without a parent, so the window size is not taken from a container; onResume
        // sets the width and height on the window instead.
        return inflater.inflate(R.layout.otp_verify, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        submitotp = (Button) view.findViewById(R.id.submitotp);
        enter_otp = (EditText) view.findViewById(R.id.enter_otp);
        loader = (GifImageView) view.findViewById(R.id.vpBar);
        Lyaout = (LinearLayout) view.findViewById(R.id.Lyaout);
        sp = SP.getInstance();

        // An empty box only shows a toast; otherwise the login is posted and the form is hidden
        // behind the loader until a reply arrives.
        submitotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enter_otp.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter Otp ", Toast.LENGTH_SHORT).show();
                } else {
                    sendMobile();
                    loader.setVisibility(View.VISIBLE);
                    Lyaout.setVisibility(View.GONE);

                }
            }
        });

        // "t" hides the form and logs in straight away with no code; "f" shows the form and waits
        // for input. Any other value leaves both views as the layout defines them.
        if (isbypass.equals("t")) {
            Lyaout.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
            otpbypass();
        } else if (isbypass.equals("f")) {
            Lyaout.setVisibility(View.VISIBLE);
            loader.setVisibility(View.GONE);
        }


    }

    //------------------------------------------------------------calling api for bypass otp-------------------------------------------------------------------
    public void otpbypass() {

        // Builds the same body as sendMobile, except that otp is sent as an empty string.
        ServerUrl serverUrl = new ServerUrl();
        Map<String, String> mParams = new HashMap<>();
        mParams.put("mobile", mobile);
        mParams.put("otp", "");
        mParams.put("device_id", android_id);
        mParams.put("device_name", deviceName);
        mParams.put("device_imei_number", imei);
        mParams.put("version_code", code);
        mParams.put("version_name", version);

        RequestQueue queue = VolleyQueue.get(getActivity());
        // Empties the cache of the shared queue before this login is added to it.
        queue.getCache().clear();


        // Posts the map as a JSON object body; the key order in that body is not fixed because it
        // comes from a HashMap.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST,
                ServerUrl.loginByotp, new JSONObject(mParams),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a reply with status "success" is parsed; for any other status
                            // this listener does nothing, so the loader stays visible and the form
                            // stays hidden.
                            if (response.optString("status").equals("success")){

                                result = response.toString();
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                // Dates in the reply are read with this pattern: month and day
                                // without padding, a two-digit year, and a 12-hour clock with an
                                // AM/PM marker.
                                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                Gson gson = gsonBuilder.create();

                                // The reply is turned back into a string and mapped onto
                                // BaseEntity; a login counts only when code is "1" and status is
                                // "success", both compared ignoring case.
                                BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);
                                if (baseEntity.getCode().equalsIgnoreCase("1")&&baseEntity.getStatus().equalsIgnoreCase("success")){
                                    // Only index 0 of the new list is read, so a list with no
                                    // entries makes get(0) throw, and the catch below turns that
                                    // into a toast.
                                    userData.clear();
                                    userData = baseEntity.user_details;
                                    // Each value is prefixed with "" so a null field is stored as
                                    // the string "null", not as null.
                                    sp.setId(""+userData.get(0).getId(), getActivity());
                                    sp.setBadge_name(""+userData.get(0).getBadge_name(), getActivity());
                                    sp.setImage(""+userData.get(0).getImage(), getActivity());
                                    sp.setUser_type(""+userData.get(0).getUser_type(), getActivity());
                                    // The mobile stored is the one passed in through the
                                    // arguments, not one taken from the reply.
                                    sp.setMobile(""+mobile, getActivity());
                                    sp.setFirstname(""+userData.get(0).getFirstname(), getActivity());
                                    sp.setLastname(""+userData.get(0).getLastname(), getActivity());
                                    sp.setTshirtSize(""+userData.get(0).getTshirt_size(),getActivity());
                                    sp.setMeal(""+userData.get(0).getMeal_preferance(), getActivity());
                                    // A non-empty designation wins; otherwise a non-empty
                                    // part_distributionship is stored; if both are null or empty,
                                    // setDesignation is not called and any earlier stored value
                                    // stays. For example, designation "" with
                                    // part_distributionship "X" stores "X".
                                    if (userData.get(0).getDesignation()!=null){
                                        if (!userData.get(0).getDesignation().equalsIgnoreCase("")){
                                            sp.setDesignation(""+userData.get(0).getDesignation(), getActivity());
                                        }else {
                                            if (userData.get(0).getPart_distributionship()!=null&&!userData.get(0).getPart_distributionship().equalsIgnoreCase("")){
                                                sp.setDesignation(""+userData.get(0).getPart_distributionship(), getActivity());
                                            }
                                        }
                                    }else {
                                        if (userData.get(0).getPart_distributionship()!=null&&!userData.get(0).getPart_distributionship().equalsIgnoreCase("")){
                                            sp.setDesignation(""+userData.get(0).getPart_distributionship(), getActivity());
                                        }
                                    }

                                    // With an image name, the events screen opens only after the
                                    // download task finishes; without one, it opens here and the
                                    // dialog closes.
                                    if (userData.get(0).getImage() != null && !userData.get(0).getImage().equalsIgnoreCase("")) {
                                        new ImageDownloadWithProgressDialog().execute(ServerUrl.UserImageUrl);
                                    } else {
                                        Intent go = new Intent(getActivity(), EventsList.class);
                                        startActivity(go);
                                        getDialog().dismiss();
                                    }

                                }else {
                                    // A rejected login shows the server's message and brings the
                                    // form back for another try.
                                    Toast.makeText(getActivity(), ""+baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                    loader.setVisibility(View.GONE);
                                    Lyaout.setVisibility(View.VISIBLE);

                                }
                            }

                        } catch (Exception e) {
                            // Any exception while parsing or saving, such as an empty user list,
                            // shows its message as a toast, while the loader remains on screen.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As for a rejected login: the form comes back so the user can retry.
                        Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
                        loader.setVisibility(View.GONE);
                        Lyaout.setVisibility(View.VISIBLE);
                    }
                }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // JSON content type for the posted body, and the user agent taken from the system
                // http.agent property.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // 30-second timeout with zero retries, so a slow login is never posted a second time by
        // Volley.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);
    }


    // ---------------------------------------------------------------sending mobile number and otp to server--------------------------------------------------------
    public void sendMobile() {

        ServerUrl serverUrl = new ServerUrl();
        Map<String, String> mParams = new HashMap<>();
        mParams.put("mobile", mobile);
        // The only field that differs from otpbypass: the code typed into the box.
        mParams.put("otp", enter_otp.getText().toString());
        mParams.put("device_id", android_id);
        mParams.put("device_name", deviceName);
        mParams.put("device_imei_number", imei);
        mParams.put("version_code", code);
        mParams.put("version_name", version);

        // Same shared queue and cache clearing as otpbypass.
        RequestQueue queue = VolleyQueue.get(getActivity());
        queue.getCache().clear();


        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST,
                ServerUrl.loginByotp, new JSONObject(mParams),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // From here on, the reply handling matches otpbypass step for step: a
                            // success status, then code "1", then the first user record saved,
                            // then either the image download or the events screen.
                            if (response.optString("status").equals("success")){

                                result = response.toString();
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                Gson gson = gsonBuilder.create();

                                BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);
                                if (baseEntity.getCode().equalsIgnoreCase("1")&&baseEntity.getStatus().equalsIgnoreCase("success")){
                                    // The list is replaced, not merged, so only the latest login's
                                    // records are kept.
                                    userData.clear();
                                    userData = baseEntity.user_details;
                                    sp.setId(""+userData.get(0).getId(), getActivity());
                                    sp.setBadge_name(""+userData.get(0).getBadge_name(), getActivity());
                                    sp.setImage(""+userData.get(0).getImage(), getActivity());
                                    sp.setUser_type(""+userData.get(0).getUser_type(), getActivity());
                                    sp.setMobile(""+mobile, getActivity());
                                    sp.setFirstname(""+userData.get(0).getFirstname(), getActivity());
                                    sp.setLastname(""+userData.get(0).getLastname(), getActivity());
                                    sp.setTshirtSize(""+userData.get(0).getTshirt_size(), getActivity());
                                    sp.setMeal(""+userData.get(0).getMeal_preferance(), getActivity());

                                    // Same designation fallback as in otpbypass.
                                    if (userData.get(0).getDesignation()!=null){
                                        if (!userData.get(0).getDesignation().equalsIgnoreCase("")){
                                            sp.setDesignation(""+userData.get(0).getDesignation(), getActivity());
                                        }else {
                                            if (userData.get(0).getPart_distributionship()!=null&&!userData.get(0).getPart_distributionship().equalsIgnoreCase("")){
                                                sp.setDesignation(""+userData.get(0).getPart_distributionship(), getActivity());
                                            }
                                        }
                                    }else {
                                        if (userData.get(0).getPart_distributionship()!=null&&!userData.get(0).getPart_distributionship().equalsIgnoreCase("")){
                                            sp.setDesignation(""+userData.get(0).getPart_distributionship(), getActivity());
                                        }
                                    }

                                    // The events screen waits for the download task when there is
                                    // an image name.
                                    if (userData.get(0).getImage()!=null&&!userData.get(0).getImage().equalsIgnoreCase("")){
                                        new ImageDownloadWithProgressDialog().execute(ServerUrl.UserImageUrl);
                                    }else {
                                        Intent go=new Intent(getActivity(),EventsList.class);
                                        startActivity(go);
                                        getDialog().dismiss();
                                    }

                                }else {
                                    // The server's message is shown and the form comes back so
                                    // another code can be entered.
                                    Toast.makeText(getActivity(), ""+baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                    loader.setVisibility(View.GONE);
                                    Lyaout.setVisibility(View.VISIBLE);

                                }
                            }

                        } catch (Exception e) {
                            // Parsing or saving failures are reported through a toast, with the
                            // loader left showing.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As for a rejected login: the form comes back so the user can retry.
                        Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
                        loader.setVisibility(View.GONE);
                        Lyaout.setVisibility(View.VISIBLE);
                    }
                }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Same headers as the bypass request.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // One attempt with a 30-second timeout.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);
    }
    /**
     * Receives local broadcasts with action "otp" while the dialog is resumed. A non-empty
     * "message" extra fills the box with otpcode from the arguments, not with the message text
     * itself; an empty message only shows a toast.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter registered in onResume only matches "otp", and this check repeats that
            // rule, ignoring case.
            if (intent.getAction().equalsIgnoreCase("otp")) {

                {
                    final String message = intent.getStringExtra("message");
                    if (message.toLowerCase().equals("")) {
                        Toast.makeText(getActivity(), "Please enter otp here", Toast.LENGTH_SHORT).show();

                    } else {
                        // The code box gets the value passed in as an argument.
                        enter_otp.setText(otpcode);
                    }
                }
            }
        }
    };

    /**
     * The receiver is registered here and removed in onPause, so it only fires while the dialog is
     * in the foreground.
     */
    @Override
    public void onResume() {
        //Registers to receive messages.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("otp"));
        // Stretches the dialog window to full screen width, with the height fitted to its content;
        // this is done after the window exists, which is the case by onResume.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
        super.onResume();
    }

    @Override
    public void onPause()
    {
        // Pairs with the registration in onResume, so the same receiver is never left registered
        // after the dialog leaves the foreground.
        super.onPause();
        //Unregister the BroadcastReceiver
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }
    /**
     * Downloads the first user's image into the hidden folder ".<package>/data/" on external
     * storage off the main thread, then opens the events screen.
     */
    private class ImageDownloadWithProgressDialog extends AsyncTask<String, String, String> {
        /**
         * Resolves both paths canonically and rejects any name that ends up outside dir. For
         * example, with dir "/sdcard/.pkg/data" and name "../a.png", the file resolves to
         * "/sdcard/.pkg/a.png", which does not start with "/sdcard/.pkg/data/", so an IOException
         * is thrown. The trailing separator keeps a sibling such as "data2" from matching.
         */
        private File fileInside(File dir, String name) throws IOException {
            File file = new File(dir, name);
            String base = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(base)) {
                throw new IOException("Invalid file name: " + name);
            }
            return file;
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {

                // The URL is the base image address followed by the stored image name; this first
                // connection is used for the content length, while the bytes are read through a
                // second stream from url.openStream.
                URL url = new URL(aurl[0] + userData.get(0).getImage());
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();
                // Both branches write the same file under ".<package>/data/"; only this branch
                // calls mkdirs before opening it.
                if (!new File(Environment.getExternalStorageDirectory() + "/" + getActivity().getPackageName()).exists()) {
                    new File(Environment.getExternalStorageDirectory() + "/" + "." + getActivity().getPackageName() + "/data/").mkdirs();
                    File file = fileInside(new File(Environment.getExternalStorageDirectory() + "/" + "." + getActivity().getPackageName() + "/data/"), "" + userData.get(0).getImage());
                    if (file.exists()) {
                        // An older file with the same name is removed before the new download is
                        // written.
                        file.delete();
                    }
                    try (InputStream input = new BufferedInputStream(url.openStream());
                         OutputStream output = new FileOutputStream(file)) {
                        int count;
                        // Each pass reads up to 1024 bytes and reports the share done as a whole
                        // percent; for example, 512 bytes of a 2048-byte file gives 25.
                        while ((count = input.read(dataArray)) != -1) {
                            totalSize += count;
                            publishProgress("" + (int) ((totalSize * 100) / lenghtOfFile));
                            output.write(dataArray, 0, count);
                        }
                        // Pushes buffered bytes out before try-with-resources closes both streams.
                        output.flush();
                    } catch (IOException e) {
                        // A partly written image is not kept.
                        file.delete();
                        // Rethrown so the outer catch logs it; the task still returns null and
                        // onPostExecute still runs.
                        throw e;
                    }
                } else {
                    // Same file location as in the first branch, checked by fileInside against
                    // path escape.
                    File file = fileInside(new File(Environment.getExternalStorageDirectory() + "/" + "." + getActivity().getPackageName() + "/data/"), "" + userData.get(0).getImage());
                    if (file.exists()) {
                        file.delete();
                    }
                    try (InputStream input = new BufferedInputStream(url.openStream());
                         OutputStream output = new FileOutputStream(file)) {
                        int count;
                        while ((count = input.read(dataArray)) != -1) {
                            totalSize += count;
                            publishProgress("" + (int) ((totalSize * 100) / lenghtOfFile));
                            output.write(dataArray, 0, count);
                        }
                        output.flush();
                    } catch (IOException e) {
                        // The partial file is removed here as in the first branch before the error
                        // goes on.
                        file.delete();
                        throw e;
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL, an I/O error or a rejected name, is only logged,
                // and navigation goes ahead without the image.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {

            // Runs on the main thread after the download, whatever its outcome, to open the events
            // screen and close the dialog.
            Intent go=new Intent(getActivity(),EventsList.class);
            startActivity(go);
            getDialog().dismiss();
        }

    }
}
