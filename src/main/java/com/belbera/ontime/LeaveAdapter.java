/*
 * Fills one leave-summary row per position from parallel string arrays: the type name, assigned,
 * id, taken and balance values, and a badge with the type's first letter on a random color from
 * R.array.androidcolors.
 */
package com.belbera.ontime;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import org.apache.commons.lang3.text.WordUtils;

public class LeaveAdapter extends BaseAdapter {
	Context context;
	String[] Lve_type;
	String[] Lve_id;
	String[] Lve_taken;
	String[] Lve_balance;
	String[] negative_alwd;
	String[] Lve_assign;

	/**
	 * getCount uses the length of id, and getView indexes type, assign, taken and balance at the
	 * same position, so those arrays must be at least as long as id.
	 */
	public LeaveAdapter(Context c, String[] type, String[] id,
			String[] assign, String[] taken, String[] balance,
			String[] negative_alwd) {
		context = c;
		Lve_id = id;
		Lve_assign = assign;
		Lve_type = type;
		Lve_taken = taken;
		Lve_balance = balance;
		this.negative_alwd = negative_alwd;

	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater li = LayoutInflater.from(context);
			v = li.inflate(R.layout.leave_check_data, parent, false);
		}

		TextView txt1 = (TextView) v.findViewById(R.id.textView1);
		TextView txt2 = (TextView) v.findViewById(R.id.textView2);
		TextView txt3 = (TextView) v.findViewById(R.id.textView3);
		TextView txt4 = (TextView) v.findViewById(R.id.textView4);
		TextView txt5 = (TextView) v.findViewById(R.id.textView5);
		TextView imageView1 = (TextView) v.findViewById(R.id.imageView5);

		final LinearLayout linearcolor = (LinearLayout) v
				.findViewById(R.id.linearcolor);

		if (Lve_type.length > 0) {
			// Lower-cases and then capitalizes each word, so "SICK LEAVE" becomes "Sick Leave".
			txt1.setText("" + WordUtils.capitalize(Lve_type[position].toLowerCase()));
			txt2.setText("" + Lve_assign[position]);
			txt3.setText("" + Lve_id[position]);
			txt4.setText("" + Lve_taken[position]);
			txt5.setText("" + Lve_balance[position]);
			// Uses the raw type's first character. An empty type string throws
			// StringIndexOutOfBoundsException here.
			char ch = Lve_type[position].charAt(0);

			try {

				// mutate() gives this row its own drawable state, so changing its color does not
				// recolor other rows that share the background.
				GradientDrawable drawable = (GradientDrawable) linearcolor
						.getBackground().mutate();
				int[] colors = context.getResources().getIntArray(
						R.array.androidcolors);
				// A new random color is picked on every bind, so a row can change color when it
				// scrolls back into view.
				Random rand = new Random();
				drawable.setColor(colors[rand.nextInt(colors.length)]);

				imageView1.setText("" + String.valueOf(ch));
			} catch (Resources.NotFoundException e) {

				e.printStackTrace();
			}

		}

		return v;
	}

	/**
	 * Returns the position itself, not the row's data.
	 */
	@Override
	public Object getItem(int arg0) {

		return arg0;
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public int getCount() {

		return Lve_id.length;
	}

}
