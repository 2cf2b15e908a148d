/*
 * Shows the signed-in user's relief call statuses as a list. onCreate reads the saved username,
 * builds the status request URL from it and the shared device id, attaches an empty adapter, then
 * starts DownloadImageTask with this activity and the URL. parseJsonResponse turns a JSON array
 * string into Country rows appended to the adapter's list. The header buttons log out, go home or
 * open an info dialog, and the login identity is shared with other screens through ConstantValues
 * and SharedPreferences.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomListView extends Activity {

    private static final String TAG = CustomListView.class.getSimpleName();
    private static String url_page3;
    private CountryAdapter adapter;
    /**
     * Incremented once per parseJsonResponse call.
     */
    private int pageCount = 0;
    private ArrayList<Country> countries;
    private ListView listView;
    private ProgressDialog dialog;
    ImageView info;
    /**
     * The preferences file where logout records its state under the nameKey key.
     */
    public static final String MYLOGIN="MyPrefs";
    public static final String Name = "nameKey";
    SharedPreferences sharedPreferencesLogin;
    TextView tv1;
    /**
     * A second, separate preferences file; the saved username is read from it.
     */
    public static final String PREF_NAME = "MyPrefsFile";
    private SharedPreferences sharedPreferences;
    private static final String PREF_USERNAME = "username";
    private static final String PREF_PASSWORD = "password";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_list);
        tv1 = (TextView) findViewById(R.id.welcome);
        tv1.setText("Welcome : "+ConstantValues.username_full);
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // Overwrites the shared username with the saved one, or with an empty string if none was
        // saved.
        ConstantValues.usern = sharedPreferences.getString(PREF_USERNAME, "");
        Log.d("state_code",""+ConstantValues.statecode);
        url_page3 = "https://portal.example/mobile/relief/relief_status.php?username=" + ConstantValues.usern + "&deviceid=" + ConstantValues.deviceId;

        listView = (ListView) findViewById(R.id.list);
        Log.e("url",url_page3);
        // setListViewAdapter must run before the download starts, because parseJsonResponse
        // appends to countries and notifies adapter, and both are created there.
        setListViewAdapter();
        getDataFromUrl(url_page3);

        ImageView logout = (ImageView) findViewById(R.id.logout);
        ImageView home = (ImageView) findViewById(R.id.home);

        ConstantValues.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        info = (ImageView) findViewById(R.id.info);
      logout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View arg0) {
              // Logout clears the in-memory login flag, writes logout into MyPrefs with a
              // synchronous commit, opens the login screen and finishes this one so Back does not
              // return here.
              ConstantValues.user_login_status="no";

              sharedPreferencesLogin=getSharedPreferences(MYLOGIN,Context.MODE_PRIVATE);
                             final SharedPreferences.Editor editor1 = sharedPreferencesLogin.edit();
                             editor1.putString("nameKey", "logout");
                            editor1.commit();


              Intent i4=new Intent(CustomListView.this, LoginActivity.class);
              startActivity(i4);
              finish();

          }
      });
     // Finishing after starting the home screen takes this list off the back stack.
     home.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             Intent i2=new Intent(CustomListView.this,ReliefHome.class);
             startActivity(i2);
             finish();

         }
     });
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View arg0) {
                showInfoDialog(CustomListView.this, "", "info", false);
            }
        });
    }
    /**
     * Shows the call_summary_info layout in a cancelable, untitled dialog whose close button
     * dismisses it.
     */
    public void showInfoDialog(Context context, String title, String message, Boolean status) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.call_summary_info);
        dialog.setCancelable(true);
        Button cancel = (Button) dialog.findViewById(R.id.close);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void setListViewAdapter() {
        // Creates a new empty list that the adapter wraps; later rows are added to this same list.
        countries = new ArrayList<>();
        adapter = new CountryAdapter(CustomListView.this, R.layout.call_summary, R.id.status, countries);
        listView.setAdapter(adapter);
    }

    private void getDataFromUrl(String url) {
        new DownloadImageTask(CustomListView.this, url).execute();
    }

    /**
     * Expects a top-level JSON array whose objects each carry id, lat, status, message, calltype
     * and calldate, with message stored as the row's action. For example, [] shows the no-data
     * toast, skips the loop and notifies with no new rows. getString throws JSONException on a
     * missing key, and so does the parse on non-array text; the exception is caught and printed.
     * Rows appended before the failing element stay in the list, but the adapter is not notified.
     */
    public void parseJsonResponse(String result) {
        Log.i(TAG, result);
        pageCount++;
        try {
            JSONArray jArray = new JSONArray(result);
            Log.d("jArray.length()",""+jArray.length());
            if(jArray.length()==0){
                Log.e("internet not present","....");
               Toast.makeText(this,"No data is available.",Toast.LENGTH_SHORT).show();
            }
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                Country country = new Country();
                country.setId(jObject.getString("id"));
                country.setLat(jObject.getString("lat"));
                country.setStatus(jObject.getString("status"));
                country.setAction(jObject.getString("message"));
                country.setCalltype(jObject.getString("calltype"));
                country.setCallDate(jObject.getString("calldate"));
                countries.add(country);
            }
            adapter.notifyDataSetChanged();
            // dialog may be null, so it is dismissed only when set.
            if (dialog != null)
                dialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
