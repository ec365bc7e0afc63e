/*
 * Posts the caller's fields to updaterccard.php, the same endpoint RcNumHttpRequest uses, and
 * shows the outcome in a list row's RFID text before closing the dialogs. getListJson builds the
 * StringRequest and adds it to HandleCookie's shared queue, and the constructor only keeps
 * references. A parsed reply toasts each non-empty "success" or "error" string, and only success
 * writes et_rfid1 into the row. The input field is cleared and both dialogs are dismissed after
 * every reply, while a network failure dismisses only the wait dialog.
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

public class RfidHttpRequest {
    Context context;
    PleaseWaitDialog pleaseWaitDialog;
    private RequestQueue queue;
    public HandleCookie cookieObj;
    Map<String, String> postData = new HashMap<String, String>();
    Dialog builder;
    ItemAdapter.ItemViewHolder holder;
    /**
     * Value written into the row's rfid_no view on success.
     */
    String et_rfid1;
    /**
     * Input field cleared once any reply arrives.
     */
    EditText et_rfid2;
    public RfidHttpRequest(Context context, Map<String, String> postData, PleaseWaitDialog pleaseWaitDialog, String et_rfid1, EditText et_rfid2, Dialog builder,ItemAdapter.ItemViewHolder holder) {
        this.context = context;
        cookieObj = HandleCookie.get();
        queue = HandleCookie.get().getRequestQueue();
        this.pleaseWaitDialog = pleaseWaitDialog;
        this.postData = postData;
        this.et_rfid1=et_rfid1;
        this.et_rfid2=et_rfid2;
        this.builder=builder;
        this.holder=holder;

    }

    public void getListJson() {
        final String reqUrl = "https://backend.example/";
        String Employee_URL = reqUrl+"updaterccard.php";
        Log.d("login_url",Employee_URL);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Employee_URL, cookieObj, postData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Log.d("jsondataemploy", response);
                    JSONObject jsonObject1 = new JSONObject(response);

                    // Both keys are read with getString, which throws when a key is missing, so a
                    // reply lacking either key skips both toasts and leaves the row unchanged.
                    String success=jsonObject1.getString("success");
                    String error=jsonObject1.getString("error");

                    HeaderInfo headerInfo=new HeaderInfo();
                    headerInfo.setName(et_rfid1);
                    if (!success.isEmpty()){
                        Toast.makeText(context,success,Toast.LENGTH_SHORT).show();
                        holder.rfid_no.setText(headerInfo.getName());

                    }
                    // Unlike RcNumHttpRequest, an error here only toasts and does not reset the
                    // row's text, so the row keeps its previous value.
                    if (!error.isEmpty()){

                        Toast.makeText(context,error,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finally {

                    // In finally, so the reset happens after JSON errors as well.
                    et_rfid2.getText().clear();

                    pleaseWaitDialog.dismiss();
                    builder.dismiss();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The edit dialog and its field are left as they were, so the user's input
                // survives a network failure.
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                pleaseWaitDialog.dismiss();
            }
        });

        // 100-second initial timeout with Volley's default retries and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        cookieObj.getRequestQueue().add(stringRequest);

    }
}
