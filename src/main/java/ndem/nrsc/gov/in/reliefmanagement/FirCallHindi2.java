/*
 * Opens a new FIR report in Hindi: it marks the picker's flow as FIR, lists the photos chosen so
 * far, and sends the gallery button to UploadActivityHindi.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.Bundle;

/**
 * A new FIR report, in Hindi: its photos are picked from the gallery.
 */
public class FirCallHindi2 extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.fir_call_hindi2, "स्वागत है : ");
        report("Fir", ConstantValues.mul_image_name);
        link(R.id.gallery, UploadActivityHindi.class);
    }
}
