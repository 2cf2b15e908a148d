/*
 * Ties a FetchTask to one Submitted_Summary_Data_Hindi screen, so the fetched text, or the empty
 * text of a failed fetch, reaches that screen on the UI thread.
 */
package ndem.nrsc.gov.in.reliefmanagement;

/**
 * Fetches the submitted summary list for Submitted_Summary_Data_Hindi and hands it to its parseJsonResponse.
 */
public class Download_Summary_Task_Hindi extends FetchTask {
    private final Submitted_Summary_Data_Hindi activity;

    public Download_Summary_Task_Hindi(Submitted_Summary_Data_Hindi activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.parseJsonResponse(result);
    }
}
