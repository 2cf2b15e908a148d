/*
 * Runs the app's start-up once under Robolectric and prints what a person would see first. It
 * opens SplashScreen, advances the main looper's clock past the delay, takes the intent the splash
 * started, opens that screen with the same intent, and walks its view tree printing each visible
 * text.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a phone's launcher would: opens SplashScreen, lets
 * its 2-second delay pass, and prints the name of the screen that opened and the texts on it. Not
 * a test and not in the test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // setup() drives the splash through create, start and resume, which posts its delayed
        // start.
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Advances the clock two seconds and runs what came due; without it no screen would have
        // been started yet.
        Host.wait(2);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The screen class is taken from the intent by name, so whichever screen the splash chose
        // is built, home or login.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println(screen.getSimpleName());
        // Built with the splash's own intent so any extras reach the screen, then printed from the
        // window's root view down.
        print(Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint, so blank inputs still print the hint text.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        // Depth first, children in layout order, so texts print top-down as nested in the layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
