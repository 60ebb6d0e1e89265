/*
 * Renders ProgrammeAgenda items into agenda_lay rows the same way AgendaAdapter does: a Holder is
 * reused through the view tag, FontType is applied, and titles are colored from the first
 * ColorCodes row. Timing and topic are hidden when they are empty. Speaker handling differs: a
 * null speaker hides only the speaker text, and title_speaker's visibility is never changed. An
 * empty speaker is shown as visible empty text.
 */
package com.bravivio.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ProgrammeAgenda;
import com.bravivio.R;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;

import java.util.ArrayList;
import java.util.Objects;

public class AgendaAdapter2 extends ArrayAdapter {

    /**
     * Each adapter keeps its own rows; the colors are static, shared by every AgendaAdapter2, and
     * constructing a new adapter replaces them for all instances.
     */
    private ArrayList<ProgrammeAgenda> agendaData = new ArrayList<>();
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<ColorCodes>();
    private final LayoutInflater inflater;
    private Context context;

    public AgendaAdapter2(Context context, ArrayList<ProgrammeAgenda> agenData) {
        super(context, R.layout.agenda_lay);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        agendaData = agenData;
        DatabaseHandler db = new DatabaseHandler(context);
        colorCodes.clear();
        // Color rows are loaded once per adapter, and only entry 0 is consulted when rows are
        // drawn.
        colorCodes = db.getColorData();

    }

    @Override
    public int getCount() {
        return agendaData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView txt_agenda_timing, txt_agenda_topic, txt_agenda_duration, txt_agenda_speaker, title_topic, title_speaker, title_duration;

        LinearLayout lay_speak, lay_duration, lay_topic, lay_agenda;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        // A new row is inflated without a parent, and its looked-up views are cached in a Holder
        // set as the tag for reuse.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.agenda_lay, null);
            holder.txt_agenda_timing = (TextView) convertView.findViewById(R.id.txt_agenda_timing);
            holder.txt_agenda_topic = (TextView) convertView.findViewById(R.id.txt_agenda_topic);
            holder.txt_agenda_speaker = (TextView) convertView.findViewById(R.id.txt_agenda_speaker);
            holder.txt_agenda_duration = (TextView) convertView.findViewById(R.id.txt_agenda_duration);
            holder.title_topic = (TextView) convertView.findViewById(R.id.title_topic);
            holder.title_speaker = (TextView) convertView.findViewById(R.id.title_speaker);
            holder.title_duration = (TextView) convertView.findViewById(R.id.title_duration);
            holder.lay_agenda = (LinearLayout) convertView.findViewById(R.id.lay_agenda);


            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }


        // Font styling is applied to lay_agenda on each call. Exceptions are printed and do not
        // stop the row from rendering.
        try {
            ViewGroup linear = (ViewGroup) convertView.findViewById(R.id.lay_agenda);
            new FontType(context, linear);

        }catch (Exception e){
            e.printStackTrace();
        }

        if (colorCodes.size() != 0) {
            // The title color applies only when the first color row has a non-empty value that
            // Color.parseColor can read.
            if (colorCodes.get(0).getTitle_color() != null && !colorCodes.get(0).getTitle_color().equalsIgnoreCase("")) {
                holder.title_topic.setTextColor(Color.parseColor(colorCodes.get(0).getTitle_color()));
                holder.title_speaker.setTextColor(Color.parseColor(colorCodes.get(0).getTitle_color()));
                holder.title_duration.setTextColor(Color.parseColor(colorCodes.get(0).getTitle_color()));

            }
        }

          // Timing is hidden when both ends are null or empty; a null time reads as an empty one.
          // With "09:30" and "10:15" it shows "09:30 to 10:15".
          if (Objects.toString(agendaData.get(position).getStart_time(), "").equalsIgnoreCase("") && Objects.toString(agendaData.get(position).getEnd_time(), "").equalsIgnoreCase("")) {
            holder.txt_agenda_timing.setText("");
            holder.txt_agenda_timing.setVisibility(View.GONE);
        } else {
            holder.txt_agenda_timing.setText(Objects.toString(agendaData.get(position).getStart_time(), "") + " to " + Objects.toString(agendaData.get(position).getEnd_time(), ""));
            holder.txt_agenda_timing.setVisibility(View.VISIBLE);
        }
        // An empty or null particular hides the topic text. A non-empty one is shown.
        if (agendaData.get(position).getParticular() != null) {

            if (!agendaData.get(position).getParticular().equalsIgnoreCase("")) {
                holder.txt_agenda_topic.setText(agendaData.get(position).getParticular());
                holder.txt_agenda_topic.setVisibility(View.VISIBLE);
            } else {
                holder.txt_agenda_topic.setText("");
                holder.txt_agenda_topic.setVisibility(View.GONE);
            }
        } else {
            holder.txt_agenda_topic.setText("");
            holder.txt_agenda_topic.setVisibility(View.GONE);
        }

        // Only a null speaker hides the text. An empty speaker leaves the view visible with no
        // text, and the speaker title stays as it was.
        if (agendaData.get(position).getSpeaker() != null) {
            holder.txt_agenda_speaker.setText(agendaData.get(position).getSpeaker());
            holder.txt_agenda_speaker.setVisibility(View.VISIBLE);
        } else {
            holder.txt_agenda_speaker.setText("");
            holder.txt_agenda_speaker.setVisibility(View.GONE);
        }

        // Duration is copied as-is, with no visibility change.
        holder.txt_agenda_duration.setText(agendaData.get(position).getDuration());

        return convertView;
    }
}
