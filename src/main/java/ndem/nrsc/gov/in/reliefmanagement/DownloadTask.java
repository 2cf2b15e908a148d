/*
 * Ties a FetchTask to one SubmittedData screen, so the fetched text, or the empty text of a failed
 * fetch, reaches it on the UI thread.
 */
package ndem.nrsc.gov.in.reliefmanagement;

/**
 * Fetches the submitted FIR list for SubmittedData and hands it to its parseJsonResponse.
 */
public class DownloadTask extends FetchTask {
    private final SubmittedData activity;

    public DownloadTask(SubmittedData activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.parseJsonResponse(result);
    }
}
