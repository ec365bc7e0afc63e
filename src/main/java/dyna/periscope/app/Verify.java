/*
 * Verifies a one-time code typed by the user or read from an incoming SMS. The Verify button only
 * starts GCMRegistrationIntentService. The registration receiver, active between onResume and
 * onPause, waits for the token broadcast. It saves the token as "gcmtoken" and then calls
 * verifyLogin, which posts the code. A success reply sets "otpFlag" and opens ListViewData. The
 * static SmsListener reaches the screen through the static editText and pbar fields, which hold
 * the views of the most recently created instance.
 */
package dyna.periscope.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import dyna.periscope.R;
import dyna.periscope.gcm.GCMRegistrationIntentService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Verify extends AppCompatActivity {

    TextView info, textView, mobileNum;
    /**
     * Static so that the static nested SmsListener can write the parsed code into the field.
     */
    static EditText editText;
    Button verify;
    ShareData sd;
    String email, mobile, member_id;
    Typeface type,type1;
    public HandleCookie cookieObj;
    public static final String KEY_TOKEN = "token";
    String token2;
    PleaseWaitDialog pleaseWaitDialog;

    private SmsListener nReceiver;
    static ProgressBar pbar;
    BroadcastReceiver mRegistrationBroadcastReceiver;
    private IntentFilter intentFilter;
    /**
     * Action the registration receiver treats as a token delivery; any other action it gets from
     * its filter is "RegistrationError".
     */
    public static String intentFilterStr="token.google.cloud.messaging";


    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.verify);
        type = Typeface.createFromAsset(getAssets(), "fonts/OpenSansLight.ttf");
        type1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");

        // HandleCookie.get() supplies the shared ShareData and the Volley request queue used by
        // verifyLogin.
        cookieObj = HandleCookie.get();
        sd = cookieObj.getSharePref();

        editText = (EditText) findViewById(R.id.editText);
       verify = (Button) findViewById(R.id.verify);

        textView = (TextView) findViewById(R.id.msg);
        pbar = (ProgressBar) findViewById(R.id.pbar);

        Drawable originalDrawable = editText.getBackground();
        // The drawable is wrapped first so the black tint goes through DrawableCompat rather than
        // the raw background.
        Drawable wrappedDrawable = DrawableCompat.wrap(originalDrawable);
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.BLACK));

        editText.setBackground(wrappedDrawable);

        editText.setTypeface(type);
        verify.setTypeface(type1);
        textView.setTypeface(type1);


        String string12="(Enter the";
        String string = "<font color='#f1592a'>OTP</font>";
        String string2="below in case if we fail to detect the SMS automatically)";
        // Joins the three parts with spaces, colouring only the word OTP.
        textView.setText(Html.fromHtml(string12+" "+string+" "+string2));
        // The bar stays visible while an SMS is awaited; passwordWatcher hides it at four
        // characters and SmsListener hides it after handling a message.
        pbar.setVisibility(View.VISIBLE);


        nReceiver=new SmsListener();


        mobile = sd.getValue("phone");

        email = sd.getValue("email");


        editText.addTextChangedListener(passwordWatcher);

        intentFilter = new IntentFilter();
        intentFilter.addAction(intentFilterStr);
        intentFilter.addAction("RegistrationError");


        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Error broadcasts only show a toast; no request is sent.
                if(intent.getAction().equals("RegistrationError"))
                {
                    Log.d("tokenval","Not set");
                    Toast.makeText(getApplicationContext(),"GCM registration error",Toast.LENGTH_SHORT).show();

                }
                else {
                    // token received
                    String token = intent.getStringExtra("token");
                    sd.AddData("gcmtoken", token);
                    Log.d("tokenval", token);
                    // Dismisses a dialog left showing from an earlier attempt before a new one is
                    // created.
                    if (pleaseWaitDialog != null) {
                        if (pleaseWaitDialog.isShowing()) {
                            pleaseWaitDialog.dismiss();
                        }
                    }
                    // verifyLogin replaces this object with an opened dialog when it sends a
                    // request; if the code field is empty, this unopened dialog remains.
                    pleaseWaitDialog = new PleaseWaitDialog(Verify.this, "");
                    verifyLogin(token);
                }
            }
        };
        IntentFilter i = new IntentFilter();
        i.addAction("android.provider.Telephony.SMS_RECEIVED");

        // SMS listening happens only when a phone number is stored; onDestroy repeats the same
        // check so register and unregister stay paired.
        if(!mobile.equals(""))
        registerReceiver(nReceiver,i);


        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            member_id = bundle.getString("member_id");

            Log.d("member_Id", member_id);
        }

       token2=sd.getValue("code");
        Log.d("token11",token2);


        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Pressing Verify sends nothing itself; the request follows only when the token
                // broadcast arrives while the activity is resumed.
                Intent i =new Intent(Verify.this,GCMRegistrationIntentService.class);
                startService(i);
            }
        });
    }

    //after getting token we will login
    private void verifyLogin(final String token) {

        // The token is only logged here; the request body carries just "otp", and
        // StringRequest.getParams adds "email" and "password" from ShareData when "email_id" is
        // stored.
        String token1=token.toString();
        Log.d("tokenshared", token1);

        // An empty code field shows a toast and sends no request.
        if (!editText.getText().toString().isEmpty()) {


            Map<String, String> postData = new HashMap<String, String>();
            postData.put("otp", editText.getText().toString());


            String reqUrl = "https://otp-service.example/";
            final String VERIFY_URL = reqUrl + "otpverify.php";
            Log.d("login_url", VERIFY_URL);

            pleaseWaitDialog = new PleaseWaitDialog(this, "vertical");
            pleaseWaitDialog.open("Loading..Please wait...");

            // The StringRequest subclass adds the session cookie to the headers and saves response
            // cookies into preferences.
            StringRequest sr = new StringRequest(Request.Method.POST, VERIFY_URL, cookieObj, postData, new com.android.volley.Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("jsondata11", response);
                        JSONObject js = new JSONObject(response);

                        // Both "success" and "error" keys are required; if either is missing,
                        // getString throws, nothing is shown, and the finally block still
                        // dismisses the dialog.
                        String success = js.getString("success");
                        String error = js.getString("error");
                        // For example, {"success":"Verified","error":""} shows "Verified", stores
                        // otpFlag "1" and opens ListViewData, while
                        // {"success":"","error":"Invalid"} shows "Invalid" and clears the field.
                        if (!success.isEmpty()) {
                            Toast.makeText(Verify.this, success, Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(Verify.this, ListViewData.class);
                            sd.AddData("otpFlag", "1");
                            startActivity(i);
                            finish();

                        }
                        if(!error.isEmpty())
                        {
                            Toast.makeText(Verify.this, error, Toast.LENGTH_SHORT).show();
                            editText.getText().clear();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finally {
                        pleaseWaitDialog.dismiss();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley failure, including timeouts and server errors, shows this same
                    // message.
                    Toast.makeText(Verify.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    pleaseWaitDialog.dismiss();


                }
            });
            // Initial timeout of 100000 ms, or 100 seconds, with Volley's default retry count and
            // backoff multiplier.
            sr.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            cookieObj.getRequestQueue().add(sr);
        } else {
            Toast.makeText(this, "Please Enter OTP", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onStart() {

        super.onStart();


    }
    public void getB()
    {
    }
    private final TextWatcher passwordWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            int len = s.length();
            // Only an exact length of four hides the bar: typing "1234" hides it, but pasting six
            // characters at once gives length 6 and leaves it visible.
            if (len == 4)
            {
                pbar.setVisibility(View.GONE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }


    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!mobile.equals(""))
        unregisterReceiver(nReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so token broadcasts sent while the screen
        // is paused are not received.
        registerReceiver(mRegistrationBroadcastReceiver,intentFilter);
        GoogleAnalyticsApp.getInstance().trackScreenView("Verify Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(mRegistrationBroadcastReceiver);

    }

    /**
     * Registered in onCreate and unregistered in onDestroy only when a phone number is stored; it
     * writes into the activity through the static fields.
     */
    public static class SmsListener extends BroadcastReceiver {
        private SharedPreferences preferences;
        private final String TAG = SmsListener.class.getSimpleName();

        @Override
        public void onReceive(final Context context, Intent intent) {
            // The NullPointerException is caught for the case where pbar has not been set.
            try {
                pbar.setVisibility(View.VISIBLE);
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    try {
                        // The "pdus" extra carries the raw message PDUs; each one is decoded into
                        // an SmsMessage.
                        Object[] pdus = (Object[]) bundle.get("pdus");
                        SmsMessage[] msgs = new SmsMessage[pdus.length];
                        for (int i = 0; i < msgs.length; i++) {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                            msgs[i].getDisplayOriginatingAddress();
                            String msgbody=msgs[i].getMessageBody().toString();
                            Log.d("mshbody",msgbody);
                            // Keeps the text between the first and second "account:" and trims it.
                            // For example, "Your OTP for account: 4821" gives "4821", and its four
                            // characters also make passwordWatcher hide the bar. A body without
                            // "account:" makes str[1] throw, which is caught and logged below.
                            String str[]=msgbody.split("account:");
                            String str1=str[1].trim();
                            editText.setText(str1);


                        }
                    } catch (Exception e) {
                        Log.d("Exception caught", e.getMessage());
                    }
                    finally {
                        Log.d("comes","ok");
                        // Runs whether parsing succeeded or not, so the bar is hidden after each
                        // handled message.
                        pbar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
