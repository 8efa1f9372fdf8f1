/*
 * Shows each OnDutyDetail_class item as a row with an image decoded from a Base64 string, the
 * punch date and location type, the address and a checkbox. Rows are reused through a ViewHolder
 * kept in the row's tag. The checkbox's tag points at the item currently shown, so ticking it
 * writes back into that item.
 */
package com.belbera.ontime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class OnDutyDetail_CustomAdapter extends
		ArrayAdapter<OnDutyDetail_class> {

	ArrayList<OnDutyDetail_class> arrlist;
	Context mcontext;

	public OnDutyDetail_CustomAdapter(Context context, int textViewResourceId,
			ArrayList<OnDutyDetail_class> objects) {
		super(context, textViewResourceId, objects);

		this.arrlist = objects;
		this.mcontext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ViewHolder holder = null;

		try {
			if (row == null) {

				LayoutInflater mInflater = (LayoutInflater) mcontext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				row = mInflater.inflate(R.layout.on_duty_detail_item, null);

				holder = new ViewHolder();

				holder.record = (TextView) row.findViewById(R.id.record_text);
				holder.gone = (TextView) row.findViewById(R.id.gone_text);
				holder.imageview = (ImageView) row
						.findViewById(R.id.record_image);
				holder.checkBox = (CheckBox) row.findViewById(R.id.record_check);

				holder.checkBox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {

								// the checkbox carries its list item as tag
								OnDutyDetail_class contact = (OnDutyDetail_class) buttonView
										.getTag();
								contact.setCheckbox(buttonView.isChecked());
							}
						});

				row.setTag(holder);

				// The checkbox is re-tagged with the current item on both paths, so its listener
				// updates the item the row now shows, not the one it showed before recycling.
				holder.checkBox.setTag(arrlist.get(position));

			} else {

				holder = (ViewHolder) row.getTag();

				holder.checkBox.setTag(arrlist.get(position));
			}

			holder = (ViewHolder) row.getTag();

			try {

				// A missing or malformed image string throws here and is caught, so the row still
				// shows its text, and a reused view keeps its old image.
				Bitmap out_bmp = convertingInBitMap(arrlist.get(position)
						.getList_image());
				holder.imageview.setImageBitmap(out_bmp);

			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.record.setText(arrlist.get(position).getPunch_date()
					+ " Type: " + arrlist.get(position).getLoc_type());

			holder.gone.setVisibility(View.VISIBLE);
			holder.gone.setText(arrlist.get(position).getAdr());

			// Runs after the tag is updated, so the listener this call may fire writes the item's
			// own value back to the same item.
			holder.checkBox.setChecked(arrlist.get(position).isCheckbox());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return row;
	}

	static class ViewHolder {
		private TextView record, gone;
		private ImageView imageview;
		CheckBox checkBox;

	}

	// convert the base64 string in its proper bitmap form
	Bitmap convertingInBitMap(String encodeByte) {
		// BitmapFactory returns null for bytes it cannot decode, which clears the image instead of
		// throwing.
		byte[] decodedString = Base64.decode(encodeByte, Base64.DEFAULT);
		Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0,
				decodedString.length);
		return bmp;
	}

}
