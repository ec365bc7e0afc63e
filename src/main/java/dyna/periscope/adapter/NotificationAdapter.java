/*
 * Binds a list of NotiClass items to notification_row views for a RecyclerView. onCreateViewHolder
 * inflates a row and wraps it in ItemViewHolder3, which looks up its text views once, and
 * onBindViewHolder then fills them from the item at the given position. The constructor loads two
 * asset fonts and reads a stored value once, so each bind reuses them, and getItemCount treats a
 * null list as empty.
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
import dyna.periscope.classes.NotiClass;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ItemViewHolder3> {

    private Context context;
    private ArrayList<NotiClass> itemList;
    public HandleCookie cookieObj;
    ShareData sd;
    String identifier;
    Typeface typeface,typeface1;
    PleaseWaitDialog pleaseWaitDialog;

    /**
     * Fetches the shared HandleCookie and its ShareData and keeps the stored "identifier" value.
     * Both fonts load here so binds never read the asset files again: the semibold face is for
     * date, time and subject, the regular face for the description.
     */
    public NotificationAdapter(Context context, ArrayList<NotiClass> itemList) {
        this.context = context;
        this.itemList = itemList;
        cookieObj = HandleCookie.get();
        sd = cookieObj.getSharePref();
        identifier = sd.getValue("identifier");
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSansSemibold.ttf");
        typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSansRegular.ttf");
    }

    @Override
    public ItemViewHolder3 onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater.from(parent.getContext());
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_row, parent, false);

        return new ItemViewHolder3(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder3 holder, final int position) {

        final NotiClass item = itemList.get(position);

        // noti_title carries the date and noti_title1 the time, not a title; every row gets the
        // same #e0e0e0 title background, so rows are not striped.
        holder.noti_title.setText(item.getNotification_date());
        holder.noti_title.setTypeface(typeface);

        holder.noti_title1.setText(item.getNotification_time());
        holder.noti_title1.setTypeface(typeface);

        holder.noti_des.setText(item.getDes() );
        holder.noti_des.setTypeface(typeface1);

        holder.noti_subject.setText(item.getTitle());
        holder.noti_subject.setTypeface(typeface);
        holder.layout_title.setBackgroundColor(Color.parseColor("#e0e0e0"));


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash, and the count is logged on each call.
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

    public static class ItemViewHolder3 extends RecyclerView.ViewHolder {

        public TextView noti_title,noti_subject,
                noti_des,noti_title1;
        public LinearLayout layout_title;



        /**
         * Each view is looked up once when the holder is made, so binds only set text and fonts; a
         * view of another type under these ids would fail the cast.
         */
        public ItemViewHolder3(View itemView) {
            super(itemView);
            noti_title = (TextView)itemView.findViewById(R.id.noti_title);
            noti_title1 = (TextView)itemView.findViewById(R.id.noti_title1);
            noti_subject = (TextView)itemView.findViewById(R.id.noti_subject);
            noti_des= (TextView) itemView.findViewById(R.id.noti_des);
            layout_title = (LinearLayout)itemView.findViewById(R.id.layout_title);
        }
    }
}
