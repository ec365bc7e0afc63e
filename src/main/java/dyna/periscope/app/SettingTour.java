/*
 * Shows the last tour page. Tapping iv_sett, tapping the skip text or swiping left all go to
 * LoginActivity, and swiping right returns to AddStaffTour. Each path starts the next screen and
 * then finishes this activity, so this page is not left on the back stack.
 */
package dyna.periscope.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import dyna.periscope.R;

public class SettingTour extends AppCompatActivity {

    TextView iv_sett,tv_skip_sett;
    FrameLayout activity_tour_setting;
    Typeface type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_tour);

        type = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");

        iv_sett=(TextView)findViewById(R.id.iv_sett);
        tv_skip_sett=(TextView)findViewById(R.id.tv_skip_sett);
        tv_skip_sett.setTypeface(type);

        activity_tour_setting=(FrameLayout)findViewById(R.id.activity_tour_setting);

        // This view is a TextView, and tapping it ends the tour exactly as the skip label does.
        iv_sett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent11 = new Intent(SettingTour.this, LoginActivity.class);
                startActivity(intent11);
                finish();
            }
        });
        tv_skip_sett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent11=new Intent(SettingTour.this,LoginActivity.class);
                startActivity(intent11);
                finish();
            }
        });

        // Swipe direction over the root layout picks the target: right goes back one page, and
        // left continues past the tour to login.
        activity_tour_setting.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeRight() {
                Intent intent11 = new Intent(SettingTour.this, AddStaffTour.class);
                startActivity(intent11);
                finish();
            }
            public void onSwipeLeft() {
                Intent intent1 = new Intent(SettingTour.this, LoginActivity.class);
                startActivity(intent1);
                finish();
            }

            // Only a gesture that the detector recognises consumes the touch, so other touches
            // stay available to the views underneath.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
}
