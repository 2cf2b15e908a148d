/*
 * Sets up the device side for the Robolectric tests and AppLauncher, and acts for the user between
 * screens. phone() is the per-test setup: it starts the local relief server once, routes the app's
 * URLs to it and fakes the device's id, permissions and networks. click(), idle(), wait() and
 * next() then move through screens on the main looper, and gallery() fills the media store. Since
 * AsyncTasks run inline on the calling thread, one idle() after a click delivers a fetched list.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stubs.ReliefServer;

/**
 * The phone's part in the tests and the launcher: what the app finds on a device (its id, a
 * network, the media store) and the moves of a person between its screens.
 */
final class Host {
    /**
     * Base URL of the server, started on the first phone() call and reused for every later test in
     * the same JVM.
     */
    private static String server;

    private Host() {
    }

    /**
     * A phone with an id, the app's permissions granted, its Wi-Fi on and its mobile network off,
     * and the relief server's stand-in on this machine. Each AsyncTask runs as soon as it is
     * started, so that a test sees its result after idle().
     */
    static void phone() throws IOException {
        if (server == null) {
            // The port is read back from the started server's address, so the URL always names the
            // port it actually bound.
            server = "http://127.0.0.1:" + ReliefServer.start(0, Paths.get("stubs", "data")).getAddress().getPort();
        }
        // Set on every call because tests point relief.server at an address with no reply, so this
        // restores it before the next test.
        System.setProperty("relief.server", server);
        Context context = RuntimeEnvironment.getApplication();
        // A fixed id, so code reading ANDROID_ID gets the same value on every run.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "7f3a9c21d4e5b680");
        // Granted up front so the app's runtime permission checks pass without any dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowConnectivityManager connectivity = shadowOf(context.getSystemService(ConnectivityManager.class));
        // Both network types are registered so lookups of either find an entry; only Wi-Fi is
        // CONNECTED.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean wifi = type == ConnectivityManager.TYPE_WIFI;
            NetworkInfo network = ShadowNetworkInfo.newInstance(null, type, 0, true,
                    wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            // Set by reflection so getTypeName() returns "WIFI" or "MOBILE" for code that checks
            // the network by its name.
            ReflectionHelpers.setField(network, "mTypeName", wifi ? "WIFI" : "MOBILE");
            connectivity.setNetworkInfo(type, network);
        }
        // Running inline means doInBackground, the HTTP fetch included, happens on the thread that
        // calls execute(); onPostExecute is still posted to the main looper, which idle() then
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The gallery: the media store holds these image files, their ids counting from 1.
     */
    static void gallery(final String... files) {
        // Registered under the "media" authority, the one MediaStore URIs use, so the app's
        // gallery queries reach MediaStoreRows. With no arguments it gives an empty gallery.
        Robolectric.buildContentProvider(MediaStoreRows.class).create("media").get().files = files;
    }

    /**
     * Runs only what is due now and does not advance the clock, so delayed posts such as the
     * splash's need wait().
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the clock and runs what comes due, e.g. wait(1) twice lets a test see that nothing
     * starts at one second but a screen does at two.
     */
    static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Clicks the view and lets the main thread run what that posted.
     */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs what the click posted, including an inline task's onPostExecute, before the caller
        // checks the result.
        idle();
    }

    /**
     * Opens the screen that the app started last, which must be of the class.
     */
    static <T extends Activity> T next(Class<T> screen) {
        // The intent is consumed, so each started screen can be checked only once; the next call
        // sees another.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compared by class name, so a wrong screen fails with both names in the message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built with the app's own intent so extras pass through; setup() brings it to resumed and
        // visible.
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return opened;
    }

    /**
     * Public and static so Robolectric can create it from its class. Every query returns all
     * files, whatever the URI, projection, selection or sort; with files {"a.jpg", "b.jpg"} the
     * rows are (1, a.jpg) and (2, b.jpg).
     */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Starts empty, so a query before gallery() is called returns a cursor with no rows.
         */
        String[] files = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = 0; i < files.length; i++) {
                rows.addRow(new Object[] {i + 1, files[i]});
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            // True reports a successful start; false would mark the provider as failed to load.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes do nothing and report nothing changed, so the gallery only changes through
         * gallery().
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
