/*
 * Shows the about screen with a navigation drawer, links that open two social pages in an external
 * viewer, and a rating dialog that posts a star rating and written feedback to rate_us.php. The
 * post goes through a StringRequest built with the HandleCookie object and queued on its request
 * queue, with a wait dialog shown until a response or error arrives. Drawer picks are mapped by
 * position to other screens, each started with CLEAR_TOP while this one finishes, and Back also
 * leads to ListViewData.
 */
package dyna.periscope.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import dyna.periscope.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUs extends BaseMenu implements FragmentDrawer.FragmentDrawerListener {

    Typeface typeface,typeface1;
    ImageView fb,tweet,rateus,google;
    TextView tvfirst,tvsecond,tvthird,tvfourth,tvfifth,tvsix;
    LinearLayout linear_fb,linear_google,linear_rate;
    /**
     * Passed into every StringRequest and supplies the request queue, so it must be set in
     * onCreate before the rating button can be used.
     */
    public HandleCookie cookieObj;
    HandleCookie handleCookie;
    ShareData sd;
    /**
     * Created fresh for each submission and dismissed in both the success and the error callback.
     */
    PleaseWaitDialog pleaseWaitDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        cookieObj = HandleCookie.get();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSansLight.ttf");
        typeface1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");

        fb = (ImageView) findViewById(R.id.fb);
        tweet = (ImageView) findViewById(R.id.tweet);
        rateus = (ImageView) findViewById(R.id.rateus);

        linear_fb = (LinearLayout)findViewById(R.id.linear_fb);
        linear_google = (LinearLayout)findViewById(R.id.linear_google);
        linear_rate = (LinearLayout)findViewById(R.id.linear_rate);

        tvfirst=(TextView) findViewById(R.id.tvfirst);

        tvsecond=(TextView) findViewById(R.id.tvsecond);
        tvthird=(TextView) findViewById(R.id.tvthird);

        tvfirst.setTypeface(typeface);
        tvsecond.setTypeface(typeface);
        tvthird.setTypeface(typeface);

        tvfourth=(TextView) findViewById(R.id.tvfourth);
        tvfourth.setTypeface(typeface1);

        handleCookie = HandleCookie.get();
        sd= handleCookie.getSharePref();

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The drawer fragment must exist in activity_about_us; registering this activity as its
        // listener routes taps to onDrawerItemSelected.
        FragmentDrawer drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar);
        drawerFragment.setDrawerListener(this);


        linear_fb.setClickable(true);
        // Opens the page with ACTION_VIEW, leaving the choice of app to the system; startActivity
        // throws ActivityNotFoundException if no app can handle the link.
        linear_fb.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String url = "https://www.facebook.com/example-page";
                Uri obj = Uri.parse(url);
                Intent in = new Intent (Intent.ACTION_VIEW,obj);
                startActivity(in);
            }
        });

        linear_google.setClickable(true);
        linear_google.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String url = "https://plus.google.com/100000000000000000000?hl=en";
                Uri obj = Uri.parse(url);
                Intent in = new Intent (Intent.ACTION_VIEW,obj);
                startActivity(in);
            }
        });

        linear_rate.setClickable(true);
        linear_rate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // A new dialog is built on every tap, so the stars and text start from the
                // layout's defaults each time.
                openDialogg().show();
            }

            private Dialog openDialogg(){
                LayoutInflater li = LayoutInflater.from(AboutUs.this);
                View subView = li.inflate(R.layout.dialog_rateus, null);
                final RatingBar ratingBar = (RatingBar) subView.findViewById(R.id.ratingBar);

                // A RatingBar's progress drawable is a LayerDrawable with background, secondary
                // progress and progress at indices 0, 1 and 2; the first two are tinted gray and
                // only the filled stars get colorPrimaryDark.
                LayerDrawable layerDrawable2 = (LayerDrawable) ratingBar.getProgressDrawable();
                DrawableCompat.setTint(
                        DrawableCompat.wrap(layerDrawable2.getDrawable(0))
                        ,ContextCompat.getColor(getApplicationContext(), android.R.color.darker_gray)
                );
                DrawableCompat.setTint(
                        DrawableCompat.wrap(layerDrawable2.getDrawable(1))
                        ,ContextCompat.getColor(getApplicationContext(), android.R.color.darker_gray)
                );
                DrawableCompat.setTint(
                        DrawableCompat.wrap(layerDrawable2.getDrawable(2))
                        ,ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark)
                );

                final EditText et_rate = (EditText) subView.findViewById(R.id.et_rate);
                Button btn_sub=(Button)subView.findViewById(R.id.submit);
                final Dialog builder=new Dialog(AboutUs.this);
                // The title must be removed before setContentView, since Android rejects window
                // features requested after content is added.
                builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                builder.setContentView(subView);
                btn_sub.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // String.valueOf of a float always yields text, such as "0.0" with no
                        // stars or "3.5" for three and a half, so of the two checks below only an
                        // empty description reaches the feedback toast.
                        String rating=String.valueOf(ratingBar.getRating());
                        Log.d("ratingc", rating);
                        String et_rateS=et_rate.getText().toString();
                        Log.d("etrateus", et_rateS);
                        // When offline only a toast is shown and the rating dialog stays open with
                        // its input intact.
                        if (CheckInternetConnection.isNetworkAvailable(AboutUs.this)) {

                            String reqUrl = "https://api.example/";
                            String Employee_URL = reqUrl + "rate_us.php";
                            Log.d("login_url", Employee_URL);

                            if(!rating.isEmpty() && !et_rateS.isEmpty()) {

                                // Sent as form fields named rate and description.
                                HashMap<String,String> postData = new HashMap<>();
                                postData.put("rate", rating);
                                Log.d("valueee", rating);
                                postData.put("description", et_rateS);
                                Log.d("rfidcom", et_rateS);

                                // The wait dialog is open before the request is queued, so either
                                // callback can dismiss it.
                                pleaseWaitDialog = new PleaseWaitDialog(AboutUs.this, "vertical");
                                pleaseWaitDialog.open("Loading..Please wait...");

                                StringRequest request = new StringRequest(Request.Method.POST, Employee_URL, cookieObj, postData,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String s) {
                                                // The reply must be a JSON object with both success
                                                // and error keys; getString throws if either is
                                                // missing, and then no toast appears. Each non-empty
                                                // value gets its own toast, so both can show.
                                                try {
                                                    Log.d("jsondatarate", s);
                                                    JSONObject object1 = new JSONObject(s);
                                                    String success = object1.getString("success");
                                                    String error = object1.getString("error");
                                                    if (!success.isEmpty()) {
                                                        Toast.makeText(AboutUs.this, success, Toast.LENGTH_SHORT).show();
                                                    }
                                                    if (!error.isEmpty()) {
                                                        Toast.makeText(AboutUs.this, error, Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    // The finally block closes the wait dialog and the
                                                    // rating dialog whether or not the JSON parsed.
                                                    pleaseWaitDialog.dismiss();
                                                    builder.dismiss();
                                                }
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {
                                                // On a network or server error only the wait dialog
                                                // closes, so the rating dialog stays up with its
                                                // input for another try.
                                                Toast.makeText(AboutUs.this, String.valueOf(volleyError), Toast.LENGTH_SHORT).show();
                                                pleaseWaitDialog.dismiss();

                                            }
                                        });

                                // Each attempt may wait 100000 ms (100 seconds) before timing out,
                                // with Volley's default retry count and backoff multiplier.
                                request.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                // Volley runs the request off the main thread and delivers both
                                // callbacks on it, so the toasts and dismissals there run on the
                                // UI thread.
                                cookieObj.getRequestQueue().add(request);

                            } else {
                                Toast.makeText(AboutUs.this, "Please Provide Rating and Feedback", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(AboutUs.this, "Internet Connection not Available.", Toast.LENGTH_SHORT).show();
                        }


                    } });
                return builder;
            }
        });
    }


    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    private void displayView(int position) {
        // Positions 0 to 7 follow the drawer's order; position 5 starts this same screen again,
        // and any other position does nothing.
        switch (position) {
            case 0:
                Intent in=new Intent(this,ListViewData.class);
                // CLEAR_TOP removes any activities above an existing ListViewData in the task, and
                // finish() removes this screen, so drawer navigation does not stack screens.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
                break;
            case 1:
                Intent intent = new Intent(this, Profile.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case 2:
                Intent in4=new Intent(this,Add_Vehicle.class);
                in4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in4);
                finish();
                break;
            case 3:
                Intent in5=new Intent(this,Add_Employee.class);
                in5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in5);
                finish();
                break;
            case 4:
                Intent in2=new Intent(this,Setting_Activity.class);
                in2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in2);
                finish();
                break;
            case 5:
                Intent i8=new Intent(this,AboutUs.class);
                i8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i8);
                finish();
                break;
            case 6:
                Intent in10=new Intent(this,Faq.class);
                in10.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in10);
                finish();
                break;
            case 7:
                Intent in9=new Intent(this,NotificationActivity.class);
                in9.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in9);
                finish();
                break;
            default:
                break;
        }


    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then a new ListViewData is started with no flags, so it is
        // added on top of the task even if one already exists below.
        super.onBackPressed();

        Intent i=new Intent(this,ListViewData.class);
        startActivity(i);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a linked page counts as another view of this
        // screen.
        GoogleAnalyticsApp.getInstance().trackScreenView("AboutUs Activity");

    }
}
