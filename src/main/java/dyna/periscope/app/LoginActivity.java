/*
 * Signs a user in with email and password once a messaging token is available. Pressing submit
 * starts GCMRegistrationIntentService, and the activity waits for a broadcast with the
 * intentFilterStr or "RegistrationError" action; on a token it stores it as "gcmtoken" and runs
 * userLogin. userLogin checks network, blank fields and the email pattern, then posts email,
 * password, token, device resolution and an otp flag through LoginHttpRequest. callNextActivity
 * opens ListViewData for "0" and Verify for any other value. The receiver is registered only
 * between onResume and onPause, so a token broadcast sent while paused is not seen.
 */
package dyna.periscope.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dyna.periscope.R;
import dyna.periscope.gcm.GCMRegistrationIntentService;
import dyna.periscope.httprequest.LoginHttpRequest;

import java.util.HashMap;

public class LoginActivity extends Activity implements View.OnClickListener{
    Button btnSubmit;
    EditText etmail,etPassword;
    Intent i;
    BroadcastReceiver mRegistrationBroadcastReceiver;
    public static final String KEY_USERNAME = "email";
    public static final String KEY_PASSWORD= "password";
    public static final String KEY_OTP="otp";
    public static final String KEY_TOKEN="token";
    private String username;
    private String password;
    Typeface type,type1;
    public HandleCookie cookieObj;
    ShareData sd;
    String member_id;
    private IntentFilter intentFilter;
    String commonWid;
    /**
     * Never reassigned in this class, so it is 0 at every use below.
     */
    private int addressFlag=0;
    /**
     * Public and static, so other classes can refer to the same action string the filter listens
     * for.
     */
    public static String intentFilterStr = "token.google.cloud.messaging";

    String passwordd;
    PleaseWaitDialog pleaseWaitDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        type = Typeface.createFromAsset(getAssets(), "fonts/OpenSansLight.ttf");
        type1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");
        cookieObj = HandleCookie.get();
        sd=cookieObj.getSharePref();
        sd.AddAddressFlag(addressFlag,0);
        // Read when the screen is created, before any login; callNextActivity passes on this
        // stored value, not one from the new login.
        member_id=sd.getValue("member_id");
        passwordd=sd.getValue("password");
        // Sent as device_resolution in the login request.
        commonWid=sd.getValue("commonWidth");

        Log.d("commonnn",commonWid);
        etmail=(EditText)findViewById(R.id.etEmail);
        etPassword=(EditText)findViewById(R.id.etPassword);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        etmail.setTypeface(type);
        etPassword.setTypeface(type);
        btnSubmit.setTypeface(type1);
        btnSubmit.setOnClickListener(this);
        // Each field's background is wrapped with DrawableCompat so the black tint list also takes
        // effect on older API levels.
        Drawable your_img = etmail.getBackground();
        Drawable wrapped = DrawableCompat.wrap(your_img);
        DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(Color.BLACK));
        etmail.setBackground(wrapped);
        Drawable your_img1 = etPassword.getBackground();
        Drawable wrapped1 = DrawableCompat.wrap(your_img1);
        DrawableCompat.setTintList(wrapped1, ColorStateList.valueOf(Color.BLACK));
        etPassword.setBackground(wrapped1);

        intentFilter = new IntentFilter();
        intentFilter.addAction(intentFilterStr);
        intentFilter.addAction("RegistrationError");


        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {


                //If the intent action is RegistrationError i.e GCM registration error.
                //Otherwise we have the token
                if (intent.getAction().equals("RegistrationError")) {

                    Log.d("tokenval", "Not set");
                    Toast.makeText(getApplicationContext(), "GCM registration error", Toast.LENGTH_SHORT).show();

                } else {
                    String keyValue=intent.getStringExtra("token");
                    sd.AddData("gcmtoken",keyValue);

                    Log.d("tokenval",keyValue);
                    // Closes a dialog still showing from an earlier attempt before this login
                    // starts.
                    if (pleaseWaitDialog != null)
                    {
                        if (pleaseWaitDialog.isShowing()) {
                            pleaseWaitDialog.dismiss();
                        }
                    }

                    // If userLogin's checks pass, it replaces this with its own opened dialog;
                    // otherwise this unopened one stays in the field.
                    pleaseWaitDialog=new PleaseWaitDialog(LoginActivity.this,"");
                    userLogin(keyValue);

                }
            }
        };


    }
    /**
     * Submit does not log in directly; it starts the registration service, and login runs only
     * after the token broadcast arrives.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                i = new Intent(LoginActivity.this, GCMRegistrationIntentService.class);
                startService(i);
                break;

        }
    }
    /**
     * Trimmed fields must both be non-empty and the email must match the pattern; each failure
     * shows a toast, while having no network ends the method without one.
     */
    public void userLogin(String token) {
        username = etmail.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        String token1=token.toString();
        Log.d("tokenshared",token);
        sd.getFlag(addressFlag);
        Log.d("addressflag",String.valueOf(addressFlag));
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        if(CheckInternetConnection.isNetworkAvailable(this))
        {
            if(!username.isEmpty()&&!password.isEmpty())
            {
                if(username.matches(emailPattern))
                {
                    pleaseWaitDialog=new PleaseWaitDialog(this,"vertical");
                    pleaseWaitDialog.open("Loading..Please wait...");
                    HashMap<String, String> postData = new HashMap<String, String>();
                    postData.put("email",username);
                    Log.d("username",username);
                    postData.put("password",password);
                    postData.put("token",token1);
                    Log.d("token1",token1);
                    postData.put("device_resolution",commonWid);
                    Log.d("device_res",commonWid);
                    // otp is "1" until an "otpFlag" key is stored, then "0"; this class never
                    // writes that key.
                    if(!sd.checkData("otpFlag")) {
                        Log.d("OTPFLAG","1");
                        postData.put("otp", String.valueOf(1));
                    }
                    else
                    {
                        Log.d("OTPFLAG","0");
                        postData.put("otp",String.valueOf(0));
                    }
                    Log.d("addressflag",String.valueOf(addressFlag));
                    LoginHttpRequest loginHttpRequest=new LoginHttpRequest(this,this,postData,pleaseWaitDialog);
                    loginHttpRequest.getLoginJson();
                }
                else
                {
                    Toast.makeText(this,"Please Enter Correct Mail id / Password",Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(this,"Please Fill All Details",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Only the exact string "0" goes straight to the list; any other value, including "1", goes to
     * Verify. A null argument throws NullPointerException.
     */
    public void callNextActivity(String otpFlag)
    {

        if(otpFlag.equals("0")) {
            Intent intent = new Intent(LoginActivity.this, ListViewData.class);
            intent.putExtra("member_id", member_id);
            Log.d("member", member_id);
            startActivity(intent);
            finish();
        }
        else
        {
            Intent i=new Intent(this, Verify.class);
            i.putExtra("member_id",member_id);
            startActivity(i);
            finish();
        }
    }
    /**
     * super.onBackPressed finishes this activity, then the home intent brings the launcher to the
     * front.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the token or error broadcast is handled only
        // while this screen is in the foreground.
        registerReceiver(mRegistrationBroadcastReceiver,
                intentFilter);
        GoogleAnalyticsApp.getInstance().trackScreenView("Login Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
       unregisterReceiver(mRegistrationBroadcastReceiver);
    }

}
