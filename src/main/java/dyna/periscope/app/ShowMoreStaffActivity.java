/*
 * Lists a staff member's logs for a chosen period. Two intent extras are used: "staff_name" is
 * sent as the unique field and "emp_name" titles the toolbar. A spinner choice or the custom-date
 * dialog's submit button sets chooseDate and calls commonShowMoreRequest. That method opens a wait
 * dialog and posts unique, date and a fixed value of "1" through ShowMoreStaffHttpRequest.
 * setShowMoreListAdapter1 puts a given list into the RecyclerView. The period in chooseDate and
 * the dialog in builder are shared between these callbacks, and the shown rows change only when a
 * non-null list arrives.
 */
package dyna.periscope.app;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import dyna.periscope.R;
import dyna.periscope.adapter.CustomStaffSpinnerAdapter;
import dyna.periscope.adapter.ShowMoreAdapter;
import dyna.periscope.classes.ShowMoreInfo;
import dyna.periscope.httprequest.ShowMoreStaffHttpRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ShowMoreStaffActivity extends AppCompatActivity{

    TextView inOutLogs,pleaseselect, month;
    RecyclerView rvItemLogs;
    Spinner spinnerCustom;
    /**
     * The latest custom-date dialog; it is null until openDialog runs and is passed to each
     * request.
     */
    Dialog builder;
    private Toolbar mToolbar;
    Bundle bundle;
    /**
     * staff is the identifier sent to the server; staff_name only titles the toolbar.
     */
    String staff,staff_name;
    Button btnsubmitd,btntodt,btnfrmdt;
    EditText etfrmdt,ettodt;
    private static final String SESSION_COOKIE = "sessionid";
    public  HandleCookie cookieObj;
    ShareData sd;


    /**
     * chooseDate holds "current", "current month", "previous month" or "from~to".
     */
    String cookie1,etfrmValue,ettoValue,chooseDate;
    Typeface typeface,typeface1;
    static final int DATE_DIALOG_ID = 1;

    private int mYear;
    private int mMonth;
    private int mDay;

    Switch aSwitch;
    PleaseWaitDialog pleaseWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_more1);


        typeface=Typeface.createFromAsset(getAssets(),"fonts/OpenSansRegular.ttf");
        typeface1=Typeface.createFromAsset(getAssets(),"fonts/OpenSansSemibold.ttf");

        btnsubmitd=(Button)findViewById(R.id.btnsubmitd);
        btntodt=(Button)findViewById(R.id.btntodt);
        btnfrmdt=(Button)findViewById(R.id.btnfrmdt);

        etfrmdt=(EditText)findViewById(R.id.etfrmdt);
        ettodt=(EditText)findViewById(R.id.ettodt);

        month=(TextView)findViewById(R.id.month);
        month.setTypeface(typeface);

        pleaseselect=(TextView)findViewById(R.id.pleaseselect);
        pleaseselect.setTypeface(typeface1);

        //bundle the extras from intent for the further use
        bundle = getIntent().getExtras();
        // Without extras, both stay null, so the title is null and unique is sent as null.
        if (bundle != null) {
            staff = bundle.getString("staff_name");
             staff_name=bundle.getString("emp_name");
            Log.d("ShowMorestaff",staff);
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(staff_name);

        cookieObj=HandleCookie.get();
        sd=cookieObj.getSharePref();
        cookie1=sd.getValue1(SESSION_COOKIE);



        // No request is sent directly from onCreate; requests start from the spinner listener set
        // up here and from the dialog it opens.
        initSpinner();
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }



    public void initSpinner(){
        spinnerCustom = (Spinner) findViewById(R.id.spinnerCustom);
        // Spinner Drop down elements
        ArrayList<String> acTypes = new ArrayList<String>();

        // These labels must match the strings checked in the listener below.
        acTypes.add("Current Week");
        acTypes.add("Current Month");
        acTypes.add("Previous Month");
        acTypes.add("Choose Custom Date");
        CustomStaffSpinnerAdapter customSpinnerAdapter = new CustomStaffSpinnerAdapter(this, acTypes);
        spinnerCustom.setAdapter(customSpinnerAdapter);

        spinnerCustom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();


                // equalsIgnoreCase lets "Current month" and "Previous month" match the list's
                // labels; the labels differ, so only one branch matches.
                if (item.equalsIgnoreCase("Current Week")) {
                    chooseDate = "current";
                    commonShowMoreRequest();
                    month.setVisibility(View.VISIBLE);
                    month.setText("Current Week");
                }
                if (item.equalsIgnoreCase("Current month")) {
                    chooseDate = "current month";
                    commonShowMoreRequest();
                    month.setVisibility(View.VISIBLE);
                    month.setText("CURRENT MONTH");
                } else if (item.equalsIgnoreCase("Previous month")) {
                    chooseDate = "previous month";
                    commonShowMoreRequest();
                    month.setVisibility(View.VISIBLE);
                    month.setText("PREVIOUS MONTH");
                } else if (item.equalsIgnoreCase("Choose Custom Date")) {
                    // No request is sent here; the dialog's submit button sends it.
                    openDialog().show();
                    month.setVisibility(View.VISIBLE);
                    month.setText("CUSTOM MONTH");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    public Dialog openDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.date_time_dialog_layout, null);
        // These locals shadow the activity fields and refer to the dialog's own inputs.
        final EditText etfrmdt = (EditText) subView.findViewById(R.id.etfrmdt);

        final EditText ettodt = (EditText)subView.findViewById(R.id.ettodt);
        Button sub_date = (Button)subView.findViewById(R.id.sub_date);



        // Each call builds a fresh dialog and overwrites builder.
        builder = new Dialog(this);

        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);

        builder.setContentView(subView);
        // Tapping the from field opens a date picker that starts at today.
        etfrmdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                DatePickerDialog dpd = new DatePickerDialog(ShowMoreStaffActivity.this,new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, so the +1 is needed; there is no zero
                        // padding, so index 0 with day 7 gives year-1-7.
                        etfrmdt.setText(year + "-"+(monthOfYear + 1) + "-" + dayOfMonth);


                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dpd.show();
            }
        });

        ettodt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();

                DatePickerDialog dpd = new DatePickerDialog(ShowMoreStaffActivity.this,new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        ettodt.setText(year + "-"+(monthOfYear + 1) + "-" + dayOfMonth);


                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Only the to-date picker stops at today.
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                dpd.show();
            }
        });


        sub_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etfrmValue = etfrmdt.getText().toString();

                ettoValue = ettodt.getText().toString();

                // Sent without checks: blank fields give "~", and the from-date may be later than
                // the to-date.
                chooseDate = etfrmValue+"~"+ettoValue;
                commonShowMoreRequest();
                // Dismissed once getShowMoreListJson returns.
                builder.dismiss();
            }
        });
        builder.show();
        return builder;
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow finishes the activity.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }



    public void commonShowMoreRequest(){

        final String spinInput = chooseDate;

        Log.d("fin1",spinInput);
        // Offline, nothing is shown or sent.
        if (CheckInternetConnection.isNetworkAvailable(ShowMoreStaffActivity.this)) {
            pleaseWaitDialog = new PleaseWaitDialog(ShowMoreStaffActivity.this, "vertical");
            pleaseWaitDialog.open("Loading..Please wait...");

            HashMap<String, String> postData = new HashMap<>();
            // The server receives the staff_name extra under "unique", not the displayed emp_name.
            postData.put("unique",staff);
            postData.put("date",spinInput);

            Log.d("date", spinInput);
            // value is always "1" here, because this screen attaches no switch listener.
            postData.put("value","1");


            // The open wait dialog and the last custom dialog, or null, go to the request; this
            // class never closes the wait dialog.
            ShowMoreStaffHttpRequest logsHttpRequest = new ShowMoreStaffHttpRequest(ShowMoreStaffActivity.this,postData, pleaseWaitDialog,builder);
            logsHttpRequest.getShowMoreListJson();
        }
    }



    public void setShowMoreListAdapter1(List<ShowMoreInfo> showMoreInfo) {

        // A null list keeps the current rows.
        if (showMoreInfo != null) {

            Log.d("itemadapter", "Inside If");

            rvItemLogs = (RecyclerView) findViewById(R.id.rvItemLogs);
            // setHasFixedSize tells the RecyclerView that its size does not depend on the
            // adapter's contents.
            rvItemLogs.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvItemLogs.setLayoutManager(linearLayoutManager);
            // The divider is added only before the first adapter is set, so reloads do not add
            // another.
            if (rvItemLogs.getAdapter() == null) rvItemLogs.addItemDecoration(new SimpleDividerItemDecoration(this));
            // The list must be an ArrayList, or the cast throws.
            ShowMoreAdapter adapter = new ShowMoreAdapter(this, (ArrayList<ShowMoreInfo>) showMoreInfo);

            rvItemLogs.setAdapter(adapter);


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on each resume under this screen's own name.
        GoogleAnalyticsApp.getInstance().trackScreenView("ShowMore Staff");
    }
}
