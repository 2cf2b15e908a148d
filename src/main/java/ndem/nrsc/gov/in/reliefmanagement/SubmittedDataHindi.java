/*
 * Hindi counterpart of the submitted-records list, with Hindi layouts, texts and navigation
 * targets. onCreate copies the stored user name into ConstantValues.usern, forms the request URL
 * with ConstantValues.deviceId, binds a Fatching_DataHindi adapter to an empty list and starts a
 * DownloadTaskHindi. parseJsonResponse adds one Data row for each element of a JSON array reply to
 * that list and refreshes the adapter. Logout, home and info icons work as on the English screen,
 * and back opens FirCallHindi.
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

public class SubmittedDataHindi extends Activity
{
    private static final String TAG = SubmittedDataHindi.class.getSimpleName();
    private Fatching_DataHindi fetching_data;
    private ArrayList<Data> adding_data;
    private int pageCount = 0;
    String line = null;
    private ProgressDialog dialog;
    TextView tv1,tv2,tv3;
    private SharedPreferences sharedPreferences;
    private static final String PREF_USERNAME = "username";
    private static final String PREF_PASSWORD = "password";
    public static final String PREF_NAME = "MyPrefsFile";
    private static String url_page3;
    SharedPreferences sharedPreferencesLogin;
    public static final String Name = "nameKey";
    public static final String MYLOGIN = "MyPrefs";
    ImageView info;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, which Android enforces for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.submitted_data_list_hindi);
        tv1 = findViewById(R.id.welcome);
        tv1.setText("स्वागत है : " + ConstantValues.username_full);

        // read the stored user name
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // Falls back to an empty string when no name is stored, leaving the username parameter
        // empty.
        String username = sharedPreferences.getString(PREF_USERNAME, "");
        ConstantValues.usern=username;

        Log.d("state_code", ConstantValues.statecode + "");

        // ConstantValues.deviceId is used before this method reassigns it from ANDROID_ID, so the
        // URL holds the value from before this screen opened, and the text null if the field was
        // never set.
        url_page3 = (
                "https://ndem.nrsc.gov.in/mobile/relief/submitted_fir_data.php?username=" +
                        ConstantValues.usern + "&deviceid=" + ConstantValues.deviceId);

        listView = findViewById(R.id.list);
        Log.e("url", url_page3);
        // Builds the list and adapter first, because parseJsonResponse writes into both once the
        // reply comes back.
        this.setListViewAdapter();
        // Parse the json-data and update in the list view
        this.getDataFromUrl(url_page3);


        // Logging out a user from the app
        ImageView logout = findViewById(R.id.logout);
        ImageView home = findViewById(R.id.home);
        // Updates the shared device id for other screens only after the request URL has been
        // formed.
        ConstantValues.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        info = findViewById(R.id.info);

        logout.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                ConstantValues.user_login_status="no";
                sharedPreferencesLogin = getSharedPreferences(MYLOGIN, Context.MODE_PRIVATE);
                SharedPreferences.Editor editorr = sharedPreferencesLogin.edit();
                editorr.putString(Name,"logout");
                // Synchronous commit makes sure the logout marker is stored before
                // LoginActivity_hindi opens.
                editorr.commit();
                Intent intent = new Intent(SubmittedDataHindi.this, LoginActivity_hindi.class);
                startActivity(intent);
                // Closing this activity keeps it off the back stack behind the login screen.
                finish();
            }//onClick
        });


        home.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                Intent intent = new Intent(SubmittedDataHindi.this, ReliefHome_hindi.class);
                startActivity(intent);
                // Finishing here means back from ReliefHome_hindi does not reopen this list.
                SubmittedDataHindi.this.finish();
            }//onClick
        });

        info.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                showInfoDialog(SubmittedDataHindi.this,"","info",false);
            }//onClick
        });

    }//onCreate

    public void showInfoDialog(Context context, String title, String message, final Boolean status_index){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.submitted_fir_call_info_hindi);
        // The dialog can also be closed with the back key.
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
        adding_data = new ArrayList<>();
        // Shares adding_data with the adapter; parseJsonResponse fills this list and then calls
        // notifyDataSetChanged.
        fetching_data = new Fatching_DataHindi(this, R.layout.data_summary_hindi, R.id.latitude, adding_data);
        listView.setAdapter(fetching_data);
    }//setListViewAdapter

    private void getDataFromUrl(String url)
    {
        new DownloadTaskHindi(this,url).execute();
    }//getDataFromUrl

    /**
     * Expects a JSON array of objects with the five keys below. A non-array reply throws
     * JSONException and leaves the list unchanged, with no message. An empty array adds nothing
     * and shows the Hindi "no data" toast.
     */
    public void parseJsonResponse(String result){
        Log.i(TAG, result);
        pageCount++;

        try{

            JSONArray jArray = new JSONArray(result);
            // An empty reply shows the Hindi "no data" toast.
            if(jArray.length()==0)
            {
                Log.e("internet not present", "....");
                Toast.makeText(this, "कोई डेटा उपलब्ध नहीं है।", Toast.LENGTH_SHORT).show();
            }
            for (int i = 0; i < jArray.length(); i++) {
                // A non-object element or a missing key throws JSONException. Rows added before
                // the failing element remain in adding_data, but notifyDataSetChanged is skipped,
                // so for a reply whose second of two elements lacks date1 the first row is stored
                // without the adapter being notified.
                JSONObject jObject = jArray.getJSONObject(i);
                Data data = new Data();
                data.setLat(jObject.getString("latitude"));
                data.setDate1(jObject.getString("date1"));
                data.setDisaster_type(jObject.getString("disaster_type"));
                data.setField_situation(jObject.getString("field_situation"));
                data.setImmediate_need(jObject.getString("immediate_need"));
                // Nothing clears the list, so each parsed reply adds to the rows already shown.
                adding_data.add(data);
            }//Json Array
            // Runs only when the whole array parsed.
            fetching_data.notifyDataSetChanged();
            if (dialog != null)
                dialog.dismiss();
        } catch(JSONException e){
            e.printStackTrace();
        }//catch

    }//parseJsonResponse

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default back handling finishes this screen, and FirCallHindi is then launched, so back
        // always lands there.
        Intent intent = new Intent(SubmittedDataHindi.this, FirCallHindi.class);
        startActivity(intent);
    }
}//class
