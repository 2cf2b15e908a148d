/*
 * Lets the user pick photos from the device gallery in a grid of checkable thumbnails and records
 * the chosen file paths for either the summary flow or the FIR flow. onCreate copies the id and
 * file path of each MediaStore image row into parallel arrays indexed by grid position, next to a
 * selection-flag array of the same length. ImageAdapter draws each position and toggles its flag,
 * and setBitmap loads thumbnails in the background. The upload button reads the flags and appends
 * paths and generated file names to lists in ConstantValues. It then saves the paths in the
 * default SharedPreferences and opens SummaryCall2 or FirCall2, chosen by a value in the RELIEF
 * preferences.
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

public class UploadActivity extends Activity{
	   /**
	    * Paths chosen on upload clicks. As an instance field it only accumulates within one
	    * instance of this screen.
	    */
	   ArrayList<String> IPath = new ArrayList<String>();
	   private int count;
	   /**
	    * Parallel to ids and arrPath: index i in all three arrays is grid position i and the i-th
	    * row of the image query.
	    */
	   private boolean[] thumbnailsselection;
	   private String[] arrPath;
	   private ImageAdapter imageAdapter;
	   private int[] ids;
	   private Button cancel2;
	   private SharedPreferences sharedPreferences;
	   SharedPreferences sharedPreferencesLogin;
	   SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
	   /**
	    * The timestamp is formatted once, when the activity object is created. Every generated
	    * name in one visit shares it, and only the appended grid index tells the names apart.
	    */
	   String currentDateandTime = sdf.format(new Date());
	   TextView tv1;
	   private static final String PREF_USERNAME = "username";
	   public static final String PREF_NAME = "MyPrefsFile";
	   String text;
	   public static final String PREFS_NAME_PARENT = "RELIEF";
	   public static final String PREF_LENGTH_PARENT = "PARENT";
		public static final String PREFS_KEY = "RELIEF_String";
		private static final String PREF_PASSWORD = "password";
		public static final String PREFS_NAME = "IMAGENAME";
		public static final String PREF_LENGTH = "LENGTH";
		public static final String MYLOGIN = "MyPrefs";
		public static final String Name = "nameKey"; 
		public static final String FAVORITES = "Favorite";

	   @Override
	   public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);  
	      setContentView(R.layout.upload_activity);
	      
	      String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Thumbnails._ID};
	        
	        // Queries every external image for its file path and id, ordered by _ID, so grid
	        // positions follow that order.
	        Cursor imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection,null,null,MediaStore.Images.Media._ID);

	        	int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
			      this.count = imagecursor.getCount();
			      this.ids = new int[this.count];
			      this.arrPath = new String[this.count];
			      this.thumbnailsselection = new boolean[this.count];
			      final ImageView info = (ImageView) findViewById(R.id.info);
			      tv1 = (TextView) findViewById(R.id.welcome);
			        tv1.setText("Welcome : "+ConstantValues.username_full);
			        sharedPreferences = getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
			        final String username1 = sharedPreferences.getString(PREF_USERNAME, "");
			        ConstantValues.usern= username1;
			        Log.d("state_code",ConstantValues.statecode+"");
			        ImageView home = (ImageView) findViewById(R.id.home_button);
			        ImageView logout = (ImageView) findViewById(R.id.logout);
			        SharedPreferences preferences1 = getSharedPreferences(PREFS_NAME_PARENT,MODE_PRIVATE);
					 // The value under RELIEF_String in the RELIEF preferences selects the flow:
					 // "Summ" means the summary screens, and any other value means the FIR
					 // screens.
					 text = preferences1.getString(PREFS_KEY, null);
					 Log.d("parent",""+text);
					 Log.d("username1",""+username1);
					 ConstantValues.usern= username1;
				     Log.d("distress user",""+ConstantValues.usern);
				     Log.d("final data size upload",""+ConstantValues.final_data.clone());
			      // Copies the whole cursor into arrays so the adapter never reads the cursor. The
			      // cursor is closed once the grid is set up.
			      for (int i = 0; i < count; i++) {
			         imagecursor.moveToPosition(i);
			         this.ids[i] = imagecursor.getInt(image_column_index);
			         int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
			         arrPath [i]= imagecursor.getString(dataColumnIndex);
			         
			      }

			      
			      GridView imagegrid = (GridView) findViewById(R.id.PhoneImageGrid);
			      this.imageAdapter = new ImageAdapter();
			      imagegrid.setAdapter(this.imageAdapter);
			      imagecursor.close();
			      ConstantValues.deviceId = Settings.Secure.getString(UploadActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
			      this.cancel2 = (Button) findViewById(R.id.cancel2);
			      this.cancel2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Log.d("test class...",""+text.toString());
						Intent i;
						// Cancel returns to the current flow's screen without recording any
						// selection.
						if(text.toString().equals("Summ")){ 
						i = new Intent(getApplicationContext(),SummaryCall2.class);
						
						}else{
						i = new Intent(getApplicationContext(),FirCall2.class);}
						finish();
						startActivity(i);
					}
				});
			      
			      
			      Button uploadBtn = (Button)findViewById(R.id.uploadDONE);
			      uploadBtn.setOnClickListener(new View.OnClickListener() {

			         public void onClick(View v) {
			            // Equals count, since thumbnailsselection was sized from the cursor.
			            final int len = thumbnailsselection.length;
			            Log.d("thumb length",""+len);
			            int cnt = 0;
			            String selectImages = "";
			            for (int i = 0; i < len; i++)
			            {
			               if (thumbnailsselection[i])
			               {
			                  cnt++;
			                  // Overwritten on each checked position, so after the loop it holds
			                  // only the last selected path, which is used just for the log below.
			                  selectImages = arrPath[i];
			                  IPath.add(selectImages);
			                  if(text.toString().equals("Summ")){
			                	  Log.d("amit select image", "in upload: "+ selectImages);
			                	  // The path is added before the size check. Every selected path
			                	  // is therefore recorded, but a new name is added only while the
			                	  // list holds at most ten entries. With nine stored, picking two
			                	  // more adds a name for the tenth and shows the toast for the
			                	  // eleventh.
			                	  ConstantValues.mul_image_name_summary.add(selectImages);
			                	  if(ConstantValues.mul_image_name_summary.size()<=10){
			                  // A name is the prefix, the shared timestamp and the grid index i.
			                  // For example, index 7 gives "Gallery_IMG_Summ_" + timestamp +
			                  // "7.jpg".
			                  ConstantValues.new_file_name_summary.add("Gallery_IMG_Summ_"+currentDateandTime+i+".jpg");
			                	  }
			                	  else {
			                		  Toast.makeText(getApplicationContext(),"You've selected all image(s).",Toast.LENGTH_LONG).show();
			                	  }
			                	  Log.d("total size of mul images",""+ConstantValues.mul_image_name.size());
			                  }else {
			                	  Log.d("amit select image", "in upload: "+ selectImages);
			                	  // The FIR branch follows the same rule with mul_image_name,
			                	  // new_file_name and the "Gallery_IMG_FIR_" prefix.
			                	  ConstantValues.mul_image_name.add(selectImages);
			                	  Log.d("total size of mul images if",""+ConstantValues.mul_image_name.size());
			                	  if(ConstantValues.mul_image_name.size()<=10){
				                  ConstantValues.new_file_name.add("Gallery_IMG_FIR_"+currentDateandTime+i+".jpg");}
			                	  else {
			                		  Toast.makeText(getApplicationContext(),"You've selected all image(s).",Toast.LENGTH_LONG).show();
				                	  }
			                	  Log.d("total size of mul images",""+ConstantValues.mul_image_name.size());
			                  }
			                  
			               }
			            }
			            // With nothing checked, the user stays on this screen and nothing is
			            // saved.
			            if(cnt == 0){
			            	Toast.makeText(getApplicationContext(), "Please select at least one image", Toast.LENGTH_LONG).show();
			            }
			            else{
			            	Toast.makeText(getApplicationContext(),"You've selected Total " + cnt + " image(s).", Toast.LENGTH_LONG).show();
			            	Log.d("SelectedImages", selectImages);
			            	SharedPreferences spMyPrefs = PreferenceManager.getDefaultSharedPreferences(UploadActivity.this);
			                SharedPreferences.Editor mEdit1 = spMyPrefs.edit();
			                // Stores the count under Status_size and each path under Status_0 up
			                // to Status_(size-1), so a reader can loop from 0 to the stored size.
			                mEdit1.putInt("Status_size", IPath.size());
			                Log.d("amit ipath size",""+IPath.size());
			                for(int i=0;i<IPath.size();i++){
			        
			                 mEdit1.remove("Status_"+i);
			                    mEdit1.putString("Status_"+i, IPath.get(i));
			                }
			                mEdit1.commit();
			                Log.d("medit", "added");
			                Log.d("test class...",""+text.toString());
							Intent i;
							if(text.toString().equals("Summ")){ 
			                  
							i = new Intent(getApplicationContext(),SummaryCall2.class);
							
							}
							else{
							i = new Intent(getApplicationContext(),FirCall2.class);
							}
									// This screen is closed and the chosen flow's screen opens in
									// its place.
									finish();
									startActivity(i);
							
			              }
			            
			         }
			      });
			      
			      info.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							UploadActivity.this.showInfoDialog(
									UploadActivity.this, "", "info", false);
						}

					});
			      
			      // Home opens ReliefHome without finishing this screen.
			      home.setOnClickListener(new View.OnClickListener() {
		              

						public void onClick(View v) {
							Intent backAty1 =  new Intent(UploadActivity.this, ReliefHome.class); 
                    		startActivity(backAty1);
						}
					});
			      // Logout writes the same "logout" marker to MyPrefs as
			      // Submitted_Summary_Data_Hindi does and opens LoginActivity. It does not finish
			      // this screen.
			      logout.setOnClickListener(new View.OnClickListener() {
			             

							public void onClick(View v) {
								ConstantValues.user_login_status ="no";
								sharedPreferencesLogin = getSharedPreferences(MYLOGIN,MODE_PRIVATE);
								SharedPreferences.Editor editor2 = sharedPreferencesLogin.edit();
								editor2.putString(Name,"logout");
								editor2.commit();
								Intent backAty2 =  new Intent(UploadActivity.this, LoginActivity.class); 
	                    		startActivity(backAty2);
							}
						});
			      
			      ImageView incident = (ImageView) findViewById(R.id.incident);

					// Closes this screen and opens IncidentReport.
					incident.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							UploadActivity.this.finish();
							Intent i = new Intent(UploadActivity.this, IncidentReport.class);
							startActivity(i);

						}

					});
			   }


			   /**
			    * Shows a cancelable dialog with no title bar, built from the upload_activity_info
			    * layout and closed by its button.
			    */
			   public void showInfoDialog(Context context, String title, String message,
						Boolean status) {

					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.upload_activity_info);
					dialog.setCancelable(true);
					Button cancel = (Button) dialog.findViewById(R.id.close);

					// if button is clicked, close the custom dialog
					cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}

					});
					dialog.show();

				}// end showing dialog

			            
	   /**
	    * Adapter over the activity's arrays: one item per image, with the position serving as both
	    * the item and its id.
	    */
	   public class ImageAdapter extends BaseAdapter {
	      private LayoutInflater mInflater;
	      public ImageAdapter() {
	         mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      }
	      @Override
	      public int getCount() {
	         return count;
	      }
	      @Override
	      public Object getItem(int position) {
	         return position;
	      }
	      @Override
	      public long getItemId(int position) {
	         return position;
	      }
	      @Override
	      public View getView(final int position, View convertView, ViewGroup parent) {
	         final ViewHolder holder;
	         // Rows are recycled. A new row is inflated only when none is offered, and its child
	         // views are cached in a ViewHolder stored as the row's tag.
	         if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.galleryitem, null);
	            holder = new ViewHolder();
	            holder.imageview = (ImageView) convertView.findViewById(R.id.thumbImage);
	            holder.checkbox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);
	            convertView.setTag(holder);
	         } else {
	            holder = (ViewHolder) convertView.getTag();
	         }
	         // Both child views get the position as their view id. The click listeners use it to
	         // find the flag for the position the row currently shows, and setBitmap uses the
	         // image view's id the same way.
	         holder.checkbox.setId(position);
	         holder.imageview.setId(position);
	         holder.checkbox.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	               CheckBox cb = (CheckBox) v;
	               int id = cb.getId();
	               // Toggles the flag and the checkbox together, so the two never disagree after a
	               // click.
	               if (thumbnailsselection[id])
	               {
	                  cb.setChecked(false);
	                  thumbnailsselection[id] = false;
	               } else {
	                  cb.setChecked(true);
	                  thumbnailsselection[id] = true;
	               }
	            }


	         });
	         holder.imageview.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	               // Tapping the image reads the position from the checkbox id and toggles the
	               // same flag.
	               int id = holder.checkbox.getId();
	               if (thumbnailsselection[id]) {
	                  holder.checkbox.setChecked(false);
	                  thumbnailsselection[id] = false;
	               } else {
	                  holder.checkbox.setChecked(true);
	                  thumbnailsselection[id] = true;
	               }
	            }
	         });
	         // Any error while starting the thumbnail load is swallowed, so the row is still
	         // returned.
	         try {
	            setBitmap(holder.imageview, ids[position]);
	         }
	         catch (Throwable e) {
	            // a missing thumbnail is ignored
	         }
	         // Restores the check state from the array, since a recycled row may still show the
	         // state of an earlier position.
	         holder.checkbox.setChecked(thumbnailsselection[position]);
	         holder.id = position;

	         return convertView;
	      }
	   }
	   class ViewHolder {
	      ImageView imageview;
	      CheckBox checkbox;
	      int id;
	   }
	   /**
	    * Loads the MINI_KIND thumbnail for the media id off the main thread and sets it on the UI
	    * thread, unless the view was recycled for another image meanwhile. A null result leaves the
	    * view with no image.
	    */
	   private void setBitmap(final ImageView iv, final int id) {
	        new AsyncTask<Void, Void, Bitmap>(){

	            @Override
	            protected Bitmap doInBackground(Void... arg0) {
	                return MediaStore.Images.Thumbnails.getThumbnail(
	                        getApplicationContext().getContentResolver(), id,
	                        MediaStore.Images.Thumbnails.MINI_KIND, null);
	            }

	            @Override
	            protected void onPostExecute(Bitmap result) {
	                super.onPostExecute(result);
	                // iv.getId() is the position last bound to this view, so the lookup yields the
	                // media id the view should now show. A mismatch means the view was rebound,
	                // and the bitmap is dropped.
	                if (ids[iv.getId()] == id) {
	                    iv.setImageBitmap(result);
	                }
	            }

	        }.execute();
	    }
	   @Override
		public void onBackPressed() {
			
				// Back uses the same routing as cancel: it closes this screen and opens
				// SummaryCall2 or FirCall2 before the default back handling runs.
				Log.d("test class...", "" + text.toString());
				Intent i;
				if (text.toString().equals("Summ")) {
					i = new Intent(getApplicationContext(), SummaryCall2.class);

				} else {
					i = new Intent(getApplicationContext(), FirCall2.class);
				}
				finish();
				startActivity(i);

			super.onBackPressed();
		}

	}
