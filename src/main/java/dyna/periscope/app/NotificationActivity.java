/*
 * Shows a list of notifications and hosts the shared navigation drawer. onCreate sets up the
 * toolbar and the drawer, then starts a notification request if a network is available. The
 * request object is given this activity and an open wait dialog. setListAdapter1 is the public
 * entry that fills the RecyclerView once a list exists. A drawer pick replaces this screen with
 * another activity, Back returns to ListViewData, and each resume reports a screen view to
 * analytics.
 */
package dyna.periscope.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import dyna.periscope.R;
import dyna.periscope.adapter.NotificationAdapter;
import dyna.periscope.classes.NotiClass;
import dyna.periscope.httprequest.NotificationRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationActivity extends BaseMenu implements FragmentDrawer.FragmentDrawerListener {
    /**
     * Assigned only inside setListAdapter1, so it stays null until a non-null list has been
     * delivered.
     */
    private RecyclerView recyclerView;
    /**
     * Holds the dialog opened by the latest request, since each call to commonRequest creates a
     * new one.
     */
    PleaseWaitDialog pleaseWaitDialog;
    private NotificationAdapter mAdapter;
    private ArrayList<NotiClass> notiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        notiList = new ArrayList<>();

        FragmentDrawer drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar);
        // setUp ties the drawer layout to the toolbar, and the listener sends item taps to
        // onDrawerItemSelected.
        drawerFragment.setDrawerListener(this);

        // Runs on every creation, including when drawer position 7 reopens this same activity, so
        // each visit reloads the list.
        commonRequest();
    }

    /**
     * Runs only when CheckInternetConnection reports a network. Offline, no dialog opens, no
     * request is sent and the list stays empty with no message.
     */
    private void commonRequest(){

        if (CheckInternetConnection.isNetworkAvailable(this)) {

            pleaseWaitDialog = new PleaseWaitDialog(this, "vertical");
            pleaseWaitDialog.open("Loading..Please wait...");

            HashMap<String, String> postData = new HashMap<>();

            // The dialog is handed over while open, and nothing in this class closes it.
            NotificationRequest notiHttpRequest = new NotificationRequest(this, postData, pleaseWaitDialog);
            notiHttpRequest.getNotiListJson();
        }
    }

    /**
     * A null list is only logged and the screen is left unchanged. Each non-null call builds a
     * fresh layout manager and adapter.
     */
    public void setListAdapter1(List<NotiClass> sectionList) {
        if (sectionList != null) {
            Log.d("itemadapter", "Inside If");
            recyclerView = (RecyclerView) findViewById(R.id.rv_notification);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The cast needs the list to really be an ArrayList, or a ClassCastException is
            // thrown.
            NotificationAdapter adapter = new NotificationAdapter(this, (ArrayList<NotiClass>) sectionList);
            recyclerView.setAdapter(adapter);

        } else {
            Log.d("itemadapter", "Inside Else");
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Positions 0 to 7 each open one drawer screen, and any other position does nothing.
     * FLAG_ACTIVITY_CLEAR_TOP drops the activities above the target if it is already in the task.
     * finish() then closes this screen so it is not left behind.
     */
    private void displayView(int position) {
        switch (position) {
            case 0:{
                Intent intent = new Intent(this, ListViewData.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;}
            case 1:{
                Intent intent1 = new Intent(this, Profile.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;}
            case 2:{
                Intent intent3 = new Intent(this, Add_Vehicle.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                finish();
                break;}
            case 3:{
                Intent intent4 = new Intent(this, Add_Employee.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                finish();
                break;}
            case 4:{
                Intent intent5 = new Intent(this, Setting_Activity.class);
                intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent5);
                finish();
                break;}
            case 5:{
                Intent intent6 = new Intent(this, AboutUs.class);
                intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent6);
                finish();
                break;}
            case 6:{
                Intent intent7 = new Intent(this, Faq.class);
                intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent7);
                finish();
                break;}
            case 7:{
                Intent intent8 = new Intent(this, NotificationActivity.class);
                intent8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent8);
                finish();
                break;}
        }
    }
    @Override
    public void onBackPressed(){
        // super finishes this activity. ListViewData is then started with no intent flags.
        super.onBackPressed();
        Intent intent = new Intent(this, ListViewData.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name sent with each resume, so returning from another app also counts as a view.
        GoogleAnalyticsApp.getInstance().trackScreenView("Notification Activity");
    }
}
