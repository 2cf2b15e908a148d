/*
 * Hindi menu that greets the signed-in user by full name and leads on to either the Hindi FIR
 * screens or the Hindi summary screens.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.Bundle;

/**
 * Hindi screen that chooses between the FIR and the summary reports.
 */
public class IncidentReportHindi extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.incident_report_hindi, "स्वागत है : ");
        link(R.id.fir, FirCallHindi.class);
        link(R.id.summary, SummaryCallHindi.class);
    }
}
