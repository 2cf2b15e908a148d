/*
 * Launch screen that, on API 18 or higher, waits 2000 ms and then routes the user based on stored
 * preferences. It reads the name saved under nameKey in MyPrefs and the nameFirst flag in
 * FirstTime. It looks that name up in the bundled username.xml to fill ConstantValues with the
 * full name and state code. It then starts LoginActivity or ReliefHome and finishes itself, while
 * older devices go straight to Unsupported_Version.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SplashScreen extends Activity {
	public static final String FirstTime = "FirstTime";
	public static final String FirstValue = "nameFirst";
	public static final String MYLOGIN = "MyPrefs";
	public static final String Name = "nameKey";
	TextView tv1;
	
	/**
	 * Delay in milliseconds before the routing runnable runs.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 2000;
	 SharedPreferences sharedPreferencesLogin = null;
	 SharedPreferences sharedPreferencesFirstTime = null;
	 
	 
	 
	 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashscreen);
		tv1 = (TextView) findViewById(R.id.welcome);
		ConstantValues.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		Log.d("currentapiVersion",""+currentapiVersion);

		// Below API 18 the screen leaves at once, and the delayed routing is never scheduled.
		if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			Intent mainIntent = new Intent(SplashScreen.this,Unsupported_Version.class);
			SplashScreen.this.startActivity(mainIntent);
			SplashScreen.this.finish();
		}

		else
		{
			sharedPreferencesLogin = getSharedPreferences(MYLOGIN, MODE_PRIVATE);
			sharedPreferencesLogin.edit();

			sharedPreferencesFirstTime = getSharedPreferences(FirstTime, MODE_PRIVATE);
			sharedPreferencesFirstTime.edit();


			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// This method will be executed once the timer is over

					String check = sharedPreferencesLogin.getString(Name, "");
					Log.d("check", "check" + check);

					String check2 = sharedPreferencesFirstTime.getString(FirstValue, "");
					Log.d("check2", "check2" + check2);

					// the user that the last login stored, looked up below
					ConstantValues.usern = check;



					// A match replaces usern with the full name, but both non-logout branches
					// below reset usern to the stored name, so only the logout path keeps the full
					// name.
					try {
						InputStream is = getAssets().open("username.xml");
						DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
						DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
						Document doc = dBuilder.parse(is);
						Element element = doc.getDocumentElement();
						element.normalize();
						NodeList nList = doc.getElementsByTagName("values");

						for (int i = 0; i < nList.getLength(); i++) {

							Node node = nList.item(i);
							if (node.getNodeType() == Node.ELEMENT_NODE) {
								Element element2 = (Element) node;
								Log.d("welcome", "" + getValue("partial_user", element2));
								Log.d("Splash User", "" + ConstantValues.usern);
								if (getValue("partial_user", element2).equals(ConstantValues.usern)) {
									tv1.setText("Welcome : " + getValue("full_name", element2));
									ConstantValues.username_full = getValue("full_name", element2);
									ConstantValues.usern = getValue("full_name", element2);
									ConstantValues.statecode = getValue("state_code", element2);
									Log.d("State Code", "" + ConstantValues.statecode);

									Log.d("splash constant", "" + ConstantValues.usern);
								}
							}
						}
					} catch (Exception e) {
						// A missing asset or a malformed entry stops the lookup, but the routing
						// below still runs.
						Log.d("exception", "exception");
					}

					// A stored name of logout always leads to LoginActivity, whatever nameFirst
					// holds.
					if (check.equals("logout"))
					{
						Intent mainIntent = new Intent(SplashScreen.this,LoginActivity.class);
						SplashScreen.this.startActivity(mainIntent);
						SplashScreen.this.finish();
					}
					else
					{
						// Only the exact value loggedin in FirstTime skips the login screen; an
						// empty or any other value leads to LoginActivity.
						if (check2.equals("loggedin"))
						{
							Log.d("Login", "After Login");


							String ConstantValues_usern = sharedPreferencesLogin.getString(Name, "");
							ConstantValues.usern = ConstantValues_usern;

							Log.d("Splash Screen else", "" + ConstantValues_usern);
							Intent mainIntent = new Intent(SplashScreen.this, ReliefHome.class);
							SplashScreen.this.startActivity(mainIntent);
							SplashScreen.this.finish();
						} else {
							String ConstantValues_usern = sharedPreferencesLogin.getString(Name, "");
							ConstantValues.usern = ConstantValues_usern;
							Log.d("username...is", " " + ConstantValues.usern);
							Intent mainIntent = new Intent(SplashScreen.this, LoginActivity.class);

							SplashScreen.this.startActivity(mainIntent);
							SplashScreen.this.finish();

						}
					}


				}


			}, SPLASH_DISPLAY_LENGTH);

		}
	}

	// Back is ignored while the splash screen is shown
	@Override
	public void onBackPressed() 
	{
    }

	/**
	 * Same helper as in the Hindi login screen: returns the text of the first child of the first
	 * tag element, and throws NullPointerException when the tag or its text is absent.
	 */
	private static String getValue(String tag, Element element) 
	{
	    NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
    	return node.getNodeValue();
	}
}
