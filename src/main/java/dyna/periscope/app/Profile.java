/*
 * Shows a stored user's profile: name, email and phone from shared preferences, a round profile
 * picture, and three tabs that load cars, staff or recent entries from the server. onCreate reads
 * the stored values, wires the views and the drawer, and then requests profile data with the
 * picture view attached. A tab click highlights that tab and sends rfid and member_id through the
 * matching request class. The public setListAdapter methods fill rvItem1 for cars or staff and
 * recentItem1 for recent entries. The picture can be taken with the camera, picked from the
 * gallery, or removed; a new picture is encoded as a Base64 JPEG and uploaded.
 */
package dyna.periscope.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import dyna.periscope.R;
import dyna.periscope.adapter.DataAdapter;
import dyna.periscope.adapter.HelpsAdapter;
import dyna.periscope.adapter.RecentAdapter;
import dyna.periscope.classes.DataInfo;
import dyna.periscope.classes.HelpsInfo;
import dyna.periscope.classes.RecentInfo;
import dyna.periscope.httprequest.ListDataHttpRequest;
import dyna.periscope.httprequest.ListHelpsHttpRequest;
import dyna.periscope.httprequest.ListRecentHttpRequest;
import dyna.periscope.httprequest.ProfileHttpRequest;
import dyna.periscope.httprequest.RemoveImageRequest;
import dyna.periscope.httprequest.UploadImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Profile extends BaseMenu implements FragmentDrawer.FragmentDrawerListener, View.OnClickListener {


    TextView useremail, usernumber, username, change_pass,btn1,btnRecent,bthn2,btnhelps,btn_recent,btnwheels;
    RequestQueue queue;
    RecyclerView rvItem1,recentItem1;
    /**
     * Read once in onCreate from ShareData. The three list requests send rfid and member_id from
     * here.
     */
    String member_id, name, identifier, rfid, email, phone, cookie1;
    HandleCookie handleCookie;
    public HandleCookie cookieObj;
    /**
     * The last picked or captured picture. uploadImage reads this field rather than taking a
     * parameter.
     */
    private Bitmap bitmap;
    /**
     * Key used with getValue1 to read the stored session cookie.
     */
    private static final String SESSION_COOKIE = "sessionid";
    /**
     * Request code for the camera. The gallery uses 1, and onActivityResult tells the two apart
     * only by these values, so they must stay different.
     */
    private static final int CAMERA_REQUEST = 1888;
    RoundedImageView imageViewRound;
    /**
     * type is the light face and type1 the semibold face, both loaded from the app's assets.
     */
    Typeface type,type1;
    /**
     * Replaced by every request method, so it holds only the most recently opened wait dialog.
     */
    PleaseWaitDialog pleaseWaitDialog;
    ShareData sd;
    /**
     * The three tab rows. onClick recolours all three so that exactly one looks selected.
     */
    LinearLayout mycars, mystaff,recent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        queue = HandleCookie.get().getRequestQueue();
        imageViewRound = (RoundedImageView) findViewById(R.id.imageView_round);

        type = Typeface.createFromAsset(getAssets(), "fonts/OpenSansLight.ttf");
        type1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");

        // Tapping the picture opens the camera, gallery and remove choices built by openDialog2.
        imageViewRound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog2().show();
            }
        });

        handleCookie = HandleCookie.get();
        sd = handleCookie.getSharePref();

       cookieObj=HandleCookie.get();
        // sd is assigned twice from the same HandleCookie.get() singleton; this second value is
        // the one used below.
        sd = cookieObj.getSharePref();

        rfid = sd.getValue("rfid");
        cookie1 = sd.getValue1(SESSION_COOKIE);
        member_id = sd.getValue("member_id");
        identifier = sd.getValue("identifier");
        Log.d("rfid", rfid);
        Log.d("member", member_id);

        useremail = (TextView) findViewById(R.id.useremail);
        usernumber = (TextView) findViewById(R.id.usernumber);
        username = (TextView) findViewById(R.id.username);
        change_pass = (TextView) findViewById(R.id.change_pass);
        // ORing keeps the view's existing paint flags and adds only the underline.
        change_pass.setPaintFlags(change_pass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        btn1=(TextView)findViewById(R.id.btn1);
        btn1.setTypeface(type1);

        bthn2=(TextView)findViewById(R.id.bthn2);
        bthn2.setTypeface(type1);

        btn_recent=(TextView)findViewById(R.id.btn_recent);
        btn_recent.setTypeface(type1);


        // btnhelps, btnwheels and btnRecent are found by the same ids as bthn2, btn1 and
        // btn_recent. These calls replace the semibold face set above with the light face.
        btnhelps=(TextView)findViewById(R.id.bthn2);
        btnhelps.setTypeface(type);

        btnwheels=(TextView)findViewById(R.id.btn1);
        btnwheels.setTypeface(type);

        btnRecent=(TextView)findViewById(R.id.btn_recent);
        btnRecent.setTypeface(type);


        mycars = (LinearLayout) findViewById(R.id.mycars);
        mystaff = (LinearLayout) findViewById(R.id.mystaff);
        recent=(LinearLayout)findViewById(R.id.recent);
        mycars.setOnClickListener(this);
        mystaff.setOnClickListener(this);
        // The listener sits on the btn_recent text view, matching the onClick case. The recent row
        // itself has no listener, unlike the mycars and mystaff rows.
        btnRecent.setOnClickListener(this);
        change_pass.setOnClickListener(this);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);


        FragmentDrawer drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar);
        drawerFragment.setDrawerListener(this);

        email = sd.getValue("email_id");
        Log.d("email", email);

        name = sd.getValue("name");
        phone = sd.getValue("phone");

        useremail.setText(email);

        username.setText(name);
        usernumber.setText(phone);

        username.setTypeface(type1);
        useremail.setTypeface(type1);
        usernumber.setTypeface(type1);

        // Only profile data and the picture load at start, and no tab list is requested until a
        // tab is clicked.
        profileRequest();
    }

    /**
     * Skipped entirely when offline. imageViewRound is passed along, and this is the only request
     * here that is given a view.
     */
    private void profileRequest() {
        Log.d("profileImage", "ProfileImage");

        if (CheckInternetConnection.isNetworkAvailable(this)) {

            pleaseWaitDialog = new PleaseWaitDialog(this, "vertical");
            pleaseWaitDialog.open("Loading..Please wait...");
            HashMap<String, String> postData = new HashMap<>();

            ProfileHttpRequest profileHttpRequest = new ProfileHttpRequest(this, postData,imageViewRound, pleaseWaitDialog);
            profileHttpRequest.getProfileJson();
        }
    }

    /**
     * Loads the cars list through ListDataHttpRequest. It differs from commonRequest1 and
     * commonRequest2 only in the request class used.
     */
    private void commonRequest() {
        if (CheckInternetConnection.isNetworkAvailable(this)) {

            pleaseWaitDialog = new PleaseWaitDialog(this, "vertical");
            pleaseWaitDialog.open("Loading..Please wait...");
            HashMap<String, String> postData = new HashMap<>();
            postData.put("rfid", rfid);
            Log.d("rfidflistv", rfid);
            postData.put("member_id", member_id);
            Log.d("memflistv", member_id);
            ListDataHttpRequest listHttpRequest = new ListDataHttpRequest(this, postData, pleaseWaitDialog);
            listHttpRequest.getListJson();
        }
    }

    public void setListAdapter1(List<DataInfo> sectionList) {
        // A null list is only logged. The cast requires an ArrayList. The divider decoration is
        // added only on the first load into rvItem1.
        if (sectionList != null) {
            Log.d("itemadapter", "Inside If");
            rvItem1 = (RecyclerView) findViewById(R.id.rvItem1);
            rvItem1.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvItem1.setLayoutManager(linearLayoutManager);
            if (rvItem1.getAdapter() == null) rvItem1.addItemDecoration(new SimpleDividerItemDecoration(this));
            DataAdapter adapter = new DataAdapter(this, (ArrayList<DataInfo>) sectionList);
            rvItem1.setAdapter(adapter);

        } else {
            Log.d("itemadapter", "Inside Else");
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * The same drawer mapping as the other screens. Position 1 reopens Profile itself, and
     * finish() closes the current instance.
     */
    private void displayView(int position) {
        switch (position) {
            case 0: {
                Intent intent = new Intent(this, ListViewData.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            }
            case 1: {
                Intent intent1 = new Intent(this, Profile.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;
            }

            case 2: {
                Intent intent3 = new Intent(this, Add_Vehicle.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                finish();
                break;
            }
            case 3: {
                Intent intent4 = new Intent(this, Add_Employee.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                finish();
                break;
            }
            case 4: {
                Intent intent5 = new Intent(this, Setting_Activity.class);
                intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent5);
                finish();

                break;
            }
            case 5: {
                Intent intent6 = new Intent(this, AboutUs.class);
                intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent6);
                finish();

                break;
            }
            case 6: {
                Intent intent7 = new Intent(this, Faq.class);
                intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent7);
                finish();

                break;
            }
            case 7: {
                Intent intent8 = new Intent(this, NotificationActivity.class);
                intent8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent8);
                finish();

                break;
            }
        }
    }

    /**
     * Each tab case colours its own row #e0e0e0 and the other two #f3f3f3. The colours change even
     * when offline, so the mystaff row can be highlighted while the cars list from an earlier
     * click is still shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_pass:
                openDialog1().show();
                break;
            case R.id.mycars:
                commonRequest();
                mycars.setBackgroundColor(Color.parseColor("#e0e0e0"));
                mystaff.setBackgroundColor(Color.parseColor("#f3f3f3"));
                recent.setBackgroundColor(Color.parseColor("#f3f3f3"));
                break;
            case R.id.mystaff:
                mystaff.setBackgroundColor(Color.parseColor("#e0e0e0"));
                mycars.setBackgroundColor(Color.parseColor("#f3f3f3"));
                recent.setBackgroundColor(Color.parseColor("#f3f3f3"));
                commonRequest1();
                break;
            case R.id.btn_recent:
                recent.setBackgroundColor(Color.parseColor("#e0e0e0"));
                mycars.setBackgroundColor(Color.parseColor("#f3f3f3"));
                mystaff.setBackgroundColor(Color.parseColor("#f3f3f3"));
                commonRequest2();
                break;
        }
    }

    /**
     * Builds a new untitled dialog on each call. Each option dismisses it after starting its
     * action.
     */
    private Dialog openDialog2() {

        View subView = LayoutInflater.from(this).inflate(R.layout.dialog_change_image, null);
        ImageView iv_camera = (ImageView)subView.findViewById(R.id.iv_camera);
        ImageView iv_gallery = (ImageView) subView.findViewById(R.id.iv_gallery);
        ImageView iv_remove_pic = (ImageView) subView.findViewById(R.id.iv_remove_pic);


        final Dialog builder = new Dialog(this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(subView);
        iv_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // No output location is given, so the camera result carries only the small bitmap
                // in the "data" extra.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
                builder.dismiss();
            }
        });

        iv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                // request code 1 marks a gallery pick in onActivityResult
                startActivityForResult(photoPickerIntent, 1);
                builder.dismiss();
            }
        });
        iv_remove_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picture is cleared on screen before the request, so it stays cleared even
                // when offline and nothing is sent.
                imageViewRound.setImageDrawable(null);
                removeImage();
                builder.dismiss();
            }
        });

        return builder;
    }

    /**
     * Sends only action "0". The request object receives the open wait dialog.
     */
    private void removeImage() {
        if (CheckInternetConnection.isNetworkAvailable(this)) {

            pleaseWaitDialog = new PleaseWaitDialog(this, "vertical");
            pleaseWaitDialog.open("Loading..Please wait...");
            HashMap<String, String> postData = new HashMap<>();
            postData.put("action", "0");
            RemoveImageRequest removeImageRequest = new RemoveImageRequest(this, postData, pleaseWaitDialog);
            removeImageRequest.getRemoveJson();
        }

    }

    /**
     * Gallery results need a non-null intent and URI. Camera results rely on the try block, so a
     * null intent is caught as an exception and nothing is shown or uploaded. Cancelled picks fail
     * the RESULT_OK check and are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

      if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                //Getting the Bitmap from Gallery
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                //Setting the Bitmap to ImageView
                imageViewRound.setImageBitmap(bitmap);


                // bitmap must be set before this call, because uploadImage reads the field.
                uploadImage();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK ) {

            try {

                bitmap = (Bitmap) data.getExtras().get("data");
                imageViewRound.setImageBitmap(bitmap);
                uploadImage();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Offline, the new picture still shows on screen but is not uploaded, and no retry is made.
     */
    private void uploadImage() {
        if (CheckInternetConnection.isNetworkAvailable(this)) {

            pleaseWaitDialog = new PleaseWaitDialog(this, "vertical");
            pleaseWaitDialog.open("Loading..Please wait...");
            // Encoding runs after the dialog opens, so the dialog is visible during the compress
            // and Base64 work.
            String image = getStringImage(bitmap);
            HashMap<String, String> postData = new HashMap<>();

            postData.put("image", image);
            // The label matches the JPEG format that getStringImage always uses.
            postData.put("type", "JPEG");

            UploadImageRequest uploadImageRequest = new UploadImageRequest(this, postData, pleaseWaitDialog);
            uploadImageRequest.getListJson();

        }
    }


    /**
     * Compresses at quality 100, and Base64 turns every 3 bytes into 4 characters. For example, a
     * 30,000-byte JPEG becomes 40,000 characters. Base64.DEFAULT also inserts a line break after
     * every 76 characters.
     */
    private String getStringImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

        return encodedImage;
    }


    /**
     * Asks for confirmation before leaving for ChangePass. Yes starts ChangePass and finishes this
     * activity, and No only closes the dialog.
     */
    private Dialog openDialog1() {

        View subView = LayoutInflater.from(this).inflate(R.layout.dialog_change, null);
        TextView tv_log = (TextView) subView.findViewById(R.id.tv_log);
        tv_log.setTypeface(typeface);

        Button btn_no = (Button) subView.findViewById(R.id.btnno);
        Button btn_yes = (Button) subView.findViewById(R.id.btnyes);

        final Dialog builder = new Dialog(this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(subView);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Profile.this, ChangePass.class);
                startActivity(i);
                finish();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        return builder;
    }

    /**
     * Loads recent entries through ListRecentHttpRequest with the same rfid and member_id body.
     */
    private void commonRequest2(){
        if (CheckInternetConnection.isNetworkAvailable(this)) {

            pleaseWaitDialog = new PleaseWaitDialog(this, "vertical");
            pleaseWaitDialog.open("Loading..Please wait...");
            HashMap<String, String> postData = new HashMap<>();
            postData.put("rfid", rfid);
            Log.d("rfidflistv", rfid);
            postData.put("member_id", member_id);
            Log.d("memflistv", member_id);
            ListRecentHttpRequest listHttpRequest = new ListRecentHttpRequest(this, postData, pleaseWaitDialog);
            listHttpRequest.getListJson();
        }
    }

    /**
     * Loads the staff list through ListHelpsHttpRequest. Its result belongs in rvItem1, the same
     * view the cars list uses.
     */
    private void commonRequest1(){
        if (CheckInternetConnection.isNetworkAvailable(this)) {

            pleaseWaitDialog = new PleaseWaitDialog(this, "vertical");
            pleaseWaitDialog.open("Loading..Please wait...");
            HashMap<String, String> postData = new HashMap<>();
            postData.put("rfid", rfid);
            Log.d("rfidflistv", rfid);
            postData.put("member_id", member_id);
            Log.d("memflistv", member_id);
            ListHelpsHttpRequest listHttpRequest = new ListHelpsHttpRequest(this, postData, pleaseWaitDialog);
            listHttpRequest.getListJson();
        }
    }


    /**
     * This shares rvItem1 with setListAdapter1, so the staff list replaces the cars list in the
     * same view and keeps its one divider.
     */
    public void setListAdapter2(List<HelpsInfo> sectionList) {
        if (sectionList != null) {
            Log.d("itemadapter", "Inside If");
            rvItem1 = (RecyclerView) findViewById(R.id.rvItem1);
            rvItem1.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvItem1.setLayoutManager(linearLayoutManager);
            if (rvItem1.getAdapter() == null) rvItem1.addItemDecoration(new SimpleDividerItemDecoration( this ));
            // As with the cars list, the cast needs an ArrayList.
            HelpsAdapter adapter = new HelpsAdapter(this, (ArrayList<HelpsInfo>) sectionList);
            rvItem1.setAdapter(adapter);

        } else {
            Log.d("itemadapter", "Inside Else");
        }
    }


    /**
     * Fills the separate recentItem1 view and leaves rvItem1 untouched. Its divider is added only
     * when that view has no adapter yet, so repeat loads do not stack dividers.
     */
    public void setListAdapter3(List<RecentInfo> sectionList) {
        if (sectionList != null) {
            Log.d("itemadapter", "Inside If");
            recentItem1 = (RecyclerView) findViewById(R.id.recentItem1);
            recentItem1.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recentItem1.setLayoutManager(linearLayoutManager);
            if (recentItem1.getAdapter() == null) recentItem1.addItemDecoration(new SimpleDividerItemDecoration( this ));
            RecentAdapter adapter = new RecentAdapter(this, (ArrayList<RecentInfo>) sectionList);
            recentItem1.setAdapter(adapter);

        } else {
            Log.d("itemadapter", "Inside Else");
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes Profile. ListViewData is then started with no intent flags.
        super.onBackPressed();
        Intent intent = new Intent(this, ListViewData.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name reported on every resume, including returns from the camera, the gallery
        // and ChangePass.
        GoogleAnalyticsApp.getInstance().trackScreenView("Profile Activity");
    }
}
