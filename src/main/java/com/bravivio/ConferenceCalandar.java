/*
 * Shows a month calendar with a fixed set of events added in code, and a list of event texts for
 * whichever day is tapped. Tapping a day rebuilds arrayList from that day's events and pushes it
 * into CalendarEventsAdapter. A day with no events shows "No event is found" instead of the list.
 * The previous and next buttons and month scrolls keep the header text in step with the calendar's
 * current month.
 */
package com.bravivio;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.bravivio.Adapters.CalendarEventsAdapter;
import com.bravivio.Models.EverntsSetter_Getter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConferenceCalandar extends AppCompatActivity implements View.OnClickListener {
    CompactCalendarView compactCalendarView;
    Button previousButton, nextButton;
    RecyclerView recyclerView;
    /**
     * Header format: abbreviated month name, " - ", then the four-digit year, using the device's
     * default locale.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    TextView Currentdate, eventName;
    CalendarEventsAdapter adapter;
    ArrayList<EverntsSetter_Getter> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_calandar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CalendarEventsAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);

        // Returning true consumes every touch, so the list cannot be scrolled or tapped and only
        // displays the day's events.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        Currentdate = (TextView) findViewById(R.id.Currentdate);
        eventName = (TextView) findViewById(R.id.eventName);
        nextButton = (Button) findViewById(R.id.nextButton);
        previousButton = (Button) findViewById(R.id.previousButton);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        compactCalendarView = (CompactCalendarView) findViewById(R.id.compactcalendar_view);
        // Weeks in the grid start on Monday.
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);

        // All six events use the same millisecond timestamp, so they land on one day, and tapping
        // that day lists six rows. The string stored with each event is what the list displays.
        Event event = new Event(Color.BLACK, 1500430607000L, "Some extra data that I want to store.");
        compactCalendarView.addEvent(event);
        Event event1 = new Event(Color.BLACK, 1500430607000L, "Event 1");
        compactCalendarView.addEvent(event1);
        Event event2 = new Event(Color.BLACK, 1500430607000L, "Event 2");
        compactCalendarView.addEvent(event2);
        Event event3 = new Event(Color.BLACK, 1500430607000L, "Some extra data that I want to store.");
        compactCalendarView.addEvent(event3);
        Event event4 = new Event(Color.BLACK, 1500430607000L, "Some extra data that I want to store.");
        compactCalendarView.addEvent(event4);
        Event event5 = new Event(Color.BLACK, 1500430607000L, "Some extra data that I want to store.");
        compactCalendarView.addEvent(event5);
        compactCalendarView.getEvents(1433701251000L);

        // The header is set once here for the month shown at startup. onMonthScroll keeps it
        // current afterwards.
        Currentdate.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));

        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // Looks up the tapped day's events, copies each event's data string into a fresh
                // list, and hands it to the adapter, which receives an empty list when the day has
                // none.
                List<Event> events = compactCalendarView.getEvents(dateClicked);
                arrayList.clear();
                recyclerView.setVisibility(View.VISIBLE);
                eventName.setVisibility(View.GONE);
                for (int i = 0; i < events.size(); i++) {
                    EverntsSetter_Getter item = new EverntsSetter_Getter();
                    item.setEvents(events.get(i).getData().toString());
                    arrayList.add(item);
                }
                adapter.setData(arrayList);
                adapter.notifyDataSetChanged();
                recyclerView.invalidate();

                // Throws when the day has no events, which shows the empty message
                try {
                    if (events.get(0).equals("")) {

                    }
                } catch (Exception e) {
                    recyclerView.setVisibility(View.GONE);
                    eventName.setVisibility(View.VISIBLE);
                    eventName.setText("No event is found");
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                firstDayOfNewMonth.toString();
                // The header is read from the calendar's own current month, not from the
                // firstDayOfNewMonth argument.
                Currentdate.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches both navigation buttons through this one listener, matched by view id.
        // (An if, not a switch: the generated R ids are not constants in this build.)
        if (v.getId() == R.id.previousButton) {
                compactCalendarView.showPreviousMonth();
        } else if (v.getId() == R.id.nextButton) {
                compactCalendarView.showNextMonth();
        }

    }
}
