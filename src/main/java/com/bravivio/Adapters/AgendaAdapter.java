/*
 * Renders ProgrammeAgenda items into agenda_lay rows, coloring the field titles with the first
 * ColorCodes row loaded from DatabaseHandler. The constructor stores the list and loads the color
 * rows. getView reuses rows through a Holder kept in the view's tag, applies FontType to the row
 * layout, and fills timing, topic, speaker and duration. Fields with no value are hidden. getItem
 * and getItemId both return the position, so callers get an index rather than the model.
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

public class AgendaAdapter extends ArrayAdapter {

    /**
     * Each adapter keeps its own rows; the colors are static, shared by every AgendaAdapter, and
     * constructing a new adapter replaces them for all instances.
     */
    private ArrayList<ProgrammeAgenda> agendaData = new ArrayList<>();
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<ColorCodes>();
    private final LayoutInflater inflater;
    private Context context;

    public AgendaAdapter(Context context, ArrayList<ProgrammeAgenda> agenData) {
        super(context, R.layout.agenda_lay);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        agendaData = agenData;
        DatabaseHandler db = new DatabaseHandler(context);
        colorCodes.clear();
        // getView reads only the first ColorCodes entry. An empty result leaves the layout's
        // default title colors.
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
        // The row is inflated with a null parent, which is why the InflateParams lint is
        // suppressed. The Holder stored in the tag lets recycled rows skip the findViewById
        // lookups.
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
            holder.lay_agenda = (LinearLayout)convertView.findViewById(R.id.lay_agenda);
            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }


        // FontType runs on every call, including recycled rows. Any exception it throws is printed
        // and the row still renders.
        try {
            ViewGroup linear = (ViewGroup) convertView.findViewById(R.id.lay_agenda);
            new FontType(context, linear);

        }catch (Exception e){
            e.printStackTrace();
        }

        if (colorCodes.size() != 0) {
            // A non-empty title_color must be a string Color.parseColor accepts; otherwise parsing
            // throws while the row is built.
            if (colorCodes.get(0).getTitle_color() != null && !colorCodes.get(0).getTitle_color().equalsIgnoreCase("")) {
                holder.title_topic.setTextColor(Color.parseColor(colorCodes.get(0).getTitle_color()));
                holder.title_speaker.setTextColor(Color.parseColor(colorCodes.get(0).getTitle_color()));
                holder.title_duration.setTextColor(Color.parseColor(colorCodes.get(0).getTitle_color()));

            }
        }

        // Timing is hidden when both times are null or empty. Otherwise it reads "start to end",
        // for example "10:00 to 11:00", and a null or empty start with end "11:00" gives
        // " to 11:00".
        if (Objects.toString(agendaData.get(position).getStart_time(), "").equalsIgnoreCase("") && Objects.toString(agendaData.get(position).getEnd_time(), "").equalsIgnoreCase("")) {
            holder.txt_agenda_timing.setText("");
            holder.txt_agenda_timing.setVisibility(View.GONE);
        } else {
            holder.txt_agenda_timing.setText(Objects.toString(agendaData.get(position).getStart_time(), "") + " to " + Objects.toString(agendaData.get(position).getEnd_time(), ""));
            holder.txt_agenda_timing.setVisibility(View.VISIBLE);
        }
        // The topic is shown only for a non-null, non-empty particular. The null and empty cases
        // both clear and hide it.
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

        // A null speaker hides both the speaker title and the text; any other shows them again on a
        // recycled row. An empty speaker passes this check and is hidden by the next block.
        if (agendaData.get(position).getSpeaker() != null) {
            holder.title_speaker.setVisibility(View.VISIBLE);
            holder.txt_agenda_speaker.setText(agendaData.get(position).getSpeaker());
            holder.txt_agenda_speaker.setVisibility(View.VISIBLE);
        } else {
            holder.title_speaker.setVisibility(View.GONE);
            holder.txt_agenda_speaker.setText("");
            holder.txt_agenda_speaker.setVisibility(View.GONE);
        }

        // "".equals is null-safe, so this block handles only the empty-string speaker and hides
        // its title as well.
        if ("".equals(agendaData.get(position).getSpeaker())) {
            holder.title_speaker.setVisibility(View.GONE);
            holder.txt_agenda_speaker.setText("");
            holder.txt_agenda_speaker.setVisibility(View.GONE);
        }

        // Duration is set with no null or empty check.
        holder.txt_agenda_duration.setText(agendaData.get(position).getDuration());

        return convertView;
    }
}
