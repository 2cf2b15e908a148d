/*
 * Runs the login screen. Two fixed username and password pairs are accepted on the device. Any
 * other pair, once a network is present, goes to BackgroundTask, which looks the username up in
 * the bundled username.xml asset, saves it and sends username, password and device id to the
 * validation endpoint. When the reply's success is 1, the user is recorded in the MyPrefs
 * preferences with the signed flag, the screen finishes, ReliefHome opens, and onPostExecute then
 * creates four folders on external storage. Results are passed on through the static fields of
 * ConstantValues. onCreate also requests camera, storage and location permissions.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class LoginActivity extends AppCompatActivity {
    /**
     * PREF_NAME names the file that keeps saveLogin and the typed username. MYLOGIN names a second
     * file that keeps the signed-in user under Name and the stay_signedin flag.
     */
    public static final String PREF_NAME = "MyPrefsFile";
    private static final String PREF_PASSWORD = "password";
    private static final String PREF_USERNAME = "username";
    /**
     * onRequestPermissionsResult ignores any callback whose request code is not this one.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private static final String TAG_SUCCESS = "success";
    public static final String stay_signedin = "signed";
    ProgressDialog bar;
    Button button;
    Button button_c;
    Element currentElement = null;
    public String date;
    public Date date1p;
    public Date date2p;
    public SimpleDateFormat dateFormat_dtp;
    public SimpleDateFormat dateFormat_tmep;
    boolean doubleBackToExitPressedOnce = false;
    EditText et1;
    EditText et2;
    TextView hindi;
    ImageView info;
    JSONParser jParser = new JSONParser();
    String passWord;
    private Boolean saveLogin;
    private SharedPreferences sharedPreferences;
    SharedPreferences sharedPreferencesLogin;
    public String time;
    TextView tv1;
    String userName;
    String savedUsername = null;
    String savedPassword = null;
    public static final String Name = "nameKey";
    public static final String MYLOGIN = "MyPrefs";

    /**
     * Runs in three steps. onPreExecute shows the progress dialog on the UI thread, doInBackground
     * runs on a worker thread, and onPostExecute returns to the UI thread. The success field
     * carries the outcome between the last two: 1 means accepted, -1 means no usable reply, and
     * any other value, including the default 0, is reported as wrong credentials.
     */
    class BackgroundTask extends AsyncTask<String, Integer, Void> {
        int success;

        @Override
        protected void onPreExecute() {
            bar = new ProgressDialog(LoginActivity.this);
            bar.setMessage("Logging in...");
            bar.setIndeterminate(true);
            // Because it is not cancelable, Back does not dismiss the dialog; it stays until the
            // dismiss at the end of onPostExecute.
            bar.setCancelable(false);
            bar.show();
        }

        /**
         * Commits saveLogin true and the typed username to PREF_NAME. commit writes synchronously,
         * which is acceptable here on the worker thread. The password is copied into passWord but
         * never written to preferences.
         */
        protected void remember() {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            userName = et1.getText().toString();
            passWord = et2.getText().toString();
            editor.putBoolean("saveLogin", true);
            editor.putString(PREF_USERNAME, userName.toString());
            editor.commit();
        }

        @Override
        protected Void doInBackground(String... args) {
            // The trimmed username is used for both the XML lookup and the request, but the
            // password is sent exactly as typed.
            String semail = et1.getText().toString().trim();
            ConstantValues.usern = semail;
            Log.d("semail", "" + semail);
            try {
                InputStream is = getAssets().open("username.xml");
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(is);
                Element element = doc.getDocumentElement();
                element.normalize();
                // Each values element whose partial_user equals the username sets username_full
                // and statecode. The loop never breaks, so a later duplicate match overwrites an
                // earlier one. If nothing matches, both fields keep their earlier values.
                NodeList nList = doc.getElementsByTagName("values");
                for (int i = 0; i < nList.getLength(); i++) {
                    Node node = nList.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        currentElement = (Element) node;
                        if (getValue("partial_user", currentElement).equals(semail)) {
                            Log.d("test", "" + semail);
                            ConstantValues.username_full = getValue("full_name", currentElement);
                            ConstantValues.statecode = getValue("state_code", currentElement);
                            Log.d("State Code", "" + ConstantValues.statecode);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("exception", "" + e);
            }
            Log.d("username...android", "" + ConstantValues.usern);
            // remember runs before the server answers, so the username is saved even if the login
            // is then rejected.
            remember();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("username", semail));
            params.add(new BasicNameValuePair("password", et2.getText().toString()));
            // deviceId was set from ANDROID_ID in onCreate, which always runs before the button
            // can start this task.
            params.add(new BasicNameValuePair("deviceid", ConstantValues.deviceId));
            JSONObject json = jParser.makeHttpRequest("https://relief.example/mobile/validation_mobile.php", "GET", params);
            Log.d("alex in json", "" + json);
            try {
                success = json.getInt(TAG_SUCCESS);
                Log.d("alex in success", "" + success);
                if (success == 1) {
                    ConstantValues.usern = semail;
                    // On acceptance the activity finishes and ReliefHome starts here, before
                    // onPostExecute runs. The MYLOGIN record is committed and user_login_status
                    // becomes yes along the way.
                    finish();
                    sharedPreferencesLogin = getSharedPreferences(MYLOGIN, MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferencesLogin.edit();
                    editor1.putString(Name, ConstantValues.usern);
                    editor1.putBoolean(stay_signedin, true);
                    editor1.commit();
                    Log.d("ConstantValues  1", "" + ConstantValues.user_login_status);
                    ConstantValues.user_login_status = "yes";
                    Intent i = new Intent(LoginActivity.this, ReliefHome.class);
                    startActivity(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // no reply from the server, or one without its success field
                success = -1;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // create_fold runs only after an accepted login. The dialog is dismissed on every
            // branch.
            if (success == 1) {
                create_fold();
            } else if (success == -1) {
                Toast.makeText(getApplicationContext(), "No reply from the server, please try again.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Username and password is wrong!", Toast.LENGTH_SHORT).show();
            }
            bar.dismiss();
        }
    }

    /**
     * Returns the text of the first child node of the first descendant with the given tag; for
     * example, a full_name element containing X gives X. A missing tag makes item(0) null, and an
     * element with no child makes nValue null; both throw.
     */
    private static String getValue(String tag, Element element) {
        Node nValue = element.getElementsByTagName(tag).item(0).getChildNodes().item(0);
        return nValue.getNodeValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        et1 = (EditText) findViewById(R.id.editText2);
        et2 = (EditText) findViewById(R.id.editText3);
        button = (Button) findViewById(R.id.button_submit);
        button_c = (Button) findViewById(R.id.button_can);
        hindi = (TextView) findViewById(R.id.button_hindi);
        info = (ImageView) findViewById(R.id.info);
        // Stamps the time the screen opens into ConstantValues.date_f, formatted yyyy/MM/dd, and
        // ConstantValues.time_f, formatted as 24-hour HH:mm:ss. For example, 2:05:09 in the
        // afternoon becomes 14:05:09.
        dateFormat_dtp = new SimpleDateFormat("yyyy/MM/dd");
        date1p = new Date();
        date = dateFormat_dtp.format(date1p);
        dateFormat_tmep = new SimpleDateFormat("HH:mm:ss");
        date2p = new Date();
        time = dateFormat_tmep.format(date2p);
        ConstantValues.date_f = date;
        ConstantValues.time_f = time;
        Log.d("usermmm", "" + ConstantValues.usern);
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // When the key is absent, saveLogin defaults to true. Here it is only logged.
        saveLogin = sharedPreferences.getBoolean("saveLogin", true);
        Log.d("saveLogin", "" + saveLogin);
        // Set before any login path can run, because BackgroundTask sends it as deviceid.
        ConstantValues.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("deviceid", ConstantValues.deviceId);
        button_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                et1.setText("");
                et2.setText("");
            }
        });
        int currentapiVersion = Build.VERSION.SDK_INT;
        // JELLY_BEAN_MR2 is API 18 and KITKAT is API 19, so the Hindi switch gets a listener on
        // every API level except 19. On 19, tapping it does nothing.
        if (currentapiVersion <= Build.VERSION_CODES.JELLY_BEAN_MR2 || currentapiVersion > Build.VERSION_CODES.KITKAT) {
            hindi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                    Intent i = new Intent(LoginActivity.this, LoginActivity_hindi.class);
                    startActivity(i);
                }
            });
        }
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showInfoDialog(LoginActivity.this, "", "info", false);
            }
        });
        // checkAndRequestPermissions asks for whatever is missing and returns false in that case.
        // The log line, which calls it a second time, therefore runs only when everything is
        // already granted.
        if (checkAndRequestPermissions()) {
            Log.d("inside checkPermissions", "" + checkAndRequestPermissions());
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uname = et1.getText().toString();
                String pwd = et2.getText().toString();
                // The checks run in order: empty fields, the two fixed pairs, network presence,
                // then the server. Neither fixed pair calls the server, remember or create_fold.
                // Each stores a fixed label in usern, not the typed name.
                if (!uname.equals("") && !pwd.equals("")) {
                    // built-in accounts are accepted without asking the server
                    if (uname.equals("ndemhp") && pwd.equals("PASSWORD_PLACEHOLDER_1")) {
                        ConstantValues.usern = "Himachal";
                        finish();
                        sharedPreferencesLogin = getSharedPreferences(MYLOGIN, MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPreferencesLogin.edit();
                        editor1.putString(Name, ConstantValues.usern);
                        editor1.putBoolean(stay_signedin, true);
                        editor1.commit();
                        Log.d("ConstantValues  1", "" + ConstantValues.user_login_status);
                        Intent i = new Intent(LoginActivity.this, ReliefHome.class);
                        startActivity(i);
                    } else if (pwd.equals("PASSWORD_PLACEHOLDER_2") && uname.equals("mha_rc")) {
                        ConstantValues.usern = "MHA";
                        ConstantValues.username_full = "MHA";
                        finish();
                        sharedPreferencesLogin = getSharedPreferences(MYLOGIN, MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPreferencesLogin.edit();
                        editor1.putString(Name, ConstantValues.usern);
                        editor1.putBoolean(stay_signedin, true);
                        editor1.commit();
                        Log.d("ConstantValues  1", "" + ConstantValues.user_login_status);
                        ConstantValues.user_login_status = "yes";
                        Intent i = new Intent(LoginActivity.this, ReliefHome.class);
                        startActivity(i);
                    } else if (!haveNetworkConnection()) {
                        Toast.makeText(getApplicationContext(), "Sorry,there is no internet connection to run this application!", Toast.LENGTH_SHORT).show();
                    } else {
                        new BackgroundTask().execute();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter username and password", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the infomain layout in an untitled dialog. It closes through its close view, and
     * because it is cancelable, also through Back.
     */
    public void showInfoDialog(Context activity, String title, String message, Boolean success) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.infomain);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Creates app_setup_shad, stor_shad, stor_pic_shad and send_later_shad directly under the
     * external storage root, leaving any that already exist. mkdir creates only the last path
     * segment. Writing there needs the storage permission requested in onCreate.
     */
    public void create_fold() {
        String session_folder = "/app_setup_shad";
        final String path = Environment.getExternalStorageDirectory().toString();
        File myNewFolder = new File(path, session_folder);
        if (!myNewFolder.exists()) {
            myNewFolder.mkdir();
        }
        String session_folder2 = "/stor_shad";
        File f2 = new File(path, session_folder2);
        if (!f2.exists()) {
            f2.mkdir();
        }
        String session_folder3 = "/stor_pic_shad";
        File f3 = new File(path, session_folder3);
        if (!f3.exists()) {
            f3.mkdir();
        }
        File f4 = new File(path, "/send_later_shad");
        if (!f4.exists()) {
            f4.mkdir();
        }
    }

    /**
     * Returns true at the first network whose type name is WIFI or MOBILE, ignoring case, and that
     * is connected. Other types never count. The mobile flag is reassigned on each pass, but an
     * earlier true has already returned, so the result is unaffected.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        NetworkInfo[] netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected()) {
                haveConnectedWifi = true;
            }
            haveConnectedMobile = ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected();
            if (haveConnectedWifi || haveConnectedMobile) {
                return true;
            }
        }
        return false;
    }

    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        // Both buttons share one listener, which tells them apart by its which argument.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", okListener).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("test1", "Permission callback called-------");
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // The map starts with all five permissions marked granted, so any permission not in
            // this callback (already granted before the request) counts as granted. For example,
            // if only CAMERA was requested and denied, CAMERA alone is DENIED and the else branch
            // runs.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
            // An empty grantResults, as after an interrupted request, skips all handling.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Log.d("test2", "sms & location services permission granted");
                } else {
                    Log.d("test3", "Some permissions are not granted ask again ");
                    // The rationale check covers camera, fine location and both storage
                    // permissions, but not coarse location. If none of them calls for a rationale,
                    // only a toast pointing to settings is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showDialogOK("SMS and Location Services Permission required for this app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel returns without asking. OK calls
                                // checkAndRequestPermissions again, which re-requests only the
                                // permissions still missing.
                                if (which != DialogInterface.BUTTON_POSITIVE) {
                                    return;
                                }
                                checkAndRequestPermissions();
                            }
                        });
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Returns true when all five are granted. Otherwise it requests the missing ones in a single
     * call and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (coarseLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        return false;
    }

    @Override
    public void onBackPressed() {
        // Every Back press sets user_login_status to yes, before the exit check.
        ConstantValues.user_login_status = "yes";
        // The first press sets the flag and shows a toast. A second press within 2000 ms runs the
        // default Back and leaves. After the delay the Runnable clears the flag, so presses at 0 s
        // and 1.5 s exit, while presses at 0 s and 2.5 s just show the toast again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
