/*
 * Fetches dashboard data from getdashboarddata.php and turns it into the single flat list shown by
 * the Settings screen. getSettingJson enqueues a POST built from the caller's fields. When the
 * reply arrives, vehicle rows come first, then one row of type "icon", then staff rows, each
 * tagged with a type string. The list goes to the Setting_Activity passed in as context even if
 * parsing stopped partway, and only then is the wait dialog dismissed. A network failure only
 * toasts and dismisses the wait dialog, so the list is not delivered.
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
import dyna.periscope.app.Setting_Activity;
import dyna.periscope.app.StringRequest;
import dyna.periscope.classes.VehicleClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingHttpRequest {
    Context context;
    PleaseWaitDialog pleaseWaitDialog;
    private RequestQueue queue;
    public HandleCookie cookieObj;
    Map<String, String> postData = new HashMap<String, String>();


    public SettingHttpRequest(Context context, Map<String, String> postData, PleaseWaitDialog pleaseWaitDialog) {
        this.context = context;

        cookieObj = HandleCookie.get();
        queue = HandleCookie.get().getRequestQueue();
        this.pleaseWaitDialog = pleaseWaitDialog;
        this.postData = postData;

    }

    public void getSettingJson() {
        final String reqUrl = "https://backend.example/";
        String Settings_url = reqUrl + "getdashboarddata.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Settings_url, cookieObj, postData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Collects every row in display order; staff rows are appended here too, not to a
                // separate list.
                final List<VehicleClass> vehicle = new ArrayList<>();
                final List<VehicleClass> staff_array = new ArrayList<>();

                try {
                    Log.d("jsondataSettings", response);
                    JSONObject jsonObject1 = new JSONObject(response);

                    // optJSONArray returns null when the key is missing or not an array, and the
                    // loop conditions test for null, so a missing section adds no rows instead of
                    // throwing.
                    JSONArray vehicle_Data = jsonObject1.optJSONArray("vehicledata");
                    JSONArray staff_jsonArray = jsonObject1.optJSONArray("employeedata");

                    for (int i = 0; vehicle_Data != null && i < vehicle_Data.length(); i++) {

                        VehicleClass vehicleClass=new VehicleClass();
                        JSONObject jsonObject = vehicle_Data.getJSONObject(i);
                        String rc_Num = jsonObject.getString("vehicle_no");
                        String identifier_Num =jsonObject.getString("identifier");
                        String user_disabled_Num = jsonObject.getString("user_disabled");
                        String status_Num = jsonObject.getString("status");
                        // Only a status exactly equal to "disabled" is dropped; any other value,
                        // including "Disabled", is kept. Example: three vehicles with one disabled
                        // plus two staff entries yield 2 vehicle rows, 1 icon row and 2 staff
                        // rows, 5 in total.
                        if(!status_Num.equals("disabled")) {
                            vehicleClass.setRc_num(rc_Num);
                            Log.d("rc_num", rc_Num);
                            vehicleClass.setIdentifier(identifier_Num);
                            vehicleClass.setUser_disabled(user_disabled_Num);
                            vehicleClass.setStatus(status_Num);
                            vehicleClass.setType("vehicle");

                            vehicle.add(vehicleClass);
                        }

                    }
                    // Appended whatever the vehicle loop produced, so the icon row is present even
                    // with no vehicles, unless an exception was thrown earlier.
                    VehicleClass addRow=new VehicleClass();
                    addRow.setType("icon");

                    vehicle.add(addRow);

                    for (int i = 0; staff_jsonArray != null && i < staff_jsonArray.length(); i++) {
                        Log.d("stafffff", "stafff");
                        final VehicleClass em = new VehicleClass();

                        JSONObject post = staff_jsonArray.optJSONObject(i);
                        // A missing key throws JSONException and ends parsing, leaving only the
                        // staff rows added before it.
                        final String empname = post.getString("emp_firstname");
                        final String empid = post.getString("emp_id");
                        final String activatedFlag = post.getString("activatedFlag");
                        String unique_no = post.getString("unique_no");
                        Log.d("settingUnique_no",unique_no);
                        Log.d("empname", empname);
                        Log.d("empidd", empid);
                        Log.d("activatedFlag", activatedFlag);
                        em.setStaffName(empname);
                        em.setEmpid(empid);
                        em.setActivatedFlag(activatedFlag);
                        em.setStaff_uniqueno(unique_no);
                        em.setType("staff");
                        vehicle.add(em);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finally {


                    // In finally, so the activity receives whatever rows were built before a
                    // JSONException, possibly none.
                    callActivityFunction(vehicle);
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
     * Casts the stored context, so this class must be built with a Setting_Activity; any other
     * context throws ClassCastException when the reply arrives.
     */
    private void callActivityFunction(List<VehicleClass> data){
        ((Setting_Activity)context).setSettingAdapter(data);
    }
}
