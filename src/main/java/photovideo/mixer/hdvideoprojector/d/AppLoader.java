/*
 * Fetches three lists of promoted apps with Volley and hands each result back through
 * LoadCallback. Each load method builds the URL from AppConfig.baseUrl, the given path and
 * AppConfig.apiVersion, then queues a GET on one shared queue. It stores the raw JSON response in
 * preferences through PrefsHelper and turns its data array into AppItem objects with parseApps.
 * The Context passed to a load must itself implement LoadCallback, because results are delivered
 * by casting it. A null list in a callback means the request, the response or the parse failed.
 */
package photovideo.mixer.hdvideoprojector.d;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import photovideo.mixer.hdvideoprojector.b.AppConfig;
import photovideo.mixer.hdvideoprojector.c.AppItem;

public class AppLoader {

    // One queue for every load, so each call does not start dispatcher threads of its own.
    private static RequestQueue queue;
    /**
     * Reassigned from the load's context on every delivery, so it points at whichever caller
     * received the most recent result.
     */
    LoadCallback listener;
    private PrefsHelper prefs;

    /**
     * Built lazily from the application context, so the static queue keeps no Activity alive after
     * it is destroyed.
     */
    private static RequestQueue sharedQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /**
     * Implemented by the Context given to the load methods. Each method receives the parsed list,
     * or null on any failure.
     */
    public interface LoadCallback {
        void onSplashLoaded(ArrayList<AppItem> apps);
        void onExitLoaded(ArrayList<AppItem> apps);
        void onExitDialogLoaded(ArrayList<AppItem> apps);
    }

    /**
     * All or nothing: if any entry is not an object or lacks one of the three keys, the whole
     * result is null rather than a partial list. For example, three entries whose second has no
     * icon_link return null, not one item. An empty array gives an empty list.
     */
    public ArrayList<AppItem> parseApps(JSONArray jArray) {
        ArrayList<AppItem> items = new ArrayList<>();
        try {
            for (int i = 0; i < jArray.length(); i++) {
                AppItem item = new AppItem();
                item.setAppName(jArray.getJSONObject(i).getString("application_name"));
                item.setLink(jArray.getJSONObject(i).getString("application_link"));
                item.setIconLink(jArray.getJSONObject(i).getString("icon_link"));
                items.add(item);
            }
        } catch (Exception e1) {
            items = null;
        }
        return items;
    }

    /**
     * Besides the list, this sets AppConfig.privacyLink and AppConfig.acLink from the response, so
     * the splash load is the only place those links come from. The raw response is kept under
     * splash1_json.
     */
    public void loadSplash(final Context context, String loadPath) {

        prefs = PrefsHelper.getInstance(context);

        try {
            RequestQueue queue = sharedQueue(context);
            // No separator is added between baseUrl and the path, so each path must begin with a
            // slash, as the AppConfig paths do.
            String url = AppConfig.baseUrl + loadPath + "/" + AppConfig.apiVersion;

            // Volley delivers both listeners on the main thread, so the callback can update UI
            // directly.
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                Log.e("reponse v splash", response.toString());
                                prefs.putString("splash1_json", response.toString());
                                if (response != null) {

                                    // getString throws if either key is missing. That lands in the
                                    // catch below, which reports null even when a data array was
                                    // present.
                                    AppConfig.privacyLink = response.getString("privacy_link");
                                    AppConfig.acLink = response.getString("ac_link");

                                    // getJSONArray throws rather than returning null when data is
                                    // absent, so a missing array is also reported through the
                                    // catch.
                                    JSONArray jArray = response.getJSONArray("data");
                                    if (jArray != null) {
                                        listener = (LoadCallback) context;
                                        listener.onSplashLoaded(parseApps(jArray));
                                    }

                                } else {
                                    listener = (LoadCallback) context;
                                    listener.onSplashLoaded(null);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                listener = (LoadCallback) context;
                                listener.onSplashLoaded(null);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError response) {
                    Log.e("Error", "Error: " + response.getMessage());
                    listener = (LoadCallback) context;
                    listener.onSplashLoaded(null);
                }
            });
            queue.add(objectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            listener = (LoadCallback) context;
            listener.onSplashLoaded(null);
        }
    }

    /**
     * Follows the same flow as loadSplash. It stores the raw response under exit_json and leaves
     * the AppConfig links alone.
     */
    public void loadExit(final Context context, String loadPath) {

        prefs = PrefsHelper.getInstance(context);

        try {
            RequestQueue queue = sharedQueue(context);
            String url = AppConfig.baseUrl + loadPath + "/" + AppConfig.apiVersion;

            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                Log.e("reponse v exit", response.toString());
                                if (response != null) {

                                    prefs.putString("exit_json", response.toString());
                                    JSONArray jArray = response.getJSONArray("data");
                                    if (jArray != null) {
                                        listener = (LoadCallback) context;
                                        listener.onExitLoaded(parseApps(jArray));
                                    }

                                } else {
                                    listener = (LoadCallback) context;
                                    listener.onExitLoaded(null);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                listener = (LoadCallback) context;
                                listener.onExitLoaded(null);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError response) {
                    Log.e("Error", "Error: " + response.getMessage());
                    listener = (LoadCallback) context;
                    listener.onExitLoaded(null);
                }
            });
            queue.add(objectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            listener = (LoadCallback) context;
            listener.onExitLoaded(null);
        }
    }

    /**
     * Follows the same flow again, storing the response under exit_json_dialog and reporting
     * through onExitDialogLoaded.
     */
    public void loadExitDialog(final Context context, String loadPath) {

        prefs = PrefsHelper.getInstance(context);

        try {
            RequestQueue queue = sharedQueue(context);
            String url = AppConfig.baseUrl + loadPath + "/" + AppConfig.apiVersion;

            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                Log.e("reponse v exit", response.toString());
                                if (response != null) {

                                    prefs.putString("exit_json_dialog", response.toString());
                                    JSONArray jArray = response.getJSONArray("data");
                                    if (jArray != null) {
                                        listener = (LoadCallback) context;
                                        listener.onExitDialogLoaded(parseApps(jArray));
                                    }

                                } else {
                                    listener = (LoadCallback) context;
                                    listener.onExitDialogLoaded(null);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                listener = (LoadCallback) context;
                                listener.onExitDialogLoaded(null);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError response) {
                    Log.e("Error", "Error: " + response.getMessage());
                    listener = (LoadCallback) context;
                    listener.onExitDialogLoaded(null);
                }
            });
            queue.add(objectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            listener = (LoadCallback) context;
            listener.onExitDialogLoaded(null);
        }
    }

}
