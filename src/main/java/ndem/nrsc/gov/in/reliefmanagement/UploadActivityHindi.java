/*
 * Lets the user pick photos from the device's external image collection in a checkbox grid, then
 * returns to either a summary screen or a FIR screen. onCreate reads every image row once into
 * parallel arrays of ids and file paths, plus one selection flag per row, all indexed by cursor
 * position. The grid adapter and its click handlers read and toggle these same arrays. The Done
 * handler turns the flags into path lists and generated file names in ConstantValues, and into
 * default preferences as Status_i keys with a Status_size count. The stored value under PREFS_KEY
 * picks which screen Done, cancel and back open.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UploadActivityHindi extends Activity {
	private ImageAdapter imageAdapter;
	/**
	 * Selection flag per image row. Index i always refers to the same image as ids[i] and
	 * arrPath[i], so the grid and the Done handler agree on what is selected.
	 */
	private boolean[] thumbnailsselection;
	private int[] ids;
	private String[] arrPath;
	/**
	 * Number of image rows found, and also the adapter's item count, so every grid position is a
	 * valid index into the three arrays.
	 */
	private int count;
	private SharedPreferences sharedPreferences;
	private Button cancel2;
	TextView tv1;
	public static final String PREF_NAME = "MyPrefsFile";
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PASSWORD = "password";
	/**
	 * Paths gathered by the Done handler in grid order, later written to default preferences under
	 * Status_0 upward.
	 */
	ArrayList<String> IPath = new ArrayList<String>();
	public static final String PREFS_NAME = "IMAGENAME";
	public static final String PREFS_KEY = "RELIEF_String";
	public static final String PREF_LENGTH = "LENGTH";

	public static final String PREFS_NAME_PARENT = "RELIEF";
	public static final String PREF_LENGTH_PARENT = "PARENT";
	/**
	 * The timestamp is taken once when the activity object is built, so every file name generated
	 * here shares it and differs only by the grid index appended after it.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
	String currentDateandTime = sdf.format(new Date());

	String text;
	public static final String MYLOGIN = "MyPrefs";
	public static final String Name = "nameKey";
	public static final String FAVORITES = "Favorite";

	SharedPreferences sharedPreferencesLogin;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_activity_hindi);

		String[] proj = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID };
		// The query is sorted by _ID. It is copied fully into the arrays below and then closed, so
		// the adapter never touches the cursor.
		Cursor imagecursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null,
				MediaStore.Images.Media._ID);

		int image_column_index = imagecursor
				.getColumnIndex(MediaStore.Images.Media._ID);
		this.count = imagecursor.getCount();
		this.ids = new int[this.count];
		this.arrPath = new String[this.count];


		this.thumbnailsselection = new boolean[this.count];
		final ImageView info = (ImageView) findViewById(R.id.info);

		tv1 = (TextView) findViewById(R.id.welcome);
		tv1.setText("स्वागत है : " + ConstantValues.username_full);
		sharedPreferences = getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		String username1 = sharedPreferences.getString("username", "");
		ConstantValues.usern = username1;
		Log.d("state_code", ""+ConstantValues.statecode);


		final ImageView home = (ImageView) findViewById(R.id.home_button);
		final ImageView logout = (ImageView) findViewById(R.id.logout);



		SharedPreferences sp4 = getSharedPreferences(PREFS_NAME_PARENT, Context.MODE_PRIVATE);
		// Set to "Summ" to return to the summary screen; any other value returns to the FIR
		// screen.
		text = sp4.getString(PREFS_KEY, null);
		Log.d("parent", "" + text);

		Log.d("username1", "" + username1);
		ConstantValues.usern=username1;

		Log.d("distress user", ""+ConstantValues.usern);


		Log.d("final data size upload", ""+ConstantValues.final_data.clone());



		// Copies each row's id and file path, so position i in the grid maps to row i of the
		// cursor.
		for (int i = 0; i < count; i++) {
			imagecursor.moveToPosition(i);
			ids[i] = imagecursor.getInt(image_column_index);
			int dataColumnIndex = imagecursor
					.getColumnIndex(MediaStore.Images.Media.DATA);

			arrPath[i] = imagecursor.getString(dataColumnIndex);
		}

		GridView imagegrid = (GridView) findViewById(R.id.PhoneImageGrid);
		imageAdapter = new ImageAdapter();	
		imagegrid.setAdapter(imageAdapter);
		// Safe to close here because the adapter only reads the arrays filled above.
		imagecursor.close();

		ConstantValues.deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);


		cancel2 = (Button) findViewById(R.id.cancel2);
		cancel2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("test class...", "" + text.toString());
				Intent k;
				if (text.toString().equals("Summ")) {
					k = new Intent(getApplicationContext(),SummaryCallHindi2.class);
				}

				else

					k = new Intent(getApplicationContext(), FirCallHindi2.class);
               finish();
				startActivity(k);
			}
		});

		Button button = (Button) findViewById(R.id.uploadDONE);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Equals count, since the flag array was sized from the cursor.
				int len = thumbnailsselection.length;
				Log.d("thumb length", "" + len);
				int cnt = 0;
				String selectImages = "";
				for (int i = 0; i < len; i++) {
					if (thumbnailsselection[i]) {
						cnt++;
						// After the loop, selectImages holds only the last selected path, which is
						// what gets logged below.
						selectImages = arrPath[i];
						IPath.add(selectImages);

						if (text.toString().equals("Summ")) {
							Log.d("amit select image", "in upload: " +selectImages);
							ConstantValues.mul_image_name_summary.add(selectImages);

							// The path is added before the size check. With 10 names already
							// present, an 11th pick makes the size 11, so the toast shows and no
							// file name is added, while the path itself stays in the list.
							if(ConstantValues.mul_image_name_summary.size()<=10)
							{
								// The suffix is the grid index i, not a running count. Grid item 7
								// gives "Gallery_IMG_Summ_" + timestamp + "7.jpg".
								ConstantValues.new_file_name_summary.add("Gallery_IMG_Summ_"+ currentDateandTime+i+".jpg");
							}else
							{
								Toast.makeText(getApplicationContext(), "आप सभी 10 छबियो का चयन कर चुके है.",Toast.LENGTH_LONG).show();
							}

							Log.d("total size of mul images", ""+ConstantValues.mul_image_name.size());

						}else
						{

							Log.d("amit select image", "in upload: " +selectImages);
							ConstantValues.mul_image_name.add(selectImages);
							Log.d("total size of mul images if", ""+ConstantValues.mul_image_name.size());
							if(ConstantValues.mul_image_name.size()<=10)
							{
								ConstantValues.new_file_name.add("Gallery_IMG_FIR_"+ currentDateandTime+i+".jpg");
							}else
							{
								Toast.makeText(getApplicationContext(), "आप सभी 10 छबियो का चयन कर चुके है.",Toast.LENGTH_LONG).show();
							}

							Log.d("total size of mul images", ""+ConstantValues.mul_image_name.size());

						}

					}
				}
				// With nothing selected, only a toast is shown and the user stays on this screen.
				if (cnt == 0) {
					Toast.makeText(getApplicationContext(),"कृपया कम से कम एक छवि का चयन करें",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(),"आपने "+cnt+" फ़ोटो का चयन किया है!", Toast.LENGTH_LONG).show();
					Log.d("SelectedImages", selectImages);
					// adding status images to shared preference
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(UploadActivityHindi.this);
					SharedPreferences.Editor mEdit1 = sp.edit();

					mEdit1.putInt("Status_size", IPath.size());
					Log.d("amit ipath size", "" + IPath.size());

					// Each existing key is overwritten in place. Keys at indexes at or above the
					// new size are left untouched.
					for(int i=0;i<IPath.size();i++)
					{
						mEdit1.remove("Status_" + i);
						mEdit1.putString("Status_" + i, IPath.get(i));
					}
					// commit writes synchronously, so the next screen can read the values as soon
					// as it starts.
					mEdit1.commit();
					Log.d("medit", "added");

                    Intent k;
					Log.d("test class...", "" + text.toString());
					if (text.toString().equals("Summ")) {
						k = new Intent(getApplicationContext(),SummaryCallHindi2.class);
					}

					else

						k = new Intent(getApplicationContext(), FirCallHindi2.class);
					finish();
					startActivity(k);
				}
			}
		});


		info.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				showInfoDialog(UploadActivityHindi.this,"","info",false);
			}
		});


		home.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent next2 = new Intent(UploadActivityHindi.this, ReliefHome_hindi.class);
					startActivity(next2);
			}
		});

		logout.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Logout clears the shared login status and stores "logout" under nameKey in
				// MyPrefs before opening the login screen.
				ConstantValues.user_login_status="no";

				sharedPreferencesLogin = getSharedPreferences(MYLOGIN, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor2 = sharedPreferencesLogin.edit();
				editor2.putString(Name, "logout");
				editor2.commit();

				Intent next2 = new Intent(UploadActivityHindi.this, LoginActivity_hindi.class);
				startActivity(next2);
			}
		});

		final ImageView incident = (ImageView) findViewById(R.id.incident);
		incident.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
				Intent dsds = new Intent(UploadActivityHindi.this,IncidentReportHindi.class);
				startActivity(dsds);
			}
		});

	}
	
	/**
	 * Stored as the row view's tag, so a recycled row reuses its child views instead of looking
	 * them up again.
	 */
	class ViewHolder {
		ImageView imageview;
		CheckBox checkbox;
		int id;
	}	
	
	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public ImageAdapter() {
			mInflater = (LayoutInflater) UploadActivityHindi.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

        public int getCount() {
			return count;
		}

		/**
		 * The item is simply its position; callers use it only as an index into the arrays.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.galleryitem, null);
				holder.imageview = (ImageView) convertView.findViewById(R.id.thumbImage);
				holder.checkbox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Both views take the current position as their id, because each rebind changes it.
			// The click handlers and the thumbnail loader use this id to find the row's array
			// index.
			holder.checkbox.setId(position); 
			holder.imageview.setId(position);
			// The box is set from the flag rather than from its own toggle, so the view and the
			// array stay equal.
			holder.checkbox.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					if (thumbnailsselection[id]){
						cb.setChecked(false);
						thumbnailsselection[id] = false;
					} else {
						cb.setChecked(true);
						thumbnailsselection[id] = true;
					}
				}
			});
			// A tap on the thumbnail toggles the same flag and box as a tap on the checkbox.
			holder.imageview.setOnClickListener(new OnClickListener() { 
				public void onClick(View v) {
					int id = holder.checkbox.getId();
					if (thumbnailsselection[id]){
						holder.checkbox.setChecked(false);
						thumbnailsselection[id] = false;
					} else {
						holder.checkbox.setChecked(true);
						thumbnailsselection[id] = true;
					}
				}
			});
			// Any error while starting the load is dropped, and the row keeps whatever image it
			// showed before.
			try {
				setBitmap(holder.imageview, ids[position]);
			} catch (Throwable e) {
			}
			// Recycled views carry the checked state of their previous position, so it is reset
			// from the flag.
			holder.checkbox.setChecked(thumbnailsselection[position]);
			holder.id = position;
			return convertView;
		}
	}

	/**
	 * Shows a fixed info layout with no title bar. The dialog closes through its close button or
	 * through back.
	 */
	public void showInfoDialog(final Context context, String title,String message,Boolean status)
	{

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.upload_activity_info_hindi);
			dialog.setCancelable(true);

		final Button cancel1 = (Button) dialog.findViewById(R.id.close);
			cancel1.setOnClickListener(new OnClickListener()
			{
					@Override
					public void onClick(View arg0)
					{
							dialog.dismiss();
					}
			});

		dialog.show();
	}


	// Loads the thumbnail off the UI thread
	private void setBitmap(final ImageView iv, final int id) {
		// doInBackground runs off the UI thread. onPostExecute runs on it, and a null thumbnail
		// clears the image; a view recycled meanwhile for another image is left alone.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return MediaStore.Images.Thumbnails.getThumbnail(getApplicationContext()
						.getContentResolver(), id,	MediaStore.Images.Thumbnails.MINI_KIND, null);
			}
			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// Example: a load starts for position 3 with id 58, and the view is then rebound
				// to position 9, whose id is 71. Because 71 is not 58, the stale bitmap is
				// discarded.
				if (ids[iv.getId()] == id) {
					iv.setImageBitmap(result);
				}
			}
		}.execute();
	}
	@Override
	public void onBackPressed()
	{
		Intent k;
		Log.d("test class...", "" + text.toString());
		if (text.toString().equals("Summ")) {
			k = new Intent(getApplicationContext(),SummaryCallHindi2.class);
		}

		else

			k = new Intent(getApplicationContext(), FirCallHindi2.class);
		// The chosen screen is started first. super.onBackPressed then finishes this activity
		// again, which has no further effect.
		finish();
		startActivity(k);


		super.onBackPressed();
	}


}
