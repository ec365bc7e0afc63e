/*
 * Lists vehicles and staff as adapter_setting rows, each with an on/off switch that sends the
 * change to the server. onBindViewHolder picks the row's look from the item type: "vehicle" rows
 * show the number in linear6 with switch2, "icon" rows show linear4 instead, and "staff" rows show
 * the staff name with switch3 in place of switch2. Tapping a switch opens a confirm dialog. Yes
 * calls a commonRequest that posts the new state through the shared request queue, with a wait
 * dialog until the reply, and No puts the switch back.
 */
package dyna.periscope.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import dyna.periscope.R;
import dyna.periscope.app.CheckInternetConnection;
import dyna.periscope.app.GoogleAnalyticsApp;
import dyna.periscope.app.HandleCookie;
import dyna.periscope.app.PleaseWaitDialog;
import dyna.periscope.app.ShareData;
import dyna.periscope.app.StringRequest;
import dyna.periscope.classes.VehicleClass;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {

    private Context context;
    private ArrayList<VehicleClass> vehicle;
    public HandleCookie cookieObj;
    ShareData sd;
    /**
     * One semibold Typeface, loaded in the constructor and applied to the message text of the
     * vehicle confirm dialogs.
     */
    Typeface typeface;
    /**
     * Holds the wait dialog of the latest request. Each commonRequest replaces it, and both reply
     * callbacks dismiss whatever it holds when they run.
     */
    PleaseWaitDialog pleaseWaitDialog;

    /**
     * Takes the shared HandleCookie, which is passed into each StringRequest and supplies the
     * queue they are added to, and loads the font once.
     */
    public SettingAdapter(Context context, ArrayList<VehicleClass> vehicle){
        Log.d("inside", "inside");
        this.context = context;
        this.vehicle = vehicle;
        cookieObj = HandleCookie.get();
        sd = cookieObj.getSharePref();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSansSemibold.ttf");
    }

    @Override
    public SettingAdapter.SettingViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Log.d("viewholder", "view");
        LayoutInflater.from(parent.getContext());
        // Every row uses the same adapter_setting layout whatever its type; the type only changes
        // what is shown at bind time.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_setting, parent, false);


        return new SettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SettingViewHolder holder, final int position) {
        Log.d("datafrc1", "data");
        // The holder is kept out of the recycled pool, so this holder, with its listeners and the
        // values they captured, is not handed to another item; the RecyclerView creates new
        // holders rather than rebinding this one from the pool.
        holder.setIsRecyclable(false);
        final VehicleClass obj = vehicle.get(position);
        Log.d("datafrc", "data");
        // None of these getters may return null, because each value goes to Log.d, which rejects a
        // null message. The final copies are captured by the switch listeners below.
        final String user_disabled = obj.getUser_disabled();
        Log.d("userDisabled",user_disabled);
        String status = obj.getStatus();
        Log.d("status",status);
        final String identifier = obj.getIdentifier();
        final String empid = obj.getEmpid();
        Log.d("empidget",empid);

        Log.d("identifierr", identifier);

        String activatedFlag = obj.getActivatedFlag();
        Log.d("activatedFlagComing",activatedFlag);

        final String staffuniqueno =obj.getStaff_uniqueno();
        Log.d("staffuniquenumber",staffuniqueno);

    // Striping by position: odd rows get #f3f3f3 and even rows #e0e0e0, so row 0 is the darker
    // one. Only linear6 is coloured.
    if(position % 2 == 1){
        holder.linear6.setBackgroundColor(Color.parseColor("#f3f3f3"));
    }else{
        holder.linear6.setBackgroundColor(Color.parseColor("#e0e0e0"));
    }

        // getType must not be null, since it is called directly, and the match ignores case, so
        // "Vehicle" also counts. Vehicle rows hide linear4 and show the registration number in
        // capitals.
        if((obj.getType().equalsIgnoreCase("vehicle") && !obj.getType().isEmpty())) {
            Log.d("vehicledata", "vehicle");
            holder.linear4.setVisibility(View.GONE);
            holder.linear6.setVisibility(View.VISIBLE);
            holder.vehicle.setText(obj.getRc_num());
            holder.vehicle.setAllCaps(true);

        }

        // A vehicle counts as active only when it is not disabled by the user and its status is "active"
        String checkBoxFlag;
        if (user_disabled.equals("0") && status.equals("active") == true) {
            checkBoxFlag = "1";
        } else {
            checkBoxFlag = "0";
        }

        // The flag only sets the switch and label for the first draw; later changes come from the
        // listener. setChecked does not fire the click listener, so no dialog opens while binding.
        // Example: user_disabled "1" with status "active" shows Deactivated.
        if (checkBoxFlag.equals("1")) {
            holder.switch2.setChecked(true);
            holder.acti.setText("Activated");
        } else {
            holder.switch2.setChecked(false);
            holder.acti.setText("Deactivated");
        }


            // Set on every row, including staff and icon rows where switch2 may be hidden. The
            // Switch has already toggled when onClick runs, so isChecked gives the state the user
            // asked for: checked means a request to activate, unchecked a request to deactivate.
            holder.switch2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (holder.switch2.isChecked()) {
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.activate_dialog);
                        // The transparent window background lets the layout's own background show
                        // instead of the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView txt_dia = (TextView) dialog.findViewById(R.id.txt_dia);
                        txt_dia.setTypeface(typeface);
                        Button btn_Yes = (Button) dialog.findViewById(R.id.btn_yes);
                        Button btn_No = (Button) dialog.findViewById(R.id.btn_no);
                        btn_Yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoogleAnalyticsApp.getInstance().trackEvent("activate","ActivatedVehicle","Track event 1");

                                // Activating a vehicle posts activate="0" and deactivating posts
                                // "1", matching user_disabled, where "0" means enabled. The label
                                // follows the switch at once and does not wait for the server's
                                // answer; without a network commonRequest has put the switch back.
                                commonRequest(identifier, String.valueOf(0));
                                holder.acti.setText(holder.switch2.isChecked() ? "Activated" : "Deactivated");
                                dialog.dismiss();


                            }
                        });
                        btn_No.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Undoes the toggle the tap already made, so the switch matches
                                // its state before the tap.
                                holder.switch2.setChecked(false);
                                dialog.dismiss();
                            }
                        });
                        // Because the dialog cannot be cancelled, neither back nor an outside tap
                        // closes it, so Yes or No always decides the switch; a cancel would leave
                        // it toggled with nothing sent.
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {

                        final Dialog dialog1 = new Dialog(context);
                        dialog1.setContentView(R.layout.deactivate_dialog);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView txt_dia = (TextView) dialog1.findViewById(R.id.txt_dia);
                        txt_dia.setTypeface(typeface);
                        Button btn_Yes = (Button) dialog1.findViewById(R.id.btn_yes);
                        Button btn_No = (Button) dialog1.findViewById(R.id.btn_no);
                        btn_Yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoogleAnalyticsApp.getInstance().trackEvent("deactivate","deactivatedVehicle","Track event 2 ");

                                commonRequest(identifier, String.valueOf(1));
                                holder.acti.setText(holder.switch2.isChecked() ? "Activated" : "Deactivated");


                                dialog1.dismiss();
                            }
                        });
                        btn_No.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Puts the switch back on, since the tap had turned it off.
                                holder.switch2.setChecked(true);
                                dialog1.dismiss();
                            }
                        });
                        dialog1.setCancelable(false);
                        dialog1.show();
                    }
                }

                // Posts the vehicle change. Without a network nothing is sent: the user is told and
                // the switch goes back, so the caller's label shows the unchanged state.
                private void commonRequest(String id1, String user_disabled1) {
                    Log.d("id1Coming", String.valueOf(id1));
                    Log.d("user_disabled1", user_disabled1);
                    // The check runs before any dialog or request, so when it fails no wait dialog
                    // is left open; only the toast and the switch flip happen.
                    if (CheckInternetConnection.isNetworkAvailable(context)) {
                        String reqUrl = "https://api.example/";
                        // One endpoint serves both activation and deactivation, and the activate
                        // field tells them apart.
                        String Deactivate_URL = reqUrl + "deactivatecard.php";
                        Log.d("Deactivate_url", Deactivate_URL);

                        // The wait dialog opens only once the network check passes, and it stays
                        // up until a reply or error callback dismisses it.
                        pleaseWaitDialog = new PleaseWaitDialog(context, "vertical");
                        pleaseWaitDialog.open("Loading..Please wait...");

                        HashMap<String, String> postData = new HashMap<>();

                        postData.put("vehicleid", String.valueOf(id1));
                        Log.d("vehicleid", String.valueOf(id1));

                        postData.put("activate", user_disabled1);
                        StringRequest request = new StringRequest(Request.Method.POST, Deactivate_URL, cookieObj, postData, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                // The reply must be a JSON object holding both "success" and
                                // "error". getString throws when either key is missing, so a reply
                                // like {"success":"Done"} shows no toast at all. Each non-empty
                                // value is toasted, so one reply may show two.
                                try {
                                    Log.d("jsondata11", s);
                                    JSONObject js = new JSONObject(s);
                                    String success = js.getString("success");
                                    String error = js.getString("error");

                                    if (!success.isEmpty()) {
                                        Toast.makeText(context, success, Toast.LENGTH_SHORT).show();
                                    }
                                    if (!error.isEmpty()) {
                                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    // finally closes the wait dialog on a parse failure as well as
                                    // on success.
                                    pleaseWaitDialog.dismiss();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // Any Volley error, including a timeout or an HTTP error status,
                                // shows this message, and the switch and label stay as the user
                                // set them.
                                Toast. makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();
                                pleaseWaitDialog.dismiss();
                            }
                        });
                        // Timeout 100000 ms with one retry and multiplier 1: Volley adds timeout ×
                        // multiplier after a failed try, so the retry waits 200000 ms, and a
                        // silent server keeps the wait dialog up about five minutes.
                        request.setRetryPolicy(new DefaultRetryPolicy(
                                100000,
                                1,
                                1f));
                        // The request goes to the queue held by HandleCookie, and its callbacks
                        // run later on the main thread, after the caller has already set the
                        // label.
                        cookieObj.getRequestQueue().add(request);
                    } else {
                        Toast.makeText(context, "Internet Connection not Available.", Toast.LENGTH_SHORT).show();
                        // Flipping rather than setting a fixed value undoes whichever way the tap
                        // went.
                        holder.switch2.setChecked(!holder.switch2.isChecked());
                    }
                }

            });

        // A type of "icon" swaps which block shows: linear4 on, linear6 off. A type matching none
        // of the three keeps whatever visibility the views already have.
        if((obj.getType().equalsIgnoreCase("icon"))){
            holder.linear4.setVisibility(View.VISIBLE);
            holder.linear6.setVisibility(View.GONE);
        }

        // Staff rows reuse the vehicle text view, with caps off so the name shows as stored, and
        // show switch3 instead of switch2; linear4 and linear6 are left as they are.
        if((obj.getType().equalsIgnoreCase("staff") && !obj.getType().isEmpty())) {

            holder.vehicle.setText(obj.getStaffName());
            holder.vehicle.setAllCaps(false);

            holder.switch2.setVisibility(View.GONE);
            holder.switch3.setVisibility(View.VISIBLE);

            String checkBoxFlag1;
            // Only an activatedFlag of exactly "Y" counts as active; "y", "N" or an empty string
            // show Deactivated.
            if (activatedFlag.equals("Y") ) {
                checkBoxFlag1 = "1";
            } else {
                checkBoxFlag1 = "0";
            }

            if (checkBoxFlag1.equals("1")) {
                holder.switch3.setChecked(true);
                holder.acti.setText("Activated");
            } else {
                holder.switch3.setChecked(false);
                holder.acti.setText("Deactivated");
            }


            // Same confirm pattern as switch2, but the staff dialogs leave the message font as the
            // layout sets it.
            holder.switch3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (holder.switch3.isChecked()) {
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.activate_dialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        Button btn_Yes = (Button) dialog.findViewById(R.id.btn_yes);
                        Button btn_No = (Button) dialog.findViewById(R.id.btn_no);
                        btn_Yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoogleAnalyticsApp.getInstance().trackEvent("activate","Activatedstaff","Track event 3");


                                // For staff the meaning is reversed from vehicles: activating
                                // posts isstatus "1" and deactivating posts "0". The label is read
                                // after the call, so a no-network flip back shows.
                                commonRequest(empid,staffuniqueno, String.valueOf(1));
                                holder.acti.setText(holder.switch3.isChecked() ? "Activated" : "Deactivated");
                                dialog.dismiss();


                            }
                        });
                        btn_No.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                holder.switch3.setChecked(false);
                                dialog.dismiss();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {


                        final Dialog dialog1 = new Dialog(context);
                        dialog1.setContentView(R.layout.deactivate_dialog);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        Button btn_Yes = (Button) dialog1.findViewById(R.id.btn_yes);
                        Button btn_No = (Button) dialog1.findViewById(R.id.btn_no);
                        btn_Yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                GoogleAnalyticsApp.getInstance().trackEvent("deactivate","DeactivatedStaff","Track event 4");

                                commonRequest(empid,staffuniqueno, String.valueOf(0));
                                holder.acti.setText(holder.switch3.isChecked() ? "Activated" : "Deactivated");


                                dialog1.dismiss();
                            }
                        });
                        btn_No.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.switch3.setChecked(true);
                                dialog1.dismiss();
                            }
                        });
                        dialog1.setCancelable(false);
                        dialog1.show();
                    }
                }

                // Posts the staff change with empid, isstatus and unique_no. The network check (and
                // switch3 going back without a network), wait dialog, reply handling and retry timing
                // are the same as in the vehicle request.
                private void commonRequest(String empid, String staffuniqueno1,String user_disabled) {
                    Log.d("empidComing", String.valueOf(empid));
                    Log.d("isstatus",user_disabled);
                    Log.d("staffuniqueno11",staffuniqueno1);

                    if (CheckInternetConnection.isNetworkAvailable(context)) {
                        String reqUrl = "https://api.example/";
                        String Deactivate_URL = reqUrl + "user_deactivate_employee.php";
                        Log.d("user_deactivate", Deactivate_URL);

                        pleaseWaitDialog = new PleaseWaitDialog(context, "vertical");
                        pleaseWaitDialog.open("Loading..Please wait...");

                        HashMap<String, String> postData = new HashMap<>();

                        postData.put("empid", String.valueOf(empid));
                        Log.d("empidcoming", String.valueOf(empid));

                        postData.put("isstatus", user_disabled);
                        // empid and unique_no come from getEmpid and getStaff_uniqueno of the row,
                        // captured when it was bound.
                        postData.put("unique_no", staffuniqueno1);
                        StringRequest request = new StringRequest(Request.Method.POST, Deactivate_URL, cookieObj, postData, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                try {
                                    Log.d("jsondataemp", s);
                                    JSONObject js = new JSONObject(s);
                                    String success = js.getString("success");
                                    String error = js.getString("error");

                                    if (!success.isEmpty()) {
                                        Toast.makeText(context, success, Toast.LENGTH_SHORT).show();
                                    }
                                    if (!error.isEmpty()) {
                                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    pleaseWaitDialog.dismiss();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Toast. makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();
                                pleaseWaitDialog.dismiss();
                            }
                        });
                        request.setRetryPolicy(new DefaultRetryPolicy(
                                100000,
                                1,
                                1f));
                        cookieObj.getRequestQueue().add(request);
                    } else {
                        Toast.makeText(context, "Internet Connection not Available.", Toast.LENGTH_SHORT).show();
                        holder.switch3.setChecked(!holder.switch3.isChecked());
                    }
                }
            });
        }

    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows, and each call logs the count under settingAdap.
        int size = 0;

        if (vehicle != null) {
            Log.d("settingAdap", String.valueOf(vehicle.size()));
            size = vehicle.size();
        } else {
            Log.d("settingAdap", "0");
            size = 0;
        }
        return size;
    }


    public static class SettingViewHolder extends RecyclerView.ViewHolder {


        /**
         * vehicle holds the registration number or the staff name, depending on type; acti is the
         * Activated or Deactivated label shared by both switches.
         */
        public TextView vehicle;
        public TextView acti;
        public CardView card;
        public LinearLayout linear6,linear4;
        public Switch switch2;
        public Switch switch3;

        /**
         * Views are looked up once per holder; both switches exist in every row, and bind time
         * decides which one shows.
         */
        public SettingViewHolder(View itemView) {
            super(itemView);
            card = (CardView)itemView.findViewById(R.id.card_vieww);
            vehicle =(TextView)itemView.findViewById(R.id.text_vehicle);
            acti = (TextView)itemView.findViewById(R.id.text_acti);
            linear6 = (LinearLayout)itemView.findViewById(R.id.linear6);
            linear4 = (LinearLayout)itemView.findViewById(R.id.linear4);
            switch2 = (Switch)itemView.findViewById(R.id.switch2);
            switch3 = (Switch)itemView.findViewById(R.id.switch3);

                }


    }

}
