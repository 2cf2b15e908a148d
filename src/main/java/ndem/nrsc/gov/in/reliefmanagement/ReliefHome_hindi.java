/*
 * Hindi home screen that greets the user, records the login and offers the Hindi incident reports
 * and the Hindi relief call status list.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.Bundle;

/**
 * Hindi home screen after a login. Records the login as ReliefHome does.
 */
public class ReliefHome_hindi extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.relief_home_hindi, "स्वागत है : ");
        // Same file and key as ReliefHome, so the splash screen sees a login made in either
        // language.
        getSharedPreferences(SplashScreen.FirstTime, MODE_PRIVATE).edit()
                .putString(SplashScreen.FirstValue, "loggedin").commit();
        link(R.id.incident_report, IncidentReportHindi.class);
        link(R.id.relief_status, CustomListViewHindi.class);
    }
}
