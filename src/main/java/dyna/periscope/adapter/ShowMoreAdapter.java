/*
 * Shows a list of ShowMoreInfo records as RecyclerView rows inflated from show_more_layout,
 * writing each record's status, time and date into three text views in a font loaded once per
 * adapter. Rows alternate between two gray backgrounds by position, and a null list is shown as
 * zero rows.
 */
package dyna.periscope.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dyna.periscope.R;
import dyna.periscope.classes.ShowMoreInfo;

import java.util.ArrayList;

public class ShowMoreAdapter extends RecyclerView.Adapter<ShowMoreAdapter.ItemShowMoreViewHolder> {

    private Context context;
    private ArrayList<ShowMoreInfo> itemList;
    /**
     * Created once in the constructor and shared by every bound row, so binding never rereads the
     * font asset.
     */
    Typeface type;

    public ShowMoreAdapter(Context context, ArrayList<ShowMoreInfo> itemList) {
        this.context = context;
        this.itemList = itemList;

        // Get Reference of Fonts
        type = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSansRegular.ttf");
    }

    @Override
    public ItemShowMoreViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.show_more_layout, parent, false);
        ItemShowMoreViewHolder itemShowMoreViewHolder = new ItemShowMoreViewHolder(itemView);
        return itemShowMoreViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemShowMoreViewHolder holder, int position) {

        ShowMoreInfo item = itemList.get(position);
        // Recycled holders keep their last background, so both branches must set a color; for
        // example position 0 gets #e0e0e0 and position 3 gets #f3f3f3.
        if(position % 2 == 1)
        {
            holder.linearr.setBackgroundColor(Color.parseColor("#f3f3f3"));
        } else {
            holder.linearr.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }
        item.getShw_status();

        // Status goes into shw_timing and time goes into shw_status_timing.
        holder.shw_timing.setText(item.getShw_status());
        holder.shw_timing.setTypeface(type);
        holder.shw_status_timing.setText(item.getShw_time());
        holder.shw_status_timing.setTypeface(type);
        holder.shw_status_date.setText(item.getShw_date());
        holder.shw_status_date.setTypeface(type);
    }

    @Override
    public int getItemCount() {
        int cnt = 0;
        // A null list yields zero rows, so onBindViewHolder is never asked for an index into it;
        // each call also logs the count.
        if(itemList != null) {
            Log.d("itemadapter IAL", String.valueOf(itemList.size()));
            cnt = itemList.size();
        } else {
            Log.d("itemadapter IAL", String.valueOf(0));
            cnt = 0;
        }
        return cnt;
    }

    /**
     * Looks up the row's views once per inflated row; ShowMoreStaffAdapter also builds this
     * holder, over show_more_layout1, and uses only two of its text views.
     */
    public static class ItemShowMoreViewHolder extends RecyclerView.ViewHolder {

        public CardView shw_more_cardView;
        public TextView shw_timing,shw_status_date,shw_status_timing;
        public LinearLayout linearr;

        public ItemShowMoreViewHolder(View itemView) {
            super(itemView);
            shw_more_cardView = (CardView) itemView.findViewById(R.id.shw_more_cardView);
            shw_timing = (TextView) itemView.findViewById(R.id.shw_timing);
            shw_status_date = (TextView) itemView.findViewById(R.id.shw_status_date);
            linearr = (LinearLayout)itemView.findViewById(R.id.linearr);
            shw_status_timing = (TextView) itemView.findViewById(R.id.shw_status_timing);
        }
    }
}
