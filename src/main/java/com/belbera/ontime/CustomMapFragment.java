/*
 * Wraps the map view created by MapFragment inside a MapWrapperLayout so a drag listener can be
 * attached through the wrapper. getView returns the inner map view rather than the wrapper.
 * setOnDragListener only works after onCreateView has created the wrapper.
 */
package com.belbera.ontime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapFragment;

public class CustomMapFragment extends MapFragment {
	MapWrapperLayout mMapWrapperLayout;
    private View mOriginalView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
       mOriginalView = super.onCreateView(inflater,container,savedInstanceState); 
        mMapWrapperLayout = new MapWrapperLayout(getActivity());
        mMapWrapperLayout.addView(mOriginalView);
        return mMapWrapperLayout;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

    @Override
    public View getView() {
        return mOriginalView;
    }
    
    public void setOnDragListener(final MapWrapperLayout.OnDragListener listener) {
        mMapWrapperLayout.setOnDragListener(listener);
    }
   }
