/*
 * Lists the member's vehicles with a switch on each row for turning that vehicle's card on or off.
 * When online, onCreate posts rfid and member_id from the HandleCookie preferences to the
 * dashboard-data endpoint through the cookie holder's request queue. Entries in the response's
 * vehicledata whose status is not disabled become VehicleClass items in allEmp, which the inner
 * AdapterClass renders. Flipping a row's switch opens a confirm dialog, and confirming posts that
 * vehicle's identifier and new state to the deactivate-card endpoint, then shows the server's
 * message. Both requests share the pleaseWaitDialog field.
 */
package dyna.periscope.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import dyna.periscope.R;
import dyna.periscope.classes.VehicleClass;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings_Activity extends BaseMenu implements FragmentDrawer.FragmentDrawerListener {
    PleaseWaitDialog pleaseWaitDialog;
    Typeface type;
    public ListView listView;
    /**
     * Filled only by the list response and read directly by AdapterClass.getView, so the adapter
     * and this field share one list.
     */
    ArrayList<VehicleClass> allEmp = new ArrayList<VehicleClass>();
    /**
     * Holds the most recently parsed vehicle; each loop pass replaces it before adding it to
     * allEmp.
     */
    public VehicleClass obj;
    String s,rfid,member_id,houseid;
    public ShareData sd;
    public HandleCookie cookieObj;
    AdapterClass objAdapter;
    /**
     * This is the system inflater obtained in onCreate, and getView depends on it, so rows can be
     * built only after onCreate has run.
     */
    LayoutInflater inf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        inf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView = (ListView) findViewById(R.id.listView);

        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar);
        drawerFragment.setDrawerListener(this);

        cookieObj = HandleCookie.get();
        sd = cookieObj.getSharePref();
        rfid = sd.getValue("rfid");
        member_id = sd.getValue("member_id");
        houseid = sd.getValue("houseid");
        Log.d("rfid", rfid);
        Log.d("member", member_id);
        Log.d("house_id", houseid);

        type = Typeface.createFromAsset(getAssets(), "fonts/OpenSansRegular.ttf");


        // When offline, no request is made and the list stays empty with no message shown.
        if (CheckInternetConnection.isNetworkAvailable(Settings_Activity.this)) {
            pleaseWaitDialog = new PleaseWaitDialog(Settings_Activity.this, "vertical");
            pleaseWaitDialog.open("Please wait...");
            String reqUrl = "https://api.sample-host.example/";
            String Settings_url = reqUrl + "getdashboarddata.php";
            Log.d("VehicleUrl", Settings_url);

            HashMap<String, String> postData = new HashMap<String, String>();
            postData.put("rfid", rfid);
            postData.put("member_id", member_id);

            // Posts rfid and member_id with the cookie holder; the success and error callbacks
            // below each close the wait dialog.
            StringRequest request = new StringRequest(Request.Method.POST, Settings_url, cookieObj, postData,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                Log.d("jsondataSettings", s);

                                JSONObject jsonObject = new JSONObject(s);
                                // optJSONArray returns null when vehicledata is missing or is not
                                // an array; in that case the loop is skipped and an empty adapter
                                // is still set.
                                JSONArray vehicle_Data = jsonObject.optJSONArray("vehicledata");

                                if (vehicle_Data != null) {
                                    for (int i = 0; i < vehicle_Data.length(); i++) {
                                        JSONObject empJSON = vehicle_Data.getJSONObject(i);
                                        // getString throws JSONException if any of these four keys
                                        // is missing. That abandons the rest of the loop and skips
                                        // setting the adapter, while the finally block still
                                        // closes the dialog.
                                        String rc_Num = empJSON.getString("vehicle_no");
                                        String identifier = empJSON.getString("identifier");
                                        String user_disabled = empJSON.getString("user_disabled");
                                        String status = empJSON.getString("status");

                                        // Only entries whose status is exactly "disabled" are left
                                        // out; any other value, such as "active" or "inactive", is
                                        // kept.
                                        if (!status.equals("disabled")) {

                                            obj = new VehicleClass();
                                            obj.setRc_num(rc_Num);
                                            obj.setIdentifier(identifier);
                                            obj.setUser_disabled(user_disabled);
                                            obj.setStatus(status);


                                            allEmp.add(obj);


                                        }

                                    }


                                }
                                // The adapter is built after parsing so it sees the full list, and
                                // it is given allEmp itself.
                                objAdapter = new AdapterClass(Settings_Activity.this,allEmp);
                                listView.setAdapter(objAdapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Runs on both success and parse failure, so a received response
                                // always ends the wait dialog.
                                pleaseWaitDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network and server errors are shown as the VolleyError's string form.
                    Toast.makeText(Settings_Activity.this, String.valueOf(volleyError), Toast.LENGTH_SHORT).show();
                    pleaseWaitDialog.dismiss();
                }
            });

            // Volley's first attempt times out at 100000 ms. On the one allowed retry the timeout
            // grows by itself times 1.0, to 200000 ms, so a silent server can hold the dialog for
            // about 300 seconds before onErrorResponse runs.
            request.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
            cookieObj.getRequestQueue().add(request);
        }
    }

    /**
     * Counts come from mainDataList and row data from the outer allEmp; the single construction in
     * onResponse passes allEmp, so both refer to the same list.
     */
    public class AdapterClass extends BaseAdapter{
        private ArrayList<VehicleClass> mainDataList = new ArrayList<VehicleClass>();

        //-------------set data from mainpage to this arraylist--------------
        public AdapterClass(Context context, ArrayList<VehicleClass> mainDataList) {
            this.mainDataList = mainDataList;

        }

        @Override
        public int getCount() {
            return mainDataList.size();
        }

        /**
         * Returns the position itself rather than the VehicleClass, so any caller of getItem
         * receives an Integer.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int pos, View child, ViewGroup parent) {
            // Each call inflates a new row and ignores the passed-in child, so listeners and texts
            // are always set fresh from allEmp for this position.
            VehicleClass obj = allEmp.get(pos);
            child = inf.inflate(R.layout.adapter_vehicle, null);

            final LinearLayout layout=(LinearLayout)child.findViewById(R.id.linerLayout);
            layout.setClickable(true);
            final LinearLayout linearmain=(LinearLayout)child.findViewById(R.id.linearmain);

            final TextView textView=(TextView)child.findViewById(R.id.textView1);
            final TextView textView1=(TextView)child.findViewById(R.id.textView2);

            final Switch checkbox=(Switch)child.findViewById(R.id.switch2);

            textView.setTypeface(type);
            textView1.setTypeface(type);

            // Rows alternate backgrounds: position 0 gets #f3f3f3 and position 1 gets #e0e0e0, and
            // so on down the list.
            if (pos%2 == 1)
            {

                linearmain.setBackgroundColor(Color.parseColor("#e0e0e0"));
            }
            else
            {
                linearmain.setBackgroundColor(Color.parseColor("#f3f3f3"));
            }

            final String id1=allEmp.get(pos).getRc_num();
            final String identifier=allEmp.get(pos).getIdentifier();
            String user_disabled=allEmp.get(pos).getUser_disabled();
            String status=allEmp.get(pos).getStatus();

            String s;

            // A vehicle counts as active only when user_disabled is "0" and status is "active".
            // For example, "0" with "inactive", or "1" with "active", both give s = "1".
            if (user_disabled.equals("0")&&status.equals("active")){

                s="0";
            }else{

                s="1";
            }
            // The switch is checked for a deactivated vehicle and unchecked for an active one, so
            // checked means off.
            if (s.equals("0")){

                checkbox.setChecked(false);
                textView1.setText("Activated");

            }else{

                checkbox.setChecked(true);
                textView1.setText("Deactivated");
            }

            // The vehicle number is stored as the row's content description.
            layout.setContentDescription(id1);
            Log.d("id1",id1);
            Log.d("identifier",String.valueOf(identifier));
            Log.d("user_disabled",user_disabled);
            Log.d("status",status);


            checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The switch has already toggled by the time onClick runs. So isChecked being
                    // true means the user just moved an active vehicle to off, and the deactivate
                    // dialog is shown.
                    if(checkbox.isChecked())
                    {
                        //----deactivate
                        final Dialog dialog = new Dialog(Settings_Activity.this);
                        dialog.setContentView(R.layout.deactivate_dialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        Button btn_Yes = (Button) dialog.findViewById(R.id.btn_yes);
                        Button btn_No = (Button) dialog.findViewById(R.id.btn_no);

                        btn_Yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                //------------for deactivate-----------
                                commonRequest(identifier,String.valueOf(1));
                                // The request just sent carries "1" under the activate key,
                                // following user_disabled where 1 means off, and the label flips
                                // at once without waiting for the reply.
                                textView1.setText("Deactivated");
                                dialog.dismiss();
                            }
                        });
                        btn_No.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Declining unchecks the switch again, undoing the toggle the tap
                                // made.
                                checkbox.setChecked(false);
                                dialog.dismiss();

                            }
                        });
                        // Non-cancelable, so back or a tap outside cannot close it and leave the
                        // switch toggled without a Yes or No.
                        dialog.setCancelable(false);
                        dialog.show();

                    }
                    else
                    {
                        //----activate
                        final Dialog dialog = new Dialog(Settings_Activity.this);
                        dialog.setContentView(R.layout.activate_dialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        Button btn_Yes = (Button) dialog.findViewById(R.id.btn_yes);
                        Button btn_No = (Button) dialog.findViewById(R.id.btn_no);

                        btn_Yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                //------------for activate-----------
                                commonRequest(identifier,String.valueOf(0));
                                // "0" was sent for activation, and the label again updates without
                                // waiting for the server.
                                textView1.setText("Activated");
                                dialog.dismiss();
                            }
                        });
                        btn_No.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Declining re-checks the switch, restoring its off position.
                                checkbox.setChecked(true);
                                dialog.dismiss();

                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();



                    }


                }
            });


            // The vehicle number is the row's main text, the same value placed in the content
            // description.
            textView.setText(obj.getRc_num());



            return child;
        }

        /**
         * Posts vehicleid and activate to the deactivate-card endpoint; when offline nothing is
         * sent and no message appears. It stores its wait dialog in the activity's shared
         * pleaseWaitDialog field, which the callbacks read when they close it.
         */
        private void commonRequest(String identifier,String user_disabled){
            Log.d("id1Coming", String.valueOf(identifier));
            Log.d("user_disabled1",user_disabled);
            if (CheckInternetConnection.isNetworkAvailable(Settings_Activity.this)) {
                String reqUrl = "https://api.sample-host.example/";
                String Deactivate_URL = reqUrl + "deactivatecard.php";
                Log.d("Deactivate_url", Deactivate_URL);

                pleaseWaitDialog = new PleaseWaitDialog(Settings_Activity.this, "vertical");
                pleaseWaitDialog.open("Please wait...");
                HashMap<String, String> postData = new HashMap<String, String>();

                // String.valueOf turns a null identifier into the text "null" rather than a null
                // map value.
                postData.put("vehicleid", String.valueOf(identifier));
                Log.d("vehicleid", String.valueOf(identifier));
                postData.put("activate", user_disabled);
                StringRequest request = new StringRequest(Request.Method.POST, Deactivate_URL, cookieObj, postData,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                try {
                                    Log.d("jsondata11", s);
                                    // A reply that is not JSON throws here and skips the toast,
                                    // while the finally block still closes the dialog.
                                    JSONObject js = new JSONObject(s);
                                    // The server's message is shown: its error, else its success.
                                    Toast.makeText(Settings_Activity.this, js.optString("error").isEmpty() ? js.optString("success") : js.optString("error"), Toast.LENGTH_SHORT).show();


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    pleaseWaitDialog.dismiss();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(Settings_Activity.this, String.valueOf(volleyError), Toast.LENGTH_SHORT).show();
                        pleaseWaitDialog.dismiss();
                    }
                });

                // Uses the same retry settings as the list request: one retry, with timeouts of
                // 100000 ms and then 200000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
                cookieObj.getRequestQueue().add(request);


            }
        }
    }

    /**
     * Drawer taps are forwarded to displayView along with their position.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Positions 0 to 7 open fixed screens; for example, 3 opens Add_Employee. Position 4 recreates
     * this activity, which fetches the list from the server again. CLEAR_TOP plus finish() keeps
     * only the chosen screen on top.
     */
    private void displayView(int position) {

        switch (position) {
            case 0:
                Intent intent = new Intent(Settings_Activity.this, ListViewData.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case 1:
                Intent intent1 = new Intent(Settings_Activity.this, Profile.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;
            case 2:
                Intent intent2 = new Intent(Settings_Activity.this, Add_Vehicle.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                break;
            case 3:
                Intent intent3 = new Intent(Settings_Activity.this, Add_Employee.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                finish();
                break;
            case 4:
                Intent intent4 = new Intent(Settings_Activity.this, Settings_Activity.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                finish();
                break;
            case 5:
                Intent intent6 = new Intent(Settings_Activity.this, AboutUs.class);
                intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent6);
                finish();
                break;
            case 6:
                Intent intent7 = new Intent(Settings_Activity.this, Faq.class);
                intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent7);
                finish();
                break;
            case 7:
                Intent intent8 = new Intent(Settings_Activity.this, NotificationActivity.class);
                intent8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent8);
                finish();
                break;
        }

    }


    /**
     * The superclass handles back first, and then ListViewData is started, so back from this
     * screen leads to the list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Settings_Activity.this, ListViewData.class);
        startActivity(intent);

    }
}
