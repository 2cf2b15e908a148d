/*
 * Builds form-encoded requests, opens every connection through one routing point, and reads
 * replies as UTF-8 text. makeHttpRequest returns a parsed JSONObject and never throws for network
 * or parse failures, logging them and returning an empty object. getText serves the list tasks and
 * passes IOException up to them. open() and read() are shared by both paths, so the server
 * override and the decoding apply to every call.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the relief server. Every URL that the app opens goes through open(): when the system
 * property relief.server is set (e.g. http://127.0.0.1:8080), it takes the place of the scheme and
 * host that the code wrote; unset, the URL goes as written.
 */
public class JSONParser {

    /**
     * Sends the params as the query for "GET" and as a form body for "POST", and returns the reply
     * parsed as a JSONObject, or an empty one when there is no reply or it is not one.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            // Pairs are joined with '&' only between them, so an empty list gives an empty query;
            // names and values are URL-encoded as UTF-8.
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection;
            // Only the exact string "POST" sends a body; any other method, lower-case "post"
            // included, sends a GET.
            if (method.equals("POST")) {
                connection = open(url);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            } else {
                // The "?" is added even with no params, so a GET with an empty list asks for the
                // URL ending in a bare "?".
                connection = open(url + "?" + query);
            }
            // The whole reply must be one JSON object; an empty reply or a top-level array throws
            // JSONException and lands in the catch below.
            return new JSONObject(read(connection));
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", "" + e);
            // An empty object rather than null, so callers see missing keys instead of a null
            // result.
            return new JSONObject();
        }
    }

    /**
     * The text of the reply to a GET of the url.
     */
    static String getText(String url) throws IOException {
        return read(open(url));
    }

    private static HttpURLConnection open(String url) throws IOException {
        String server = System.getProperty("relief.server");
        if (server != null) {
            url = server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
        }
        return (HttpURLConnection) new URL(url).openConnection();
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // HttpURLConnection throws IOException here for error statuses, so those reach callers as
        // failures and not as text.
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // readLine drops line endings, so each line gets '\n' back, the last included; a
            // non-empty reply always ends with a newline.
            text.append(line).append('\n');
        }
        reader.close();
        return text.toString();
    }
}
