/*
 * Ties a FetchTask to one SubmittedDataHindi screen, so the fetched text, or the empty text of a
 * failed fetch, reaches it on the UI thread.
 */
package ndem.nrsc.gov.in.reliefmanagement;

/**
 * Fetches the submitted FIR list for SubmittedDataHindi and hands it to its parseJsonResponse.
 */
public class DownloadTaskHindi extends FetchTask {
    private final SubmittedDataHindi activity;

    public DownloadTaskHindi(SubmittedDataHindi activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.parseJsonResponse(result);
    }
}
