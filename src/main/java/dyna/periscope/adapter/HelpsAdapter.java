/*
 * Shows a list of HelpsInfo entries in a RecyclerView, one item_card1 row per entry, each with a
 * name and a designation. The constructor caches the shared-preference wrapper and two OpenSans
 * typefaces from assets. Binding then uses those typefaces: semibold for the name and regular for
 * the designation. Rows alternate between two grey backgrounds by index. A null list gives a count
 * of zero, which keeps RecyclerView from binding any row.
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
import dyna.periscope.classes.HelpsInfo;

import java.util.ArrayList;

public class HelpsAdapter extends RecyclerView.Adapter<HelpsAdapter.ItemViewHolder2> {
	PleaseWaitDialog pleaseWaitDialog;
	Typeface typeface;
	Typeface typeface1;
	ShareData sd;
	String identifier;
	private Context context;
	private ArrayList<HelpsInfo> itemList;
	public HandleCookie cookieObj;
	/**
	 * Both typefaces are created once here and reused by every bind; the preference wrapper comes
	 * from the HandleCookie instance.
	 */
	public HelpsAdapter(Context context, ArrayList<HelpsInfo> itemList) {
		this.context = context;
		this.itemList = itemList;
		cookieObj = HandleCookie.get();
		sd = cookieObj.getSharePref();
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSansSemibold.ttf");
		typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSansRegular.ttf");
	}

	@Override
	public ItemViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card1, parent, false);
		ItemViewHolder2 itemViewHolder2 = new ItemViewHolder2(view);
		return itemViewHolder2;
	}


	/**
	 * Even positions (0, 2) get #f3f3f3 and odd positions (1, 3) get #e0e0e0. Setting the color in
	 * both branches overrides whatever a recycled holder showed before.
	 */
	@Override
	public void onBindViewHolder(ItemViewHolder2 holder, final int position) {
		HelpsInfo item = itemList.get(position);
		if(position % 2 ==1)
		{
			holder.linear3.setBackgroundColor(Color.parseColor("#e0e0e0"));

		}
		else
		{
			holder.linear3.setBackgroundColor(Color.parseColor("#f3f3f3"));

		}
		// The help name is logged under the tag help on each bind before it is shown.
		String ss = item.getHelpname();
		Log.d("help",ss);


		// Name and designation use different weights, semibold and regular, to set them apart
		// within a row.
		holder.help_name.setTypeface(typeface);

		holder.help_desig.setTypeface(typeface1);
		holder.help_name.setText(item.getHelpname());
		holder.help_desig.setText(item.getHelpdesignation());
	}

	/**
	 * A null list counts as zero rows; otherwise the list size is logged and returned.
	 */
	@Override
	public int getItemCount() {
		int count = 0;
		if(itemList != null)
		{
			Log.d("itemadapter", String.valueOf(itemList.size()));
			count = itemList.size();
		}
		else
		{
			Log.d("itemadapter", String.valueOf(0));
			count = 0;
		}
		return count;
	}


	/**
	 * Caches the name, designation and background container views of one item_card1 row, found by
	 * id once when the holder is created.
	 */
	public static class ItemViewHolder2 extends RecyclerView.ViewHolder {
		public TextView   help_name;
		public TextView   help_desig;
		public LinearLayout linear3;
		public ItemViewHolder2(View itemView) {
			super(itemView);
			help_name = (TextView) itemView.findViewById(R.id.help_name);
			help_desig = (TextView) itemView.findViewById(R.id.help_desig);
			linear3 = (LinearLayout) itemView.findViewById(R.id.linear3);
		}
	}
}
