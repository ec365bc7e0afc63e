/*
 * Application object that owns a preference store, one shared HTTP client and a Volley queue built
 * on that client. onCreate publishes the instance for get() and creates ShareData. It builds a
 * pooled DefaultHttpClient and drops any saved PHPSESSID through setCookie(0). It then wraps the
 * client in HttpClientStack, so queued requests share its cookie store. Other methods store a
 * PHPSESSID value, find a cookie by name, or put a stored sessionid into a request's Cookie
 * header.
 */
package dyna.periscope.app;

import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

public class HandleCookie extends GoogleAnalyticsApp {
    private ShareData _preferences;
public ShareData getSharePref()
{
    return _preferences;
}
    /**
     * Returns the instance assigned in onCreate; the static field is null until the Application
     * has been created.
     */
    public static HandleCookie get()
    {
        return _instance;
    }
    private static HandleCookie _instance;
    private RequestQueue _requestQueue;

    private GoogleCloudMessaging gcm;
    private String regid;
    private String PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";
    public AbstractHttpClient mHttpClient;

    private static final String SESSION_COOKIE = "sessionid";
    private static final String COOKIE_KEY = "Cookie";
    private static final String SET_COOKIE_KEY = "Set-Cookie";

    @Override
    public void onCreate()
    {
        super.onCreate();
        _instance = this;
        _preferences = new ShareData(this);
        // This first client only supplies the default params and scheme registry for the pooled
        // client built next.
        mHttpClient = new DefaultHttpClient();
        // Volley's dispatcher threads share this client, so its connections come from a thread-safe pool.
        mHttpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(mHttpClient.getParams(),
                mHttpClient.getConnectionManager().getSchemeRegistry()), mHttpClient.getParams());
        // Runs before the queue exists, so a PHPSESSID saved in preferences is removed at startup;
        // flag 0 leaves the client's cookie store untouched.
        setCookie(0);
        _requestQueue = Volley.newRequestQueue(this, new HttpClientStack(mHttpClient));
    }


    public RequestQueue getRequestQueue()
    {
        return _requestQueue;
    }
    /**
     * Only cookies named exactly PHPSESSID are saved, under that name; AddData is called for each
     * match in list order, and an empty list saves nothing.
     */
    public final void insertCookieinPreference(List<Cookie> headerCookie)
    {
        Log.d("cookiecount", String.valueOf(headerCookie.size()));
        for(int i=0;i<headerCookie.size();i++)
        {
            Log.d("cookiecount3", headerCookie.get(i).getName());
            if(headerCookie.get(i).getName().equals("PHPSESSID")){

                String cookie = headerCookie.get(i).getValue();
                _preferences.AddData(headerCookie.get(i).getName(),cookie);
                Log.d("cookiecount1","Set cOOKIE");
            }
        }
    }
    /**
     * Flag 1 also empties the client's cookie store; with any flag the saved PHPSESSID preference
     * is removed, and the client's store is returned.
     */
    public final CookieStore setCookie(int flag)
    {
        Log.d("cookiecount13", "Inside function");
        CookieStore cs = mHttpClient.getCookieStore();
        if( flag == 1 ) cs.clear();
        if(_preferences.checkData("PHPSESSID"))
        {
            _preferences.removeData("PHPSESSID");
        }
        return cs;
    }
    /**
     * Returns the first cookie whose name matches exactly, or null when none does.
     */
    public Cookie getCookie(CookieStore cs, String cookieName)
    {
        Cookie ret = null;

        List<Cookie> l = cs.getCookies();
        for(Cookie c:l)
        {
            if(c.getName().equals(cookieName))
            {
                ret = c;
                break;
            }
        }

        return ret;
    }
    public final void addSessionCookie(Map<String,String> headers)
    {
        String sessionId=_preferences.getValue(SESSION_COOKIE);

        Log.d("cookiecountsess", "session cookie read");
        // Nothing is added when the stored value is empty. Otherwise an existing header such as
        // "a=1" becomes "sessionid=<value>; a=1", with the session cookie first.
        if (sessionId.length() > 0)
        {
            StringBuilder builder = new StringBuilder();
            builder.append(SESSION_COOKIE);
            builder.append("=");
            builder.append(sessionId);
            if( headers.containsKey(COOKIE_KEY) )
            {
                Log.d("cookiecounterses1","INside IF");
                builder.append("; ");
                builder.append(headers.get(COOKIE_KEY));
            }
            headers.put(COOKIE_KEY, builder.toString());
        }
    }
}
