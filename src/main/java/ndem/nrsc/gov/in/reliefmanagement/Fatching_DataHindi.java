/*
 * Binds a list of Data records to rows of the data_summary_hindi layout, filling date, lat,
 * immediate need, field situation and disaster type from the matching getters. Rows are recycled
 * through a ViewHolder kept in each view's tag, so child views are looked up only when a row is
 * first inflated.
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

public class Fatching_DataHindi extends ArrayAdapter<Data> {

    private List<Data> data;
    private Activity activity;

    /**
     * ArrayAdapter keeps the given list itself. getView inflates data_summary_hindi on its own, so
     * the layout and text view ids passed to super are used only by ArrayAdapter code not
     * overridden here.
     */
    public Fatching_DataHindi(Activity activity, int resource, int textViewResourceId, List<Data> countries) {
        super(activity, resource, textViewResourceId, countries);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row already carries its holder in the tag, so no lookup is repeated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.data_summary_hindi, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All five fields are rewritten on each call, which a recycled row needs so it does not
        // show an earlier record's text.
        Data country = getItem(position);
        holder.date1.setText(country.getDate1());
        holder.lat.setText(country.getLat());
        holder.immediate_need.setText(country.getImmediate_need());
        holder.field_situation.setText(country.getField_situation());
        holder.disaster_type.setText(country.getDisaster_type());
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    private static class ViewHolder {

        private TextView date1;
        private TextView lat;
        private TextView longi;
        private TextView time1;
        private TextView disaster_type;
        private TextView immediate_need;
        private TextView field_situation;

        public ViewHolder(View v) {
            date1 = (TextView) v.findViewById(R.id.date);
            lat= (TextView) v.findViewById(R.id.latitude);
            immediate_need = (TextView) v.findViewById(R.id.immediate_need);
            field_situation = (TextView) v.findViewById(R.id.field_situation);
            disaster_type = (TextView) v.findViewById(R.id.disaster_type);
        }
    }
}
