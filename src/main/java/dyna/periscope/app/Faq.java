/*
 * Shows an FAQ screen of twelve collapsible sections and hooks it into the shared navigation
 * drawer. onCreate loads two Open Sans typefaces from assets and sets up the toolbar and drawer.
 * It then binds every heading, answer text and plus/minus icon, and gives each section header a
 * click listener. That listener toggles one answer container, swaps its icons and records the open
 * state in a matching boolean field. Drawer taps arrive through onDrawerItemSelected and go to
 * displayView, which maps the position to an activity, starts it and finishes this one.
 */
package dyna.periscope.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dyna.periscope.R;

/**
 * Implements the drawer listener so FragmentDrawer can report the tapped menu position back to
 * this activity.
 */
public class Faq extends BaseMenu implements FragmentDrawer.FragmentDrawerListener{

    /**
     * Answer bodies (innerCoupon views) get the light face; tv_coupon and please_tv get the
     * semibold face in onCreate.
     */
    TextView tv_coupon,please_tv,innerCoupon,innerCoupon1,innerCoupon2,innerCoupon3,innerCoupon4,innerCoupon5,innerCoupon6,
    innerCoupon7,innerCoupon8,innerCoupon9,innerCoupon11,innerCoupon12;
    /**
     * type is the light face used for answer text and type1 the semibold face used for headings;
     * both are built once in onCreate and shared by every view.
     */
    Typeface type,type1;
    /**
     * Section heading labels, all set in the semibold face.
     */
    TextView tv_deals,tv_addveh,tv_smartphn,tv_domestic,tv_profile,tv_society,tv_myhelps,tv_mydomestic,tv_installone,tv_web
    ,tv_places;
    /**
     * One plus/minus icon pair per section; after any tap on a header, one icon of its pair is
     * visible and the other gone. The suffixes do not match section numbers: the first section
     * uses the unsuffixed pair, and sections eleven and twelve use the 11 and 12 pairs.
     */
    ImageView plusfaq,minusfaq,plusfaq1,minusfaq1,plusfaq2,minusfaq2,plusfaq3,minusfaq3,plusfaq4,minusfaq4,plusfaq5,minusfaq5,plusfaq6,minusfaq6,
    plusfaq7,minusfaq7,plusfaq8,minusfaq8,plusfaq9,minusfaq9,plusfaq11,minusfaq11,plusfaq12,minusfaq12;
    /**
     * l1 to l12 are the collapsible answer containers and linear_first to linear_twelth the
     * tappable headers, matched by position (linear_first shows and hides l1, and so on).
     */
    LinearLayout l1,l2,l3,l4,l5,l6,l7,l8,l9,l10,l11,l12,linear_first,linear_second,linear_third,linear_fourth,linear_fifth,linear_sixth,
            linear_seventh,linear_eigth,linear_nineth,linear_tenth,linear_eleventh,linear_twelth;
    // Expanded state of each FAQ section
    boolean isSettingsClicked=false,isSettingsClicked1=false,isSettingsClicked2=false,isSettingsClicked3=false,
            isSettingsClicked4=false,isSettingsClicked5=false,isSettingsClicked6=false,isSettingsClicked7=false,
            isSettingsClicked8=false,isSettingsClicked9=false,isSettingsClicked10=false,isSettingsClicked11=false;
    /**
     * Wires the whole screen once; every findViewById runs after setContentView, so the ids
     * resolve against activity_faq, and both typefaces exist before the first setTypeface call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Built once here and reused for all text views instead of creating a typeface per view.
        type = Typeface.createFromAsset(getAssets(), "fonts/OpenSansLight.ttf");
        type1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");
        //Start Defining Common toolbar
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar before it is handed to the drawer fragment.
        setSupportActionBar(mToolbar);
        // The drawer fragment is declared in the layout and found by id; setUp receives its id,
        // the DrawerLayout and the toolbar, and this activity is registered as its
        // FragmentDrawerListener.
        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar);
        drawerFragment.setDrawerListener(this);
        //End Defining Common toolbar
        tv_coupon=(TextView)findViewById(R.id.tv_coupon);

        please_tv=(TextView)findViewById(R.id.please_tv);
        please_tv.setTypeface(type1);

        // Looked up here, but its typeface is set further down together with tv_coupon.
        innerCoupon=(TextView)findViewById(R.id.innerCoupon);

        innerCoupon1=(TextView)findViewById(R.id.innerCoupon1);
        innerCoupon1.setTypeface(type);
        innerCoupon2=(TextView)findViewById(R.id.innerCoupon2);
        innerCoupon2.setTypeface(type);
        innerCoupon3=(TextView)findViewById(R.id.innerCoupon3);
        innerCoupon3.setTypeface(type);
        innerCoupon4=(TextView)findViewById(R.id.innerCoupon4);
        innerCoupon4.setTypeface(type);
        innerCoupon5=(TextView)findViewById(R.id.innerCoupon5);
        innerCoupon5.setTypeface(type);
        innerCoupon6=(TextView)findViewById(R.id.innerCoupon6);
        innerCoupon6.setTypeface(type);
        innerCoupon7=(TextView)findViewById(R.id.innerCoupon7);
        innerCoupon7.setTypeface(type);
        innerCoupon8=(TextView)findViewById(R.id.innerCoupon8);
        innerCoupon8.setTypeface(type);
        innerCoupon9=(TextView)findViewById(R.id.innerCoupon9);
        innerCoupon9.setTypeface(type);


        innerCoupon11=(TextView)findViewById(R.id.innerCoupon11);
        innerCoupon11.setTypeface(type);
        innerCoupon12=(TextView)findViewById(R.id.innerCoupon12);
        innerCoupon12.setTypeface(type);

        tv_coupon.setTypeface(type1);
        innerCoupon.setTypeface(type);

        // Plus and minus icons per section; the header listeners hide one and show the other on
        // each tap.
        plusfaq=(ImageView)findViewById(R.id.plusfaq);
        minusfaq=(ImageView)findViewById(R.id.minusfaq);
        plusfaq1=(ImageView)findViewById(R.id.plusfaq1);
        minusfaq1=(ImageView)findViewById(R.id.minusfaq1);
        plusfaq2=(ImageView)findViewById(R.id.plusfaq2);
        minusfaq2=(ImageView)findViewById(R.id.minusfaq2);
        plusfaq3=(ImageView)findViewById(R.id.plusfaq3);
        minusfaq3=(ImageView)findViewById(R.id.minusfaq3);
        plusfaq4=(ImageView)findViewById(R.id.plusfaq4);
        minusfaq4=(ImageView)findViewById(R.id.minusfaq4);
        plusfaq5=(ImageView)findViewById(R.id.plusfaq5);
        minusfaq5=(ImageView)findViewById(R.id.minusfaq5);
        plusfaq6=(ImageView)findViewById(R.id.plusfaq6);
        minusfaq6=(ImageView)findViewById(R.id.minusfaq6);
        plusfaq7=(ImageView)findViewById(R.id.plusfaq7);
        minusfaq7=(ImageView)findViewById(R.id.minusfaq7);
        plusfaq8=(ImageView)findViewById(R.id.plusfaq8);
        minusfaq8=(ImageView)findViewById(R.id.minusfaq8);
        plusfaq9=(ImageView)findViewById(R.id.plusfaq9);
        minusfaq9=(ImageView)findViewById(R.id.minusfaq9);

        plusfaq11=(ImageView)findViewById(R.id.plusfaq11);
        minusfaq11=(ImageView)findViewById(R.id.minusfaq11);
        plusfaq12=(ImageView)findViewById(R.id.plusfaq12);
        minusfaq12=(ImageView)findViewById(R.id.minusfaq12);

        // Heading labels, each set in the semibold face.
        tv_deals=(TextView)findViewById(R.id.tv_deals);
        tv_deals.setTypeface(type1);
        tv_addveh=(TextView)findViewById(R.id.tv_addveh);
        tv_addveh.setTypeface(type1);
        tv_smartphn=(TextView)findViewById(R.id.tv_smartphn);
        tv_smartphn.setTypeface(type1);
        tv_domestic=(TextView)findViewById(R.id.tv_domestic);
        tv_domestic.setTypeface(type1);
        tv_profile=(TextView)findViewById(R.id.tv_profile);
        tv_profile.setTypeface(type1);
        tv_society=(TextView)findViewById(R.id.tv_society);
        tv_society.setTypeface(type1);
        tv_myhelps=(TextView)findViewById(R.id.tv_myhelps);
        tv_myhelps.setTypeface(type1);
        tv_mydomestic=(TextView)findViewById(R.id.tv_mydomestic);
        tv_mydomestic.setTypeface(type1);
        tv_installone=(TextView)findViewById(R.id.tv_installone);
        tv_installone.setTypeface(type1);
        tv_web=(TextView)findViewById(R.id.tv_web);
        tv_web.setTypeface(type1);
        tv_places=(TextView)findViewById(R.id.tv_places);
        tv_places.setTypeface(type1);
        // Answer containers that the header listeners show and hide.
        l1=(LinearLayout)findViewById(R.id.l1);
        l2=(LinearLayout)findViewById(R.id.l2);
        l3=(LinearLayout)findViewById(R.id.l3);
        l4=(LinearLayout)findViewById(R.id.l4);
        l5=(LinearLayout)findViewById(R.id.l5);
        l6=(LinearLayout)findViewById(R.id.l6);
        l7=(LinearLayout)findViewById(R.id.l7);
        l8=(LinearLayout)findViewById(R.id.l8);
        l9=(LinearLayout)findViewById(R.id.l9);
        l10=(LinearLayout)findViewById(R.id.l10);
        l11=(LinearLayout)findViewById(R.id.l11);
        l12=(LinearLayout)findViewById(R.id.l12);
        // Tappable header rows, one per section.
        linear_first=(LinearLayout)findViewById(R.id.linear_first);
        linear_second=(LinearLayout)findViewById(R.id.linear_second);
        linear_third=(LinearLayout)findViewById(R.id.linear_third);
        linear_fourth=(LinearLayout)findViewById(R.id.linear_fourth);
        linear_fifth=(LinearLayout)findViewById(R.id.linear_fifth);
        linear_sixth=(LinearLayout)findViewById(R.id.linear_sixth);
        linear_seventh=(LinearLayout)findViewById(R.id.linear_seventh);
        linear_eigth=(LinearLayout)findViewById(R.id.linear_eigth);
        // The field is spelled linear_nineth but the lookup uses R.id.linear_ninth, so a rename
        // must follow the id, not the field name.
        linear_nineth=(LinearLayout)findViewById(R.id.linear_ninth);
        linear_tenth=(LinearLayout)findViewById(R.id.linear_tenth);
        linear_eleventh=(LinearLayout)findViewById(R.id.linear_eleventh);
        linear_twelth=(LinearLayout)findViewById(R.id.linear_twelth);
        // First tap shows l1 and swaps the plus icon for the minus icon; the next tap reverses it.
        // The flag starts false, so the first tap always expands, whatever visibility the layout
        // gives l1 at first.
        linear_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, not l1's visibility, chooses the branch, so it must be flipped
                // together with the views or the next tap would repeat the same branch.
                if(isSettingsClicked==false) {
                    l1.setVisibility(View.VISIBLE);
                    plusfaq.setVisibility(View.GONE);
                    minusfaq.setVisibility(View.VISIBLE);
                    isSettingsClicked=true;
                }else if(isSettingsClicked==true){
                    l1.setVisibility(View.GONE);
                    plusfaq.setVisibility(View.VISIBLE);
                    minusfaq.setVisibility(View.GONE);
                    isSettingsClicked=false;
                }
            }
        });
        // Same toggle for section two using l2, plusfaq1/minusfaq1 and isSettingsClicked1; each
        // listener reads and writes only its own flag, so sections open and close independently.
        linear_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSettingsClicked1==false) {
                    l2.setVisibility(View.VISIBLE);
                    plusfaq1.setVisibility(View.GONE);
                    minusfaq1.setVisibility(View.VISIBLE);
                    isSettingsClicked1=true;
                }else if(isSettingsClicked1==true){
                    l2.setVisibility(View.GONE);
                    plusfaq1.setVisibility(View.VISIBLE);
                    minusfaq1.setVisibility(View.GONE);
                    isSettingsClicked1=false;
                }
            }
        });
        // Section three: l3, plusfaq2/minusfaq2, isSettingsClicked2.
        linear_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSettingsClicked2==false) {
                    l3.setVisibility(View.VISIBLE);
                    plusfaq2.setVisibility(View.GONE);
                    minusfaq2.setVisibility(View.VISIBLE);
                    isSettingsClicked2=true;
                }else if(isSettingsClicked2==true){
                    l3.setVisibility(View.GONE);
                    plusfaq2.setVisibility(View.VISIBLE);
                    minusfaq2.setVisibility(View.GONE);
                    isSettingsClicked2=false;
                }
            }
        });
        linear_fourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSettingsClicked3==false) {
                    l4.setVisibility(View.VISIBLE);
                    plusfaq3.setVisibility(View.GONE);
                    minusfaq3.setVisibility(View.VISIBLE);
                    isSettingsClicked3=true;
                }else if(isSettingsClicked3==true){
                    l4.setVisibility(View.GONE);
                    plusfaq3.setVisibility(View.VISIBLE);
                    minusfaq3.setVisibility(View.GONE);
                    isSettingsClicked3=false;
                }
            }
        });
        linear_fifth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSettingsClicked4==false) {
                    l5.setVisibility(View.VISIBLE);
                    plusfaq4.setVisibility(View.GONE);
                    minusfaq4.setVisibility(View.VISIBLE);
                    isSettingsClicked4=true;
                }else if(isSettingsClicked4==true){
                    l5.setVisibility(View.GONE);
                    plusfaq4.setVisibility(View.VISIBLE);
                    minusfaq4.setVisibility(View.GONE);
                    isSettingsClicked4=false;
                }
            }
        });
        linear_sixth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSettingsClicked5==false) {
                    l6.setVisibility(View.VISIBLE);
                    plusfaq5.setVisibility(View.GONE);
                    minusfaq5.setVisibility(View.VISIBLE);
                    isSettingsClicked5=true;
                }else if(isSettingsClicked5==true){
                    l6.setVisibility(View.GONE);
                    plusfaq5.setVisibility(View.VISIBLE);
                    minusfaq5.setVisibility(View.GONE);
                    isSettingsClicked5=false;
                }
            }
        });
        linear_seventh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSettingsClicked6==false) {
                    l7.setVisibility(View.VISIBLE);
                    plusfaq6.setVisibility(View.GONE);
                    minusfaq6.setVisibility(View.VISIBLE);
                    isSettingsClicked6=true;
                }else if(isSettingsClicked6==true){
                    l7.setVisibility(View.GONE);
                    plusfaq6.setVisibility(View.VISIBLE);
                    minusfaq6.setVisibility(View.GONE);
                    isSettingsClicked6=false;
                }
            }
        });
        // Section eight: l8, plusfaq7/minusfaq7, isSettingsClicked7.
        linear_eigth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSettingsClicked7==false) {
                    l8.setVisibility(View.VISIBLE);
                    plusfaq7.setVisibility(View.GONE);
                    minusfaq7.setVisibility(View.VISIBLE);
                    isSettingsClicked7=true;
                }else if(isSettingsClicked7==true){
                    l8.setVisibility(View.GONE);
                    plusfaq7.setVisibility(View.VISIBLE);
                    minusfaq7.setVisibility(View.GONE);
                    isSettingsClicked7=false;
                }
            }
        });
        linear_nineth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSettingsClicked8==false) {
                    l9.setVisibility(View.VISIBLE);
                    plusfaq8.setVisibility(View.GONE);
                    minusfaq8.setVisibility(View.VISIBLE);
                    isSettingsClicked8=true;
                }else if(isSettingsClicked8==true){
                    l9.setVisibility(View.GONE);
                    plusfaq8.setVisibility(View.VISIBLE);
                    minusfaq8.setVisibility(View.GONE);
                    isSettingsClicked8=false;
                }
            }
        });
        // Section ten: l10, plusfaq9/minusfaq9, isSettingsClicked9.
        linear_tenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSettingsClicked9==false) {
                    l10.setVisibility(View.VISIBLE);
                    plusfaq9.setVisibility(View.GONE);
                    minusfaq9.setVisibility(View.VISIBLE);
                    isSettingsClicked9=true;
                }else if(isSettingsClicked9==true){
                    l10.setVisibility(View.GONE);
                    plusfaq9.setVisibility(View.VISIBLE);
                    minusfaq9.setVisibility(View.GONE);
                    isSettingsClicked9=false;
                }
            }
        });
        // Section eleven pairs isSettingsClicked10 with l11 and plusfaq11/minusfaq11, so here the
        // flag index is one less than the container and icon index.
        linear_eleventh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSettingsClicked10==false) {
                    l11.setVisibility(View.VISIBLE);
                    plusfaq11.setVisibility(View.GONE);
                    minusfaq11.setVisibility(View.VISIBLE);
                    isSettingsClicked10=true;
                }else if(isSettingsClicked10==true){
                    l11.setVisibility(View.GONE);
                    plusfaq11.setVisibility(View.VISIBLE);
                    minusfaq11.setVisibility(View.GONE);
                    isSettingsClicked10=false;
                }
            }
        });
        // Section twelve pairs isSettingsClicked11 with l12 and the plusfaq12/minusfaq12 icons.
        linear_twelth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSettingsClicked11==false) {
                    l12.setVisibility(View.VISIBLE);
                    plusfaq12.setVisibility(View.GONE);
                    minusfaq12.setVisibility(View.VISIBLE);
                    isSettingsClicked11=true;
                }else if(isSettingsClicked11==true){
                    l12.setVisibility(View.GONE);
                    plusfaq12.setVisibility(View.VISIBLE);
                    minusfaq12.setVisibility(View.GONE);
                    isSettingsClicked11=false;
                }
            }
        });



    }
    /**
     * Called by the drawer with the tapped row index; hands it straight to displayView.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }


    /**
     * Maps a drawer position to a target activity. Each handled case starts it with
     * FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing instance of the target in
     * the task. It then finishes this screen so the FAQ does not stay behind it. Positions outside
     * 0 to 7 hit default and do nothing, leaving the FAQ open.
     */
    private void displayView(int position) {
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(Faq.this, ListViewData.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case 1:
                intent = new Intent(Faq.this, Profile.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
             finish();
                break;
            case 2:
                // For example, position 2 builds an intent for Add_Vehicle, starts it, and
                // finish() removes this FAQ screen.
                intent = new Intent(Faq.this, Add_Vehicle.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case 3:
                intent = new Intent(Faq.this, Add_Employee.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case 4:
                intent = new Intent(Faq.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case 5:
                intent = new Intent(Faq.this, AboutUs.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case 6:
                // Position 6 targets this same class: a fresh Faq starts and the current one
                // finishes, so all twelve toggle flags begin again at false.
                intent = new Intent(Faq.this, Faq.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case 7:
                intent = new Intent(Faq.this, NotificationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }
    /**
     * Runs the superclass back handling first, then starts ListViewData, so leaving the FAQ with
     * back lands on that screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Faq.this,ListViewData.class);
        startActivity(intent);
    }
}
