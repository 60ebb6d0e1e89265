/*
 * Lets the user edit one flight entry and send the change to the server. onCreate takes the whole
 * flight list and a position from the launching Intent, fills the form from that entry, and wires
 * two picker dialogs that rewrite the date and time fields in fixed text formats. The update
 * button checks connectivity, then collects the form values plus the stored conference and user
 * ids and posts them as JSON. The reply is parsed into BaseEntity: success shows the message and
 * closes the screen, while any other outcome brings the form back. The form is hidden behind a
 * progress bar while the request is in flight.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.FlightDetailData;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.AppColorTheme;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.dialogs.CommonDialog;
import com.bravivio.Utils.VolleyQueue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class EditFlightDetail extends AppCompatActivity {

    private ConnectionDetector connectionDetector;
    private CommonDialog cd;
    /**
     * Static, so it is shared by every instance of this screen; onCreate replaces it with the
     * Intent's list, and every later read uses it together with pos.
     */
    private static ArrayList<FlightDetailData> datas = new ArrayList<>();
    private static int clicked = 0;
    private static int timeclicked = 0;
    /**
     * Index into datas of the entry being edited; every prefill and the outgoing id depend on it
     * pointing inside the list.
     */
    private static int pos = 0;
    private EditText ed_date, ed_dept_time, ed_from, ed_to, ed_flight_no, ed_airline, ed_edit_terminal;
    private final AppCompatActivity mActivity = EditFlightDetail.this;
    private ProgressBar progress;
    private ScrollView edit_scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home and closes
        // the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_edit_flight_detail);
        connectionDetector = new ConnectionDetector(mActivity);
        cd = new CommonDialog(mActivity);
        // Constructed only for its effect on mActivity; the instance is not kept.
        new AppColorTheme(mActivity);


        Intent it = getIntent();
        // getParcelableArrayListExtra returns null when the "data" extra is absent, and the
        // prefill below would then throw a NullPointerException.
        datas=it.getParcelableArrayListExtra("data");
        // pos arrives as a String extra; a missing or non-numeric value makes Integer.parseInt
        // throw before the form is filled.
        pos = Integer.parseInt(it.getStringExtra("pos"));


        ed_date = findViewById(R.id.ed_date);
        ed_dept_time = findViewById(R.id.ed_dept_time);
        ed_from = findViewById(R.id.ed_from);
        ed_to = findViewById(R.id.ed_to);
        ed_flight_no = findViewById(R.id.ed_flight_no);
        ed_airline = findViewById(R.id.ed_airline);
        ed_edit_terminal = findViewById(R.id.ed_edit_terminal);

        // Prefill the form with the selected flight entry
        ed_date.setText(datas.get(pos).getDate());
        ed_dept_time.setText(datas.get(pos).getDep_time());
        ed_from.setText(datas.get(pos).getFlight_from());
        ed_to.setText(datas.get(pos).getFlight_to());
        ed_flight_no.setText(datas.get(pos).getFlight_number());
        ed_airline.setText(datas.get(pos).getFlight_name());
        ed_edit_terminal.setText(datas.get(pos).getTerminal());


        Button bt_updated_fl_det = findViewById(R.id.bt_updated_fl_det);

        progress = (ProgressBar) findViewById(R.id.progress);
        edit_scroll = (ScrollView) findViewById(R.id.edit_scroll);


        bt_updated_fl_det.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gotoUpdateFlightDetail();

            }
        });


        ed_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clicked = 1;
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
                Calendar dateCal = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
                dateCal.add(Calendar.DATE, 30);

                MonthAdapter.CalendarDay preselectedDay = new MonthAdapter.CalendarDay(calendar);
                MonthAdapter.CalendarDay minDate = new MonthAdapter.CalendarDay(dateCal);

                // Only year, month and day of today in the +5:30 zone are preselected, whatever
                // the device's own zone; the chosen date goes to dateSetListener.
                CalendarDatePickerDialogFragment datePickerFragment1 = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(dateSetListener)
                        .setPreselectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setDoneText("Ok")
                        .setCancelText("Cancel");
                datePickerFragment1.show(getSupportFragmentManager(), "");
            }
        });


        ed_dept_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                timeclicked = 1;
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
                // hour2 and minute2 hold the current +5:30 time and become the picker's start, so
                // at 14:05 the dial opens on 14:05.
                hour2 = calendar.get(Calendar.HOUR_OF_DAY);
                minute2 = calendar.get(Calendar.MINUTE);

                RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(timeSetListener)
                        .setStartTime(hour2, minute2)
                        .setDoneText("Ok")
                        .setCancelText("Cancel");

                rtpd.show(getSupportFragmentManager(), "");

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // There is no break or early return, so after finish() the call still falls
                // through and returns whatever super decides.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void gotoUpdateFlightDetail() {
        // When offline, only the network dialog is shown; no request is built and the form stays
        // visible and editable.
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {


            // The form is hidden here, and every path in the request method must reverse this
            // except success, which closes the screen instead.
            edit_scroll.setVisibility(ScrollView.GONE);
            progress.setVisibility(ProgressBar.VISIBLE);

            Map<String, String> map = new HashMap<>();
            // The id comes from the original entry, not the form, so the server updates that
            // record; every value is turned into a String with "" +, so a null field becomes the
            // text "null".
            map.put("id", "" + datas.get(pos).getId());
            map.put("date", "" + ed_date.getText().toString());
            map.put("dep_time", "" + ed_dept_time.getText().toString());
            // Conference and user ids come from the SP store, not from anything the user typed.
            map.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            map.put("user_id", "" + SP.getInstance().getId(mActivity));
            map.put("flight_from", "" + ed_from.getText().toString());
            map.put("flight_to", "" + ed_to.getText().toString());
            map.put("flight_number", "" + ed_flight_no.getText().toString());
            map.put("flight_name", "" + ed_airline.getText().toString());
            map.put("terminal", "" + ed_edit_terminal.getText().toString());

            String url = ServerUrl.UpdateFlightUrl;

            gotoUpdateFlightDetail(url, map);
        }
    }

    /**
     * Holds the raw text of the most recent reply; it is written and read only inside onResponse.
     */
    private String result;

    private void gotoUpdateFlightDetail(String url, Map<String, String> map) {

        // The shared queue's cache is cleared before the request is added.
        RequestQueue requestQueue = VolleyQueue.get(mActivity);
        requestQueue.getCache().clear();
        // The body is the map turned into a flat JSON object whose values are all strings.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(map),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            result = response.toString();

                            GsonBuilder builder = new GsonBuilder();
                            // The date pattern affects only Date-typed fields that BaseEntity may
                            // declare; the checks below read plain strings.
                            builder.setDateFormat("M/d/yy hh:mm a");
                            Gson gson = builder.create();

                            BaseEntity base = gson.fromJson(result, BaseEntity.class);

                            // Success needs both code "1" and status "success", compared
                            // case-insensitively; a null code or status throws, and the catch
                            // below then restores the form.
                            if (base.getCode().equalsIgnoreCase("1") && base.getStatus().equalsIgnoreCase("success")) {


                                Toast.makeText(mActivity, "" + base.getMsg(), Toast.LENGTH_SHORT).show();

                                // The screen closes without setResult, so the caller gets no
                                // result data back from here.
                                finish();

                            } else {
                                Toast.makeText(mActivity, "" + base.getMsg(), Toast.LENGTH_SHORT).show();
                                edit_scroll.setVisibility(ScrollView.VISIBLE);
                                progress.setVisibility(ProgressBar.GONE);
                            }
                        } catch (Exception e) {
                            // Any parse failure or unexpected reply shape ends here; the exception
                            // message is shown and the form can be edited again.
                            e.printStackTrace();
                            Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            edit_scroll.setVisibility(ScrollView.VISIBLE);
                            progress.setVisibility(ProgressBar.GONE);
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and HTTP error statuses both arrive here, and the error's
                // toString text is shown as-is.
                Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
                edit_scroll.setVisibility(ScrollView.VISIBLE);
                progress.setVisibility(ProgressBar.GONE);

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // The User-agent value is read from the http.agent system property on each
                // request.
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };
        // With a 90000 ms timeout and 0 retries, the request is tried once and may wait up to 90
        // seconds; the 1.0 backoff multiplier has no effect without retries.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        requestQueue.add(jsonObjReq);


    }

    private final String FRAG_TAG_DATE_PICKER = "";
    String date1 = "";

    /**
     * The picked year, month and day go into a +5:30 Calendar set to 09:00, but only the day and
     * month reach the field, so the year is dropped from the text; dayOfMonth 17 with monthOfYear
     * 10 gives "17 Nov".
     */
    private final CalendarDatePickerDialogFragment.OnDateSetListener dateSetListener = new CalendarDatePickerDialogFragment.OnDateSetListener() {
        @Override
        public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
            Calendar dateCal = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, (monthOfYear));
            calendar.set(Calendar.DATE, dayOfMonth);

            int month = calendar.get(Calendar.MONTH);
            int date = calendar.get(Calendar.DATE);

            String datestring = date + "";


            // Single-digit days get a leading zero so the field is always two digits before the
            // month name.
            if (date < 10) {
                datestring = "0" + datestring;
            }

            // Shown as "dd Mon", e.g. "05 Mar"
            ed_date.setText(datestring + " " + getMonthName(month));


        }
    };


    // Takes a zero-based month index as used by Calendar.MONTH
    private static String getMonthName(int monthn) {


        // Adding one maps the zero-based Calendar month onto the cases 1 to 12; any input outside
        // 0 to 11 (for example 12, which becomes 13) falls to default and returns an empty string.
        switch (monthn + 1) {
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
            default:
                return "";
        }
    }

    private final String FRAG_TAG_TIME_PICKER = "";

    private int hour2;
    private int minute2;

    /**
     * The hour and minute from the dial are written as zero-padded "HH:mm" text in the
     * departure-time field; hour 7 and minute 5 become "07:05".
     */
    private final RadialTimePickerDialogFragment.OnTimeSetListener timeSetListener = new RadialTimePickerDialogFragment.OnTimeSetListener() {
        @Override
        public void onTimeSet(RadialTimePickerDialogFragment dialog, int hour, int minute) {

            String hr = "" + hour;
            String min = "" + minute;

            // Padding is done separately for hour and minute, so 10:03 becomes "10:03" and 9:30
            // becomes "09:30".
            if (hour < 10) {
                hr = "0" + hour;
            }
            if (minute < 10) {
                min = "0" + minute;
            }

            ed_dept_time.setText("" + hr + ":" + min);
        }
    };
}
