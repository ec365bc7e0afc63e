/*
 * Shows ShowMoreInfo records as RecyclerView rows inflated from show_more_layout1, writing only
 * each record's status and time, with no font change and no alternating background. It creates and
 * binds ShowMoreAdapter's holder type, so the view lookups for each row happen in that class's
 * constructor.
 */
package dyna.periscope.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dyna.periscope.R;
import dyna.periscope.classes.ShowMoreInfo;

import java.util.ArrayList;

public class ShowMoreStaffAdapter extends RecyclerView.Adapter<ShowMoreAdapter.ItemShowMoreViewHolder> {

    private Context context;
    private ArrayList<ShowMoreInfo> itemList;

    public ShowMoreStaffAdapter(Context context, ArrayList<ShowMoreInfo> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ShowMoreAdapter.ItemShowMoreViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.show_more_layout1, parent, false);
        // ShowMoreAdapter's holder also looks up linearr and shw_status_date, but this adapter
        // never touches them.
        ShowMoreAdapter.ItemShowMoreViewHolder itemShowMoreViewHolder = new ShowMoreAdapter.ItemShowMoreViewHolder(itemView);
        return itemShowMoreViewHolder;
    }

    @Override
    public void onBindViewHolder(final ShowMoreAdapter.ItemShowMoreViewHolder holder, int position) {

        // RecyclerView only asks for positions below getItemCount, so get stays inside the list.
        ShowMoreInfo item = itemList.get(position);

        // Same pairing as ShowMoreAdapter: status into shw_timing, time into shw_status_timing.
        holder.shw_timing.setText(item.getShw_status());

        holder.shw_status_timing.setText(item.getShw_time());
    }

    @Override
    public int getItemCount() {
        int cnt = 0;
        // A null list counts as zero rows, so binding never indexes into it; the count is logged
        // under the same tag ShowMoreAdapter uses.
        if(itemList != null) {
            Log.d("itemadapter IAL", String.valueOf(itemList.size()));
            cnt = itemList.size();
        } else {
            Log.d("itemadapter IAL", String.valueOf(0));
            cnt = 0;
        }
        return cnt;
    }

    public static class ItemShowMoreViewHolder extends RecyclerView.ViewHolder {

        public CardView shw_more_cardView;
        public TextView shw_timing,shw_status_timing;

        public ItemShowMoreViewHolder(View itemView) {
            super(itemView);
            shw_more_cardView = (CardView) itemView.findViewById(R.id.shw_more_cardView);
            shw_timing = (TextView) itemView.findViewById(R.id.shw_timing);
            shw_status_timing = (TextView) itemView.findViewById(R.id.shw_status_timing);
        }
    }
}
