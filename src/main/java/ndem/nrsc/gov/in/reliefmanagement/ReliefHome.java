/*
 * Home screen that greets the user, records the login and offers the incident reports and the
 * relief call status list.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.Bundle;

/**
 * Home screen after a login. Records the login, so that the splash screen opens this screen
 * instead of the login until a logout is recorded.
 */
public class ReliefHome extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.relief_home, "Welcome : ");
        // Written on every open of the home screen, so whichever login path arrives here leaves
        // the login recorded.
        getSharedPreferences(SplashScreen.FirstTime, MODE_PRIVATE).edit()
                .putString(SplashScreen.FirstValue, "loggedin").commit();
        link(R.id.incident_report, IncidentReport.class);
        link(R.id.relief_status, CustomListView.class);
    }
}
