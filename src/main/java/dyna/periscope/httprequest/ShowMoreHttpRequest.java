/*
 * Requests a vehicle's log from getvehiclelog.php and turns each log entry into a ShowMoreInfo
 * holding its status, date and time. getShowMoreListJson posts the caller's fields through the
 * shared HandleCookie queue. The reply's "logdata" array is walked in order, each "timing" text is
 * split into date and time, and the resulting list is passed to the ShowMoreActivity given as
 * context. The list is delivered and the wait dialog dismissed even if parsing fails, while a
 * network failure only toasts and dismisses the dialog.
 */
package dyna.periscope.httprequest;

import android.app.Dialog;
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
import dyna.periscope.app.ShowMoreActivity;
import dyna.periscope.app.StringRequest;
import dyna.periscope.classes.ShowMoreInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowMoreHttpRequest {
    Context context;
    PleaseWaitDialog pleaseWaitDialog;
    private RequestQueue queue;
    public HandleCookie cookieObj;
    Map<String, String> postData = new HashMap<String, String>();
    Dialog builder;

    public ShowMoreHttpRequest(Context context, Map<String, String> postData, PleaseWaitDialog pleaseWaitDialog, Dialog builder) {
        this.context = context;
        cookieObj = HandleCookie.get();
        queue = HandleCookie.get().getRequestQueue();
        this.pleaseWaitDialog = pleaseWaitDialog;
        this.postData = postData;
        this.builder=builder;

    }

    public void getShowMoreListJson() {
        final String reqUrl = "https://backend.example/";
        String List_Url= reqUrl+ "getvehiclelog.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, List_Url, cookieObj, postData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Filled in the order of the "logdata" array and delivered from finally, so it is
                // empty if parsing fails before the loop.
                final List<ShowMoreInfo> showMoreInfo = new ArrayList<>();
                try {
                    Log.d("jsonshowdataLog", response);
                    JSONObject jsonObject1 = new JSONObject(response);

                    JSONArray logData = jsonObject1.optJSONArray("logdata");
                    // Read before the loop with getString; a reply without "error" throws here and
                    // no log entries are built.
                    String error = jsonObject1.getString("error");

                    // A missing or non-array "logdata" gives null, which ends the loop at once and
                    // yields an empty list.
                    for (int i = 0; logData != null && i < logData.length(); i++) {
                        ShowMoreInfo headerInfo = new ShowMoreInfo();
                        JSONObject post = logData.optJSONObject(i);

                        final String status = post.getString("status");
                        String timing=post.getString("timing");
                        // "timing" holds the date and the time separated by whitespace
                        StringTokenizer tokenizer=new StringTokenizer(timing);
                        // The first token becomes the date and the second the time: for "A B C"
                        // the date is "A", the time is "B" and "C" is ignored. A single-token
                        // value makes the second nextToken throw NoSuchElementException.
                        String time_date=tokenizer.nextToken();
                        Log.d("timeedate",time_date);
                        String time_time=tokenizer.nextToken();
                        Log.d("timee",time_time);
                        headerInfo.setShw_status(status);
                        headerInfo.setShw_time(time_time);
                        headerInfo.setShw_date(time_date);

                        showMoreInfo.add(headerInfo);
                    }
                    // Shown after the entries are built, so the toast and a filled list can both
                    // appear.
                    if (!error.isEmpty()){
                        Toast.makeText(context,error,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finally {

                    callShowMoreFunction(showMoreInfo);
                    pleaseWaitDialog.dismiss();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                pleaseWaitDialog.dismiss();

            }
        });

        // 100-second initial timeout with default retries and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        cookieObj.getRequestQueue().add(stringRequest);

    }

    /**
     * Requires the context to be a ShowMoreActivity; any other context makes the cast throw
     * ClassCastException.
     */
    private void callShowMoreFunction(List<ShowMoreInfo> data){
        ((ShowMoreActivity)context).setShowMoreListAdapter(data);
    }
}
