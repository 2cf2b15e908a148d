/*
 * Checks the path from the splash screen through login to the home screen, in English and Hindi.
 * Each test starts from Host.phone() and clears the user fields of ConstantValues, since static
 * fields outlive a single test in one JVM. Logins either use accounts the app knows itself, which
 * pass with no server, or go to the server, whose reply decides the outcome. Results are read from
 * toasts, started intents and the shared preferences the app writes.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import static ndem.nrsc.gov.in.reliefmanagement.Host.click;
import static ndem.nrsc.gov.in.reliefmanagement.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Host.phone();
        // Cleared so a user signed in by an earlier test cannot make a later one pass.
        ConstantValues.usern = null;
        ConstantValues.username_full = null;
        ConstantValues.statecode = null;
    }

    /**
     * Builds the splash and lets its two-second delay pass, leaving the started screen for next().
     */
    private static Activity splash() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Host.wait(2);
        return splash;
    }

    private static void signIn(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.editText2)).setText(username);
        ((EditText) login.findViewById(R.id.editText3)).setText(password);
        // The click runs the login and the idle inside click() delivers any server reply before
        // the caller checks.
        click(login, R.id.button_submit);
    }

    @Test
    public void splashOpensTheLoginAfterItsDelay() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // At one second nothing has started yet; the second wait crosses the delay and the login
        // opens.
        Host.wait(1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Host.wait(1);
        next(LoginActivity.class);
    }

    /**
     * A cold start after a login: the user is known only from what the login stored.
     */
    @Test
    public void splashWelcomesAUserOfTheBundledList() {
        Context app = RuntimeEnvironment.getApplication();
        // The literal file and key names must match the ones the app uses, as these two lines
        // stand in for a login made on an earlier run.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("nameKey", "ndemod").commit();
        app.getSharedPreferences("FirstTime", Context.MODE_PRIVATE).edit().putString("nameFirst", "loggedin").commit();
        Activity splash = splash();
        // The welcome shows the user's full name found in the app's bundled list, and the lookup
        // also sets the state code.
        assertEquals("Welcome : Odisha", ((TextView) splash.findViewById(R.id.welcome)).getText().toString());
        assertEquals("21", ConstantValues.statecode);
        next(ReliefHome.class);
    }

    @Test
    public void loginAsksForBothFieldsInEitherLanguage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A username with an empty password is refused, and in the Hindi screen an empty username
        // with a password is refused too.
        signIn(login, "ndemhp", "");
        assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());
        LoginActivity_hindi hindi = Robolectric.buildActivity(LoginActivity_hindi.class).setup().get();
        signIn(hindi, "", "x");
        assertEquals("उपयोगकर्ता का नाम और पासवर्ड दर्ज करें", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt started any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void builtInAccountsOpenTheHomeWithoutTheServer() {
        // Points the server at an address that gives no reply, so only accounts the app knows
        // itself can get through.
        System.setProperty("relief.server", "http://127.0.0.1:1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "ndemhp", "PASSWORD_PLACEHOLDER_1");
        // The login screen closes itself once the user is in.
        assertTrue(login.isFinishing());
        next(ReliefHome.class);
        // For this account the stored name is the state's full name, not the username as for a
        // server account.
        assertEquals("Himachal", login.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("nameKey", ""));
        // A Hindi login leads to the Hindi home screen.
        signIn(Robolectric.buildActivity(LoginActivity_hindi.class).setup().get(), "mha_rc", "CHANGE_ME_PASSWORD_2");
        next(ReliefHome_hindi.class);
    }

    @Test
    public void loginSwitchesLanguage() {
        // Each login screen's language button opens the other language's login.
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.button_hindi);
        click(next(LoginActivity_hindi.class), R.id.button_english);
        next(LoginActivity.class);
    }

    @Test
    public void reopeningAfterALoginGoesHomeAndAfterALogoutToTheLogin() {
        // Logging in reaches ReliefHome, which records the login, so the splash then opens home
        // instead of the login.
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "ndemhp", "PASSWORD_PLACEHOLDER_1");
        next(ReliefHome.class);
        splash();
        click(next(ReliefHome.class), R.id.relief_status);
        // Logout from the list screen opens the login, and the splash afterwards also goes to the
        // login, so the logout undid the record.
        click(next(CustomListView.class), R.id.logout);
        next(LoginActivity.class);
        splash();
        next(LoginActivity.class);
    }

    @Test
    public void serverAccountOpensTheHomeAndRemembersTheUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "ndemod", "odisha@2026");
        next(ReliefHome.class);
        // The full name comes from the server's reply for this account.
        assertEquals("Odisha", ConstantValues.username_full);
        // The username lands in both files: the one the list screens read and the one the splash
        // reads.
        assertEquals("ndemod", login.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("username", ""));
        assertEquals("ndemod", login.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("nameKey", ""));
        // A successful login creates this folder on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "send_later_shad").isDirectory());
        signIn(Robolectric.buildActivity(LoginActivity_hindi.class).setup().get(), "ndemas", "assam@2026");
        next(ReliefHome_hindi.class);
        // No password is kept in the preferences after either login.
        assertFalse(login.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).contains("password"));
    }

    @Test
    public void wrongPasswordOrNoReplyStaysOnTheLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The server refuses a wrong password, and the toast says so in the screen's language.
        signIn(login, "ndemod", "assam@2026");
        assertEquals("Username and password is wrong!", ShadowToast.getTextOfLatestToast());
        LoginActivity_hindi hindi = Robolectric.buildActivity(LoginActivity_hindi.class).setup().get();
        signIn(hindi, "ndemod", "odisha");
        assertEquals("उपयोगकर्ता का नाम और पासवर्ड गलत है ", ShadowToast.getTextOfLatestToast());
        // With no reply at all the toast differs from a wrong-password toast, so the two failures
        // stay distinguishable.
        System.setProperty("relief.server", "http://127.0.0.1:1");
        // The same screens are reused; signIn overwrites both fields before each attempt.
        signIn(login, "ndemod", "odisha@2026");
        assertEquals("No reply from the server, please try again.", ShadowToast.getTextOfLatestToast());
        signIn(hindi, "ndemod", "odisha@2026");
        assertEquals("सर्वर से कोई उत्तर नहीं मिला, फिर से प्रयास करें।", ShadowToast.getTextOfLatestToast());
        // Both login screens stay open after every failed attempt.
        assertTrue(!login.isFinishing() && !hindi.isFinishing());
        // No screen was started by any of the failed attempts.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
