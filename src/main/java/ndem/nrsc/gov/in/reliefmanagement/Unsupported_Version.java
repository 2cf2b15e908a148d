/*
 * Shows a fixed layout with no title bar and no buttons or other actions set in code.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Shown by the splash screen on Android versions older than 4.3, which the app does not support.
 */
public class Unsupported_Version extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, the order Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unsupported_version);
    }
}
