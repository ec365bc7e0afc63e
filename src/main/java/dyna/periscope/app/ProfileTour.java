/*
 * Shows one page of a swipeable tour. Tapping the image or swiping left moves forward to
 * AddStaffTour, and swiping right goes back to DashBoardTour. The skip text leaves the tour for
 * LoginActivity. Every move starts the next screen and then finishes this one, so back never
 * returns to this page.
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

public class ProfileTour extends AppCompatActivity {

    ImageView iv_profile;
    TextView tv_skip_profile;
    FrameLayout activity_tour_profile;
    Typeface type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tour);

        // The font is read from the app's assets on each creation and applied only to the skip
        // label.
        type = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");

        iv_profile=(ImageView)findViewById(R.id.iv_profile);
        tv_skip_profile=(TextView)findViewById(R.id.tv_skip_profile);
        tv_skip_profile.setTypeface(type);

        activity_tour_profile=(FrameLayout)findViewById(R.id.activity_tour_profile);

        iv_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent11=new Intent(ProfileTour.this,AddStaffTour.class);
                startActivity(intent11);
                finish();
            }
        });

        tv_skip_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent11=new Intent(ProfileTour.this,LoginActivity.class);
                startActivity(intent11);
                finish();
            }
        });

        // Swipes are detected on the whole root layout, so a swipe anywhere on the page navigates,
        // while a tap on the image is handled by its own click listener.
        activity_tour_profile.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeRight() {
                Intent intent11=new Intent(ProfileTour.this,DashBoardTour.class);
                startActivity(intent11);
                finish();
            }
            public void onSwipeLeft() {
                Intent intent1=new Intent(ProfileTour.this,AddStaffTour.class);
                startActivity(intent1);
                finish();
            }

            // Returning the detector's result consumes the touch only when the detector handles
            // it; otherwise the event passes on to other handlers.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
}
