/*
 * Ties a FetchTask to one CustomListView, so the fetched text, or the empty text of a failed
 * fetch, reaches that screen on the UI thread.
 */
package ndem.nrsc.gov.in.reliefmanagement;

/**
 * Fetches the relief call status list for CustomListView and hands it to its parseJsonResponse.
 */
public class DownloadImageTask extends FetchTask {
    private final CustomListView activity;

    public DownloadImageTask(CustomListView activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.parseJsonResponse(result);
    }
}
