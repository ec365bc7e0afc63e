/*
 * Posts the caller's data to the notification endpoint and builds one NotiClass per entry of
 * "notificationData", holding title, message, the raw time and a split date and time. The list is
 * passed to setListAdapter1 by casting the context, so the context must be a NotificationActivity.
 * A non-empty "errormsg" is shown as a Toast, and the wait dialog is dismissed on every outcome.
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
import dyna.periscope.app.NotificationActivity;
import dyna.periscope.app.PleaseWaitDialog;
import dyna.periscope.app.StringRequest;
import dyna.periscope.classes.NotiClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationRequest {
    private RequestQueue queue;
    Context context;
    PleaseWaitDialog pleaseWaitDialog;
    public HandleCookie cookieObj;
    Map<String, String> postData = new HashMap<>();


    public NotificationRequest(Context context, Map<String, String> postData, PleaseWaitDialog pleaseWaitDialog) {

        this.context = context;
        cookieObj = HandleCookie.get();
        queue = HandleCookie.get().getRequestQueue();
        this.pleaseWaitDialog = pleaseWaitDialog;
        this.postData = postData;
    }

    public void getNotiListJson() {
        String reqUrl = "https://app-backend.example/";
        String List_Url = reqUrl + "get_notification.php";

        StringRequest request = new StringRequest(Request.Method.POST, List_Url, cookieObj, postData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                List<NotiClass> sectionList = new ArrayList<NotiClass>();


                try {

                    Log.d("jsondataNotification", response);
                    JSONObject object1 = new JSONObject(response);
                    JSONArray notificationData = object1.optJSONArray("notificationData");
                    // errormsg is required and read before the loop, so a reply without it throws
                    // JSONException and delivers an empty list even when notificationData is
                    // present.
                    String error = object1.getString("errormsg");

                    for(int i =0;notificationData != null && i<notificationData.length();++i)
                    {
                        NotiClass headerInfo = new NotiClass();
                        JSONObject post = notificationData.optJSONObject(i);
                        String noti_title = post.getString("title");
                        String noti_msg = post.getString("msg");
                        String noti_time = post.getString("time");
                        // The time needs at least four whitespace-separated tokens. With fewer,
                        // nextToken throws NoSuchElementException, which escapes the JSONException
                        // handler after the finally block has delivered the entries parsed so far.
                        StringTokenizer stringTokenizer = new StringTokenizer(noti_time);
                        String notification_date1 = stringTokenizer.nextToken();
                        Log.d("timeedate1", notification_date1);

                        String notification_date2 = stringTokenizer.nextToken();
                        Log.d("timeedate11", notification_date2);
                        // The first three tokens are joined as first + space + second + third,
                        // with no space before the third, so tokens "a", "b", "c" become "a bc".
                        String notification_date3 = stringTokenizer.nextToken();
                        Log.d("timeedate111", notification_date3);


                        // first three tokens form the date, the fourth the time
                        String notification_date = notification_date1 + " " + notification_date2 + notification_date3;

                        Log.d("notification_date", notification_date3);

                        // The fourth token is the time and any later tokens are ignored; for
                        // example, "a b c t" gives date "a bc" and time "t".
                        String notification_time = stringTokenizer.nextToken();
                        Log.d("timee1", notification_time);


                        headerInfo.setTitle(noti_title);
                        headerInfo.setDes(noti_msg);
                        // The unsplit time string is stored as the date, next to the split values.
                        headerInfo.setDate(noti_time);
                        headerInfo.setNotification_date(notification_date);
                        headerInfo.setNotification_time(notification_time);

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
                    // In finally so the activity receives a list, possibly empty or partial, for
                    // every successful reply, before the dialog closes.
                    callActivityFunction(sectionList);
                    pleaseWaitDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                pleaseWaitDialog.dismiss();
            }
        });
        // 100000 ms initial timeout, one retry, multiplier 1.0, so the retry waits up to 200000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
        cookieObj.getRequestQueue().add(request);
    }
    private void callActivityFunction(List<NotiClass> sectionList) {
        ((NotificationActivity) context).setListAdapter1(sectionList);
    }
}
