/*
 * Shows a full-screen splash layout, saves the screen size as "width~height" in ShareData under
 * "commonWidth", then after a fixed delay opens ListViewData if ShareData reports an "Installed"
 * entry, or TourSplash otherwise. It then finishes itself. A static field keeps a reference to the
 * latest instance.
 */
package dyna.periscope.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import dyna.periscope.R;

public class Splash extends Activity {

    String commonWidth;
    String installed;
    Intent mainIntent;
    /**
     * Delay in milliseconds before the next screen opens: 6000 ms is six seconds.
     */
    private final int SPLASH_DISPLAY_LENGTH = 6000;
    ShareData share;
    public static Splash activityMain;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Splash.activityMain=this;
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splashscreen);
        share = new ShareData(Splash.this);
        installed=share.getValue("Installed");

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // For example, a 1080 by 1920 display gives "1080~1920".
        commonWidth = String.valueOf(String.valueOf(width) + "~" + String.valueOf(height));


        Log.d("commonWidth",commonWidth);

        share.AddData("commonWidth",commonWidth);

        /* New Handler to start the next activity
        * and close this Splash-Screen after some seconds.*/
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                // Skips navigation if the activity is already finishing, for example when the user
                // left during the six seconds.
                if (Splash.this.isFinishing()) return;
                /* Create an Intent that will start the next activity. */

                if (share.checkData("Installed")){
                    mainIntent = new Intent(Splash.this,ListViewData.class);
                    Log.d("loggedin", "logged");

                }

                else  {
                    mainIntent = new Intent(Splash.this,TourSplash.class);
                    Log.d("loggedout", "logged out");
                }
                Splash.this.startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back does not return to it.
                Splash.this.finish();

            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
