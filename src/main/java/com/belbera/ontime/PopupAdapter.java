/*
 * Fills the info window of a Google Map marker from a map of models keyed by marker id.
 * getInfoWindow returns null, so the map keeps its default window frame and calls getInfoContents.
 * getInfoContents inflates a layout and fills it with the client, schedule date, address,
 * employee, contact, mobile number and meeting status of the matching model.
 */
package com.belbera.ontime;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbera.bean.Model;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

class PopupAdapter implements GoogleMap.InfoWindowAdapter {
	LayoutInflater inflater = null;
	/**
	 * Keys must be the ids that Marker.getId() returns for the markers on the map. For a marker
	 * with no entry, get returns null and getInfoContents throws.
	 */
	HashMap<String, Model> models=null;

	PopupAdapter(LayoutInflater inflater,HashMap<String, Model> models) {
		this.inflater = inflater;
		this.models=models;

	}

	@Override
	public View getInfoContents(Marker marker) {
		// A new view is inflated on every call; the map draws the returned view as an image, so
		// the view is not kept for reuse.
		View popup = inflater.inflate(R.layout.infowindow_layout, null);
		ImageView img_marker= (ImageView)popup.findViewById(R.id.marker_icon);
		TextView title = ((TextView) popup.findViewById(R.id.marker_title));
		TextView address = ((TextView) popup.findViewById(R.id.marker_address));
		TextView date_time = ((TextView) popup.findViewById(R.id.date_time));

		TextView contect_name = ((TextView) popup.findViewById(R.id.emp_name));
		TextView emp_mobno = ((TextView) popup.findViewById(R.id.emp_mobno));
		TextView emp_id = ((TextView) popup.findViewById(R.id.emp_id));
		TextView meeting_st = ((TextView) popup.findViewById(R.id.meeting_st));

		title.setText(models.get(marker.getId()).getClient_name());
		date_time.setText(models.get(marker.getId()).getScheduleDate());
		address.setText(models.get(marker.getId()).getScheduleAddress());

		emp_id.setText("EmpName : "+models.get(marker.getId()).getEmpName());
		contect_name.setText(models.get(marker.getId()).getContect_name());
		emp_mobno.setText(models.get(marker.getId()).getMobileNo());
		meeting_st.setText("Meeting Status : "+models.get(marker.getId()).getStatus());

		return (popup);
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return(null);
	}
}
