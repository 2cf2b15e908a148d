/*
 * Menu that greets the signed-in user by full name and leads on to either the FIR screens or the
 * summary screens.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.Bundle;

/**
 * Chooses between the FIR and the summary reports.
 */
public class IncidentReport extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.incident_report, "Welcome : ");
        link(R.id.fir, FirCall.class);
        link(R.id.summary, SummaryCall.class);
    }
}
