/*
 * Shows one page of an onboarding tour with a skip link. Tapping the image or swiping left moves
 * on to ProfileTour, swiping right goes back to LoginTour, and skip jumps to LoginActivity. Every
 * path finishes this activity, so tour pages don't pile up on the back stack.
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

public class DashBoardTour extends AppCompatActivity {

    Typeface type;
    TextView tv_skip_dash;
    ImageView iv_dash;
    FrameLayout activity_tour_dash;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_tour);


        type = Typeface.createFromAsset(getAssets(),"fonts/OpenSansSemibold.ttf");

        iv_dash = (ImageView) findViewById(R.id.iv_dash);
        tv_skip_dash = (TextView) findViewById(R.id.tv_skip_dash);
        tv_skip_dash.setTypeface(type);

        activity_tour_dash = (FrameLayout) findViewById(R.id.activity_tour_dash);

        iv_dash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DashBoardTour.this,ProfileTour.class);
                startActivity(i);
                finish();
            }
        });

        tv_skip_dash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent i = new Intent(DashBoardTour.this,LoginActivity.class);
                startActivity(i);
                finish();
            }
        });

        // The whole root frame listens for swipes through OnSwipeTouchListener, and this anonymous
        // subclass overrides its onSwipeLeft and onSwipeRight callbacks.
        activity_tour_dash.setOnTouchListener(new OnSwipeTouchListener(this){
            public void onSwipeRight() {
                Intent intent = new Intent(DashBoardTour.this,LoginTour.class);
                startActivity(intent);
                finish();
            }
            public void onSwipeLeft() {
                Intent intent = new Intent(DashBoardTour.this,ProfileTour.class);
                startActivity(intent);
                finish();
            }

            // Hands every touch to the listener's gestureDetector and returns its result, so the
            // frame consumes an event only when the detector does.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
}
