/*
 * Single-method callback for requesting that more items be loaded.
 */
package com.belbera.ontime.TrackAndViewAttendance;

public interface OnLoadMoreListener {
	public void onLoadMore();
}
