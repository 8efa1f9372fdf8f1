/*
 * Forwards each touch event to an optional drag listener before normal dispatch, so a listener can
 * watch gestures without consuming them.
 */
package com.belbera.ontime;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapWrapperLayout extends FrameLayout{
	public interface OnDragListener {
		public void onDrag(MotionEvent ev);
	}

	private OnDragListener mOnDragListener;

	public MapWrapperLayout(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mOnDragListener != null) {
	       	mOnDragListener.onDrag(ev);
	    }             	
		
		// Dispatch always continues, so child views still receive the event.
		return super.dispatchTouchEvent(ev);
	}
	
	public void setOnDragListener(OnDragListener mOnDragListener) {
		this.mOnDragListener = mOnDragListener;
	}
}
