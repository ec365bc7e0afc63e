/*
 * Sends the caller's fields as a POST to the uploadprofile.php endpoint and toasts the "msg"
 * string from the JSON reply. getRemoveJson builds the request and enqueues it on the queue held
 * by HandleCookie, and the constructor only stores the context, fields and wait dialog. The wait
 * dialog is dismissed after any reply, parsed or not, and after a network failure. It sends the
 * same kind of request as UploadImageRequest, to the same endpoint, so the two differ only in the
 * fields the caller supplies.
 */
package dyna.periscope.httprequest;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import dyna.periscope.app.HandleCookie;
import dyna.periscope.app.PleaseWaitDialog;
import dyna.periscope.app.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveImageRequest {
    Context context;
    PleaseWaitDialog pleaseWaitDialog;
    private RequestQueue queue;
    public HandleCookie cookieObj;
    Map<String, String> postData = new HashMap<String, String>();

    public RemoveImageRequest(Context context, Map<String, String> postData, PleaseWaitDialog pleaseWaitDialog) {
        this.context = context;
        cookieObj = HandleCookie.get();
        queue = HandleCookie.get().getRequestQueue();
        this.pleaseWaitDialog = pleaseWaitDialog;
        this.postData = postData;

    }

    public void getRemoveJson() {
        final String reqUrl = "https://backend.example/";
        String List_Url= reqUrl+ "uploadprofile.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, List_Url, cookieObj, postData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("jsonprofileRemove", response);
                    JSONObject jsonObject1 = new JSONObject(response);

                    // A reply without "msg" throws JSONException here and skips the toast; the
                    // wait dialog is still dismissed in finally.
                    String msg = jsonObject1.getString("msg");
                    if (msg != null) {
                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finally {

                    // Reached after both successful and failed parsing, so the spinner is always
                    // taken down once the server answers.
                    pleaseWaitDialog.dismiss();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Long toast here, unlike the short one used for the server's message.
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                pleaseWaitDialog.dismiss();

            }
        });

        // 100-second initial timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        cookieObj.getRequestQueue().add(stringRequest);

    }
}
