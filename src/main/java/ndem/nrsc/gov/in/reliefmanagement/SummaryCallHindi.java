/*
 * Hindi menu that greets the signed-in user by full name and opens either a blank summary report
 * or the list of summaries already sent.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.Bundle;

/**
 * Hindi summary reports screen: a new one, or the list of those submitted.
 */
public class SummaryCallHindi extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.summary_call_hindi, "स्वागत है : ");
        link(R.id.new_report, SummaryCallHindi2.class);
        link(R.id.submitted, Submitted_Summary_Data_Hindi.class);
    }
}
