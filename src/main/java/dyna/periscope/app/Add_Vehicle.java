/*
 * Lets the user request a vehicle by entering its number, brand and model and posting them to
 * request_vehicle.php. onCreate loads the fonts, tints each field's underline black, reads
 * member_id from the shared preferences and makes this activity the listener for the submit button
 * and the navigation drawer. onClick validates the input, opens the wait dialog and queues a POST
 * on the HandleCookie request queue; the response listener toasts the server's messages and clears
 * the form. onResume reports a screen view to analytics each time the screen comes to the front.
 */
package dyna.periscope.app;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import dyna.periscope.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_Vehicle extends BaseMenu implements View.OnClickListener, FragmentDrawer.FragmentDrawerListener {
    EditText number, brand, model;
    /**
     * vNumber, vBrand and vModel are refreshed from the fields on every submit click.
     */
    String vNumber, vBrand, vModel, member_id;
    Button btnSubmit;
    Typeface type, type1;
    PleaseWaitDialog pleaseWaitDialog;
    HandleCookie cookieObj;
    ShareData sd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_vehicle);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        type = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");
        // Light font for the three input fields, semibold for the submit button.
        type1 = Typeface.createFromAsset(getAssets(),"fonts/OpenSansLight.ttf");
        number = (EditText) findViewById(R.id.vehicle_number);
        model = (EditText) findViewById(R.id.vehicle_model);
        brand = (EditText) findViewById(R.id.brand);


        number.setTypeface(type1);
        model.setTypeface(type1);
        brand.setTypeface(type1);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setTypeface(type);

        // tint the field underlines black
        Drawable originalDrawable = number.getBackground();
        // DrawableCompat.wrap gives a drawable that accepts a tint on older platform versions as
        // well, and the wrapped drawable must be set back as the background for the tint to show;
        // each field repeats this because each has its own background drawable.
        Drawable wrappedDrawable = DrawableCompat.wrap(originalDrawable);
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.BLACK));
        number.setBackground(wrappedDrawable);

        Drawable originalDrawable1 = model.getBackground();
        Drawable wrappedDrawable1 = DrawableCompat.wrap(originalDrawable1);
        DrawableCompat.setTintList(wrappedDrawable1, ColorStateList.valueOf(Color.BLACK));
        model.setBackground(wrappedDrawable1);

        Drawable originalDrawable2 = brand.getBackground();
        Drawable wrappedDrawable2 = DrawableCompat.wrap(originalDrawable2);
        DrawableCompat.setTintList(wrappedDrawable2, ColorStateList.valueOf(Color.BLACK));
        brand.setBackground(wrappedDrawable2);

        cookieObj = HandleCookie.get();
        sd=cookieObj.getSharePref();
        member_id=sd.getValue("member_id");
        Log.d("member_idVehicle", member_id);

        // The activity itself is the click listener, and onClick does not check which view was
        // clicked, so it assumes the submit button.
        btnSubmit.setOnClickListener(this);
        FragmentDrawer drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar);
        drawerFragment.setDrawerListener(this);

    }

    @Override
    public void onClick(View view) {
        // The analytics event fires on every tap, before the network and field checks, so rejected
        // submissions are counted too.
        GoogleAnalyticsApp.getInstance().trackEvent("Vehicle", "VehicleAdd", "Track event ");
        vNumber = number.getText().toString();
        vBrand = brand.getText().toString();
        vModel = model.getText().toString();
        final String reqUrl = BaseUrl.baseUrl + "/";
        final String url = reqUrl + "request_vehicle.php";
        Log.d("VehicleUrl",url);
        // The network is checked before the fields, so offline the connection toast appears even
        // when fields are empty.
        if (CheckInternetConnection.isNetworkAvailable(this)) {
            // isEmpty does not trim, so a field holding only spaces passes; any field of length 0
            // shows the fill-all toast and nothing is sent.
            if (!vNumber.isEmpty() && !vBrand.isEmpty() && !vModel.isEmpty()) {
                HashMap<String, String> postData=new HashMap<String, String>();
                postData.put("number",vNumber);
                postData.put("brand",vBrand);
                postData.put("model",vModel);

                pleaseWaitDialog=new PleaseWaitDialog(Add_Vehicle.this,"vertical");
                pleaseWaitDialog.open("Loading..Please wait...");

                // Volley calls exactly one of the two listeners on the main thread, so the fields
                // can be cleared directly in onResponse.
                StringRequest stringRequest=new StringRequest(Request.Method.POST, url, cookieObj, postData, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {

                            Log.d("jsonComing",response);
                            JSONObject object=new JSONObject(response);

                            // Both keys must be present, or getString throws and neither toast
                            // shows; each non-empty value is shown, so both messages can appear
                            // for one reply.
                            String error=object.getString("error");
                            String success=object.getString("success");
                            if(!success.isEmpty())
                            {
                                Toast.makeText(Add_Vehicle.this, success, Toast.LENGTH_SHORT).show();
                            }
                            if(!error.isEmpty()) {
                                Toast.makeText(Add_Vehicle.this, error, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            // The fields are cleared after any reply, including one that failed to
                            // parse, so the next request needs the values typed again.
                            number.getText().clear();
                            brand.getText().clear();
                            model.getText().clear();
                            pleaseWaitDialog.dismiss();
                        }
                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a Volley error the fields keep their text and only the wait dialog
                        // closes, so the same values can be resubmitted.
                        Toast.makeText(Add_Vehicle.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        pleaseWaitDialog.dismiss();
                    }
                });
                // Initial timeout is 100000 ms, i.e. 100 seconds per attempt, with Volley's
                // default retry count and backoff multiplier.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                cookieObj.getRequestQueue().add(stringRequest);
            } else {
                Toast.makeText(getApplicationContext(), "Please Fill all details", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Internet Connection not Available.", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then a new ListViewData is started without flags on top of
        // whatever activity was below.
        super.onBackPressed();
        Intent intent = new Intent(Add_Vehicle.this, ListViewData.class);
        startActivity(intent);
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }
    /**
     * Same drawer mapping as the employee screen: positions 0 to 7 each start their target with
     * FLAG_ACTIVITY_CLEAR_TOP and finish this activity; position 2 relaunches this screen with
     * empty fields.
     */
    private void displayView(int position) {
        switch (position) {
            case 0:
                Intent in0 = new Intent(Add_Vehicle.this, ListViewData.class);
                in0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in0);
                finish();
                break;
            case 1:
                Intent in = new Intent(Add_Vehicle.this, Profile.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
                break;
            case 2:
                Intent in1 = new Intent(Add_Vehicle.this, Add_Vehicle.class);
                in1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in1);
                finish();
                break;
            case 3:
                Intent in2 = new Intent(Add_Vehicle.this, Add_Employee.class);
                in2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in2);
                finish();
                break;
            case 4:
                Intent in3 = new Intent(Add_Vehicle.this, Setting_Activity.class);
                in3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in3);
                finish();
                break;


            case 5:
                Intent in5 = new Intent(Add_Vehicle.this, AboutUs.class);
                in5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in5);
                finish();
                break;

            case 6:
                Intent in6 = new Intent(Add_Vehicle.this, Faq.class);
                in6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in6);
                finish();
                break;
            case 7:
                Intent in11 = new Intent(Add_Vehicle.this, NotificationActivity.class);
                in11.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in11);
                finish();
                break;

            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so returning to this screen counts as
        // another view.
        GoogleAnalyticsApp.getInstance().trackScreenView("Add Vehicle");
    }
}
