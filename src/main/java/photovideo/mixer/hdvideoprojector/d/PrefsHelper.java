/*
 * Process-wide singleton giving string access to the preference file named after the app_name
 * resource. That is the same file AppConfig.loadString and saveString use, so values written here
 * are visible there. getInstance must run before the other methods, because it sets the static
 * context and file name they read.
 */
package photovideo.mixer.hdvideoprojector.d;

import android.content.Context;
import android.content.SharedPreferences;

import photovideo.mixer.hdvideoprojector.R;

public class PrefsHelper {
    public static String prefsName;
    private static PrefsHelper instance;
    private static Context context;

    /**
     * Every call replaces the stored context and file name, even when the instance already exists,
     * so the latest caller's context is the one used.
     */
    public static PrefsHelper getInstance(Context _context) {
        context = _context;
        prefsName = context.getString(R.string.app_name);
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    public String getString(String key) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
            return prefs.getString(key, "");
        }
        return "";
    }

    /**
     * Writes synchronously with commit(). Unlike getString, it has no guard for a null context.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
