/*
 * Shows the employees the server returns for the signed-in member's house in a list, and lets the
 * user add one after confirming. onCreate reads rfid, member_id and houseid from the shared
 * preferences held by HandleCookie, posts them to allemployee.php, fills allEmp from the reply and
 * hands that same list to AdapterClass. Tapping a row opens a yes/no dialog, and yes posts that
 * employee's id to addemployeeuser.php and toasts the server's message. Both requests go through
 * the HandleCookie request queue and use the pleaseWaitDialog field, which is opened before each
 * request and dismissed in its callbacks. The navigation drawer replaces this screen with the
 * chosen one.
 */
package dyna.periscope.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import dyna.periscope.R;
import dyna.periscope.classes.EmployeeClass;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_Employee extends BaseMenu implements FragmentDrawer.FragmentDrawerListener {
    Typeface type, type1;
    String rfid, member_id, houseid, s;
    ShareData sd;
    /**
     * Filled by the allemployee.php reply and passed as-is to AdapterClass, so the adapter and the
     * row click handler read the same list by row position.
     */
    ArrayList<EmployeeClass> allEmp = new ArrayList<>();
    AdapterClass objAdapter;
    public ListView listView;
    public HandleCookie cookieObj;
    /**
     * System layout inflater obtained in onCreate, before any adapter exists; getView uses it to
     * build every row.
     */
    LayoutInflater inf;
    /**
     * Reassigned for every request, so each callback dismisses whichever wait dialog this field
     * holds when it runs.
     */
    PleaseWaitDialog pleaseWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_employee);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        inf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        listView = (ListView) findViewById(R.id.listView);
        type = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");
        type1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSansRegular.ttf");
        // The drawer fragment is declared in the layout, so it is looked up rather than created;
        // registering this activity as its listener routes drawer taps to onDrawerItemSelected.
        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar);
        drawerFragment.setDrawerListener(this);
        cookieObj = HandleCookie.get();

        // Session values stored earlier in ShareData identify the member; all three are sent with
        // the employee request.
        sd = cookieObj.getSharePref();
        rfid = sd.getValue("rfid");
        member_id = sd.getValue("member_id");
        houseid = sd.getValue("houseid");
        Log.d("rfid", rfid);
        Log.d("member", member_id);
        Log.d("house_id",houseid);

            // Without a network nothing is requested and no message is shown, so the list simply
            // stays empty.
            if (CheckInternetConnection.isNetworkAvailable(this)) {

                // Request URLs are built as the base root, a slash, then the script name.
                final String reqUrl = BaseUrl.baseUrl + "/";
                String Employee_Url = reqUrl + "allemployee.php";
                Log.d("VehicleUrl", Employee_Url);
                // Opened before the request is queued and dismissed by whichever listener Volley
                // calls.
                pleaseWaitDialog = new PleaseWaitDialog(Add_Employee.this, "vertical");
                pleaseWaitDialog.open("Loading..Please wait...");

                HashMap<String, String> postData = new HashMap<String, String>();
                postData.put("rfid", rfid);
                postData.put("member_id", member_id);
                Log.d("member_Id1",member_id);
                postData.put("house_id",houseid);
                Log.d("houseid",houseid);

                // Volley calls exactly one of the two listeners for this request on the main
                // thread, which is why the list view can be updated directly inside onResponse.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Employee_Url, cookieObj, postData, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String s) {
                        try {
                            Log.d("jsondataemployee", s);
                            JSONObject object1 = new JSONObject(s);
                            // optJSONArray yields null when the key is missing or is not an array;
                            // the loop is then skipped and an empty adapter is still installed.
                            JSONArray array = object1.optJSONArray("employee");
                            if(array!=null){
                                // getString throws on any missing field, which jumps to the catch
                                // and skips the adapter setup, so one bad entry leaves the list
                                // unshown even though earlier entries were already added to
                                // allEmp.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    final String id = object.getString("emp_id");
                                    // The display name joins first and last name with one space,
                                    // e.g. "X" and "Y" give "X Y"; the first name alone is kept
                                    // separately for the confirmation dialog text.
                                    String name = object.getString("emp_firstname")+" "+object.getString("emp_lastname");
                                    String designation = object.getString("emp_designation");
                                    String empFirst_Name =object.getString("emp_firstname");

                                    EmployeeClass obj = new EmployeeClass();
                                    obj.setId(id);
                                    obj.setEmployeeName(name);
                                    obj.setDesignation(designation);
                                    obj.setEmp_firstName(empFirst_Name);
                                    allEmp.add(obj);
                                }
                            }
                            // The adapter is created only after the whole array is parsed, so all
                            // rows appear at once.
                            objAdapter = new AdapterClass(Add_Employee.this, allEmp);
                            listView.setAdapter(objAdapter);

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            // Runs on both a parsed reply and a parse failure, so the wait dialog
                            // never stays open after a response.
                            pleaseWaitDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any Volley failure, including a timeout or a server error status, shows
                        // this same no-connection toast.
                        Toast.makeText(Add_Employee.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        pleaseWaitDialog.dismiss();
                    }
                });
                // Initial timeout is 100000 ms, i.e. 100 seconds per attempt, with Volley's
                // default retry count and backoff multiplier.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                cookieObj.getRequestQueue().add(stringRequest);


            }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Delegates to displayView; view is not used.
        displayView(position);
    }

    /**
     * Maps drawer positions 0 to 7 to screens; each case starts its target with
     * FLAG_ACTIVITY_CLEAR_TOP and finishes this activity, and any other position does nothing.
     * Position 3 relaunches this same screen, which repeats the employee request.
     */
    private void displayView(int position) {
        switch (position) {
            case 0:
                Intent in0 = new Intent(Add_Employee.this, ListViewData.class);
                in0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in0);
                finish();
                break;
            case 1:
                Intent in = new Intent(Add_Employee.this, Profile.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
                break;
            case 2:
                Intent in1 = new Intent(Add_Employee.this, Add_Vehicle.class);
                in1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in1);
                finish();
                break;
            case 3:
                Intent in2 = new Intent(Add_Employee.this, Add_Employee.class);
                in2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in2);
                finish();
                break;
            case 4:
                Intent in3 = new Intent(Add_Employee.this, Setting_Activity.class);
                in3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in3);
                finish();
                break;

            case 5:
                Intent in5 = new Intent(Add_Employee.this, AboutUs.class);
                in5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in5);
                finish();
                break;
            case 6:
                Intent in6 = new Intent(Add_Employee.this, Faq.class);
                in6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in6);
                finish();
                break;
            case 7:
                Intent in11 = new Intent(Add_Employee.this, NotificationActivity.class);
                in11.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in11);
                finish();
                break;

            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // super finishes this activity, then a new ListViewData is started without flags, so it
        // lands on top of whatever activity was below this one.
        super.onBackPressed();
        Intent intent = new Intent(Add_Employee.this, ListViewData.class);
        startActivity(intent);
    }


    /**
     * Renders one row per employee; getItem and getItemId both return the position itself, so
     * callers look the employee up in allEmp by position.
     */
    public class AdapterClass  extends  BaseAdapter{
        private ArrayList<EmployeeClass> mainDataList = new ArrayList<EmployeeClass>();
        public AdapterClass(Context c, ArrayList<EmployeeClass> mainDataList) {
            super();
            // Keeps the caller's list reference rather than a copy, so getCount follows allEmp.
            this.mainDataList = mainDataList;

        }

        public int getCount() {
            return mainDataList.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call instead of reusing convertView, and reads from
         * allEmp, the same list held as mainDataList.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            EmployeeClass obj=allEmp.get(position);
            View vi=inf.inflate(R.layout.adapter_addemp, null);

            final LinearLayout layout=(LinearLayout)vi.findViewById(R.id.linerLayout);
            TextView textView=(TextView)vi.findViewById(R.id.textView1);
            final TextView textView1=(TextView)vi.findViewById(R.id.textDesig);
            textView1.setTypeface(type1);
            textView.setTypeface(type);

            // alternate row colours
            if (position % 2 == 1) {
                // Position 0 gives #e0e0e0, 1 gives #f3f3f3, 2 gives #e0e0e0 again.
                layout.setBackgroundColor(Color.parseColor("#f3f3f3"));
            }
            else
            {
                layout.setBackgroundColor(Color.parseColor("#e0e0e0"));
            }

            textView.setText(obj.getEmployeeName());
            textView1.setText(obj.getDesignation());

            final String  id1= allEmp.get(position).getId();
            final String  empFirstName= allEmp.get(position).getEmp_firstName();
            Log.d("id1",id1);

            // The listener is set on the whole list from inside getView, so each row draw replaces
            // it with an equivalent one; it uses the tapped position passed to onItemClick, not
            // the position of the row being drawn.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String idValue = allEmp.get(position).getId();
                    Log.d("idValue",idValue);

                    String empFirst=allEmp.get(position).getEmp_firstName();
                    Log.d("empFirst",empFirst);
                    // openDialog already shows the dialog before returning it.
                    openDialog(idValue,empFirst).show();

                }
            });



            return vi;
        }
       /**
        * Builds a title-less confirmation dialog naming the employee's first name, wires its two
        * buttons and shows it; id1 is the value posted when yes is pressed.
        */
       public Dialog openDialog(final String id1,final String empFirstName)
       {
           Log.d("value11",id1);
           Log.d("empValue",empFirstName);
               View subView = LayoutInflater.from(Add_Employee.this).inflate(R.layout.dialog_layout, null);
           TextView txt_dia = (TextView) subView.findViewById(R.id.txt_dia);
           // For a first name "X" the text reads "Do you want to add X?".
           txt_dia.setText("Do you want to add " + empFirstName + "?");
           Button btn_yes = (Button) subView.findViewById(R.id.btn_yes);
           Button btn_No = (Button) subView.findViewById(R.id.btn_no);
           final Dialog builder = new Dialog(Add_Employee.this);
           builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
           builder.setContentView(subView);
           btn_yes.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final String Employee_URL;
                   // Checked on each tap; when offline only a toast appears and the confirmation
                   // dialog stays open.
                   if (CheckInternetConnection.isNetworkAvailable(Add_Employee.this)) {
                       final String reqUrl = BaseUrl.baseUrl + "/";
                           Employee_URL = reqUrl + "addemployeeuser.php";
                       Log.d("login_url", Employee_URL);

                       HashMap<String, String> postData=new HashMap<String, String>();
                       postData.put("employeeid",id1);
                       Log.d("valueee",id1);
                       pleaseWaitDialog=new PleaseWaitDialog(Add_Employee.this,"vertical");
                       pleaseWaitDialog.open("Loading..Please wait...");


                       StringRequest stringRequest = new StringRequest(Request.Method.POST, Employee_URL, cookieObj, postData, new Response.Listener<String>() {
                           @Override
                           public void onResponse(final String s) {
                               try {
                                   Log.d("jsonaddemploy", s);
                                   JSONObject object1 = new JSONObject(s);
                                   // Both the success and error keys must be present, or getString
                                   // throws before any toast; each non-empty value is shown, so
                                   // both messages can appear for one reply.
                                   String success = object1.getString("success");
                                   String error = object1.getString("error");
                                   if (!success.isEmpty()) {
                                       Toast.makeText(Add_Employee.this, success, Toast.LENGTH_SHORT).show();
                                   }
                                   if (!error.isEmpty()) {
                                       Toast.makeText(Add_Employee.this, error, Toast.LENGTH_SHORT).show();
                                   }

                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }finally {
                                   // The confirmation dialog closes after any server reply,
                                   // whether or not it parsed.
                                   builder.dismiss();
                                   pleaseWaitDialog.dismiss();
                               }
                           }
                       }, new Response.ErrorListener() {
                           @Override
                           public void onErrorResponse(VolleyError volleyError) {
                               Toast.makeText(Add_Employee.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                               // On a Volley error only the wait dialog closes, leaving the
                               // confirmation open so yes can be pressed again.
                               pleaseWaitDialog.dismiss();
                           }
                       });
                       // Same 100-second initial timeout and default retry settings as the
                       // employee list request.
                       stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                       cookieObj.getRequestQueue().add(stringRequest);
                   } else {
                       Toast.makeText(Add_Employee.this, "Internet Connection not Available.", Toast.LENGTH_SHORT).show();
                   }
               }
           });

           btn_No.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // No only closes the dialog; nothing is sent.
                   builder.dismiss();
               }
           });
           builder.show();
           return builder;
        }
    }

    }
