/*
 * Sends login form data to the login endpoint and copies the reply's fields into the
 * shared-preferences wrapper obtained from the cookie handler. A non-empty "success" stores the
 * OTP flag and moves on through callNextActivity, for which the context must be a LoginActivity. A
 * non-empty "error" shows a Toast, and a non-empty "data" is stored under both "rfid" and
 * "identifier". The wait dialog is dismissed whatever the outcome.
 */
package dyna.periscope.httprequest;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import dyna.periscope.app.HandleCookie;
import dyna.periscope.app.LoginActivity;
import dyna.periscope.app.PleaseWaitDialog;
import dyna.periscope.app.ShareData;
import dyna.periscope.app.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHttpRequest {
    private RequestQueue queue;
    LoginActivity activityObject;
    Context context;
    PleaseWaitDialog pleaseWaitDialog;
    private HandleCookie cookieObj;
    Map<String, String> postData = new HashMap<>();


    public LoginHttpRequest(Context context, LoginActivity activityObject, Map<String, String> postData, PleaseWaitDialog pleaseWaitDialog) {
        this.context = context;
        cookieObj = HandleCookie.get();
        queue = HandleCookie.get().getRequestQueue();
        this.activityObject = activityObject;
        this.pleaseWaitDialog = pleaseWaitDialog;
        this.postData = postData;
    }

    public void getLoginJson(){
        String reqUrl = "https://app-backend.example/";
        String LOGIN_URL = reqUrl+ "applogin.php";
        Log.d("login_url",LOGIN_URL);
        StringRequest request = new StringRequest(Request.Method.POST, LOGIN_URL, cookieObj, postData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ShareData sd=cookieObj.getSharePref();
                    // member_id comes from the preferences, not from the reply, and is written
                    // back unchanged below.
                    String member_id=sd.getValue("member_id");
                    Log.d("member_id111", member_id);

                    JSONObject js = new JSONObject(response);
                    String success = js.getString("success");
                    String error = js.getString("error");
                    // All eight keys are read before anything is stored, so one missing key throws
                    // JSONException and leaves the preferences untouched.
                    String data = js.getString("data");
                    String houseid = js.getString("houseid");
                    String email_id = js.getString("email");
                    String password = js.getString("password");
                    String name_value = js.getString("name");
                    Log.d("name_value",name_value);
                    String phone = js.getString("phone");
                    Log.d("phone",phone);
                    sd.AddData("name",name_value);
                    sd.AddData("phone",phone);

                    sd.AddData("member_id",member_id);
                    Log.d("memberidid",member_id);
                    sd.AddData("houseid",houseid);
                    sd.AddData("email_id",email_id);
                    sd.AddData("password",password);
                    Log.d("member",member_id);
                    Log.d("house",houseid);

                    // The three checks are independent rather than else-branches: a reply with
                    // both success and error set moves to the next activity and also shows the
                    // Toast.
                    if(!success.isEmpty())
                    {
                        // "otp" is required only on success; if it is absent, the fields above are
                        // already saved but callNextActivity is not reached.
                        String otpFlag = js.getString("otp");
                        sd.AddData("otp",otpFlag);
                        // The dialog is closed before the next activity starts; the finally block
                        // calls dismiss again afterwards.
                        pleaseWaitDialog.dismiss();
                        ((LoginActivity) context).callNextActivity(otpFlag);

                    }
                    if (!error.isEmpty()) {
                        Toast.makeText(context, "Invalid email and password", Toast.LENGTH_SHORT).show();
                    }
                    if (!data.isEmpty()) {
                        sd.AddData("rfid", data);
                        sd.AddData("identifier",data);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finally {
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
        // 30000 ms initial timeout with one retry and multiplier 1.0, so the retry waits up to
        // 60000 ms.
        int socketTimeout = 30000;

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                1, 1.0f);

        request.setRetryPolicy(policy);

        queue.add(request);
    }

}
