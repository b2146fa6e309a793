/*
 * Holds process-wide static settings for the cross-promotion feature and wraps SharedPreferences
 * reads and writes. The three AppItem lists and the two link fields are plain mutable statics, so
 * every class in the process that touches them sees the same values. The helpers use two different
 * preference files. saveInt and the package-boolean pair use the file named after the package. The
 * String and plain boolean helpers use the file named after the app_name string resource. A value
 * saved through one group therefore cannot be read through the other.
 */
package photovideo.mixer.hdvideoprojector.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import photovideo.mixer.hdvideoprojector.R;
import photovideo.mixer.hdvideoprojector.c.AppItem;

public class AppConfig {

    public static ArrayList<AppItem> splashApps = new ArrayList<>();
    public static ArrayList<AppItem> exitApps = new ArrayList<>();
    public static ArrayList<AppItem> exitDialogApps = new ArrayList<>();

    /**
     * Appended as the last path segment of every AppLoader URL, after baseUrl and one of the paths
     * below.
     */
    public static String apiVersion = "11";
    public static String baseUrl = "https://promo-server.example/service";
    public static String splashPath = "/app_link/photo_video_editor_tools_mixer_splash";
    public static String exitMainPath = "/app_link/photo_video_editor_tools_mixer_exit_main";
    public static String exitFourPath = "/app_link/photo_video_editor_tools_mixer_exit_4";
    /**
     * Both are filled from the splash response in AppLoader.loadSplash and stay empty until that
     * response has been parsed.
     */
    public static String privacyLink = "";
    public static String acLink = "";
    public static boolean enabled = true;

    /**
     * Returns false when there is no active network or when it exists but is not yet connected.
     * Needs the ACCESS_NETWORK_STATE permission to query ConnectivityManager.
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Writes into the package-named file with apply(), which returns at once and saves to disk
     * asynchronously.
     */
    public static void saveInt(Context c, String name, int index) {
        SharedPreferences.Editor editor = c.getSharedPreferences(c.getPackageName(),
                Context.MODE_PRIVATE).edit();
        editor.putInt(name, index);
        editor.apply();
    }

    /**
     * commit() writes synchronously on the calling thread, so the value is on disk before this
     * returns. The notification queue is persisted through here.
     */
    public static void saveString(Context c, String name, String message) {
        SharedPreferences.Editor editor = c.getSharedPreferences(c.getString(R.string.app_name),
                Context.MODE_PRIVATE).edit();
        editor.putString(name, message);
        editor.commit();
    }

    public static void saveBoolean(Context c, String name, boolean value) {
        SharedPreferences.Editor editor = c.getSharedPreferences(c.getString(R.string.app_name),
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    /**
     * A null context yields false, the same result as a missing key, so callers cannot tell the
     * two apart.
     */
    public static boolean loadBoolean(Context c, String name) {
        if (c != null) {
            SharedPreferences prefs = c.getSharedPreferences(c.getString(R.string.app_name),
                    Context.MODE_PRIVATE);
            return prefs.getBoolean(name, false);
        }
        return false;
    }

    /**
     * Never returns null: a null context or a missing key both give the empty string.
     */
    public static String loadString(Context c, String name) {
        if (c != null) {
            SharedPreferences prefs = c.getSharedPreferences(c.getString(R.string.app_name),
                    Context.MODE_PRIVATE);
            return prefs.getString(name, "");
        }
        return "";
    }

    public static void savePackageBoolean(Context c, String name, boolean value) {
        SharedPreferences.Editor editor = c.getSharedPreferences(c.getPackageName(),
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    /**
     * Pairs with savePackageBoolean by reading the package-named file. Unlike loadBoolean it has
     * no guard for a null context.
     */
    public static boolean loadPackageBoolean(Context c, String name) {
        SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(),
                Context.MODE_PRIVATE);
        return prefs.getBoolean(name, false);
    }

}
