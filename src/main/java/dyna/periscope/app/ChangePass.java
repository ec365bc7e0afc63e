/*
 * Lets the user send a new password and its confirmation to the server's change-password endpoint.
 * onCreate wires the two fields, the submit button and the back image to this activity as click
 * listener. Submit runs commonRequest, which checks for a network and that both fields are filled,
 * then posts them through the shared HandleCookie request queue while a wait dialog is open. The
 * response listener shows the server's msg. Both Volley listeners dismiss the dialog, so a
 * submitted request's dialog is closed whether it succeeds or fails. Back, by key or by the back
 * image, opens Profile.
 */
package dyna.periscope.app;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import dyna.periscope.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePass extends AppCompatActivity implements  View.OnClickListener {

    EditText etConfirm,etPass;
    Button btnChanSubmit;
    /**
     * Shared HandleCookie instance; it supplies the request queue and is also handed to every
     * StringRequest built here.
     */
    public HandleCookie cookieObj;
    Typeface type,type1;
    ImageView imageBack;

    private Toolbar mToolbar;
    /**
     * Built anew on each valid submit in commonRequest and dismissed by whichever Volley listener
     * fires, so it stays null until the first request is sent.
     */
    PleaseWaitDialog pleaseWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);

        // Finding Toolbar and setting it as the Actionbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Custom Font Family For TextView
        type = Typeface.createFromAsset(getAssets(),"fonts/OpenSansLight.ttf"); //Regular Font
        type1 = Typeface.createFromAsset(getAssets(),"fonts/OpenSansSemibold.ttf"); // Bold Font

        imageBack = (ImageView)findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);

        // Find the edittexts and tint their backgrounds black
        etConfirm = (EditText) findViewById(R.id.etConfirm);
        etPass = (EditText)findViewById(R.id.etPass);

        // Each background is wrapped with DrawableCompat so the support-library tint call can
        // apply black, and the wrapped drawable is then set back on the field.
        Drawable wrappedDrawable = etConfirm.getBackground();
        Drawable mDrawable = DrawableCompat.wrap(wrappedDrawable);
        DrawableCompat.setTintList(mDrawable, ColorStateList.valueOf(Color.BLACK));
        etConfirm.setBackground(mDrawable);

        Drawable wrappedDrawable1 = etPass.getBackground();
        Drawable mDrawable1 = DrawableCompat.wrap(wrappedDrawable1);
        DrawableCompat.setTintList(mDrawable1, ColorStateList.valueOf(Color.BLACK));
        etPass.setBackground(mDrawable1);

        btnChanSubmit = (Button) findViewById(R.id.btnChanSubmit);
        btnChanSubmit.setOnClickListener(this);

        cookieObj = HandleCookie.get();

        etConfirm.setTypeface(type);
        etPass.setTypeface(type);
        btnChanSubmit.setTypeface(type1);
    }

    @Override
    public void onBackPressed() {
        // The super call finishes this activity, and Profile is then started as a new activity
        // rather than resumed.
        super.onBackPressed();
        Intent i = new Intent(this, Profile.class);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imageBack:
                Intent ii = new Intent(this, Profile.class);
                startActivity(ii);
                break;

            case R.id.btnChanSubmit:
                // Call Commonrequest
                commonRequest();
                break;
        }
    }

    /**
     * Both fields are trimmed, so input of only spaces counts as empty. The network is checked
     * before the fields, so with no network the user gets the connectivity toasts even when the
     * fields are blank; the helper shows its own toast in that case as well.
     */
    private void commonRequest() {

        // get the string value of etConfirm
        String et_confirm = etConfirm.getText().toString().trim();

        // get the string value of etPass
        String et_pass = etPass.getText().toString().trim();


        // check whether the internet connection is available or not

        if (CheckInternetConnection.isNetworkAvailable(this)) {

            // the URL contains value
            String reqUrl = "https://app.example/";
            String Employee_URL = reqUrl + "app_changepassword.php";
            Log.d("change_url",Employee_URL);

            // Check whether the given text fields are filled or not
            if (!et_confirm.isEmpty() && !et_pass.isEmpty()) {

                // Creating a hash map and put the request data in hashmap
                HashMap<String, String> postData = new HashMap<String, String>();
                // et_confirm and et_pass are the POST parameter names the endpoint receives, each
                // holding the trimmed text.
                postData.put("et_confirm", et_confirm);
                postData.put("et_pass", et_pass);

                // creating an instance and open the loading dialog when button clicked
                pleaseWaitDialog = new PleaseWaitDialog(this,"vertical");
                pleaseWaitDialog.open("Loading..Please wait...");

                // (POST method) send the data to the server using URL
                // and read the server response as a JSONObject

                final StringRequest request = new StringRequest(Request.Method.POST, Employee_URL, cookieObj,
                        postData,

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                // Expects a JSON object with a string msg; returnData is only
                                // logged. A body that is not JSON, or one without msg, throws
                                // JSONException, which is printed, and no toast is shown.
                                try {
                                    Log.d("jsonchangepassword", s);
                                    JSONObject object1 = new JSONObject(s);
                                    Log.d("returnData", String.valueOf(object1.optJSONArray("returnData")));

                                    String msg = object1.getString("msg");
                                    Log.d("msg", msg);

                                    // display the server response in Toast
                                    if (!msg.isEmpty()) {
                                        Toast.makeText(ChangePass.this, msg, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    // This finally block runs after success and after a JSON
                                    // failure alike, so every response reaching this listener
                                    // clears both fields and closes the dialog.
                                    etConfirm.getText().clear();
                                    etPass.getText().clear();

                                    // close the Progress Dialog
                                    pleaseWaitDialog.dismiss();

                                }

                            }
                        },

                        new Response.ErrorListener() {
                            // Any Volley failure, such as a timeout or an error status, lands here
                            // and shows the same toast. The fields are left filled, so the user
                            // can submit again.
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                                // Display the error message in Toast
                                Toast.makeText(ChangePass.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                                // close the Progress Dialog
                                pleaseWaitDialog.dismiss();
                            }
                        });

                // set the timeout and retry if the server does not respond
                request.setRetryPolicy(new DefaultRetryPolicy(
                        100000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ));
                // The policy set just above gives the request a 100000 ms (100 s) initial timeout
                // with Volley's default retry count and backoff multiplier. It is queued only
                // after that, so the policy is already in place when it is sent.
                cookieObj.getRequestQueue().add(request);

            } else {
                // Reached when either trimmed field is empty; no dialog or request is created.
                Toast.makeText(ChangePass.this, "Please Fill All Details", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(ChangePass.this, "Internet Connection not Available.", Toast.LENGTH_SHORT).show();
        }

    }
}
