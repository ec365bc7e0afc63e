/*
 * Shows RecentInfo entries as recent_card rows in a RecyclerView, each with vehicle number, date,
 * time and status in one semibold asset font. onCreateViewHolder inflates the card, and
 * ItemViewHolder2 caches its views. onBindViewHolder reads the item at the position, upper-cases
 * the vehicle number, picks a striped background and fills the four text views. A null list is
 * counted as zero rows.
 */
package dyna.periscope.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dyna.periscope.R;
import dyna.periscope.app.HandleCookie;
import dyna.periscope.app.PleaseWaitDialog;
import dyna.periscope.app.ShareData;
import dyna.periscope.classes.RecentInfo;

import java.util.ArrayList;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.ItemViewHolder2> {

    private Context context;
    private ArrayList<RecentInfo> itemList;
    public HandleCookie cookieObj;
    ShareData sd;
    String identifier;
    Typeface typeface;
    PleaseWaitDialog pleaseWaitDialog;

    /**
     * The font is loaded from assets once here, so each bind reuses the same Typeface instead of
     * reading the file again.
     */
    public RecentAdapter(Context context, ArrayList<RecentInfo> itemList) {
        this.context = context;
        this.itemList = itemList;
        cookieObj = HandleCookie.get();
        sd = cookieObj.getSharePref();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSansSemibold.ttf");

    }

    @Override
    public ItemViewHolder2 onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater.from(parent.getContext());
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recent_card, parent, false);

        return new ItemViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder2 holder, final int position) {
        final RecentInfo item = itemList.get(position);
        // getVehicle_no must not return null, because toUpperCase would throw; the upper-casing
        // follows the device's default locale.
        String vehicle_name = item.getVehicle_no();
        vehicle_name = vehicle_name.toUpperCase();
        Log.d("vehiclename1",vehicle_name);

        // The status and vehicle_time values go to Log.d, which rejects a null message, so they
        // must be non-null too. vehicle_time is only logged, and the time shown on the card comes
        // from getVehicletime.
        String vehicle_status = item.getVehicle_status();
        Log.d("vehicle_status1",vehicle_status);
        String vehicle_time = item.getVehicle_time();
        Log.d("vehicle_time1",vehicle_time);
        String vehicledate = item.getVehicledate();
        String vehicletime = item.getVehicletime();

        // Rows alternate by position: 0 gets #f3f3f3, 1 gets #e0e0e0, and 2 gets #f3f3f3 again.
        // Both branches set a colour, so a reused card never keeps the shade of the row it showed
        // before.
        if(position % 2 == 1){
            holder.linearr.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }else{
            holder.linearr.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }

        holder.shw_vehicle_date.setTypeface(typeface);
        holder.shw_vehiclenum.setTypeface(typeface);
        holder.shw_vehiclestatus.setTypeface(typeface);
        holder.shw_vehicle_timing.setTypeface(typeface);

        holder.shw_vehiclenum.setText(vehicle_name);
        holder.shw_vehicle_date.setText(vehicledate);
        holder.shw_vehicle_timing.setText(vehicletime);
        holder.shw_vehiclestatus.setText(vehicle_status);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, and the size is logged each time the RecyclerView asks.
        int size = 0;

        if (itemList != null) {
            Log.d("itemadapter", String.valueOf(itemList.size()));
            size = itemList.size();
        } else {
            Log.d("itemadapter", "0");
            size = 0;
        }
        return size;
    }

    public static class ItemViewHolder2 extends RecyclerView.ViewHolder {

        public TextView shw_vehicle_timing,shw_vehiclenum,
                shw_vehicle_date,shw_vehiclestatus;
        public LinearLayout linearr;
        public ItemViewHolder2(View itemView) {
            super(itemView);
            linearr = (LinearLayout)itemView.findViewById(R.id.linearr);
            shw_vehicle_timing = (TextView)itemView.findViewById(R.id.shw_vehicle_timing);
            shw_vehiclenum = (TextView)itemView.findViewById(R.id.shw_vehiclenum);
            shw_vehicle_date = (TextView)itemView.findViewById(R.id.shw_vehicle_date);
            shw_vehiclestatus= (TextView) itemView.findViewById(R.id.shw_vehiclestatus);
        }
    }
}
