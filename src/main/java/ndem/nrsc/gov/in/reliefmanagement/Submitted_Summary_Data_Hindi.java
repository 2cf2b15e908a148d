/*
 * Shows a list of submitted summary reports in Hindi for the user whose name is saved on the
 * device, and lets the user leave by logout, home or back, or open an info dialog. onCreate reads
 * the saved username into ConstantValues, builds the request address from it and the device id,
 * attaches an empty adapter, and then starts a download task for that address. parseJsonResponse
 * turns a JSON array into SummaryData rows. It appends them to the list that the adapter also
 * holds and asks the adapter to redraw. The list and adapter are set up before the download
 * starts, so both exist when a response is parsed.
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

public class Submitted_Summary_Data_Hindi extends Activity {
	private ProgressDialog dialog;

	private static final String TAG = Submitted_Summary_Data_Hindi.class
			.getSimpleName();

	private ListView listView;

	private Fetching_Summary_Data_Hindi fetching_data;

	/**
	 * Backing list that fetching_data also holds. Rows are only ever appended here, so a later
	 * response adds to the rows of an earlier one instead of replacing them.
	 */
	private ArrayList<SummaryData> adding_data;

	/**
	 * Incremented once for every call to parseJsonResponse.
	 */
	private int pageCount = 0;
	ImageView info;

	private static String url_page3;

	private SharedPreferences sharedPreferences;
	public static final String PREF_NAME = "MyPrefsFile";
	TextView tv1;
	String line = null;
	SharedPreferences sharedPreferencesLogin;
	public static final String MYLOGIN = "MyPrefs";
	public static final String Name = "nameKey";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.submitted_summary_data_list_hindi);
		tv1 = (TextView) findViewById(R.id.welcome);
		tv1.setText("स्वागत है : "
				+ ConstantValues.username_full);
		// The username saved under "username" in MyPrefsFile. When the key is absent it comes back
		// as an empty string and goes into the request address unchanged.
		sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// getting username from SharedPreferences
		final String username1 = sharedPreferences.getString("username", "");
		ConstantValues.usern = username1;
		Log.d("state_code", ConstantValues.statecode + "");
		url_page3 = "https://disaster-portal.example/mobile/relief/submitted_summary_data.php?username="
				+ ConstantValues.usern + "&deviceid=" + ConstantValues.deviceId;
		listView = (ListView) findViewById(R.id.list);
		Log.e("url", url_page3);
		// The adapter is created before the download starts so that adding_data and fetching_data
		// are non-null when the response is parsed.
		setListViewAdapter();
		getDataFromUrl(url_page3);
		ImageView logout = (ImageView) findViewById(R.id.logout);
		ImageView home = (ImageView) findViewById(R.id.home);
		ConstantValues.deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		info = (ImageView) findViewById(R.id.info);
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Logout sets the in-memory status to "no" and writes "logout" under nameKey in
				// MyPrefs so the stored login state changes too. It then opens the Hindi login
				// screen and closes this one.
				ConstantValues.user_login_status = "no";
				sharedPreferencesLogin = getSharedPreferences(MYLOGIN,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor1 = sharedPreferencesLogin
						.edit();
				editor1.putString(Name, "logout");
				editor1.commit();
				Intent i4 = new Intent(Submitted_Summary_Data_Hindi.this,
						LoginActivity_hindi.class);
				startActivity(i4);
				Submitted_Summary_Data_Hindi.this.finish();
			}

		});
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i2 = new Intent(Submitted_Summary_Data_Hindi.this,
						ReliefHome_hindi.class);
				startActivity(i2);
				finish();

			}

		});
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Submitted_Summary_Data_Hindi.this.showInfoDialog(
						Submitted_Summary_Data_Hindi.this, "", "info", false);

			}

		});
	}
	
	/**
	 * Shows a cancelable dialog with no title bar, built from the submitted_summary_call_info
	 * layout, whose close button dismisses it.
	 */
	public void showInfoDialog(Context context, String title, String message,
			Boolean status) {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.submitted_summary_call_info);
		dialog.setCancelable(true);
		Button cancel = (Button) dialog.findViewById(R.id.close);

		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}

		});
		dialog.show();

	}// end showing dialog

	private void setListViewAdapter() {
		adding_data = new ArrayList<SummaryData>();
		fetching_data = new Fetching_Summary_Data_Hindi(
				Submitted_Summary_Data_Hindi.this, R.layout.summary_data_hindi,
				R.id.latitude, adding_data);
		listView.setAdapter(fetching_data);
	}

	private void getDataFromUrl(String url) {
		Download_Summary_Task_Hindi download_summary_task = new Download_Summary_Task_Hindi(
				Submitted_Summary_Data_Hindi.this, url);
		download_summary_task.execute();
	}

	/**
	 * Parses result as a JSON array and adds one SummaryData per element, copying ten string
	 * fields by key. For example, an array of two objects adds two rows and triggers one redraw.
	 * Text that is not a JSON array, or an element that lacks one of the keys, throws
	 * JSONException, which is only printed. Elements read before the failure stay in the list, but
	 * the adapter is not notified.
	 */
	public void parseJsonResponse(String result) {

		Log.i(TAG, result);
		pageCount++;

		try {
			JSONArray jArray = new JSONArray(result);
			// An empty response is reported to the user as no data.
			if (jArray.length() == 0) {
				Log.e("internet not present", "....");
				Toast.makeText(Submitted_Summary_Data_Hindi.this,
						"कोई डेटा उपलब्ध नहीं है।", Toast.LENGTH_SHORT).show();

			}
			// An empty array skips this loop but still reaches the notify call, so the list stays
			// as it was.
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				SummaryData data = new SummaryData();
				data.setLat(jObject.getString("latitude"));
				data.setDate1(jObject.getString("date1"));
				data.setDisaster_type(jObject.getString("disaster_type"));
				data.setPeople_affected(jObject.getString("people_affected"));
				data.setPeople_injured(jObject.getString("people_injured"));
				data.setPeople_died(jObject.getString("people_died"));
				// The JSON key for this field is "people_yet_rescue", which differs from the
				// setter's name.
				data.setPeople_yet_to_be_rescued(jObject
						.getString("people_yet_rescue"));
				data.setFood_packets(jObject.getString("food_packets"));
				data.setWater_bottles(jObject.getString("water_bottles"));
				data.setMedical_kits(jObject.getString("medical_kits"));

				adding_data.add(data);

			}
			// Notify the adapter that contents of underlying adapter have been
			// changed.

			fetching_data.notifyDataSetChanged();

			if (dialog != null) {
				dialog.dismiss();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * super.onBackPressed finishes this screen, and the Hindi summary call screen is then started
	 * in its place.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(Submitted_Summary_Data_Hindi.this,SummaryCallHindi.class);
		startActivity(i);
	}

}
