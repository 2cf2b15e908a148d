/*
 * Binds a list of Country records to rows of the call_summary_hindi layout. Each row shows the
 * record's lat, call type, call date and status, with the status coloured blue for attended and
 * red for unattended. The action text appears only for attended calls; any other status shows a
 * fixed Hindi placeholder. Row views are recycled through a ViewHolder stored in each view's tag.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CountryAdapterHindi extends ArrayAdapter<Country> {

    private List<Country> country;
    private Activity activity;

    /**
     * ArrayAdapter keeps the given list itself, so rows the activity appends show up after
     * notifyDataSetChanged. getView inflates its own layout, so the two ids passed to super matter
     * only to ArrayAdapter code not overridden here.
     */
    public CountryAdapterHindi(Activity activity, int resource, int textViewResourceId, List<Country> countries) {
        super(activity, resource, textViewResourceId, countries);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated and its child views are looked up once. A recycled row reuses
        // the holder from its tag, so each field below must be set on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.call_summary_hindi, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Country country = getItem(position);
        holder.lat.setText(country.getLat());

        // Status is compared as exact, case-sensitive English text even in this Hindi layout, and
        // a null status throws NullPointerException here.
        if ((country.getStatus()).equals("attended"))
            holder.status.setTextColor(Color.BLUE);
        else if ((country.getStatus()).equals("unattended")) {
            holder.status.setTextColor(Color.RED);
        } else {
            // the row's own colour, which a recycled row has lost
            holder.status.setTextColor(holder.calltype.getTextColors());
        }
        holder.status.setText(country.getStatus());
        holder.calltype.setText(country.getCalltype());
        holder.calldate.setText(country.getCallDate());
        // The same attended test decides the message, so any other value gets the default colour
        // and the Hindi placeholder.
        if (country.getStatus().equals("attended"))
            holder.message.setText(country.getAction());
        else
            holder.message.setText("की जानी है");
        return convertView;
    }

    private static class ViewHolder {
        private TextView lat;
        private TextView calltype;
        private TextView status;
        private TextView message;
        private TextView calldate;

        public ViewHolder(View v) {
            status = (TextView) v.findViewById(R.id.status);
            lat = (TextView) v.findViewById(R.id.latitude);
            message = (TextView) v.findViewById(R.id.action);
            calltype = (TextView) v.findViewById(R.id.callType);
            calldate = (TextView) v.findViewById(R.id.calldate);
        }
    }
}
