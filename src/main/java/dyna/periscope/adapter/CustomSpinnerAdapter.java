/*
 * Feeds a Spinner with string labels taken straight from the given list, which is also the source
 * of the count and the items, while an item's id is just its index. The closed spinner shows the
 * selected label centered in light gray with the drop drawable at its right. Each open drop-down
 * row shows black text on a background that alternates between two drawables by position.
 */
package dyna.periscope.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import dyna.periscope.R;
import dyna.periscope.app.ShowMoreActivity;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter{
	private final Context activity;
	/**
	 * Held by reference, not copied, so count and rows follow whatever this list holds when the
	 * spinner asks.
	 */
	private ArrayList<String> asr;



	public CustomSpinnerAdapter(ShowMoreActivity showMoreActivity , ArrayList<String> asr) {
		this.asr = asr;
		activity = showMoreActivity;
	}

	public int getCount(){
		return asr.size();
	}

	public Object getItem(int i){
		return asr.get(i);
	}

	public long getItemId(int i){
		return (long)i;
	}



	/**
	 * Builds a new TextView on every call, so styling set here always starts from defaults.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if(position % 2 ==1){
		}
		else
		{
		}
		TextView txt = new TextView(activity);
		txt.setGravity(Gravity.CENTER);
		txt.setPadding(20, 20, 20, 20);
		txt.setTextSize(17);
		txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop, 0);
		txt.setText(asr.get(position));
		txt.setTextColor(Color.parseColor("#B4B4B4"));
		return txt;
	}

	public View getDropDownView(int position, View convertView,ViewGroup parent) {
		TextView txt = new TextView(activity);


		// Odd positions (1, 3, 5) get spin and even positions (0, 2, 4) get spin1; the other
		// styling is the same in both branches.
		if(position % 2 ==1){
			txt.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

			txt.setPadding(20, 20, 20, 20);

			txt.setTextSize(17);
			txt.setBackgroundResource(R.drawable.spin);
			txt.setText(asr.get(position));
			txt.setTextColor(Color.parseColor("#000000"));
		}
		else
		{
			txt.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

			txt.setPadding(20, 20, 20, 20);

			txt.setTextSize(17);
			txt.setBackgroundResource(R.drawable.spin1);
			txt.setText(asr.get(position));
			txt.setTextColor(Color.parseColor("#000000"));
		}


		return txt;
	}
}
