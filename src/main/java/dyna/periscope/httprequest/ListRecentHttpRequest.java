/*
 * Posts the caller's form data to the recent-activity endpoint and converts each entry of
 * "statusData" into a RecentInfo holding vehicle number, status, the raw time and its split date
 * and time. The list is handed to the Profile activity through setListAdapter3, so the context
 * passed in must be a Profile instance for the cast to succeed. The caller's wait dialog is
 * dismissed on every outcome: success, parse failure or network error.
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
import dyna.periscope.app.Profile;
import dyna.periscope.app.StringRequest;
import dyna.periscope.classes.RecentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListRecentHttpRequest {
    private RequestQueue queue;
    Context context;
    PleaseWaitDialog pleaseWaitDialog;
    public HandleCookie cookieObj;
    /**
     * The empty map is only a default; the constructor replaces it with the caller's map.
     */
    Map<String, String> postData = new HashMap<>();



    public ListRecentHttpRequest(Context context, Map<String, String> postData, PleaseWaitDialog pleaseWaitDialog) {

        this.context = context;
        cookieObj = HandleCookie.get();
        queue = HandleCookie.get().getRequestQueue();
        this.pleaseWaitDialog = pleaseWaitDialog;
        this.postData = postData;
    }

    public void getListJson() {
        String reqUrl = "https://app-backend.example/";
        String List_Url = reqUrl + "recentactivity.php";

        StringRequest request = new StringRequest(Request.Method.POST, List_Url, cookieObj, postData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("jsonRecentdata", response);
                List<RecentInfo> sectionList = new ArrayList<RecentInfo>();

                try {
                    cookieObj.getSharePref();

                    Log.d("jsonRecentdata", response);
                    JSONObject object1 = new JSONObject(response);
                    JSONArray statusData = object1.optJSONArray("statusData");
                    // errormsg is required and read before the loop, so a reply without it throws
                    // JSONException and yields an empty list even when statusData is present; an
                    // empty errormsg shows no Toast.
                    String error = object1.getString("errormsg");

                    for (int i = 0; statusData != null && i < statusData.length(); ++i) {
                        RecentInfo headerInfo = new RecentInfo();
                        JSONObject post = statusData.optJSONObject(i);
                        String vehicle_num = post.getString("vehicle_no");
                        String vehicle_status = post.getString("status");
                        String vehicle_time = post.getString("time");
                        Log.d("vehicle_name", vehicle_num);
                        Log.d("vehicle_status", vehicle_status);
                        Log.d("vehicle_time", vehicle_time);

                        // "d t" splits into date "d" and time "t". With fewer than two tokens
                        // nextToken throws NoSuchElementException, which escapes the JSONException
                        // handler after the finally block has run.
                        StringTokenizer stringTokenizer = new StringTokenizer(vehicle_time);
                        String date = stringTokenizer.nextToken();
                        Log.d("vehicledate", date);
                        String time = stringTokenizer.nextToken();
                        Log.d("vehicletime", time);



                        headerInfo.setVehicle_no(vehicle_num);
                        headerInfo.setVehicle_status(vehicle_status);
                        // The unsplit value is kept next to its split date and time parts.
                        headerInfo.setVehicle_time(vehicle_time);
                        headerInfo.setVehicledate(date);headerInfo.setVehicletime(time);

                        sectionList.add(headerInfo);
                        Log.d("veh", String.valueOf(sectionList));

                    }
                    if (!error.isEmpty()) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finally {
                    // Called in finally so the activity receives a list, possibly empty or
                    // partial, for every successful reply, before the dialog closes.
                    callActivityFunction(sectionList);

                    pleaseWaitDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error setListAdapter3 is not called; only the Toast and the
                // dismissal happen.
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                pleaseWaitDialog.dismiss();
            }
        });
        // One retry with the same 100000 ms timeout, since the multiplier 1.0 gives 200000 ms on
        // the second attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
        cookieObj.getRequestQueue().add(request);
    }
    private void callActivityFunction(List<RecentInfo> sectionList) {
        ((Profile) context).setListAdapter3(sectionList);
    }

}
