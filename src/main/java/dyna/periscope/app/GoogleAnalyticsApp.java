package dyna.periscope.app;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the analytics application base: no analytics SDK can be had here, so a screen view
 * or an event is only recorded in the log under the tag "Analytics".
 */
public class GoogleAnalyticsApp extends Application {
    private static GoogleAnalyticsApp instance;

    public static synchronized GoogleAnalyticsApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void trackScreenView(String screenName) {
        Log.i("Analytics", "screen view: " + screenName);
    }

    public void trackEvent(String category, String action, String label) {
        Log.i("Analytics", "event: " + category + " / " + action + " / " + label);
    }
}
