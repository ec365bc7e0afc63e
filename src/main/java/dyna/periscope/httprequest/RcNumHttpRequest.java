/*
 * Posts the caller's form fields to the updaterccard.php endpoint and shows the server's answer in
 * one list row and two open dialogs. The constructor only stores references. Nothing is sent until
 * getListJson builds a StringRequest and adds it to the queue held by HandleCookie. When the reply
 * parses, each non-empty "success" or "error" string is toasted and the row's heading is set to
 * match. Whether or not it parses, the input field is cleared and both dialogs are dismissed,
 * while a network failure toasts a message and dismisses only the wait dialog.
 */
package dyna.periscope.httprequest;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import dyna.periscope.adapter.ItemAdapter;
import dyna.periscope.app.HandleCookie;
import dyna.periscope.app.PleaseWaitDialog;
import dyna.periscope.app.StringRequest;
import dyna.periscope.classes.HeaderInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RcNumHttpRequest {
    Context context;
    PleaseWaitDialog pleaseWaitDialog;
    private RequestQueue queue;
    public HandleCookie cookieObj;
    Map<String, String> postData = new HashMap<String, String>();
    ItemAdapter.ItemViewHolder holder;
    /**
     * Text written into the row heading when the server reports success.
     */
    String et_rc1;
    /**
     * Input field emptied once a reply arrives.
     */
    EditText et_rc;
    /**
     * Dialog closed after a reply; it stays open if the request fails on the network.
     */
    Dialog builder;

    public RcNumHttpRequest(Context context, Map<String, String> postData, PleaseWaitDialog pleaseWaitDialog, String et_rc1, EditText et_rc, Dialog builder,ItemAdapter.ItemViewHolder holder) {
        this.context = context;
        cookieObj = HandleCookie.get();
        queue = HandleCookie.get().getRequestQueue();
        this.pleaseWaitDialog = pleaseWaitDialog;
        this.postData = postData;
        this.et_rc1=et_rc1;
        this.et_rc=et_rc;
        this.holder=holder;
        this.builder=builder;

    }

    public void getListJson() {
        final String reqUrl = "https://backend.example/";
        String RcCard_URL = reqUrl +"updaterccard.php";
        Log.d("RcCard_URL",RcCard_URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RcCard_URL, cookieObj, postData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    Log.d("jsonRcNumber", response);
                    HeaderInfo headerInfo=new HeaderInfo();
                    headerInfo.setName(et_rc1);
                    JSONObject jsonObject1 = new JSONObject(response);

                    // getString throws JSONException when a key is absent, so both "success" and
                    // "error" must be present; a reply with only "success" skips the toast and the
                    // heading update and goes straight to the finally block.
                    String success=jsonObject1.getString("success");
                    String error=jsonObject1.getString("error");
                    if (!success.isEmpty()){
                        Toast.makeText(context,success,Toast.LENGTH_SHORT).show();
                        holder.heading.setText(headerInfo.getName());

                    }
                    // The two checks are independent: if both strings are non-empty, both toasts
                    // show and the heading ends as "EDIT" because this branch runs second.
                    if (!error.isEmpty()){

                        Toast.makeText(context,error,Toast.LENGTH_SHORT).show();
                        holder.heading.setText("EDIT");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {

                    // Runs even after a JSONException, so the field and dialogs are reset on
                    // malformed replies too.
                    et_rc.getText().clear();
                    pleaseWaitDialog.dismiss();
                    builder.dismiss();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                pleaseWaitDialog.dismiss();
            }
        });
        // Initial timeout of 100000 ms, that is 100 seconds per attempt, with Volley's default
        // retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        cookieObj.getRequestQueue().add(stringRequest);

    }
}
