package com.belbera.ontime;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbera.bean.Model1;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

class PopupAdapter1 implements GoogleMap.InfoWindowAdapter {
	LayoutInflater inflater = null;
	HashMap<String, Model1> models = null;

	PopupAdapter1(LayoutInflater inflater, HashMap<String, Model1> models) {
		this.inflater = inflater;
		this.models = models;
		
	}

	@Override
	public View getInfoContents(Marker marker) {
		
			View popup = inflater.inflate(R.layout.infowindow_layout, null);

			ImageView marker_icon = (ImageView) popup.findViewById(R.id.marker_icon);
			TextView marker_title = (TextView) popup.findViewById(R.id.marker_title);
			TextView marker_address = (TextView) popup.findViewById(R.id.marker_address);
			TextView marker_datetime = (TextView) popup.findViewById(R.id.date_time);
			TextView marker_location = (TextView) popup.findViewById(R.id.emp_name);
			TextView marker_mob = (TextView) popup.findViewById(R.id.emp_mobno);
			TextView marker_id=(TextView) popup.findViewById(R.id.emp_id);

			marker_title.setText(models.get(marker.getId()).getEmpname());
			marker_address.setText(models.get(marker.getId()).getAddress());
			marker_id.setText("Employee Code :"+models.get(marker.getId()).getempCode());
			marker_mob.setText(models.get(marker.getId()).getMobileno());

			return (popup);
		
	}

	@Override
	public View getInfoWindow(Marker marker) {
		
		return null;
	}


}
