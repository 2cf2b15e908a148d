/*
 * Ties a FetchTask to one CustomListViewHindi, so the fetched text, or the empty text of a failed
 * fetch, reaches that screen on the UI thread.
 */
package ndem.nrsc.gov.in.reliefmanagement;

/**
 * Fetches the relief call status list for CustomListViewHindi and hands it to its parseJsonResponse.
 */
public class DownloadImageTaskHindi extends FetchTask {
    private final CustomListViewHindi activity;

    public DownloadImageTaskHindi(CustomListViewHindi activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.parseJsonResponse(result);
    }
}
