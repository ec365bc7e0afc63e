/*
 * Loads the dashboard for the ListViewData screen: it posts the caller's fields through the shared
 * Volley queue, then builds one flat list of HeaderInfo rows. Vehicle rows come first, each
 * carrying Detail entries from its log, then a single "My Helps" row of type icon, then staff rows
 * with Detail entries from their stafflog. The finished list goes to ListViewData.setListAdapter,
 * and the wait dialog and swipe-refresh spinner are cleared on both success and error.
 */
package dyna.periscope.httprequest;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import dyna.periscope.app.HandleCookie;
import dyna.periscope.app.ListViewData;
import dyna.periscope.app.PleaseWaitDialog;
import dyna.periscope.app.StringRequest;
import dyna.periscope.classes.Detail;
import dyna.periscope.classes.HeaderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListHttpRequest {

    public HandleCookie cookieObj;
    Context context;
    Map<String, String> postData = new HashMap<String, String>();
    PleaseWaitDialog pleaseWaitDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RequestQueue queue;

    /**
     * mSwipeRefreshLayout and pleaseWaitDialog are used from the response callbacks, so both must
     * be non-null, and context must be a ListViewData for the final cast.
     */
    public ListHttpRequest(Context context, Map<String, String> postData, PleaseWaitDialog pleaseWaitDialog, SwipeRefreshLayout mSwipeRefreshLayout) {
        this.context = context;
        cookieObj = HandleCookie.get();
        queue = HandleCookie.get().getRequestQueue();
        this.pleaseWaitDialog = pleaseWaitDialog;

        this.postData = postData;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;

    }

    public void getListJson() {

        String reqUrl = "https://api.dashboard.example/";
        String List_Url = reqUrl + "getdashboarddata.php";
        StringRequest request = new StringRequest(Request.Method.POST, List_Url, cookieObj, postData, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Stops the pull-to-refresh spinner as soon as any response arrives, before
                // parsing starts.
                mSwipeRefreshLayout.setRefreshing(false);
                List<HeaderInfo> sectionList = new ArrayList<HeaderInfo>();
                try {
                    cookieObj.getSharePref();
                    Log.d("jsondata", s);
                    JSONObject object = new JSONObject(s);
                    // optJSONArray returns null for a missing key; the loops below use these
                    // arrays without a null check, so a missing array throws NullPointerException
                    // on length(), which the inner handlers catch.
                    JSONArray vehicle = object.optJSONArray("vehicledata");
                    JSONArray staff = object.optJSONArray("employeedata");

                    // This inner try confines a NullPointerException to the vehicle section, so a
                    // missing vehicledata still lets the My Helps row and the staff rows be built.
                    try {
                        for (int i = 0; i < vehicle.length(); i++) {
                            Log.d("itemcount " + String.valueOf(i), "Item added " + String.valueOf(i));
                            HeaderInfo headerInfo = new HeaderInfo();

                            JSONObject post = vehicle.optJSONObject(i);
                            // Each getString throws JSONException if its key is missing; only the
                            // outer handler catches it, which skips every remaining vehicle and
                            // the whole staff section, though finally still delivers what was
                            // already built.
                            String vehicle_num = post.getString("vehicle_no");
                            String status = post.getString("current_status");
                            String rfid_id = post.getString("rfid_id");
                            Log.d("rfidnum", rfid_id);
                            String lasttime = post.getString("lastactivitytime");
                            String identifier = post.getString("identifier");
                            String user_disabled = post.getString("user_disabled");
                            String suspend = post.getString("status");
                            String unique_no = post.getString("unique_no");
                            Log.d("identifier", identifier);


                            Log.d("v", rfid_id);

                            // Vehicles whose status equals "disabled" are left out, log included;
                            // user_disabled does not filter and is only stored. All fields are
                            // read before this check, so a disabled entry with a missing key still
                            // throws.
                            if (!suspend.equals("disabled")) {
                                headerInfo.setRfid(rfid_id);
                                headerInfo.setUnique(unique_no);
                                headerInfo.setName(vehicle_num);
                                headerInfo.setStatus(status);
                                headerInfo.setDate(lasttime);
                                headerInfo.setUser_disabled(user_disabled);
                                Log.d("user_disabled", user_disabled);
                                headerInfo.setSuspend(suspend);
                                Log.d("suspend", suspend);

                                headerInfo.setType("vehicle");
                                headerInfo.setIdentifier(identifier);
                                // getJSONArray throws JSONException if an enabled vehicle has no
                                // log array, ending parsing at that point.
                                JSONArray logArray = post.getJSONArray("log");
                                for (int j = 0; j < logArray.length(); j++) {
                                    JSONObject logObj = logArray.getJSONObject(j);
                                    String note = logObj.getString("note");
                                    String status1 = logObj.getString("status");
                                    // "timing" holds the date and the time separated by whitespace
                                    String timing = logObj.getString("timing");
                                    Log.d("timimgFLog", timing);
                                    // StringTokenizer splits on spaces, tabs and newlines: a value
                                    // with tokens "x y z" gives date "x" and time "y", and "z" is
                                    // dropped.
                                    StringTokenizer tokenizer = new StringTokenizer(timing);
                                    String date = tokenizer.nextToken();
                                    Log.d("timeedate", date);
                                    String time = tokenizer.nextToken();
                                    Log.d("timee", time);

                                    Log.d("v", note);
                                    // Each log entry becomes one Detail of type "vehicle",
                                    // appended to this row's items in log order.
                                    Detail detailObj = new Detail();
                                    detailObj.setStatus(status1);
                                    detailObj.setDate(date);
                                    detailObj.setTime(time);
                                    detailObj.setType("vehicle");
                                    headerInfo.getItems().add(detailObj);

                                }
                                Log.d("itemdatacount " + String.valueOf(i), String.valueOf(headerInfo.getItems().size()));
                                sectionList.add(headerInfo);
                                Log.d("veh", String.valueOf(sectionList));
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Log.d("exception", "exception");
                    }
                    // The My Helps row is added after the vehicle block however it ended, so it
                    // appears even with no vehicles, unless an outer JSONException stopped parsing
                    // earlier.
                    HeaderInfo obj = new HeaderInfo();
                    obj.setType("icon");
                    obj.setName("My Helps");
                    sectionList.add(obj);
                    try {

                        // A null staff array (employeedata missing) throws NullPointerException
                        // here; it is caught below, and the list then ends at the My Helps row.
                        for (int i = 0; i < staff.length(); i++) {
                            HeaderInfo headerInfo = new HeaderInfo();
                            JSONObject post = staff.optJSONObject(i);
                            // All seven fields are required; a missing one throws JSONException to
                            // the outer handler, dropping this and every later staff entry, while
                            // rows already added are still delivered.
                            String empname = post.getString("emp_firstname");
                            String designation = post.getString("emp_designation");
                            String activatedflag = post.getString("activatedFlag");
                            String unique_no = post.getString("unique_no");
                            String staffstatus = post.getString("status");
                            String stafflastpunchtime = post.getString("lastactivitytime");
                            String empContact = post.getString("emp_phone");
                            Log.d("empContact", empContact);
                            Log.d("desig", designation);
                            Log.d("unique_no", unique_no);
                            Log.d("activatedflagg", activatedflag);
                            headerInfo.setStaffName(empname);
                            headerInfo.setStaffunique(unique_no);
                            Log.d("headerUnique", unique_no);
                            headerInfo.setDesignation(designation);
                            // Staff rows are tagged "staff", vehicle rows "vehicle" and the
                            // separator "icon"; the list holds them in the order vehicle, icon,
                            // staff.
                            headerInfo.setType("staff");
                            headerInfo.setActivatedFlag(activatedflag);
                            headerInfo.setStaffstatus(staffstatus);
                            headerInfo.setEmp_contact(empContact);
                            headerInfo.setStafflastpunchtime(stafflastpunchtime);
                            JSONArray logArray = post.getJSONArray("stafflog");
                            for (int j = 0; j < logArray.length(); j++) {
                                Log.d("datacominggg", "coming");
                                JSONObject logObj = logArray.getJSONObject(j);

                                String emp_status = logObj.getString("status");
                                String emp_timing = logObj.getString("timing");
                                Log.d("empstautus", emp_status);
                                Log.d("emptiming", emp_timing);
                                // Same split as the vehicle log: the first token is the date and
                                // the second is the time.
                                StringTokenizer tokenizer = new StringTokenizer(emp_timing);
                                String emp_date = tokenizer.nextToken();
                                Log.d("timeedate", emp_date);
                                String emp_time = tokenizer.nextToken();
                                Log.d("timee", emp_time);

                                // Staff log details use the emp_ setters rather than the vehicle
                                // ones, and are tagged "staff".
                                Detail detailObj = new Detail();
                                detailObj.setEmp_status(emp_status);
                                detailObj.setEmp_date(emp_date);
                                detailObj.setEmp_time(emp_time);
                                detailObj.setType("staff");
                                headerInfo.getItems().add(detailObj);
                            }
                            Log.d("itemdatacount " + String.valueOf(i), String.valueOf(headerInfo.getItems().size()));
                            sectionList.add(headerInfo);
                            Log.d("veh", String.valueOf(sectionList));
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {

                    // Runs in finally, so ListViewData gets the list, possibly partial, even after
                    // a JSONException; the spinner was already stopped at the top.
                    callActivityFunction(sectionList);
                    pleaseWaitDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the spinner and the dialog are both cleared, but setListAdapter is
                // not called, so no list is delivered.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                pleaseWaitDialog.dismiss();
            }
        });
        // The initial timeout is 100000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                100000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        cookieObj.getRequestQueue().add(request);
    }

    /**
     * The cast needs context to be a ListViewData; any other context throws ClassCastException.
     */
    private void callActivityFunction(List<HeaderInfo> sectionList) {
        ((ListViewData) context).setListAdapter(sectionList);
    }

}
