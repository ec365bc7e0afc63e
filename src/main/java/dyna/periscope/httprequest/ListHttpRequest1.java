/*
 * Posts to the dashboard endpoint and turns the JSON reply into one flat list of HeaderInfo rows.
 * Vehicle headers come first, then a single "icon" header named "My Helps", then staff headers,
 * and each header carries its log entries as Detail children. The constructor takes the request
 * queue and cookie handler from the HandleCookie singleton, and getListJson builds the request,
 * queues it and returns at once. The list reaches the caller only through updateHandler.updateUI.
 * That call runs for every reply Volley treats as a success, even when parsing stops part way,
 * while a network error only writes a log line.
 */
package dyna.periscope.httprequest;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import dyna.periscope.app.DataService;
import dyna.periscope.app.HandleCookie;
import dyna.periscope.app.StringRequest;
import dyna.periscope.app.UpdateHandlerInterface;
import dyna.periscope.classes.Detail;
import dyna.periscope.classes.HeaderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListHttpRequest1 {
    private RequestQueue queue;
    public HandleCookie cookieObj;
    DataService dataService;


    public ListHttpRequest1(DataService dataService) {

        this.dataService = dataService;
        queue = HandleCookie.get().getRequestQueue();
        cookieObj = HandleCookie.get();
    }

    /**
     * The handler gets the list as the first updateUI argument, with the tag "receiverCalled". The
     * post map is empty, so the only fields in the body are those the app's StringRequest adds
     * itself; cookieObj is handed to it alongside the map.
     */
    public void getListJson(final UpdateHandlerInterface updateHandler) {
        String reqUrl = "https://app-backend.example/";
        String List_Url = reqUrl + "getdashboarddata.php";
        Map<String, String> postData = new HashMap<>();


        StringRequest request = new StringRequest(Request.Method.POST, List_Url, cookieObj, postData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The list is created before the try so the finally block can hand over whatever
                // was added before a failure; if the reply is not valid JSON at all, updateUI
                // receives an empty list.
                ArrayList<HeaderInfo> sectionList = new ArrayList<HeaderInfo>();

                try {
                    cookieObj.getSharePref();
                    Log.d("jsondata", response);
                    JSONObject object1 = new JSONObject(response);
                    // optJSONArray yields null for a missing or non-array key, and both loop
                    // conditions test for null, so a reply without vehicledata or employeedata
                    // simply produces no rows of that kind. The icon header is still added, so a
                    // reply with neither array gives a list holding only that header.
                    JSONArray vehicle = object1.optJSONArray("vehicledata");
                    JSONArray staff = object1.optJSONArray("employeedata");
                    for (int i = 0; vehicle != null && i < vehicle.length(); ++i) {
                        HeaderInfo headerInfo = new HeaderInfo();
                        JSONObject post = vehicle.optJSONObject(i);
                        // getString throws JSONException when a key is absent, which ends parsing
                        // of the whole reply: the remaining vehicles, the icon header and every
                        // staff row are never added, and updateUI receives only the vehicles
                        // finished so far.
                        String vehicle_num = post.getString("vehicle_no");
                        String status = post.getString("current_status");
                        String rfid_id = post.getString("rfid_id");
                        String lasttime = post.getString("lastactivitytime");
                        String identifier = post.getString("identifier");
                        String user_disabled = post.getString("user_disabled");
                        String suspend = post.getString("status");
                        String unique_no = post.getString("unique_no");

                        Log.d("identifier", identifier);
                        Log.d("v",rfid_id);
                        // Vehicles whose "status" is exactly "disabled" are dropped along with
                        // their log; any other value keeps the row, whatever user_disabled says.
                        // For example, three vehicles with one disabled plus two staff give a
                        // five-entry list: two vehicles, the icon header, two staff.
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
                            // "log" is read only for kept vehicles, so a disabled vehicle without
                            // it does not stop parsing.
                            JSONArray logArray = post.getJSONArray("log");
                            for (int j = 0; j < logArray.length(); ++j) {
                                JSONObject logObj = logArray.getJSONObject(j);
                                // The note is logged but not copied into the Detail.
                                String note = logObj.getString("note");
                                String status1 = logObj.getString("status");
                                String timing = logObj.getString("timing");
                                Log.d("timimgFLog", timing);
                                // timing holds "date time" separated by whitespace
                                StringTokenizer stringTokenizer = new StringTokenizer(timing);
                                // StringTokenizer splits on whitespace, so "d t" gives date "d"
                                // and time "t", and further tokens are ignored. A timing with
                                // fewer than two tokens makes nextToken throw
                                // NoSuchElementException, which the JSONException handler does not
                                // catch; it propagates out of onResponse after the finally block
                                // has still called updateUI.
                                String date = stringTokenizer.nextToken();
                                Log.d("timeedate", date);
                                String time = stringTokenizer.nextToken();
                                Log.d("timee", time);

                                Log.d("v", note);
                                Detail detailObj = new Detail();
                                detailObj.setStatus(status1);
                                detailObj.setDate(date);
                                detailObj.setTime(time);
                                detailObj.setType("vehicle");
                                headerInfo.getItems().add(detailObj);

                            }
                            Log.d("itemdatacount " + String.valueOf(i), String.valueOf(headerInfo.getItems().size()));
                            // The header is added only after all its log entries are parsed, so a
                            // failure inside the log loop leaves this vehicle out of the list.
                            sectionList.add(headerInfo);
                            Log.d("veh", String.valueOf(sectionList));
                        }
                    }

                    // The icon header has only a type and a name and no Detail items. It separates
                    // the vehicle section from the staff section and is added even when no vehicle
                    // was kept.
                    HeaderInfo iconHeader = new HeaderInfo();
                    iconHeader.setType("icon");
                    iconHeader.setName("My Helps");

                    sectionList.add(iconHeader);
                    // Staff rows are not filtered: status and activatedFlag are stored exactly as
                    // received.
                    for (int i = 0; staff != null && i < staff.length(); ++i) {

                        HeaderInfo headerInfo = new HeaderInfo();
                        JSONObject post = staff.optJSONObject(i);
                        String empname = post.getString("emp_firstname");
                        String designation = post.getString("emp_designation");
                        String activatedflag = post.getString("activatedFlag");
                        String unique_no = post.getString("unique_no");
                        Log.d("unique_no", unique_no);
                        Log.d("activatedflagg", activatedflag);


                        String staffstatus = post.getString("status");
                        String stafflastpunchtime = post.getString("lastactivitytime");

                        headerInfo.setStaffstatus(staffstatus);
                        headerInfo.setStafflastpunchtime(stafflastpunchtime);

                        String empContact = post.getString("emp_phone");
                        Log.d("empContact", empContact);
                        Log.d("desig", designation);
                        headerInfo.setStaffName(empname);
                        headerInfo.setDesignation(designation);
                        headerInfo.setStaffunique(unique_no);
                        Log.d("headerUnique", unique_no);
                        headerInfo.setType("staff");
                        headerInfo.setActivatedFlag(activatedflag);
                        headerInfo.setEmp_contact(empContact);
                        Log.d("v", "staff");
                        Log.d("v", empname);
                        // Staff logs come from "stafflog" and fill the emp_ fields of Detail
                        // rather than the vehicle ones, tagged with type "staff" instead of
                        // "vehicle".
                        JSONArray logArray = post.getJSONArray("stafflog");
                        for (int j = 0; j < logArray.length(); j++) {
                            JSONObject logObj = logArray.getJSONObject(j);
                            String emp_status = logObj.getString("status");
                            String emp_timing = logObj.getString("timing");
                            Log.d("empstautus", emp_status);
                            Log.d("emptiming", emp_timing);

                            // Same two-token split as for vehicles, with the same
                            // NoSuchElementException case for a value holding fewer than two
                            // tokens.
                            StringTokenizer stringTokenizer = new StringTokenizer(emp_timing);
                            String emp_date = stringTokenizer.nextToken();
                            Log.d("timeedate", emp_date);
                            String emp_time = stringTokenizer.nextToken();
                            Log.d("timee", emp_time);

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
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finally {
                    // Runs after success, after a caught JSONException and even while an unchecked
                    // exception is propagating, so every reply delivered as a success ends in
                    // exactly one updateUI call.
                    updateHandler.updateUI(sectionList,"receiverCalled");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP errors end here with only a log line; updateUI is not called,
                // so the caller gets no list for this request.
                Log.d("errorcontent", String.valueOf(volleyError));
            }
        });
        // Volley's DefaultRetryPolicy with a 100000 ms initial timeout, one retry and backoff
        // multiplier 1.0, so the retry waits up to 100000 + 100000 × 1.0 = 200000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));

        queue.add(request);

    }
}
