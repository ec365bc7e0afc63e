/*
 * One step of a swipeable tour: tapping the image or swiping left moves to SettingTour, swiping
 * right moves to ProfileTour, and the skip text goes straight to LoginActivity. Every path
 * finishes this activity, so the tour steps never pile up on the back stack.
 */
package dyna.periscope.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dyna.periscope.R;

public class AddStaffTour extends AppCompatActivity {
Typeface type;
    TextView tv_skip_staff;
    ImageView iv_staff;
    FrameLayout activity_tour_staff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff_tour);

        type = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");
        iv_staff = (ImageView) findViewById(R.id.iv_staff);
        tv_skip_staff = (TextView) findViewById(R.id.tv_skip_staff);
        tv_skip_staff.setTypeface(type);
        activity_tour_staff = (FrameLayout) findViewById(R.id.activity_tour_staff);
        // A tap on the image does the same as a left swipe.
        iv_staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent11=new Intent(AddStaffTour.this,SettingTour.class);
                startActivity(intent11);
                finish();
            }
        });
        tv_skip_staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip leaves the tour for the login screen.
                Intent intent11=new Intent(AddStaffTour.this,LoginActivity.class);
                startActivity(intent11);
                finish();
            }
        });
        // Swipes are detected over the whole root frame, not just the image.
        activity_tour_staff.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeRight() {
                Intent intent11=new Intent(AddStaffTour.this,ProfileTour.class);
                startActivity(intent11);
                finish();
            }

            @Override
            public void onSwipeLeft() {
                Intent intent1=new Intent(AddStaffTour.this,SettingTour.class);
                startActivity(intent1);
                finish();
            }
            // Every touch event is handed to the gestureDetector inherited from
            // OnSwipeTouchListener, and its result tells Android whether the event was consumed.
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
}
