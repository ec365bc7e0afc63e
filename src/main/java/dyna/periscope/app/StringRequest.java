package dyna.periscope.app;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class StringRequest extends com.android.volley.toolbox.StringRequest {

    private final Map<String, String> _params;
    private HandleCookie cookieObj;

    /**
     * sends a request
     *
     * @param method
     * @param url
     * @param cookieObj
     * @param _params      a map object
     * @param listener
     * @param errorListener
     */

    public StringRequest(int method, String url, HandleCookie cookieObj, Map<String, String> _params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this._params = _params;
        this.cookieObj = cookieObj;
    }

    /**
     * @return a map object with key-value pair of POST data or null as per volley library
     */
    @Override
    protected Map<String, String> getParams() {

        ShareData sharedData = cookieObj.getSharePref();
        if (sharedData.checkData("email_id") && !_params.containsKey("email")) {
            _params.put("email", sharedData.getValue("email_id"));
            _params.put("password", sharedData.getValue("password"));

        }
        return _params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        CookieStore cookies = cookieObj.mHttpClient.getCookieStore();
        List<Cookie> cookieData = cookies.getCookies();
        cookieObj.insertCookieinPreference(cookieData);
        return super.parseNetworkResponse(response);
    }

    /**
     * @return The map of headers sent along with request
     * @throws AuthFailureError
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> headers = super.getHeaders();
        Log.d("cookiecount10", String.valueOf(headers.size()));

        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        cookieObj.addSessionCookie(headers);

        return headers;
    }




}
