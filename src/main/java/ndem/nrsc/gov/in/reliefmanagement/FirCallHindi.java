/*
 * Hindi menu that greets the signed-in user by full name and opens either a blank FIR report or
 * the list of FIR reports already sent.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.Bundle;

/**
 * Hindi FIR reports screen: a new one, or the list of those submitted.
 */
public class FirCallHindi extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.fir_call_hindi, "स्वागत है : ");
        link(R.id.new_report, FirCallHindi2.class);
        link(R.id.submitted, SubmittedDataHindi.class);
    }
}
