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

public class TourSplash extends AppCompatActivity {
    TextView tv_skip_splash;
    FrameLayout activity_tour_splash;
    ImageView iv_splash;
    public HandleCookie cookieObj;
    Typeface type;

    ShareData share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_splash);
        cookieObj = HandleCookie.get();
        if(!HandleCookie.get().getSharePref().checkData("agree condition"))
        {
            TermsandConditions dialog=new TermsandConditions(TourSplash.this);
            dialog.show();
        }
        type = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");
        iv_splash=(ImageView)findViewById(R.id.iv_splash);
        tv_skip_splash=(TextView)findViewById(R.id.tv_skip_splash);
        tv_skip_splash.setTypeface(type);
        activity_tour_splash=(FrameLayout)findViewById(R.id.activity_tour_splash);
        /*The below piece of code is to launch activity when we click on the image. iv_splash->ID of the image in activity_tour_splash.xml*/
        iv_splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent11 = new Intent(TourSplash.this, LoginTour.class);
                startActivity(intent11);
                TourSplash.this.finish();
            }
        });

        /*Created the below textview as button to skip to the login screen using setOnClickListener*/
        tv_skip_splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent11 = new Intent(TourSplash.this, LoginActivity.class);
                startActivity(intent11);
                TourSplash.this.finish();
            }
        });

        /*The below class is written to swipe the images , Below method is overriden to swipe towards Right
        * If we swipe the screen towards right the image is not going to move to next image.
        * onSwipeLeft();is overriden to navigate to next images*/
        activity_tour_splash.setOnTouchListener(new OnSwipeTouchListener(TourSplash.this) {
            public void onSwipeRight() {
                Intent intent11 = new Intent(TourSplash.this, TourSplash.class);
                startActivity(intent11);
                TourSplash.this.finish();
            }
            public void onSwipeLeft() {
                Intent intent1 = new Intent(TourSplash.this, LoginTour.class);
                startActivity(intent1);
                TourSplash.this.finish();
            }
            public boolean onTouch(View v, MotionEvent event)
            {
                return gestureDetector.onTouchEvent(event);
            }
        });


    }
}
