/*
 * Binds a list of DataInfo records to a RecyclerView, one item_card row per record. Each row shows
 * the record's name in upper case in the regular OpenSans face on a striped background. Fonts and
 * the stored identifier value are read once in the constructor. Binding then only reads the list
 * and these cached typefaces. A null list is treated as empty by getItemCount, so no row is ever
 * bound from it.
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
import dyna.periscope.classes.DataInfo;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ItemViewHolder1> {
	PleaseWaitDialog pleaseWaitDialog;
	Typeface typeface;
	Typeface typeface1;
	ShareData sd;
	String identifier;
	private Context context;
	private ArrayList<DataInfo> itemList;
	public HandleCookie cookieObj;
	/**
	 * Loads both typefaces from assets once here, so binding never reopens font files; also reads
	 * the "identifier" preference through the HandleCookie instance at construction time.
	 */
	public DataAdapter(Context context, ArrayList<DataInfo> itemList) {
		this.context = context;
		this.itemList = itemList;
		cookieObj = HandleCookie.get();
		sd = cookieObj.getSharePref();
		identifier = sd.getValue("identifier");
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSansSemibold.ttf");
		typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSansRegular.ttf");
	}

	@Override
	public ItemViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
		ItemViewHolder1 itemViewHolder1 = new ItemViewHolder1(view);
		return itemViewHolder1;
	}


	/**
	 * Stripes rows by index: position 0 gets #f3f3f3 and position 1 gets #e0e0e0, repeating. Both
	 * branches set a color, so a recycled row never keeps its old stripe.
	 */
	@Override
	public void onBindViewHolder(ItemViewHolder1 holder, final int position) {
		DataInfo item = itemList.get(position);
		if(position % 2 ==1)
		{
			holder.linear3.setBackgroundColor(Color.parseColor("#e0e0e0"));

		}
		else
		{
			holder.linear3.setBackgroundColor(Color.parseColor("#f3f3f3"));

		}
		holder.heading.setTypeface(typeface1);
		holder.heading.setText(item.getName());
		// Upper-casing is a display transform only; the DataInfo name itself is left unchanged.
		holder.heading.setAllCaps(true);
	}

	/**
	 * Returns 0 for a null list, which stops RecyclerView from calling onBindViewHolder. Each call
	 * also logs the size under the tag itemadapter.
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
	 * Looks up the heading text and the striped container once per inflated item_card view, so
	 * binding does no view searches.
	 */
	public static class ItemViewHolder1 extends RecyclerView.ViewHolder {
		public TextView   heading;
		public LinearLayout linear3;
		public ItemViewHolder1(View itemView) {
			super(itemView);
			heading = (TextView) itemView.findViewById(R.id.heading);
			linear3 = (LinearLayout) itemView.findViewById(R.id.linear3);
		}
	}
}
