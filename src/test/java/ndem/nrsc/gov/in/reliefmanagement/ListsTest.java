/*
 * Drives the list screens end to end: each test stores a username as a server login would, clicks
 * through from a menu screen, lets the fetch run and reads the rows the adapter builds.
 * Host.phone() before each test supplies the network, permissions and server routing, and makes
 * tasks run inline so one idle() delivers the parsed list. The server answers by the stored
 * username: one user has records, another has none. The last test opens every screen that has an
 * info button.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import static ndem.nrsc.gov.in.reliefmanagement.Host.click;
import static ndem.nrsc.gov.in.reliefmanagement.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The lists fetched from the server (its stand-in, with the records of stubs/data), and the
 * screens' info dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so a server address changed by an earlier test is put back.
        Host.phone();
    }

    /**
     * Opens the list from the screen that leads to it, for the user that a server login remembered.
     */
    private static <T extends Activity> T open(String username, Class<? extends Activity> from, int button, Class<T> list) {
        // Same file and key the login writes for a server account, so the list screen asks the
        // server for this user's records.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("username", username).commit();
        // The menu screen is built fresh each time, so open() works from any starting state.
        click(Robolectric.buildActivity(from).setup().get(), button);
        // next() already idles, so by return the fetch has run and the list is filled.
        return next(list);
    }

    private static View row(Activity list, int position) {
        ListView rows = list.findViewById(R.id.list);
        // Asks the adapter for a new row with no view to recycle, so the row exists whether or not
        // the ListView has laid out its children.
        return rows.getAdapter().getView(position, null, rows);
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void reliefCallStatusShowsAttendedCallsInBlueAndOthersInRed() {
        CustomListView calls = open("ndemod", ReliefHome.class, R.id.relief_status, CustomListView.class);
        // This user has exactly two calls, the first attended and the second not.
        assertEquals(2, ((ListView) calls.findViewById(R.id.list)).getAdapter().getCount());
        View attended = row(calls, 0);
        assertEquals("attended", text(attended, R.id.status).getText().toString());
        // An attended call's status is shown in blue; the second row checks the red used for any
        // other status.
        assertEquals(Color.BLUE, text(attended, R.id.status).getCurrentTextColor());
        assertEquals("Boats sent to the village", text(attended, R.id.action).getText().toString());
        assertEquals("Flood", text(attended, R.id.callType).getText().toString());
        assertEquals("2026-12-01 10:15", text(attended, R.id.calldate).getText().toString());
        assertEquals("20.2961, 85.8245", text(attended, R.id.latitude).getText().toString());
        View unattended = row(calls, 1);
        assertEquals(Color.RED, text(unattended, R.id.status).getCurrentTextColor());
        assertEquals("Yet to be taken", text(unattended, R.id.action).getText().toString());
        // The Hindi list gets the same records but shows its own text for the action of a call not
        // yet taken up.
        CustomListViewHindi hindi = open("ndemod", ReliefHome_hindi.class, R.id.relief_status, CustomListViewHindi.class);
        assertEquals("की जानी है", text(row(hindi, 1), R.id.action).getText().toString());
    }

    @Test
    public void emptyRepliesSayThereIsNoData() {
        // This user has no records, so each list shows its no-data toast instead of rows.
        open("ndemas", ReliefHome.class, R.id.relief_status, CustomListView.class);
        assertEquals("No data is available.", ShadowToast.getTextOfLatestToast());
        // Cleared between screens, so each check sees only the toast of the screen just opened.
        ShadowToast.reset();
        open("ndemas", FirCall.class, R.id.submitted, SubmittedData.class);
        assertEquals("No data is available.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        open("ndemas", SummaryCallHindi.class, R.id.submitted, Submitted_Summary_Data_Hindi.class);
        // The Hindi screen gives the same message in Hindi.
        assertEquals("कोई डेटा उपलब्ध नहीं है।", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submittedFirListShowsTheRecordWithoutTheNoDataMessage() {
        View fir = row(open("ndemod", FirCall.class, R.id.submitted, SubmittedData.class), 0);
        // No toast at all was shown in this test, so a non-empty list skips the no-data message.
        assertNull(ShadowToast.getLatestToast());
        assertEquals("2026-12-01", text(fir, R.id.date).getText().toString());
        assertEquals("20.2961, 85.8245", text(fir, R.id.latitude).getText().toString());
        assertEquals("Flood", text(fir, R.id.disaster_type).getText().toString());
        assertEquals("Roads under water", text(fir, R.id.field_situation).getText().toString());
        assertEquals("Boats and dry food", text(fir, R.id.immediate_need).getText().toString());
        View hindi = row(open("ndemod", FirCallHindi.class, R.id.submitted, SubmittedDataHindi.class), 0);
        // Field text comes through as sent, so the Hindi list shows the same English words.
        assertEquals("Roads under water", text(hindi, R.id.field_situation).getText().toString());
    }

    @Test
    public void submittedSummaryListShowsEveryField() {
        View summary = row(open("ndemod", SummaryCall.class, R.id.submitted, Submitted_Summary_Data.class), 0);
        // expected[i] belongs to views[i]; the loop runs over views.length, so both arrays must
        // keep the same order and length.
        String[] expected = {"2026-12-02", "19.8135, 85.8312", "Cyclone", "1200", "35", "2", "40", "900", "2500", "60"};
        int[] views = {R.id.date, R.id.latitude, R.id.disaster_type, R.id.affected_people1, R.id.injured_people1,
                R.id.died_people1, R.id.people_yet_to_be_rescued1, R.id.food_packets1, R.id.water_bottles1,
                R.id.medical_kits1};
        for (int i = 0; i < views.length; i++) {
            assertEquals(expected[i], text(summary, views[i]).getText().toString());
        }
    }

    @Test
    public void infoButtonsOpenADialogThatCloses() {
        // An empty gallery, so the upload screens' media queries return a cursor with no rows.
        Host.gallery();
        Class<?>[] screens = {LoginActivity.class, LoginActivity_hindi.class, CustomListView.class,
                CustomListViewHindi.class, SubmittedData.class, SubmittedDataHindi.class, Submitted_Summary_Data.class,
                Submitted_Summary_Data_Hindi.class, UploadActivity.class, UploadActivityHindi.class};
        for (Class<?> screen : screens) {
            // R.id.info and R.id.close are shared ids, so each screen's layout and dialog must use
            // them for this loop.
            click(Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get(), R.id.info);
            Dialog info = ShadowDialog.getLatestDialog();
            // The screen's name is the failure message, so a failing check names the screen.
            assertTrue(screen.getSimpleName(), info.isShowing());
            info.findViewById(R.id.close).performClick();
            assertFalse(info.isShowing());
        }
    }
}
