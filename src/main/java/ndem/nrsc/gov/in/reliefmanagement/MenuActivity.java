/*
 * Base for the menu-like screens: show() puts up the layout and the welcome line, link() wires a
 * button to start a screen, and report() prepares a new report. show() must run first in onCreate,
 * because link() and report() look up views that exist only once the layout is set.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A screen of the signed-in part: the welcome line and the buttons that open the next screens.
 * The home, incident report, FIR, summary and new report screens, English and Hindi, are made of
 * it.
 */
public abstract class MenuActivity extends Activity {
    /**
     * The welcome line's view, set by show(); null until show() has run.
     */
    TextView tv1;

    /**
     * Shows the layout, its welcome line starting with the given words.
     */
    protected void show(int layout, String welcome) {
        // Must precede setContentView: Android refuses a window feature requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        tv1 = (TextView) findViewById(R.id.welcome);
        // The full name is read once, when the screen is created; a later change to username_full
        // does not update an open screen.
        tv1.setText(welcome + ConstantValues.username_full);
    }

    /**
     * Has the button open the screen.
     */
    protected void link(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new instance of the screen; no intent flags are set, so
                // repeated clicks stack screens.
                startActivity(new Intent(MenuActivity.this, screen));
            }
        });
    }

    /**
     * For a new report: stores the flow where the picker reads it ("Summ" for a summary, anything
     * else for an FIR) and shows the photos picked for it so far.
     */
    protected void report(String flow, ArrayList<String> photos) {
        // commit() writes at once, so the picker opened by a later click already sees the flow.
        getSharedPreferences(UploadActivity.PREFS_NAME_PARENT, MODE_PRIVATE).edit()
                .putString(UploadActivity.PREFS_KEY, flow).commit();
        ((TextView) findViewById(R.id.photos)).setText(TextUtils.join("\n", photos));
    }
}
