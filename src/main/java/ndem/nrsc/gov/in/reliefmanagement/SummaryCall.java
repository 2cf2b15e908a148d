/*
 * Menu that greets the signed-in user by full name and opens either a blank summary report or the
 * list of summaries already sent.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.Bundle;

/**
 * Summary reports: a new one, or the list of those submitted.
 */
public class SummaryCall extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.summary_call, "Welcome : ");
        link(R.id.new_report, SummaryCall2.class);
        link(R.id.submitted, Submitted_Summary_Data.class);
    }
}
