/*
 * Opens a new summary report: it marks the picker's flow as "Summ", lists the summary photos
 * chosen so far, and sends the gallery button to UploadActivity.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.Bundle;

/**
 * A new summary report: its photos are picked from the gallery.
 */
public class SummaryCall2 extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.summary_call2, "Welcome : ");
        // Must come after show(), which sets the layout holding the photos view that report()
        // fills.
        report("Summ", ConstantValues.mul_image_name_summary);
        link(R.id.gallery, UploadActivity.class);
    }
}
