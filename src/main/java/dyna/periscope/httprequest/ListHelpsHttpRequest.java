/*
 * Fetches the same dashboard endpoint as the vehicle request but reads the employeedata array,
 * turning each entry into a HelpsInfo with the staff first name and designation and passing the
 * list to the Profile activity's second adapter setter. The caller supplies context, post fields
 * and a wait dialog, then calls getListJson; the dialog is dismissed on success or failure.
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
import dyna.periscope.classes.HelpsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListHelpsHttpRequest {

    public HandleCookie cookieObj;
    Context context;
    Map<String, String> postData = new HashMap<String, String>();
    PleaseWaitDialog pleaseWaitDialog;
    private RequestQueue queue;

    /**
     * context must be a Profile activity, or the cast in callActivityFunction fails.
     */
    public ListHelpsHttpRequest(Context context, Map<String, String> postData, PleaseWaitDialog pleaseWaitDialog) {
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
                List<HelpsInfo> sectionList1 = new ArrayList<HelpsInfo>();
                try {
                    Log.d("jsondata", s);
                    JSONObject object = new JSONObject(s);
                    // A missing employeedata gives null here, which lists no staff.
                    JSONArray staff = object.optJSONArray("employeedata");
                    // A JSONException from a missing emp_firstname or emp_designation ends the
                    // loop, keeping only the staff parsed before it.
                    for (int i = 0; staff != null && i < staff.length(); i++) {
                        HelpsInfo headerInfo = new HelpsInfo();
                        JSONObject post = staff.optJSONObject(i);
                        String empname = post.getString("emp_firstname");
                        String designation = post.getString("emp_designation");

                        headerInfo.setHelpname(empname);
                        headerInfo.setHelpdesignation(designation);
                        Log.d("staffcoming", "staff");
                        Log.d("staffname", empname);

                        sectionList1.add(headerInfo);
                        Log.d("veh", String.valueOf(sectionList1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {

                    // In finally, so Profile receives a list once any response arrives: empty if
                    // the body is not a JSON object, partial if an entry fails.
                    callActivityFunction(sectionList1);
                    pleaseWaitDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server failure gives this toast and closes the dialog without
                // updating the list.
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                pleaseWaitDialog.dismiss();
            }
        });
        // The first attempt times out after 100000 ms; retries use Volley's default count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                100000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        cookieObj.getRequestQueue().add(request);
    }

    /**
     * Delivered to setListAdapter2, unlike the vehicle request's setListAdapter1, so the two lists
     * reach different Profile methods.
     */
    private void callActivityFunction(List<HelpsInfo> sectionList) {
        ((Profile) context).setListAdapter2(sectionList);
    }

}
