/*
 * Posts the caller's data to the profile endpoint, reads an image URL from "path" and has Picasso
 * load it into the ImageView given to the constructor. The wait dialog is dismissed on every
 * outcome, and a network error shows a long "No Internet Connection" Toast.
 */
package dyna.periscope.httprequest;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import dyna.periscope.app.HandleCookie;
import dyna.periscope.app.PleaseWaitDialog;
import dyna.periscope.app.StringRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileHttpRequest {
    private RequestQueue queue;
    Context context;
    PleaseWaitDialog pleaseWaitDialog;
    public HandleCookie cookieObj;
    HashMap<String, String> postData = new HashMap<>();
    ImageView imageRoundView;

    public ProfileHttpRequest(Context context, HashMap<String, String> postData, ImageView imageRoundView, PleaseWaitDialog pleaseWaitDialog) {

        this.context = context;
        cookieObj = HandleCookie.get();
        queue = HandleCookie.get().getRequestQueue();
        this.pleaseWaitDialog = pleaseWaitDialog;
        this.postData = postData;
        this.imageRoundView = imageRoundView;
    }

    public void getProfileJson() {
        String reqUrl = "https://app-backend.example/";
        String List_Url = reqUrl + "app_profile.php";

        StringRequest request = new StringRequest(Request.Method.POST, List_Url, cookieObj, postData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Log.d("jsonprofile", response);
                    JSONObject object1 = new JSONObject(response);

                    // A reply without "path" throws JSONException, so the image view is left as it
                    // was.
                    String path = object1.getString("path");
                    Log.d("path", path);

                    // Picasso loads asynchronously, so the dialog is usually dismissed before the
                    // image appears.
                    Picasso.with(context).load(path).into(imageRoundView);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {

                    pleaseWaitDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                pleaseWaitDialog.dismiss();
            }
        });
        // 100000 ms initial timeout, one retry, multiplier 1.0, so the retry waits up to 200000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
        cookieObj.getRequestQueue().add(request);
    }

}
