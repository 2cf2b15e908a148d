/*
 * Opens a new summary report in Hindi: it marks the picker's flow as "Summ", lists the summary
 * photos chosen so far, and sends the gallery button to UploadActivityHindi.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.Bundle;

/**
 * A new summary report, in Hindi: its photos are picked from the gallery.
 */
public class SummaryCallHindi2 extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.summary_call_hindi2, "स्वागत है : ");
        report("Summ", ConstantValues.mul_image_name_summary);
        link(R.id.gallery, UploadActivityHindi.class);
    }
}
