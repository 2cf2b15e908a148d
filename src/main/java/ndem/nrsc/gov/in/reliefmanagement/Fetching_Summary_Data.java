/*
 * Shows a list of SummaryData records, one row per record, using the summary_data layout. Each row
 * gets ten text views: the date, the latitude, four people counts, three supply counts and the
 * disaster type. getView inflates a new row only when the list has no recycled view to offer. A
 * recycled view brings back the ViewHolder kept in its tag, so the findViewById lookups run once
 * per row view instead of on every bind.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class Fetching_Summary_Data extends ArrayAdapter<SummaryData> {
    private Activity activity;
    private List<SummaryData> data;

    /**
     * getView never uses resource or textViewResourceId and always inflates summary_data itself.
     * The list passed in is the one getItem reads from.
     */
    public Fetching_Summary_Data(Activity activity, int resource, int textViewResourceId, List<SummaryData> countries) {
        super(activity, resource, textViewResourceId, countries);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;


        // A null convertView means no row can be reused. The new row is inflated with attachToRoot
        // false because the list attaches it. Its holder is stored as the tag, so the cast in the
        // else branch finds a ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.summary_data, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind sets every filled view again, so no text from the record a recycled row
        // showed before is left behind.
        SummaryData country = getItem(position);

        holder.date1.setText(country.getDate1());

        holder.lat.setText(country.getLat());
        holder.people_affected.setText(country.getPeople_affected());

        holder.people_injured.setText(country.getPeople_injured());
        holder.people_died.setText(country.getPeople_died());
        holder.people_yet_to_be_rescued.setText(country.getPeople_yet_to_be_rescued());

        holder.food_packets.setText(country.getFood_packets());
        holder.medical_kits.setText(country.getMedical_kits());
        holder.water_bottles.setText(country.getWater_bottles());
        holder.disaster_type.setText(country.getDisaster_type());
        return convertView;
    }

    private static class ViewHolder {
        private TextView date1, time1, lat, longi, people_affected, people_injured, people_died, people_yet_to_be_rescued, food_packets, medical_kits, water_bottles, disaster_type;


        /**
         * Every id must exist in the inflated layout; otherwise that field is null and its setText
         * in getView throws.
         */
        public ViewHolder(View v) {

            date1= (TextView) v.findViewById(R.id.date);
            lat = (TextView) v.findViewById(R.id.latitude);
            people_affected = (TextView) v.findViewById(R.id.affected_people1);
            people_injured = (TextView) v.findViewById(R.id.injured_people1);
            people_died = (TextView) v.findViewById(R.id.died_people1);
            people_yet_to_be_rescued = (TextView) v.findViewById(R.id.people_yet_to_be_rescued1);
            food_packets = (TextView) v.findViewById(R.id.food_packets1);
            medical_kits = (TextView) v.findViewById(R.id.medical_kits1);
            water_bottles = (TextView) v.findViewById(R.id.water_bottles1);
            disaster_type = (TextView) v.findViewById(R.id.disaster_type);
        }
    }
}
