/*
 * Signs the user out and returns to the login screen without showing a layout of its own. onCreate
 * reads member_id and gcmtoken, and removes email_id, PHPSESSID and Installed only when email_id
 * is stored. It then sends the logout request when online, calls setCookie(1), starts
 * LoginActivity and finishes.
 */
package dyna.periscope.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import dyna.periscope.httprequest.LogoutHttpRequest;

import java.util.HashMap;

public class Logout extends AppCompatActivity
{
    PleaseWaitDialog pleaseWaitDialog;
    String member_id,token;
    ShareData sd;
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        ShareData shareData = HandleCookie.get().getSharePref();
        member_id=shareData.getValue("member_id");
        token=shareData.getValue("gcmtoken");
        if(shareData.checkData("email_id"))
        {
            shareData.removeData("email_id");
            shareData.removeData("PHPSESSID");
            shareData.removeData("Installed");

        }
        // The request is only started here; finish() follows at once, so onDestroy dismisses the
        // wait dialog whether or not the request has completed.
        commonRequest();
        HandleCookie.get().setCookie(1);
        Intent i=new Intent(this, LoginActivity.class);
        startActivity(i);
        finish();
    }
    public void commonRequest()
    {

        if(CheckInternetConnection.isNetworkAvailable(this))
        {
            pleaseWaitDialog=new PleaseWaitDialog(this,"vertical");
            pleaseWaitDialog.open("Loading..Please wait...");
            HashMap<String, String> postData = new HashMap<String, String>();
            postData.put("gcmtoken",token);
            Log.d("logouttoken",token);
            postData.put("member_id",member_id);
            Log.d("memflistv",member_id);
            LogoutHttpRequest logoutHttpRequest=new LogoutHttpRequest(this,postData,pleaseWaitDialog);
            logoutHttpRequest.getListJson();

        }
    }
    @Override
    protected void onDestroy() {
        // Null when offline, because commonRequest creates the dialog only when a network is
        // available.
        if (pleaseWaitDialog != null) pleaseWaitDialog.dismiss();
        super.onDestroy();
    }
}
