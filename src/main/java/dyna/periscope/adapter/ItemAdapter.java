/*
 * Shows a list of HeaderInfo records as cards and lets the user act on them. Each record's type
 * string picks the layout: "vehicle" and "staff" cards show a status icon, the last punch time and
 * an expandable nested list of Detail entries drawn by ItemAdapterLogs, and "icon" only swaps
 * which inner layout is visible. Vehicle cards can open dialogs that post an RFID card or RC
 * number through RfidHttpRequest or RcNumHttpRequest behind a PleaseWaitDialog. Staff cards can
 * open the phone dialer. The show-more buttons start ShowMoreActivity or ShowMoreStaffActivity
 * with extras taken from the bound record.
 */
package dyna.periscope.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dyna.periscope.R;
import dyna.periscope.app.CheckInternetConnection;
import dyna.periscope.app.HandleCookie;
import dyna.periscope.app.PleaseWaitDialog;
import dyna.periscope.app.ShareData;
import dyna.periscope.app.ShowMoreActivity;
import dyna.periscope.app.ShowMoreStaffActivity;
import dyna.periscope.classes.Detail;
import dyna.periscope.classes.HeaderInfo;
import dyna.periscope.httprequest.RcNumHttpRequest;
import dyna.periscope.httprequest.RfidHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the top-level list; one holder per HeaderInfo, bound according to the record's type
 * string.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder>

{
    private HashMap<String, HeaderInfo> dataClassList;
    /**
     * Backing list read by getItemCount and onBindViewHolder; setList swaps it out.
     */
    private ArrayList<HeaderInfo> itemList;
    private Context context;
    /**
     * Obtained from the HandleCookie.get() singleton; it supplies the ShareData that the
     * constructor reads the identifier from.
     */
    public HandleCookie cookieObj;
    ShareData sd;
    PleaseWaitDialog pleaseWaitDialog;
    /**
     * identifier is read once from shared preferences and is only logged here; unique_no is
     * overwritten by every staff bind, so it holds the most recently bound staff row's value.
     */
    String identifier,unique_no;
    /**
     * typeface is the semibold font and typeface1 the regular one; both are loaded once here and
     * reused on every bind instead of reading the asset per row.
     */
    Typeface typeface,typeface1;
    /**
     * itemList must be non-null here because its size is logged at once, unlike getItemCount,
     * which tolerates null.
     */
    public ItemAdapter(Context context,ArrayList<HeaderInfo> itemList) {
        this.context = context;
        this.itemList=itemList;
        Log.d("itemcount",String.valueOf(itemList.size()));
        cookieObj = HandleCookie.get();
        sd = cookieObj.getSharePref();
        identifier = sd.getValue("identifier");
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSansSemibold.ttf");
        typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSansRegular.ttf");
    }

    /**
     * Inflates a card with attachToRoot false, since RecyclerView adds the view to the parent
     * itself.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_view_layout, parent, false);
        final ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Keeps this holder out of the recycled pool. Scrolling then creates fresh holders instead
        // of reusing ones whose visibilities, listeners and expanded state were set for another
        // record.
        holder.setIsRecyclable(false);
        // The vehicle branch installs a second manager; staff cards keep this one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.logView.setLayoutManager(linearLayoutManager);
        holder.heading.setTypeface(typeface);
        holder.rfid_no.setTypeface(typeface1);
        holder.dt.setTypeface(typeface);
        holder.tv_act.setTypeface(typeface);
        holder.btn_show_more.setTypeface(typeface);

        final HeaderInfo item = itemList.get(position);
        // Alternating shading by position: odd rows such as 1 or 3 get #f3f3f3, even rows such as
        // 0 or 2 get #e0e0e0.
        if (position % 2 == 1) {
            holder.linear6.setBackgroundColor(Color.parseColor("#f3f3f3"));
        } else {
            holder.linear6.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }
        // Vehicle cards: getType, getName, getUnique, getDate, getStatus, getSuspend and
        // getUser_disabled are all dereferenced, so each must return a non-null string.
        if (item.getType().equalsIgnoreCase("vehicle") && !item.getType().isEmpty()) {
            holder.heading.setText(item.getName());
            holder.heading.setAllCaps(true);
            holder.rfid_no.setText(item.getUnique());
            holder.rfid_no.setAllCaps(true);
            Log.d("rfid_no",item.getRfid());
            String last_date = item.getDate();
            holder.linear4.setVisibility(View.GONE);
            holder.linear6.setVisibility(View.VISIBLE);
            holder.linearstaff.setVisibility(View.GONE);
            holder.emp_contact.setVisibility(View.GONE);
            // An empty date shows "Not found"; any other value X is shown as "X ago", so the
            // server text is expected to be a duration rather than a timestamp.
            if (last_date.equalsIgnoreCase("") && last_date.isEmpty()) {
                holder.dt.setText("Not found");
            } else if (!last_date.isEmpty()) {
                holder.dt.setText(last_date + " ago");
            }
            // Chooses the status icon case-insensitively: "In" shows tv_act_dec, "Out" shows
            // tv_act_dec1, and an empty status shows tv_act_dec3. Any other text matches no branch
            // and leaves the icons as inflated.
            String st = item.getStatus();
            if ((st.equalsIgnoreCase("In")) && (!st.isEmpty())) {
                Log.d("st", st);
                Log.d("statusComing2", "Status");
                holder.tv_act_dec.setVisibility(View.VISIBLE);
                holder.tv_act_dec1.setVisibility(View.GONE);
                holder.tv_act.setVisibility(View.GONE);
                holder.tv_act_dec2.setVisibility(View.GONE);
            } else if ((st.equalsIgnoreCase("Out")) && !st.isEmpty()) {
                Log.d("statusComing1", "Status");
                holder.tv_act_dec1.setVisibility(View.VISIBLE);
                holder.tv_act_dec.setVisibility(View.GONE);
                holder.tv_act.setVisibility(View.GONE);
                holder.tv_act_dec2.setVisibility(View.GONE);

            } else if (st.equalsIgnoreCase("") && st.isEmpty()) {
                Log.d("statusComing", "Status");
                holder.tv_act_dec3.setVisibility(View.VISIBLE);
                holder.tv_act_dec2.setVisibility(View.GONE);
                holder.tv_act_dec.setVisibility(View.GONE);
                holder.tv_act_dec1.setVisibility(View.GONE);
            }
            // Runs after the status icons on purpose. "inactive" replaces whatever icon was just
            // chosen with tv_act_dec2 and makes tv_act INVISIBLE, which keeps its space in the
            // layout. "active" hides tv_act_dec2, and any other value changes nothing.
            String suspend = item.getSuspend();
            Log.d("suspend1",suspend);
            if ((suspend.equalsIgnoreCase("active")) && !suspend.isEmpty()) {
                holder.tv_act_dec2.setVisibility(View.GONE);
            } else if ((suspend.equalsIgnoreCase("inactive")) && !suspend.isEmpty()) {
                holder.tv_act_dec2.setVisibility(View.VISIBLE);
                holder.tv_act_dec.setVisibility(View.GONE);
                holder.tv_act_dec3.setVisibility(View.GONE);
                holder.tv_act_dec1.setVisibility(View.GONE);
                holder.tv_act.setVisibility(View.INVISIBLE);
            }
            // A user_disabled value of "1" applies the same override as an inactive suspension;
            // being last, it wins over both earlier checks.
            String user_disabled = item.getUser_disabled();
            Log.d("user_disabled1",user_disabled);
            if ((user_disabled.equalsIgnoreCase("1")) && !user_disabled.isEmpty()) {
                holder.tv_act_dec2.setVisibility(View.VISIBLE);
                holder.tv_act_dec.setVisibility(View.GONE);
                holder.tv_act_dec3.setVisibility(View.GONE);
                holder.tv_act_dec1.setVisibility(View.GONE);
                holder.tv_act.setVisibility(View.INVISIBLE);
            }
            holder.logView.setHasFixedSize(false);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            holder.logView.setLayoutManager(linearLayoutManager1);
            Log.d("itemadapter IA", String.valueOf(item.getItems().size()));
            // Each bind builds a new nested adapter over this record's Detail list; getItems()
            // must actually be an ArrayList for the cast to succeed.
            ItemAdapterLogs adapter = new ItemAdapterLogs(context, (ArrayList<Detail>) item.getItems());
            holder.logView.setAdapter(adapter);
            // Tapping the card toggles the log container and swaps the plus and minus icons to
            // match; the container starts GONE in the holder constructor.
            holder.cvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.container.getVisibility() == View.VISIBLE) {
                        holder.container.setVisibility(View.GONE);
                        holder.iv_plus.setVisibility(View.VISIBLE);
                        holder.iv_minus.setVisibility(View.GONE);
                    } else {
                        holder.container.setVisibility(View.VISIBLE);
                        holder.iv_minus.setVisibility(View.VISIBLE);
                        holder.iv_plus.setVisibility(View.GONE);
                    }
                }
            });

            // Compares against the four-letter text "null", not a Java null, so getRfid must
            // return a non-null string. Only such cards get a tappable RFID field.
            if (item.getRfid().equalsIgnoreCase("null")) {
                holder.rfid_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialog1().show();
                    }

                    // Builds a title-less dialog around rc_dialog1. It is shown here and again by
                    // the caller's .show(), and the same instance is passed to the request.
                    private Dialog openDialog1() {
                        View subView = LayoutInflater.from(context).inflate(R.layout.rc_dialog1, null);
                        final EditText et_rc1 = (EditText) subView.findViewById(R.id.et_rc1);
                        et_rc1.setTypeface(typeface);
                        Button btn_rc = (Button) subView.findViewById(R.id.btn_rc);
                        final Dialog builder = new android.app.Dialog(context);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setContentView(subView);

                        btn_rc.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                // Checks connectivity first, then rejects an empty entry with a
                                // toast, so a request is built only for non-empty text while
                                // online.
                                final String et_rc2 = et_rc1.getText().toString();
                                if (CheckInternetConnection.isNetworkAvailable(context)) {
                                    if (!et_rc2.isEmpty()) {
                                        // Stored in the shared field, so the field refers to
                                        // whichever dialog submit ran last.
                                        pleaseWaitDialog = new PleaseWaitDialog(context, "vertical");
                                        pleaseWaitDialog.open("Loading...Please wait...");
                                        final HashMap<String, String> postData = new HashMap<String, String>();
                                        // The request body pairs the record's own identifier with
                                        // the typed card text under the key "card".
                                        postData.put("identifier", item.getIdentifier());
                                        postData.put("card", et_rc2);
                                        Log.d("rcnumber", et_rc2);
                                        // The wait dialog, the input, the dialog and the holder
                                        // are handed to the request together with the post data;
                                        // the request is started by getListJson.
                                        RfidHttpRequest rfidHttpRequest = new RfidHttpRequest(context, postData, pleaseWaitDialog, et_rc2, et_rc1, builder, holder);
                                        rfidHttpRequest.getListJson();
                                    } else {
                                        Toast.makeText(context, "Please Fill RC Number", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "Internet Connection not Available.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder.show();
                        return builder;
                    }
                });
            }
            // A vehicle with an empty name shows "EDIT" in place of a heading, and tapping it
            // opens the RC number dialog. Named vehicles get no heading listener.
            if (item.getName().equalsIgnoreCase("") && item.getName().isEmpty()) {

                    holder.heading.setText("EDIT");
                    holder.heading.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDialog().show();
                        }

                        // Same flow as the RFID dialog but built on enter_rc_dialog. The typed
                        // text is posted under "rcnumber" and handed to RcNumHttpRequest.
                        public Dialog openDialog() {
                            View subView = LayoutInflater.from(context).inflate(R.layout.enter_rc_dialog, null);
                            final EditText et_rc = (EditText) subView.findViewById(R.id.et_rc);
                            et_rc.setTypeface(typeface);
                            Button btn_rc_submit = (Button) subView.findViewById(R.id.btn_rc_submit);
                            final Dialog builder = new android.app.Dialog(context);
                            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            builder.setContentView(subView);

                            btn_rc_submit.setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View v) {
                                    String et_rc1 = et_rc.getText().toString();
                                    // Logs the preference identifier, while the request body below
                                    // uses the record's own identifier.
                                    Log.d("identifier1", identifier);
                                    if (CheckInternetConnection.isNetworkAvailable(context)) {
                                        if (!et_rc1.isEmpty()) {
                                            pleaseWaitDialog = new PleaseWaitDialog(context, "vertical");
                                            pleaseWaitDialog.open("Loading..Please wait...");
                                            final HashMap<String, String> postData = new HashMap<String, String>();
                                            postData.put("identifier", item.getIdentifier());
                                            postData.put("rcnumber", et_rc1);
                                            Log.d("rcnumber", et_rc1);
                                            RcNumHttpRequest rcNumHttpRequest = new RcNumHttpRequest(context, postData, pleaseWaitDialog, et_rc1, et_rc, builder, holder);
                                            rcNumHttpRequest.getListJson();
                                        } else {
                                            Toast.makeText(context, "Please Fill RC Number", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "Internet Connection not Available.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            builder.show();
                            return builder;
                        }
                    });
                }


        }
        // Icon rows show linear4 and hide linear6. The row is not returned early, so the show-more
        // listeners below are still attached.
        if (item.getType().equalsIgnoreCase("icon")){
            holder.linear4.setVisibility(View.VISIBLE);
            holder.linear6.setVisibility(View.GONE);

        }
       // Staff cards reuse the same views: heading carries the staff name, rfid_no carries the
       // designation, and the vehicle-only section is hidden while the contact and staff sections
       // are shown.
       if(item.getType().equalsIgnoreCase("staff") && !item.getType().isEmpty()){
           holder.heading.setText(item.getStaffName());
           holder.tv_act_dec.setVisibility(View.GONE);
           holder.tv_act_dec1.setVisibility(View.GONE);
           holder.tv_act_dec2.setVisibility(View.GONE);
           holder.rfid_no.setText(item.getDesignation());
           holder.linearvehicle.setVisibility(View.GONE);
           holder.emp_contact.setVisibility(View.VISIBLE);
           holder.linearstaff.setVisibility(View.VISIBLE);
           String last_date1 = item.getStafflastpunchtime();
           Log.d("lastdate1",last_date1);
           // Same date rule as vehicles but using the staff punch time: empty gives "Not found",
           // otherwise the value followed by " ago".
           if(last_date1.equalsIgnoreCase("") && last_date1.isEmpty()){
               holder.dt.setText("Not found");
           }
           else if(!last_date1.isEmpty()){
               holder.dt.setText(last_date1 + " ago");
           }

           // Same icon rules as the vehicle status. There is no suspend or user_disabled override
           // for staff, so tv_act_dec2 stays hidden.
           String st1 = item.getStaffstatus();
           if ((st1.equalsIgnoreCase("In")) && (!st1.isEmpty())) {
               Log.d("st",st1);
               Log.d("statusComing2","Status");
               holder.tv_act_dec.setVisibility(View.VISIBLE);
               holder.tv_act_dec1.setVisibility(View.GONE);
               holder.tv_act.setVisibility(View.GONE);
               holder.tv_act_dec2.setVisibility(View.GONE);
           } else if ((st1.equalsIgnoreCase("Out")) && !st1.isEmpty()) {
               Log.d("statusComing1","Status");
               holder.tv_act_dec1.setVisibility(View.VISIBLE);
               holder.tv_act_dec.setVisibility(View.GONE);
               holder.tv_act.setVisibility(View.GONE);
               holder.tv_act_dec2.setVisibility(View.GONE);

           }
           else if (st1.isEmpty()) {
               Log.d("statusComing","Status");
               holder.tv_act_dec3.setVisibility(View.VISIBLE);
               holder.tv_act_dec2.setVisibility(View.GONE);
               holder.tv_act_dec.setVisibility(View.GONE);
               holder.tv_act_dec1.setVisibility(View.GONE);
           }

           unique_no = item.getStaffunique();
           Log.d("unique_no11",unique_no);
           // Staff cards keep the layout manager set at the start of the bind.
           ItemAdapterLogs adapter = new ItemAdapterLogs(context, (ArrayList<Detail>) item.getItems());
           holder.logView.setAdapter(adapter);
           // "N" hides linear6 for this card and "Y" shows it; any other flag leaves linear6 as
           // the shading code left it.
           String activatedFlag = item.getActivatedFlag();
           if(activatedFlag.equalsIgnoreCase("N") && !activatedFlag.isEmpty()){
              holder.linear6.setVisibility(View.GONE);
           }
           else if(activatedFlag.equalsIgnoreCase("Y") && !activatedFlag.isEmpty()){
               holder.linear6.setVisibility(View.VISIBLE);
           }
           holder.cvItem.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (holder.container.getVisibility() == View.VISIBLE) {
                       holder.container.setVisibility(View.GONE);
                       holder.iv_plus.setVisibility(View.VISIBLE);
                       holder.iv_minus.setVisibility(View.GONE);
                   } else {
                       holder.container.setVisibility(View.VISIBLE);
                       holder.iv_minus.setVisibility(View.VISIBLE);
                       holder.iv_plus.setVisibility(View.GONE);
                   }
               }
           });
           String emp_contact = item.getEmp_contact();
           Log.d("empContact",emp_contact);
           // The contact text is set before the listener, because the dial intent later reads the
           // number back from this view.
           holder.emp_contact.setText(emp_contact);
           // Only a non-empty contact gets a tap handler, which opens a yes/no confirmation naming
           // the staff member.
           if(!emp_contact.isEmpty()){
               holder.emp_contact.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       openDialog().show();
                   }

                   private Dialog openDialog() {
                       View subView = LayoutInflater.from(context).inflate(R.layout.phone_dialog, null);
                       final TextView txt_dia = (TextView) subView.findViewById(R.id.txt_dia);
                       txt_dia.setText("Do you want to call " + item.getStaffName() + "?");
                       txt_dia.setTypeface(typeface);
                       final Button btn_yes = (Button) subView.findViewById(R.id.btn_yes);
                       Button btn_no = (Button) subView.findViewById(R.id.btn_no);
                       final Dialog builder = new Dialog(context);
                       builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                       builder.setContentView(subView);
                       btn_yes.setOnClickListener(new View.OnClickListener() {


                           @Override
                           public void onClick(View v) {
                               String empContact = item.getEmp_contact();
                               Log.d("empContactt", empContact);
                               // ACTION_DIAL only opens the dialer with the number filled in; the
                               // user still places the call, and no call permission is needed for
                               // it.
                               Intent callIntent = new Intent(Intent.ACTION_DIAL);
                               callIntent.setData(Uri.parse("tel:" + holder.emp_contact.getText().toString()));
                               context.startActivity(callIntent);
                               builder.dismiss();
                           }


                       });
                       btn_no.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               builder.dismiss();

                           }
                       });
                       builder.show();
                       return builder;
                   }
               });
           }
           // The literal "Not Available" still got a listener above, but disabling the view means
           // taps on it do nothing.
           if(emp_contact.equalsIgnoreCase("Not Available") && !emp_contact.isEmpty()){
               Log.d("NotAvailable","NotAvaliable");
               holder.emp_contact.setEnabled(false);
           }
        }
        // Attached for every row type. The staff unique value travels under the extra key
        // "staff_name" and the staff name under "emp_name", so the receiving activity must read
        // those keys.
        holder.btn_show_more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String staffunique = item.getStaffunique();
                String staffname = item.getStaffName();
                Intent intent = new Intent(context,ShowMoreStaffActivity.class);
                intent.putExtra("staff_name",staffunique);
                intent.putExtra("emp_name",staffname);
                Log.d("emp_name",staffname);
                Log.d("submitstaff1",staffunique);
                context.startActivity(intent);
            }
        });

        // Sends the record's name upper-cased with the default locale under "vehicle_name".
        // getName must be non-null when the button is tapped.
        holder.btn_show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String veh_name = item.getName().toUpperCase();
                Intent intent = new Intent(context,ShowMoreActivity.class);
                intent.putExtra("vehicle_name",veh_name);
                Log.d("submitstaff",veh_name);
                context.startActivity(intent);
            }
        });
    }



    /**
     * A null list is reported as zero rows rather than failing.
     */
    @Override
    public int getItemCount() {
        if(itemList !=null) {
            Log.d("itemadapter", String.valueOf(itemList.size()));
            return itemList.size();
        }
        else{
            Log.d("itemadapter", String.valueOf(0));
            return 0;
        }

    }
    /**
     * Only swaps the list reference; nothing here tells the RecyclerView, so the caller has to
     * request a refresh for the new rows to appear.
     */
    public void setList(ArrayList<HeaderInfo> listlist, String receiverCalled) {
        itemList = listlist;

    }



    /**
     * Holds the card's views, looked up once per inflation.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView heading;
        public ImageView iv_plus,iv_minus,tv_act_dec,tv_act_dec1,tv_act_dec2,tv_act_dec3;
        public TextView tv_heading;
        public TextView rfid_no,emp_contact;
        public LinearLayout cvItem,linearstaff,linearvehicle;
        public LinearLayout recyclerViewList;
        LinearLayout linear3,linear4,linear6;
        public ImageView im;
        LinearLayout  container;
        public TextView dt,tv_act;
        public Button btn_show_more,btn_show_more1;
        public RecyclerView logView;


        public ItemViewHolder(View itemView) {
            super(itemView);


            cvItem = (LinearLayout) itemView.findViewById(R.id.card_view);
            heading = (TextView) itemView.findViewById(R.id.heading);
            iv_plus = (ImageView) itemView.findViewById(R.id.iv_plus);
            iv_minus = (ImageView) itemView.findViewById(R.id.iv_minus);
            tv_act_dec3 = (ImageView) itemView.findViewById(R.id.tv_act_dec3);
            emp_contact = (TextView) itemView.findViewById(R.id.emp_contact);
            rfid_no = (TextView) itemView.findViewById(R.id.rfid_no);
            tv_act_dec = (ImageView) itemView.findViewById(R.id.tv_act_dec);
            im = (ImageView) itemView.findViewById(R.id.iv);
            container = (LinearLayout) itemView.findViewById(R.id.layout_show_logs);
            linear3 = (LinearLayout) itemView.findViewById(R.id.linear3);
            tv_act_dec1 = (ImageView) itemView.findViewById(R.id.tv_act_dec1);
            tv_act_dec2 = (ImageView) itemView.findViewById(R.id.tv_act_dec2);
            dt = (TextView) itemView.findViewById(R.id.dt);
            tv_act = (TextView) itemView.findViewById(R.id.tv_act);
            linear4 = (LinearLayout) itemView.findViewById(R.id.linear4);
            linear6 = (LinearLayout) itemView.findViewById(R.id.linear6);
            tv_heading = (TextView) itemView.findViewById(R.id.tv_heading);
            btn_show_more = (Button) itemView.findViewById(R.id.btn_show_more);
            // A newly created holder starts with its log container collapsed, matching the plus
            // icon the tap toggle expects.
            container.setVisibility(View.GONE);
            logView = (RecyclerView) itemView.findViewById(R.id.todaylog);
            btn_show_more1 = (Button) itemView.findViewById(R.id.btn_show_more1);
            linearstaff = (LinearLayout) itemView.findViewById(R.id.linearstaff);
            linearvehicle = (LinearLayout) itemView.findViewById(R.id.linearvehicle);
        }

    }
}
