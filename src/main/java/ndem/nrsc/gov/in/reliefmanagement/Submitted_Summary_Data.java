/*
 * Lists summary figures for reports submitted under the stored user name. onCreate puts that name
 * into ConstantValues.usern, builds the summary URL from it and ConstantValues.deviceId, binds a
 * Fetching_Summary_Data adapter to an empty SummaryData list and starts a Download_Summary_Task.
 * parseJsonResponse reads ten fields from each element of a JSON array reply, appends the rows to
 * that list and refreshes the adapter. Static fields in ConstantValues are read and written here
 * and shared with other screens. Logout, home and info icons sit in the header, and back leads to
 * SummaryCall.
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

public class Submitted_Summary_Data extends Activity
{

    private static final String TAG = Submitted_Summary_Data.class.getSimpleName();
    private Fetching_Summary_Data fetching_data;
    private ArrayList<SummaryData> adding_data;

    private int pageCount = 0;
    private ProgressDialog dialog;
    TextView tv1;
    private SharedPreferences sharedPreferences;
    public static final String PREF_NAME = "MyPrefsFile";

    private static String url_page3;

    SharedPreferences sharedPreferencesLogin;
    public static final String Name = "nameKey";
    public static final String MYLOGIN = "MyPrefs";
    ImageView info;
    private ListView listView;
    String line=null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features are accepted only before setContentView, so this call has to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.submitted_summary_data_list);

        tv1 = findViewById(R.id.welcome);
        tv1.setText("Welcome : " + ConstantValues.username_full);

        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // Uses the literal key username; an unsaved name gives an empty string and an empty
        // username parameter.
        String username = sharedPreferences.getString("username", "");
        ConstantValues.usern = username;

        Log.d("state_code", ConstantValues.statecode + "");

        // deviceId is read before the ANDROID_ID lookup below assigns it, so the request uses the
        // earlier value, and the text null if ConstantValues never had one.
        url_page3 = ("https://ndem.nrsc.gov.in/mobile/relief/submitted_summary_data.php?username=" + ConstantValues.usern + "&deviceid=" + ConstantValues.deviceId);

        listView = findViewById(R.id.list);
        Log.e("url", url_page3);
        // Creates the list and adapter before the download, since parseJsonResponse appends to
        // adding_data and notifies fetching_data.
        this.setListViewAdapter();

        this.getDataFromUrl(url_page3);
        ImageView logout = findViewById(R.id.logout);
        ImageView home = findViewById(R.id.home);
        // Refreshes the shared device id for later use; the request URL above is already fixed.
        ConstantValues.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        info = findViewById(R.id.info);
        logout.setOnClickListener(new View.OnClickListener()
        {

            @Override public void onClick(View view) {
                ConstantValues.user_login_status="no";
                sharedPreferencesLogin = getSharedPreferences(MYLOGIN, Context.MODE_PRIVATE);
                SharedPreferences.Editor editorr = sharedPreferencesLogin.edit();
                editorr.putString(Name,"logout");
                // commit stores the logout marker synchronously before the login screen is
                // started.
                editorr.commit();
                Intent intent = new Intent(Submitted_Summary_Data.this, LoginActivity.class);
                startActivity(intent);
                // Removes this screen so back from LoginActivity does not show the summary list.
                finish();
            }//onclicl
        });
        home.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View view)
            {
                Intent intent = new Intent(Submitted_Summary_Data.this, ReliefHome.class);
                startActivity(intent);
                // Finishing keeps this list off the stack behind ReliefHome.
                Submitted_Summary_Data.this.finish();
            }//onClick
        });

        info.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                showInfoDialog(Submitted_Summary_Data.this,"","info",false);
            }//onClick
        });
    }

    public void showInfoDialog(Context context, String title, String message, final Boolean status_index){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.submitted_summary_call_info);
        // Back key closes the dialog too, not only the close button.
        dialog.setCancelable(true);
        Button cancel = (Button)dialog.findViewById(R.id.close);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void setListViewAdapter()
    {
        adding_data = new ArrayList<SummaryData>();
        // The adapter receives adding_data, the list that parseJsonResponse grows.
        fetching_data = new Fetching_Summary_Data(this, R.layout.summary_data, R.id.latitude, adding_data);
        listView.setAdapter(fetching_data);
    }//setListViewAdapter

    private void getDataFromUrl(String url)
    {
        new Download_Summary_Task(this,url).execute();
    }//getDataFromUrl

    /**
     * Expects a JSON array of objects carrying all ten keys read below. A non-array reply throws
     * JSONException and leaves the list unchanged, silently. An empty array adds nothing and shows
     * the "no data" toast.
     */
    public void parseJsonResponse(String result){
        Log.i(TAG, result);
        pageCount++;



        try
        {
            JSONArray jArray = new JSONArray(result);
            Log.d("JArray Length", "" + jArray.length());

            // An empty reply shows the "no data" toast.
            if(jArray.length()==0)
            {
                Log.e("internet not present", "....");
                Toast.makeText(this, "No data is available.", Toast.LENGTH_SHORT).show();
            }
            for (int i = 0; i < jArray.length(); i++) {
                // Each element must be an object holding all ten keys, or JSONException ends the
                // loop. For example, if the fourth element lacks medical_kits, three rows stay in
                // adding_data but notifyDataSetChanged is never called.
                JSONObject jObject = jArray.getJSONObject(i);
                SummaryData data = new SummaryData();
                data.setLat(jObject.getString("latitude"));
                data.setDate1(jObject.getString("date1"));
                data.setDisaster_type(jObject.getString("disaster_type"));
                data.setPeople_affected(jObject.getString("people_affected"));
                data.setPeople_injured(jObject.getString("people_injured"));
                data.setPeople_died(jObject.getString("people_died"));
                // The reply key is people_yet_rescue, which differs from the setter's name;
                // renaming either side breaks the match.
                data.setPeople_yet_to_be_rescued(jObject.getString("people_yet_rescue"));
                data.setFood_packets(jObject.getString("food_packets"));
                data.setWater_bottles(jObject.getString("water_bottles"));
                data.setMedical_kits(jObject.getString("medical_kits"));
                // Appends without clearing, so repeated parses add duplicate rows.
                adding_data.add(data);
            }//Json Array
            // Reached only after every element parsed.
            fetching_data.notifyDataSetChanged();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch(JSONException e){
            e.printStackTrace();
        }
    }//parseJsonResponse

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen by default, and SummaryCall is opened
        // afterwards, so back always goes there.
        Intent intent = new Intent(Submitted_Summary_Data.this, SummaryCall.class);
        startActivity(intent);
    }
}
