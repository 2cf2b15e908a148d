/*
 * Menu that greets the signed-in user by full name and opens either a blank FIR report or the list
 * of FIR reports already sent.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.Bundle;

/**
 * FIR reports: a new one, or the list of those submitted.
 */
public class FirCall extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.fir_call, "Welcome : ");
        link(R.id.new_report, FirCall2.class);
        link(R.id.submitted, SubmittedData.class);
    }
}
