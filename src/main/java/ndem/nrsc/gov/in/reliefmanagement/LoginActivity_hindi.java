/*
 * Hindi-language login screen that checks a username and password and, once they are accepted,
 * records the user in the MyPrefs store and opens ReliefHome_hindi. The submit handler either
 * accepts one of two fixed account pairs on the spot or, when Wi-Fi or mobile data is connected,
 * starts BackgroundTask. BackgroundTask resolves the user's full name and state code from the
 * bundled username.xml asset and posts the credentials together with the device id. It then
 * reports the outcome back on the UI thread. Results reach other screens through static
 * ConstantValues fields rather than intent extras.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LoginActivity_hindi extends AppCompatActivity {
	/**
	 * et1 holds the username and et2 the password; BackgroundTask reads both again itself instead
	 * of receiving them as parameters.
	 */
	EditText et1,et2;
    
    TextView tv1;
    public String summary,fir,userName,passWord,date,time;
    public SimpleDateFormat dateFormat_dtp,dateFormat_tmep;
    public java.util.Date date1p,date2p;
    /**
     * Backed by the MyPrefsFile store; remember() writes saveLogin and the last typed username
     * here.
     */
    private SharedPreferences sharedPreferences;
    private Boolean saveLogin;
  Button button,button_c;
  TextView english,welcome;
  /**
   * Kept on the activity so that onPostExecute can dismiss the same dialog that onPreExecute
   * showed.
   */
  ProgressDialog bar;
  ImageView info;
  JSONParser jParser = new JSONParser();
     /**
      * Opened on each accepted login to write the MyPrefs store, which SplashScreen reads at the
      * next start.
      */
     SharedPreferences sharedPreferencesLogin;
     /**
      * Key of the integer in the server's JSON reply; the value 1 means the login was accepted.
      */
     private static final String TAG_SUCCESS = "success";

     Element element2 = null;
     /**
      * Set by the first back press and cleared again 2000 ms later by the handler posted in
      * onBackPressed.
      */
     boolean doubleBackToExitPressedOnce = false;

     public static final String PREF_NAME = "MyPrefsFile";
     private static final String PREF_USERNAME = "username";
     private static final String PREF_PASSWORD = "password";
     /**
      * loginstatus and Name share the value nameKey, so both refer to the same MyPrefs entry.
      */
     public static final String loginstatus="nameKey";
     public static final String MYLOGIN = "MyPrefs" ;
     public static final String Name = "nameKey";

     /**
      * Boolean key written as true beside the user's name on every accepted login.
      */
     public static final String stay_signedin="signed";
     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.login_activity_hindi);

         et1 = (EditText) findViewById(R.id.editText2);
         et2 = (EditText) findViewById(R.id.editText3);
         button = (Button) findViewById(R.id.button_submit);
         button_c=(Button)findViewById(R.id.button_can);
         english=(TextView)findViewById(R.id.button_english);
         welcome=(TextView)findViewById(R.id.welcome);
         info=(ImageView)findViewById(R.id.info);



         // Date and time are captured once, when the screen is created, as year/month/day and
         // 24-hour time, and published through ConstantValues.date_f and time_f.
         dateFormat_dtp=new SimpleDateFormat("yyyy/MM/dd");
         date1p=new java.util.Date();
         date=dateFormat_dtp.format(date1p);
         dateFormat_tmep=new SimpleDateFormat("HH:mm:ss");
         date2p=new java.util.Date();
         time=dateFormat_tmep.format(date2p);
         ConstantValues.date_f=date;
         ConstantValues.time_f=time;
         Log.d("usermmm", "" + ConstantValues.usern);


         sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
         // Defaults to true when the key has never been written.
         saveLogin = sharedPreferences.getBoolean("saveLogin", true);
         Log.d("saveLogin",""+saveLogin);


         // The ANDROID_ID is stored globally so that the server request can later send it as
         // deviceid.
         ConstantValues.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
         Log.e("deviceid",ConstantValues.deviceId);


         button_c.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 et1.setText("");
                 et2.setText("");
             }
         });

         english.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
                 // Finishing before starting LoginActivity swaps the two language screens instead
                 // of stacking them.
                 Intent i=new Intent(LoginActivity_hindi.this,LoginActivity.class);
                 startActivity(i);
             }
         });
         info.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View arg0) {
                 showInfoDialog(LoginActivity_hindi.this, "", "info", false);
             }
         });


         button.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 String uname=et1.getText().toString();
                 String pwd=et2.getText().toString();
                 // Only exactly empty fields are rejected here; a username made of spaces passes
                 // and is trimmed to empty later in doInBackground.
                 if(uname.equals("") || pwd.equals(""))
                 {
                     Toast.makeText(getApplicationContext(), "उपयोगकर्ता का नाम और पासवर्ड दर्ज करें", Toast.LENGTH_SHORT).show();
                 }
                 else
                 {
                     // Built-in accounts are accepted without contacting the server
                     if(uname.equals("ndemhp") && pwd.equals("CHANGE_ME_PASSWORD_1"))
                     {
                         // These fixed accounts skip the server, the asset lookup and create_fold;
                         // the first one stores Himachal as the user name instead of the typed
                         // text.
                         ConstantValues.usern = "Himachal";
                         // Finishing first keeps the login screen off the back stack once the home
                         // screen opens.
                         finish();
                         sharedPreferencesLogin = getSharedPreferences(MYLOGIN, MODE_PRIVATE);
                         SharedPreferences.Editor editor1 = sharedPreferencesLogin.edit();
                         editor1.putString(Name, ConstantValues.usern);
                         editor1.putBoolean(stay_signedin, true);
                         editor1.commit();
                         Log.d("ConstantValues  1",""+ConstantValues.user_login_status);
                         startActivity(new Intent(LoginActivity_hindi.this, ReliefHome_hindi.class));

                     }
                     else if(uname.equals("mha_rc") && pwd.equals("CHANGE_ME_PASSWORD_2"))
                     {
                         ConstantValues.usern = "mha_rc";
                         finish();
                         sharedPreferencesLogin = getSharedPreferences(MYLOGIN, MODE_PRIVATE);
                         SharedPreferences.Editor editor1 = sharedPreferencesLogin.edit();
                         editor1.putString(Name, ConstantValues.usern);
                         editor1.putBoolean(stay_signedin, true);
                         editor1.commit();
                         Log.d("ConstantValues  1",""+ConstantValues.user_login_status);
                         startActivity(new Intent(LoginActivity_hindi.this, ReliefHome_hindi.class));

                     }
                     else
                     {
                         if(haveNetworkConnection())
                         {
                             // The untrimmed text is stored here, but doInBackground overwrites it
                             // with the trimmed username before the lookup and the request.
                             ConstantValues.usern = uname;
                             Log.d("user name ",""+ConstantValues.usern);
                             new BackgroundTask().execute();

                         }
                         else
                             Toast.makeText(getApplicationContext(), "क्षमा करें, कोई इंटरनेट कनेक्शन नही है, इंटरनेट से कनेक्ट करें !", Toast.LENGTH_SHORT).show();

                     }



                 }



             }
         });

     }


     /**
      * Returns the text of the first child of the first tag element under element; a missing tag
      * or an empty element makes item(0) null and throws NullPointerException, which both callers
      * catch as Exception.
      */
     private static String getValue(String tag, Element element)
     {
         NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
         Node node = nodeList.item(0);
         return node.getNodeValue();
     }



     /**
      * The dialog always shows the fixed infomain_hindi layout and closes on its close button or,
      * being cancelable, on back.
      */
     public void showInfoDialog(Context context, String title,String message,Boolean status)
     {
         final Dialog dialog = new Dialog(context);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setContentView(R.layout.infomain_hindi);
         dialog.setCancelable(true);
         Button cancel=(Button)dialog.findViewById(R.id.close);

         cancel.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 dialog.dismiss();
             }
         });
         dialog.show();



     }
     /**
      * Creates four sibling folders directly under the external storage root, each only if it does
      * not already exist; mkdir creates a single level, so nothing nested is made here.
      */
     public void create_fold(){
         String newFolder = "/app_setup_shad";
         String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
         File myNewFolder = new File(extStorageDirectory, newFolder);
         if(!myNewFolder.exists()) {
             myNewFolder.mkdir();
         }
         String stor_folder = "/stor_shad";
         File stor_file = new File(extStorageDirectory, stor_folder);
         if(!stor_file.exists()) {
             stor_file.mkdir();
         }
         String stor_pic_folder = "/stor_pic_shad";
         File stor_pic_file = new File(extStorageDirectory, stor_pic_folder);
         if(!stor_pic_file.exists()) {
             stor_pic_file.mkdir();
         }

         String sendlater = "/send_later_shad";
         File sendlaterfile = new File(extStorageDirectory, sendlater);
         if(!sendlaterfile.exists()) {
             sendlaterfile.mkdir();
         }
     }

     // Check is Network is availble
     private boolean haveNetworkConnection() {
         boolean haveConnectedWifi = false;
         boolean haveConnectedMobile = false;

         ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
         // The device counts as online only if a network reported with type name WIFI or MOBILE is
         // connected; any other type leaves both flags false.
         NetworkInfo[] netInfo = cm.getAllNetworkInfo();
         for (NetworkInfo ni : netInfo) {
             if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                 if (ni.isConnected())
                     haveConnectedWifi = true;
             if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                 if (ni.isConnected())
                     haveConnectedMobile = true;
         }
         return haveConnectedWifi || haveConnectedMobile;
     }







    /**
     * Runs the remote login off the UI thread; the success field carries the outcome to
     * onPostExecute: 1 accepted, -1 set by the JSONException catch, anything else, including the
     * default 0, rejected.
     */
    class BackgroundTask extends AsyncTask<String, Integer, Void>
    {
        int success;
        @Override
        protected void onPreExecute() {
            bar = new ProgressDialog(LoginActivity_hindi.this);
            bar.setMessage("प्रवेश कर रहे है /..");
            bar.setIndeterminate(true);
            // Cancelling only hides the dialog; the task keeps running and still acts on its
            // result.
            bar.setCancelable(true);
            bar.show();
        }

        /**
         * Saves saveLogin and the typed username in MyPrefsFile; the password is copied into
         * passWord but never written to the preferences.
         */
        protected void remember() {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            userName = et1.getText().toString();
            passWord = et2.getText().toString();
            editor.putBoolean("saveLogin", true);
            editor.putString("username", userName.toString());
            editor.commit();
        }
        @Override
        protected Void doInBackground(String... params) {

            final String semail = et1.getText().toString().trim();

            // Replaces the name set by the click handler with the trimmed text, which is both
            // looked up and sent.
            ConstantValues.usern=semail;
            Log.d("semail",""+semail);


			// Look up the full name and state code of the user in the bundled list
			try
			{
				InputStream is = getAssets().open("username.xml");
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(is);
				Element element=doc.getDocumentElement();
				element.normalize();
				NodeList nList = doc.getElementsByTagName("values");

				// Every values entry is scanned without stopping, so when several share a
				// partial_user the last one wins; with no match, username_full and statecode keep
				// whatever they held before.
				for (int i = 0; i < nList.getLength(); i++)
				{

					Node node = nList.item(i);
					if (node.getNodeType() == Node.ELEMENT_NODE)
					{
						element2 = (Element) node;
						 Log.d("welcome login",""+getValue("partial_user", element2));
						 if(getValue("partial_user", element2).equals(semail))
						 {
							 Log.d("test",""+semail);
							 ConstantValues.username_full=getValue("full_name", element2);

							 ConstantValues.statecode=getValue("state_code", element2);
							 Log.d("State Code",""+ConstantValues.statecode);
						 }
						
					}
				}
			}
			 catch (Exception e) 
			{
				// Any failure, including an entry missing one of the three tags, ends the whole
				// lookup, yet the login still goes on to the server.
				e.printStackTrace();
				 Log.d("exception",""+e);
			}
			// Called before the server answers, so the username is remembered even when the login
			// is then rejected.
			remember();

            String ndrfurl = "https://relief.example/mobile/validation_mobile.php";
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("username", semail));
            params1.add(new BasicNameValuePair("password", et2.getText().toString()));
            params1.add(new BasicNameValuePair("deviceid", ConstantValues.deviceId));

            // The body carries the trimmed username, the untrimmed password field and the device
            // id.
            JSONObject json = jParser.makeHttpRequest(ndrfurl, "POST", params1);
             Log.d("kiran in json", "" + json);
            try
            {
                success = json.getInt(TAG_SUCCESS);

                // On success the preferences are committed synchronously before the home screen
                // starts, so SplashScreen finds the name at the next launch.
                if (success == 1) {
                    ConstantValues.usern = semail;
                    finish();
                    sharedPreferencesLogin = getSharedPreferences(MYLOGIN, MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferencesLogin.edit();
                    editor1.putString(Name, ConstantValues.usern);
                    editor1.putBoolean(stay_signedin, true);
                    editor1.commit();
                    Log.d("ConstantValues  1",""+ConstantValues.user_login_status);
                    ConstantValues.user_login_status="yes";
                    startActivity(new Intent(LoginActivity_hindi.this, ReliefHome_hindi.class));
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                // no reply from the server, or one without its success field
                success = -1;
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // Folders are created only after a login the server accepted, never for the built-in
            // accounts.
            if (success == 1) {
                create_fold();
            } else if (success == -1) {
                Toast.makeText(getApplicationContext(), "सर्वर से कोई उत्तर नहीं मिला, फिर से प्रयास करें।", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "उपयोगकर्ता का नाम और पासवर्ड गलत है ", Toast.LENGTH_SHORT).show();
            }
            // Dismissed in every branch, whatever the outcome.
            bar.dismiss();
        }
    }

    @Override
     public void onBackPressed()
     {
         // Set to yes on every back press, before the exit check runs.
         ConstantValues.user_login_status="yes";
         // Example: a press at 0 ms sets the flag and shows the toast; a second press before 2000
         // ms reaches super and closes the screen; a press after the reset starts the cycle over.
         if (doubleBackToExitPressedOnce)
         {
             super.onBackPressed();
             return;
         }

         this.doubleBackToExitPressedOnce = true;
         Toast.makeText(this, "बाहर निकलने के लिए वापस फिर से क्लिक करें", Toast.LENGTH_SHORT).show();
         new Handler().postDelayed(new Runnable() {

             @Override
             public void run()
             {
                 doubleBackToExitPressedOnce=false;

             }
         }, 2000);


     }
 }
