/*
 * Runs one GET through JSONParser.getText on the background thread; subclasses only add
 * onPostExecute, which forwards the text to their screen.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

/**
 * Fetches the text of a URL off the UI thread for one of the list screens. Each screen's task
 * hands the text to that screen's parseJsonResponse in onPostExecute, on the UI thread. A failed
 * fetch hands on an empty text, which is no JSON array, so the list stays as it was.
 */
abstract class FetchTask extends AsyncTask<Void, Void, String> {
    private final String url;

    FetchTask(String url) {
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return JSONParser.getText(url);
        } catch (IOException e) {
            Log.e("FetchTask", "" + e);
            // Any failure, whether no connection or an HTTP error status, ends as this same empty
            // text, and an empty reply body reads as empty too, so the screen cannot tell them
            // apart.
            return "";
        }
    }
}
