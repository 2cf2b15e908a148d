/*
 * Opens a new FIR report: it marks the picker's flow as FIR, lists the photos chosen so far, and
 * sends the gallery button to UploadActivity.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.Bundle;

/**
 * A new FIR report: its photos are picked from the gallery.
 */
public class FirCall2 extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.fir_call2, "Welcome : ");
        // Must come after show(), which sets the layout holding the photos view that report()
        // fills.
        report("Fir", ConstantValues.mul_image_name);
        link(R.id.gallery, UploadActivity.class);
    }
}
