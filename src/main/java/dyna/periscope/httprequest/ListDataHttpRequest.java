/*
 * Posts the caller's form fields to the dashboard endpoint through the shared Volley queue from
 * HandleCookie, then turns the vehicledata array into DataInfo entries named by vehicle number and
 * hands them to the Profile activity. The caller builds the object with its context, post fields
 * and an already-shown wait dialog, then calls getListJson; both the success path and the error
 * path dismiss that dialog.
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
import dyna.periscope.classes.DataInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListDataHttpRequest {

    public HandleCookie cookieObj;
    Context context;
    Map<String, String> postData = new HashMap<String, String>();
    PleaseWaitDialog pleaseWaitDialog;
    private RequestQueue queue;

    /**
     * context must be a Profile, since the parsed list is delivered by casting it.
     */
    public ListDataHttpRequest(Context context, Map<String, String> postData, PleaseWaitDialog pleaseWaitDialog) {
        this.context = context;
        cookieObj = HandleCookie.get();
        queue = HandleCookie.get().getRequestQueue();
        this.pleaseWaitDialog = pleaseWaitDialog;

        this.postData = postData;
    }

    public void getListJson() {

        String reqUrl = "https://api.dashboard.example/";
        String List_Url = reqUrl + "getdashboarddata.php";
        StringRequest request = new StringRequest(Request.Method.POST, List_Url, cookieObj, postData, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                List<DataInfo> sectionList = new ArrayList<DataInfo>();
                try {
                    cookieObj.getSharePref();
                    Log.d("jsondata", s);
                    JSONObject object = new JSONObject(s);
                    // optJSONArray gives null when vehicledata is missing, which lists no vehicles.
                    JSONArray vehicle = object.optJSONArray("vehicledata");
                    // The null check ends the loop at once when the array is absent. A missing
                    // vehicle_no on any entry throws JSONException, which stops the loop, so only
                    // the entries before it reach the list.
                    for (int i = 0; vehicle != null && i < vehicle.length(); i++) {
                        DataInfo headerInfo = new DataInfo();

                        JSONObject post = vehicle.optJSONObject(i);
                        String vehicle_num = post.getString("vehicle_no");

                        headerInfo.setName(vehicle_num);
                        Log.d("itemdatacount " + String.valueOf(i), String.valueOf(headerInfo.getItems().size()));
                        sectionList.add(headerInfo);
                        Log.d("veh", String.valueOf(sectionList));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so the activity receives a list even after a parse error:
                    // empty for a malformed body, partial if one entry fails.
                    callActivityFunction(sectionList);
                    pleaseWaitDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any VolleyError, including a timeout, lands here; in this path the activity gets
                // no list, only the toast and the dismissed dialog.
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                pleaseWaitDialog.dismiss();
            }
        });
        // 100000 ms is the first attempt's timeout; Volley then retries with its default retry
        // count and backoff multiplier, growing the timeout on each retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                100000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        cookieObj.getRequestQueue().add(request);
    }

    private void callActivityFunction(List<DataInfo> sectionList) {
        ((Profile) context).setListAdapter1(sectionList);
    }

}
