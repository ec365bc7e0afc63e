/*
 * Draws one card's log entries (Detail records) as rows inside the nested RecyclerView that
 * ItemAdapter sets up per card. Vehicle and staff entries take their status, time and date from
 * different getters, and every row is shaded by position.
 */
package dyna.periscope.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dyna.periscope.R;
import dyna.periscope.classes.Detail;

import java.util.ArrayList;

/**
 * Inner list adapter; ItemAdapter creates a new instance on every bind of a card.
 */
public class ItemAdapterLogs extends RecyclerView.Adapter<ItemAdapterLogs.ItemViewHolder1> {
    /**
     * This card's Detail entries, passed straight in by ItemAdapter.
     */
    private ArrayList<Detail> itemList;
    private Context context;

    public ItemAdapterLogs(Context context,ArrayList<Detail> itemList) {
        this.context = context;
        this.itemList=itemList;
    }

    @Override
    public ItemViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutinflater = LayoutInflater.from(parent.getContext());
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_item, parent, false);
        final ItemViewHolder1 itemViewHolder = new ItemViewHolder1(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder1 holder, int position) {
        Detail item = itemList.get(position);
        // For vehicle entries, only "In" or "OUT" (any case) fills the row with status, time and
        // date and shows layout_linear again, in case a recycled holder hid it. Any other status
        // hides layout_linear, leaving that row blank.
        if(item.getType().equalsIgnoreCase("vehicle")) {
                String status_logs = item.getStatus();
                Log.d("status_logs",status_logs);
                String date = item.getDate();
                String time = item.getTime();
                String emp_status = item.getEmp_status();
                Log.d("emp_statusget",emp_status);

                if(status_logs.equalsIgnoreCase("In") || status_logs.equalsIgnoreCase("OUT")){
                    holder.timing.setText(status_logs);
                    holder.status_time.setText(time);
                    holder.status_date.setText(date);
                    holder.layout_linear.setVisibility(View.VISIBLE);
                }
                else{
                    holder.layout_linear.setVisibility(View.GONE);
                }



        }
        // Staff entries fill the row from the emp_ getters whatever the status text is, and they
        // never change layout_linear's visibility. A type that is neither vehicle nor staff only
        // gets shading.
        if(item.getType().equalsIgnoreCase("staff")){
            String status_logs1 = item.getEmp_status();
            Log.d("time11",status_logs1);
            String date1 = item.getEmp_date();
            String time1 = item.getEmp_time();
            Log.d("time11",time1);
            holder.timing.setText(status_logs1);
            holder.status_time.setText(time1);
            holder.status_date.setText(date1);


        }
        // The shading is opposite to the outer cards: position 0 gets #F3F3F3 and position 1 gets
        // #e0e0e0, so log rows contrast with their card.
        if (position % 2 == 1) {
            holder.layout_linear.setBackgroundColor(Color.parseColor("#e0e0e0"));
        } else {
            holder.layout_linear.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives an empty log rather than an exception.
        if(itemList !=null) {
            Log.d("itemadapter IAL",String.valueOf(itemList.size()));
            return itemList.size();
        }
        else{
            Log.d("itemadapter IAL",String.valueOf(0));
            return 0;
        }
    }



    public static class ItemViewHolder1 extends RecyclerView.ViewHolder {
        public TextView status_time,timing,status_date;
        public LinearLayout layout_linear;


        /**
         * Caches the three text fields and the row container that onBindViewHolder fills and
         * shades.
         */
        public ItemViewHolder1(View itemView) {
            super(itemView);

            timing = (TextView) itemView.findViewById(R.id.timing);
            status_date = (TextView) itemView.findViewById(R.id.status_date);
            status_time = (TextView) itemView.findViewById(R.id.status_timing);
            layout_linear =  (LinearLayout) itemView.findViewById(R.id.layout_linear);


        }

    }
}
