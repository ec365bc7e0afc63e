/*
 * Shows one page of a swipeable tour before login. Tapping the image or swiping left moves on to
 * DashBoardTour, swiping right goes back to TourSplash, and the skip text jumps to LoginActivity.
 * Every route finishes this activity, so tour pages do not pile up on the back stack.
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

public class LoginTour extends AppCompatActivity {
    ImageView iv_login_tour;
    FrameLayout activity_tour_login;
    Typeface type;
    TextView tv_skip_login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_tour);
        type = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");
        iv_login_tour= (ImageView)findViewById(R.id.iv_login_tour);
        tv_skip_login= (TextView)findViewById(R.id.tv_skip_login);
        tv_skip_login.setTypeface(type);
        activity_tour_login = (FrameLayout) findViewById(R.id.activity_tour_login);
        iv_login_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1=new Intent(LoginTour.this,DashBoardTour.class);
                startActivity(intent1);
                finish();
            }
        });
        tv_skip_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1=new Intent(LoginTour.this,LoginActivity.class);
                startActivity(intent1);
                finish();
            }
        });
        // Gesture recognition comes from OnSwipeTouchListener; onTouch returns the detector's
        // result directly, which decides whether the frame consumes each touch.
        activity_tour_login.setOnTouchListener(new OnSwipeTouchListener(this){
            @Override
            public void onSwipeRight() {
                Intent intent11 = new Intent(LoginTour.this,TourSplash.class);
                startActivity(intent11);
                finish();
            }
            @Override
            public void onSwipeLeft() {
                Intent intent1 = new Intent(LoginTour.this,DashBoardTour.class);
                startActivity(intent1);
                finish();
            }
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
}
