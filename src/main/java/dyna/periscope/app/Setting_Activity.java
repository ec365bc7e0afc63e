/*
 * Shows the member's vehicle list inside the shared navigation-drawer screen. On creation it reads
 * rfid, member_id and houseid from the shared preferences held by HandleCookie. Then, when the
 * network is up, it opens a wait dialog and hands rfid and member_id to SettingHttpRequest
 * together with that dialog. setSettingAdapter binds a list of VehicleClass items to the
 * RecyclerView, drawer taps are routed through displayView to other screens, and back leads to
 * ListViewData.
 */
package dyna.periscope.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import dyna.periscope.R;
import dyna.periscope.adapter.SettingAdapter;
import dyna.periscope.classes.VehicleClass;
import dyna.periscope.httprequest.SettingHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Setting_Activity extends BaseMenu implements FragmentDrawer.FragmentDrawerListener {
    PleaseWaitDialog pleaseWaitDialog;
    Typeface type;
    /**
     * These are loaded once in onCreate from shared preferences; only rfid and member_id go into
     * the request.
     */
    String rfid,member_id,houseid,s;
    public HandleCookie cookieObj;
    public ShareData sd;

    RecyclerView rv_acti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // Ties the drawer fragment to this screen's DrawerLayout and toolbar; with this activity
        // set as listener, item taps arrive in onDrawerItemSelected.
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

        commonRequest();
    }

    /**
     * Without a network connection nothing is sent and no wait dialog appears, so the list stays
     * empty. Otherwise the dialog is opened first and the same instance is passed into
     * SettingHttpRequest along with the post data.
     */
    private void commonRequest() {
        if (CheckInternetConnection.isNetworkAvailable(this)) {
            pleaseWaitDialog = new PleaseWaitDialog(Setting_Activity.this, "vertical");
            pleaseWaitDialog.open("Loading..Please wait...");

            HashMap<String, String> postData = new HashMap<String, String>();
            postData.put("rfid", rfid);
            postData.put("member_id", member_id);

            SettingHttpRequest listHttpRequest = new SettingHttpRequest(this, postData, pleaseWaitDialog);
            listHttpRequest.getSettingJson();
        }
    }

    /**
     * A null list only logs and leaves the RecyclerView with no adapter. A non-null list gets a
     * vertical linear layout, a divider decoration and a SettingAdapter. The cast means the list
     * passed in has to be an ArrayList, or a ClassCastException is thrown.
     */
    public void setSettingAdapter(List<VehicleClass> vehicle) {
        if (vehicle != null) {
            Log.d("itemadapter111", "Inside If");

            rv_acti = (RecyclerView) findViewById(R.id.rv_acti);
            // Fixed size tells RecyclerView that item changes never change its own dimensions, so
            // it can skip relaying out the whole view.
            rv_acti.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_acti.setLayoutManager(linearLayoutManager);
            rv_acti.addItemDecoration(new SimpleDividerItemDecoration(this));

            final SettingAdapter adapter = new SettingAdapter(this, (ArrayList<VehicleClass>) vehicle);
            rv_acti.setAdapter(adapter);
        } else {
            Log.d("itemadapter", "Inside Else");
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Drawer positions 0 to 7 map to fixed screens; for example, 2 opens Add_Vehicle, 4 restarts
     * this same activity, and any other position does nothing. CLEAR_TOP removes activities above
     * an existing instance of the target in the task, and finish() drops this screen, so drawer
     * hops do not pile up on the back stack.
     */
    private void displayView(int position) {

        switch (position) {
            case 0:
                Intent intent = new Intent(Setting_Activity.this, ListViewData.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case 1:
                Intent intent1 = new Intent(Setting_Activity.this, Profile.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;
            case 2:
                Intent intent2 = new Intent(Setting_Activity.this, Add_Vehicle.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                break;
            case 3:
                Intent intent3 = new Intent(Setting_Activity.this, Add_Employee.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                finish();
                break;
            case 4:
                Intent intent4 = new Intent(Setting_Activity.this, Setting_Activity.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                finish();
                break;
            case 5:
                Intent intent6 = new Intent(Setting_Activity.this, AboutUs.class);
                intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent6);
                finish();
                break;
            case 6:
                Intent intent7 = new Intent(Setting_Activity.this, Faq.class);
                intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent7);
                finish();
                break;
            case 7:
                Intent intent8 = new Intent(Setting_Activity.this, NotificationActivity.class);
                intent8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent8);
                finish();
                break;
        }

    }

    /**
     * After the inherited back handling, ListViewData is started, so leaving settings with back
     * lands on that list screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Setting_Activity.this, ListViewData.class);
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        // Reports a screen view named Setting Activity on every resume, including returns from
        // other screens.
        super.onResume();
        GoogleAnalyticsApp.getInstance().trackScreenView("Setting Activity");
    }
}
