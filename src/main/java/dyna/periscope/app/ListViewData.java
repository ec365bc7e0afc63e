/*
 * Shows the member's list of HeaderInfo entries in a RecyclerView and keeps it current. onCreate
 * reads rfid, member_id and related values from the shared preferences and calls commonRequest,
 * which posts rfid and member_id through ListHttpRequest behind a wait dialog. setListAdapter
 * builds the adapter from a list and starts DataService with that list when it is not already
 * running. Later lists arrive as "DataFetchedSuccess" broadcasts, and updateUI swaps them into the
 * existing adapter. The receiver is registered, and DataService.loopFlag set true, only between
 * onResume and onPause, while the navigation drawer routes positions 0 to 7 to other screens.
 */
package dyna.periscope.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import dyna.periscope.R;
import dyna.periscope.adapter.ItemAdapter;
import dyna.periscope.classes.HeaderInfo;
import dyna.periscope.httprequest.ListHttpRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListViewData extends BaseMenu implements FragmentDrawer.FragmentDrawerListener,UpdateHandlerInterface {
    /**
     * Null until setListAdapter runs; updateUI returns early while it is null, so any broadcast
     * list received before the first adapter exists is dropped.
     */
    public ItemAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    PleaseWaitDialog pleaseWaitDialog;
    RecyclerView rvItem;
    TextView wheels;
    Typeface typeface;
    RecyclerView rvStaff;
    public HandleCookie cookieObj;
    ShareData sd;

    private static final String SESSION_COOKIE = "sessionid";
    String cookie1;
    String member_id;
    static Context mContext;
    String rfid;
    String identifier;
    private ArrayList<HeaderInfo> SectionList=new  ArrayList<HeaderInfo>();
    BroadcastReceiver mReceiver;
    IntentFilter intentFilter=null;
    /**
     * Last list taken from a broadcast; stays null until one carrying a "list" extra arrives.
     */
    private ArrayList<HeaderInfo> listlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        Toolbar mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        cookieObj = HandleCookie.get();
        sd=cookieObj.getSharePref();
        // Writes the "Installed" key only when it is absent, so later launches leave it as is;
        // Logout removes it again when an email_id is stored.
        if(!sd.checkData("Installed"))
        {Log.d("installeddd","installed");
            sd.AddData("Installed", "Installed");

        }
        wheels=(TextView)findViewById(R.id.wheels);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSansRegular.ttf");
        wheels.setTypeface(typeface);
        mContext=this;
        // Built here but registered only in onResume, so no broadcast reaches the receiver before
        // the activity is in the foreground.
        intentFilter = new IntentFilter();
        //service is sending a message for ui updates using an action
        intentFilter.addAction("DataFetchedSuccess");

        mSwipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        FragmentDrawer drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar);
        drawerFragment.setDrawerListener(this);
        // These values are read once per onCreate; commonRequest and pull-to-refresh reuse them,
        // so later preference changes are not seen until the activity is created again.
        rfid=sd.getValue("rfid");
        cookie1=sd.getValue1(SESSION_COOKIE);
        member_id=sd.getValue("member_id");
        identifier=sd.getValue("identifier");
        Log.d("rfid",rfid);
        Log.d("member",member_id);
        commonRequest();
        // Without a network the spinner is stopped here at once; with one, the layout is handed to
        // ListHttpRequest along with the request.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CheckInternetConnection.isNetworkAvailable(ListViewData.this)) {
                    commonRequest();
                }
                else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        mReceiver=new BroadcastReceiver() {

            //receives the updated list from the service and refreshes the adapter with it
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("receiver", "Data Received");
                Bundle b = intent.getExtras();
                // Only broadcasts with a "list" extra change anything, and the cast expects the
                // sender to have put an ArrayList of HeaderInfo.
                if (b.containsKey("list")) {
                    listlist = (ArrayList<HeaderInfo>) b.getSerializable("list");

                    Log.d("receiver1", String.valueOf(listlist == null ? 0 : listlist.size()));
                    if (listlist != null) {
                        updateUI(listlist,"ReceiverCalled");
                        Log.d("receiver1", "Inside If");
                    } else {
                        Log.d("receiver", "Inside Else");
                    }
                }
            }

        };

    }
    /**
     * Does nothing when offline, so no dialog opens and no load happens; each online call opens a
     * new wait dialog and passes it, with the swipe layout, to ListHttpRequest.
     */
    public void commonRequest()
    {

        if(CheckInternetConnection.isNetworkAvailable(this))
        {
            pleaseWaitDialog=new PleaseWaitDialog(this,"vertical");
            pleaseWaitDialog.open("Loading..Please wait...");
            HashMap<String, String> postData = new HashMap<String, String>();
            postData.put("rfid",rfid);
            Log.d("rfidflistv",rfid);
            postData.put("member_id",member_id);
            Log.d("memflistv",member_id);
            ListHttpRequest listHttpRequest=new ListHttpRequest(this,postData,pleaseWaitDialog,mSwipeRefreshLayout);
            listHttpRequest.getListJson();

        }

        }
    /**
     * Compares each running service's class name with DataService's full name; Integer.MAX_VALUE
     * asks for as many entries as the platform will report.
     */
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("dyna.periscope.app.DataService".equals(service.service.getClassName())) {
                return true;
            }}return false;}

    /**
     * A null list only logs. Otherwise each call looks up the RecyclerView again and replaces its
     * adapter with a new ItemAdapter, then passes the list on to commonRequest1.
     */
    public void setListAdapter(List<HeaderInfo> sectionList)
    {
        if(sectionList!=null)
        {
            Log.d("itemadapter","Inside If");
            rvItem = (RecyclerView)findViewById(R.id.rvItem);
            rvItem.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvItem.setLayoutManager(linearLayoutManager);
            // The divider is added only while no adapter is set, so repeated calls do not stack
            // one divider on another.
            if (rvItem.getAdapter() == null) rvItem.addItemDecoration(new SimpleDividerItemDecoration(this));
            adapter=new ItemAdapter(this,(ArrayList<HeaderInfo>)sectionList);
            rvItem.setAdapter(adapter);
            commonRequest1(sectionList);
        }
       else
        {
            Log.d("itemadapter","Inside Else");
        }

    }
    /**
     * Starts DataService with the list only if it is not already running; a running service is not
     * sent the new list. The Serializable cast needs a list type such as ArrayList.
     */
    private void commonRequest1(List<HeaderInfo> sectionList)
    {
        if(!isMyServiceRunning())
        {
           Log.d("serviceRunning","serviceRunning");
            Intent serviceIntent = new Intent(this, DataService.class); Log.d("serviceRun","serviceRun");
            serviceIntent.putExtra("list", (Serializable) sectionList);
            startService(serviceIntent);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    };

    /**
     * super.onBackPressed finishes the activity; the home intent then brings the launcher to the
     * front.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(homeIntent);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Each position starts its screen with CLEAR_TOP and finishes this one; position 0 starts a
     * new instance of this activity, which reruns onCreate and a fresh list request. Positions
     * outside 0 to 7 do nothing.
     */
    private void displayView(int position) {
        switch (position) {
            case 0:
                Intent intent=new Intent(this,ListViewData.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case 1:
                Intent intent1=new Intent(this,Profile.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;
            case 2:
                Intent intent2=new Intent(this,Add_Vehicle.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                break;
            case 3:
                Intent intent3=new Intent(this,Add_Employee.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                finish();
                break;
            case 4:
                Intent intent4=new Intent(this,Setting_Activity.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                finish();
                break;
            case 5:
                Intent intent5=new Intent(this,AboutUs.class);
                intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent5);
                finish();
                break;
            case 6:
                Intent intent7=new Intent(this,Faq.class);
                intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent7);
                finish();
                break;
            case 7:
                Intent intent8=new Intent(this,NotificationActivity.class);
                intent8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent8);
                finish();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Set true here and false in onPause, so the static flag is true only while this screen is
        // in the foreground.
        DataService.loopFlag = true;
        // Paired with the unregister in onPause; broadcasts sent while the activity is paused are
        // not received.
        registerReceiver(mReceiver, intentFilter);
        GoogleAnalyticsApp.getInstance().trackScreenView("DashBoard");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DataService.loopFlag = false;
        unregisterReceiver(mReceiver);
    }

    //Hands the received list to the adapter and notifies it of the change on the UI thread; before
    //the first list request has set the adapter there is none to hand it to
    @Override
    public void updateUI(ArrayList<HeaderInfo> obj, String calledStr)
    {
        if(adapter==null)
        {
            return;
        }
        // A fixed "receiverCalled" tag is passed rather than calledStr.
        adapter.setList(obj,"receiverCalled");
        // Posted to the UI thread so the RecyclerView is notified on the thread that owns its
        // views, whichever thread calls updateUI.
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {adapter.notifyDataSetChanged();
            }
        });
    }
}
