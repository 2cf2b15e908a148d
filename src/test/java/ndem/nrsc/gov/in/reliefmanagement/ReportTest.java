/*
 * Walks the app's screens under Robolectric by clicking buttons and taking the screen that should
 * follow, from the English and Hindi home screens down to the report lists, and checks what the
 * photo pickers record. setUp hands Host.gallery three paths, and the picker tests expect grid
 * positions 0, 1 and 2 to give those paths in that order. The picks land in static lists of
 * ConstantValues that outlive each test, so setUp empties all four lists before every test.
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
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The way from the home screen to the reports, and the photos picked for a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() throws Exception {
        Host.phone();
        Host.gallery("/sdcard/DCIM/flood_1.jpg", "/sdcard/DCIM/flood_2.jpg", "/sdcard/DCIM/flood_3.jpg");
        // The lists are static, so without clearing them the photos picked in one test would still
        // be there in the next and break the size and emptiness checks.
        ConstantValues.mul_image_name.clear();
        ConstantValues.new_file_name.clear();
        ConstantValues.mul_image_name_summary.clear();
        ConstantValues.new_file_name_summary.clear();
    }

    /**
     * Ticks the photos at these places of the picker's grid.
     */
    private static void tick(Activity picker, int... positions) {
        GridView grid = picker.findViewById(R.id.PhoneImageGrid);
        for (int position : positions) {
            // the tick box of galleryitem, beside its thumbnail
            ((ViewGroup) grid.getAdapter().getView(position, null, grid)).getChildAt(1).performClick();
        }
    }

    @Test
    public void homeLeadsThroughIncidentReportAndFirCallToANewAndTheSubmittedFirs() {
        // setup() takes the home screen through create, start and resume, so its buttons are ready
        // to be clicked.
        click(Robolectric.buildActivity(ReliefHome.class).setup().get(), R.id.incident_report);
        click(next(IncidentReport.class), R.id.fir);
        // The FirCall screen is kept so that both of its buttons can be clicked, each followed by
        // next with the screen it should lead to.
        FirCall fir = next(FirCall.class);
        click(fir, R.id.new_report);
        next(FirCall2.class);
        click(fir, R.id.submitted);
        next(SubmittedData.class);
    }

    @Test
    public void hindiHomeLeadsToTheHindiReports() {
        click(Robolectric.buildActivity(ReliefHome_hindi.class).setup().get(), R.id.incident_report);
        click(next(IncidentReportHindi.class), R.id.summary);
        SummaryCallHindi summary = next(SummaryCallHindi.class);
        // The Hindi summary screen greets the user with a fixed Hindi prefix followed by
        // ConstantValues.username_full.
        assertEquals("स्वागत है : " + ConstantValues.username_full, ((TextView) summary.findViewById(R.id.welcome)).getText());
        click(summary, R.id.new_report);
        next(SummaryCallHindi2.class);
        click(summary, R.id.submitted);
        next(Submitted_Summary_Data_Hindi.class);
    }

    /**
     * Picks the photos at these places of the gallery for the new report, and returns to it.
     */
    private static <T extends Activity> T pick(Class<T> report, Class<? extends Activity> picker, int... positions) {
        click(Robolectric.buildActivity(report).setup().get(), R.id.gallery);
        Activity grid = next(picker);
        tick(grid, positions);
        // After Done, next(report) gives the report screen again, and the callers check its state
        // and the shared lists.
        click(grid, R.id.uploadDONE);
        return next(report);
    }

    @Test
    public void pickerRecordsTwoPhotosForANewFirAndForANewSummary() {
        // Positions 0 and 2 of the three paths give flood_1 and flood_3, so the toast, both FIR
        // lists and the Status_size preference all count 2, and the photos field shows the two
        // paths joined by a newline.
        FirCall2 fir = pick(FirCall2.class, UploadActivity.class, 0, 2);
        assertEquals("You've selected Total 2 image(s).", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("/sdcard/DCIM/flood_1.jpg", "/sdcard/DCIM/flood_3.jpg"), ConstantValues.mul_image_name);
        assertEquals(2, ConstantValues.new_file_name.size());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(fir).getInt("Status_size", 0));
        assertEquals("/sdcard/DCIM/flood_1.jpg\n/sdcard/DCIM/flood_3.jpg",
                ((TextView) fir.findViewById(R.id.photos)).getText().toString());
        // A second pick for a summary, at positions 1 and 2, fills only the summary lists with
        // flood_2 and flood_3, while the FIR list from the first pick keeps its size of 2.
        pick(SummaryCall2.class, UploadActivity.class, 1, 2);
        assertEquals(Arrays.asList("/sdcard/DCIM/flood_2.jpg", "/sdcard/DCIM/flood_3.jpg"), ConstantValues.mul_image_name_summary);
        assertEquals(2, ConstantValues.new_file_name_summary.size());
        assertEquals(2, ConstantValues.mul_image_name.size());
    }

    @Test
    public void hindiPickerRecordsTwoPhotosForANewFir() {
        pick(FirCallHindi2.class, UploadActivityHindi.class, 0, 1);
        assertEquals("आपने 2 फ़ोटो का चयन किया है!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("/sdcard/DCIM/flood_1.jpg", "/sdcard/DCIM/flood_2.jpg"), ConstantValues.mul_image_name);
        assertEquals(2, ConstantValues.new_file_name.size());
        // A Hindi FIR pick fills the FIR lists only, so the summary list stays as setUp left it.
        assertTrue(ConstantValues.mul_image_name_summary.isEmpty());
    }

    /**
     * When the user comes back to a screen, a phone requeries each cursor that the screen left it
     * to manage, and fails on one that is closed: the pickers leave it none that they closed.
     */
    @Test
    public void pickersLeaveNoClosedCursorForTheReturn() {
        for (Class<? extends Activity> screen : Arrays.asList(UploadActivity.class, UploadActivityHindi.class)) {
            for (Cursor cursor : shadowOf(Robolectric.buildActivity(screen).setup().get()).getManagedCursors()) {
                assertFalse(cursor.isClosed());
            }
        }
    }

    @Test
    public void pickerAsksForAtLeastOneImage() {
        click(Robolectric.buildActivity(SummaryCall2.class).setup().get(), R.id.gallery);
        UploadActivity picker = next(UploadActivity.class);
        // Position 1 is clicked twice, which ticks and then unticks the same photo, so Done is
        // pressed with nothing chosen.
        tick(picker, 1, 1);
        click(picker, R.id.uploadDONE);
        assertEquals("Please select at least one image", ShadowToast.getTextOfLatestToast());
        assertTrue(ConstantValues.mul_image_name_summary.isEmpty());
        // No screen is started after the refusal, so the picker does not hand an empty pick back
        // to the summary.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
