/*
 * Entry router with no layout of its own. It asks the shared preferences from HandleCookie whether
 * an Installed entry exists, opens ListViewData if so and Splash otherwise, then finishes itself
 * so Back never returns here.
 */
package dyna.periscope.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ChooseActivity extends Activity{
    ShareData share;
    String installed;
    public HandleCookie cookieObj;
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        cookieObj = HandleCookie.get();
        share = cookieObj.getSharePref();
        installed = share.getValue("Installed");
        Intent i;
        if(share.checkData("Installed")){
            i = new Intent(this, ListViewData.class);
            Log.d("loggedin", "logged");
        }else{
            i = new Intent(this, Splash.class);
            Log.d("loggedout", "logged out");
        }
        startActivity(i);
        finish();
    }
}
