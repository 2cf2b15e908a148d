/*
 * Holds process-wide static state that the screens below read and write directly: the login
 * identity, the device id and coordinates, date and time strings, camera images, and lists of data
 * and image file names. The lists and images come in two parallel sets, one plain and one with a
 * _summary suffix. Nothing here is synchronized, and the values last only as long as the process.
 */
package ndem.nrsc.gov.in.reliefmanagement;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import java.util.ArrayList;

public class ConstantValues {
    public static ImageView cameraImage;
    public static ImageView cameraImage_summary;
    /**
     * The fastest interval is half of the regular one: 5000 against 10000.
     */
    public static final int FASTEST_LOCATION_INTERVAL = 5000;
    public static final int LOCATION_INTERVAL = 10000;
    public static String date_f, time_f;
    public static String deviceId, longitude, latitude, test;
    public static String sDate, sTime;
    public static String URL, usern = null, facilities, username_full, statecode;
    /**
     * This is read once, when the class is first loaded, so it reflects storage as it stood then.
     */
    public static String EXTERNALSTR = Environment.getExternalStorageDirectory().toString();
    public static String user_login_status = "no", statename;
    public static ArrayList<String> final_data = new ArrayList<>();
    public static ArrayList<String> mul_image_name = new ArrayList<>();
    public static ArrayList<String> new_file_name = new ArrayList<>();
    public static ArrayList<String> final_data_summary = new ArrayList<>();
    public static ArrayList<String> mul_image_name_summary = new ArrayList<>();
    public static ArrayList<String> new_file_name_summary = new ArrayList<>();
    public static boolean check = false;
    public static String cameraImage1 = "";
    public static Bitmap myImage1;
    public static boolean check_summary = false;
    public static String cameraImage1_summary = "";
    public static Bitmap myImage1_summary;
}
