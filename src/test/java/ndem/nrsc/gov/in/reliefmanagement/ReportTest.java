package ndem.nrsc.gov.in.reliefmanagement;

import static ndem.nrsc.gov.in.reliefmanagement.Host.click;
import static ndem.nrsc.gov.in.reliefmanagement.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
        click(Robolectric.buildActivity(ReliefHome.class).setup().get(), R.id.incident_report);
        click(next(IncidentReport.class), R.id.fir);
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
        assertEquals("स्वागत है : " + ConstantValues.username_full, ((TextView) summary.findViewById(R.id.welcome)).getText());
        click(summary, R.id.new_report);
        next(SummaryCallHindi2.class);
        click(summary, R.id.submitted);
        next(Submitted_Summary_Data_Hindi.class);
    }

    @Test
    public void pickerRecordsTwoPhotosForANewFir() {
        click(Robolectric.buildActivity(FirCall2.class).setup().get(), R.id.gallery);
        UploadActivity picker = next(UploadActivity.class);
        tick(picker, 0, 2);
        click(picker, R.id.uploadDONE);
        assertEquals("You've selected Total 2 image(s).", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("/sdcard/DCIM/flood_1.jpg", "/sdcard/DCIM/flood_3.jpg"), ConstantValues.mul_image_name);
        assertEquals(2, ConstantValues.new_file_name.size());
        assertTrue(ConstantValues.mul_image_name_summary.isEmpty());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(picker).getInt("Status_size", 0));
        FirCall2 report = next(FirCall2.class);
        assertEquals("/sdcard/DCIM/flood_1.jpg\n/sdcard/DCIM/flood_3.jpg",
                ((TextView) report.findViewById(R.id.photos)).getText().toString());
    }

    @Test
    public void hindiPickerRecordsTwoPhotosForANewSummary() {
        click(Robolectric.buildActivity(SummaryCallHindi2.class).setup().get(), R.id.gallery);
        UploadActivityHindi picker = next(UploadActivityHindi.class);
        tick(picker, 1, 2);
        click(picker, R.id.uploadDONE);
        assertEquals(Arrays.asList("/sdcard/DCIM/flood_2.jpg", "/sdcard/DCIM/flood_3.jpg"), ConstantValues.mul_image_name_summary);
        assertEquals(2, ConstantValues.new_file_name_summary.size());
        assertTrue(ConstantValues.mul_image_name.isEmpty());
        next(SummaryCallHindi2.class);
    }

    @Test
    public void pickerAsksForAtLeastOneImage() {
        click(Robolectric.buildActivity(SummaryCall2.class).setup().get(), R.id.gallery);
        UploadActivity picker = next(UploadActivity.class);
        tick(picker, 1, 1);
        click(picker, R.id.uploadDONE);
        assertEquals("Please select at least one image", ShadowToast.getTextOfLatestToast());
        assertTrue(ConstantValues.mul_image_name_summary.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
