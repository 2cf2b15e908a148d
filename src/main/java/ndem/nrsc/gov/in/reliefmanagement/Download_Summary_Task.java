/*
 * Ties a FetchTask to one Submitted_Summary_Data screen, so the fetched text, or the empty text of
 * a failed fetch, reaches it on the UI thread.
 */
package ndem.nrsc.gov.in.reliefmanagement;

/**
 * Fetches the submitted summary list for Submitted_Summary_Data and hands it to its parseJsonResponse.
 */
public class Download_Summary_Task extends FetchTask {
    private final Submitted_Summary_Data activity;

    public Download_Summary_Task(Submitted_Summary_Data activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.parseJsonResponse(result);
    }
}
