/*
 * Lists a vehicle's logs for a chosen period. The vehicle comes from the "vehicle_name" intent
 * extra and also titles the toolbar. A spinner choice, the custom-date dialog's submit button or a
 * flip of the switch sets or reuses chooseDate and calls commonShowMoreRequest. That method opens
 * a wait dialog and posts vehicleno, date and value through ShowMoreHttpRequest.
 * setShowMoreListAdapter puts a given list into the RecyclerView. chooseDate and the dialog held
 * in builder are shared between these callbacks, so a switch flip resends whatever period was
 * chosen last.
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import dyna.periscope.R;
import dyna.periscope.adapter.CustomSpinnerAdapter;
import dyna.periscope.adapter.ShowMoreAdapter;
import dyna.periscope.classes.ShowMoreInfo;
import dyna.periscope.httprequest.ShowMoreHttpRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ShowMoreActivity extends AppCompatActivity{

    TextView inOutLogs,pleaseselect, month;
    RecyclerView rvItemLogs;
    Spinner spinnerCustom;

    /**
     * The latest custom-date dialog; it is null until openDialog runs and is passed as is to each
     * request.
     */
    Dialog builder;
    private Toolbar mToolbar;
    Bundle bundle;
    String vehicle;
    Button btnsubmitd,btntodt,btnfrmdt;
    EditText etfrmdt,ettodt;
    private static final String SESSION_COOKIE = "sessionid";
    public  HandleCookie cookieObj;
    ShareData sd;

    /**
     * chooseDate is the period sent as date: "current", "current month", "previous month", or
     * "from~to" from the custom dialog.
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

        setContentView(R.layout.activity_show_more);


        typeface=Typeface.createFromAsset(getAssets(),"fonts/OpenSansRegular.ttf");
        typeface1=Typeface.createFromAsset(getAssets(),"fonts/OpenSansSemibold.ttf");

        btnsubmitd=(Button)findViewById(R.id.btnsubmitd);
        btntodt=(Button)findViewById(R.id.btntodt);
        btnfrmdt=(Button)findViewById(R.id.btnfrmdt);

        etfrmdt=(EditText)findViewById(R.id.etfrmdt);
        ettodt=(EditText)findViewById(R.id.ettodt);
        aSwitch=(Switch)findViewById(R.id.switch3);

        month=(TextView)findViewById(R.id.month);
        month.setTypeface(typeface1);

        pleaseselect=(TextView)findViewById(R.id.pleaseselect);
        pleaseselect.setTypeface(typeface1);

        inOutLogs=(TextView)findViewById(R.id.inOutLogs);
        inOutLogs.setTypeface(typeface1);

        // Without extras, vehicle stays null, so both the toolbar title and the posted vehicleno
        // are null.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            vehicle = bundle.getString("vehicle_name");
            Log.d("ShowMore", vehicle);
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(vehicle);

        cookieObj=HandleCookie.get();
        sd=cookieObj.getSharePref();
        cookie1=sd.getValue1(SESSION_COOKIE);

        // The switch is checked before its listener is attached below, so setting this initial
        // state sends no request.
        aSwitch.setChecked(true);


        initSpinner();
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


            // Each toggle saves "1" or "0" under "value" in ShareData and resends the last period;
            // the request itself reads the switch, not the saved value.
            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(aSwitch.isChecked()){
                        sd.AddData("value", String.valueOf("1"));
                        commonShowMoreRequest();
                    }
                    else{
                        sd.AddData("value", String.valueOf("0"));
                        commonShowMoreRequest();
                    }
                }
            });
    }


    public void initSpinner(){
        spinnerCustom = (Spinner) findViewById(R.id.spinnerCustom);
        // Spinner Drop down elements
        ArrayList<String> acTypes = new ArrayList<String>();

        // The listener below compares against these labels, so renaming one here means changing
        // its check too.
        acTypes.add("Current Week");
        acTypes.add("Current Month");
        acTypes.add("Previous Month");
        acTypes.add("Choose Custom Date");
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, acTypes);
        spinnerCustom.setAdapter(customSpinnerAdapter);


        spinnerCustom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();


                // equalsIgnoreCase lets "Current month" and "Previous month" match the list's
                // title-case labels; this first check is a separate if, but the labels differ, so
                // only one branch runs per selection.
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
                    // The custom choice sends no request here; that waits for the dialog's submit
                    // button.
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
        // These locals shadow the activity's fields of the same names and point into the dialog
        // layout, not the activity layout.
        final EditText etfrmdt = (EditText) subView.findViewById(R.id.etfrmdt);

        final EditText ettodt = (EditText)subView.findViewById(R.id.ettodt);
        Button sub_date = (Button)subView.findViewById(R.id.sub_date);



        // A new dialog is built on every call and replaces the one held in builder.
        builder = new Dialog(this);

        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);

        builder.setContentView(subView);
        etfrmdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                DatePickerDialog dpd = new DatePickerDialog(ShowMoreActivity.this,new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, hence the +1; parts are not zero-padded, so
                        // month index 2 with day 5 gives year-3-5.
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

                DatePickerDialog dpd = new DatePickerDialog(ShowMoreActivity.this,new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        ettodt.setText(year + "-"+(monthOfYear + 1) + "-" + dayOfMonth);


                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Only the to-date is capped at today; the from-date picker has no limit.
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                dpd.show();
            }
        });


        sub_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etfrmValue = etfrmdt.getText().toString();

                ettoValue = ettodt.getText().toString();

                // The fields are sent as typed or picked, with no checks; two blank fields give
                // "~".
                chooseDate = etfrmValue+"~"+ettoValue;
                commonShowMoreRequest();
                // The request receives builder while it is still showing; it is dismissed once
                // getShowMoreListJson returns.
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
                // The toolbar's up arrow closes this screen rather than opening a parent screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    public void commonShowMoreRequest(){

        // chooseDate is copied once, so the logged value and the posted value are the same string.
        final String spinInput = chooseDate;

        Log.d("fin1",spinInput);
        // With no network, the method does nothing: no wait dialog opens and no request is sent.
        if (CheckInternetConnection.isNetworkAvailable(ShowMoreActivity.this)) {
            pleaseWaitDialog = new PleaseWaitDialog(ShowMoreActivity.this, "vertical");
            pleaseWaitDialog.open("Loading..Please wait...");

                HashMap<String, String> postData = new HashMap<>();
                postData.put("vehicleno",vehicle);
                postData.put("date",spinInput);

                  Log.d("date", spinInput);
                // The switch's state at the moment of the request decides value: "1" when checked,
                // "0" otherwise.
                if(aSwitch.isChecked()){
                    postData.put("value","1");
                    Log.d("date","In checked");
                }
                else{
                    postData.put("value","0");
                }

                // The wait dialog is opened above and handed over here; nothing in this class
                // closes it.
                ShowMoreHttpRequest logsHttpRequest = new ShowMoreHttpRequest(ShowMoreActivity.this,postData, pleaseWaitDialog,builder);
                logsHttpRequest.getShowMoreListJson();


        }
    }





             public void setShowMoreListAdapter(List<ShowMoreInfo> showMoreInfo) {

                    // A null list leaves whatever rows are already shown.
                    if (showMoreInfo != null) {

                         Log.d("itemadapter", "Inside If");

                        rvItemLogs = (RecyclerView) findViewById(R.id.rvItemLogs);
                        // setHasFixedSize tells the RecyclerView that its size does not depend on
                        // the adapter's contents.
                        rvItemLogs.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                         linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                         rvItemLogs.setLayoutManager(linearLayoutManager);

                         // The divider is added only before the first adapter is set, so repeated
                         // loads do not stack dividers.
                         if (rvItemLogs.getAdapter() == null) rvItemLogs.addItemDecoration(new SimpleDividerItemDecoration(this));
                         // The cast requires an ArrayList; any other List implementation throws
                         // ClassCastException.
                         ShowMoreAdapter adapter = new ShowMoreAdapter(this, (ArrayList<ShowMoreInfo>) showMoreInfo);
                         rvItemLogs.setAdapter(adapter);


                    }

                }


    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, including returns from other screens.
        GoogleAnalyticsApp.getInstance().trackScreenView("ShowMore Vehicle");
    }

}
