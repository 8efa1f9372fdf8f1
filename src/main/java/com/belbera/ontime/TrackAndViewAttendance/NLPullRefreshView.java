package com.belbera.ontime.TrackAndViewAttendance;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh container. Its children (from the layout) sit under a header that opens while
 * the content, already scrolled to its top, is pulled down. Released past the header's full
 * height it stays open showing "Refreshing..." and the listener's onRefresh is called;
 * finishRefresh closes it again.
 */
public class NLPullRefreshView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(NLPullRefreshView view);
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;

    private final LinearLayout header;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final int refreshHeight;
    private final int touchSlop;

    private RefreshListener refreshListener;
    private int state = STATE_IDLE;
    private float downY;

    public NLPullRefreshView(Context context) {
        this(context, null);
    }

    public NLPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setIndeterminate(true);
        headerProgress.setVisibility(View.GONE);
        int progressSize = refreshHeight / 2;
        header.addView(headerProgress, new LayoutParams(progressSize, progressSize));
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setPadding(refreshHeight / 6, 0, 0, 0);
        header.addView(headerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** Ends a refresh: the header closes. */
    public void finishRefresh() {
        state = STATE_IDLE;
        headerProgress.setVisibility(View.GONE);
        setHeaderHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop && contentAtTop()) {
                    state = STATE_PULLING;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return contentAtTop();
            case MotionEvent.ACTION_MOVE:
                float pulled = event.getY() - downY;
                if (state == STATE_PULLING || (pulled > 0 && contentAtTop())) {
                    state = STATE_PULLING;
                    // Half of the finger's travel, so the header follows with some resistance, up
                    // to twice its full height.
                    setHeaderHeight((int) Math.min(pulled / 2, 2 * refreshHeight));
                    headerText.setText(header.getLayoutParams().height >= refreshHeight
                            ? "Release to refresh" : "Pull down to refresh");
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (state == STATE_PULLING && header.getLayoutParams().height >= refreshHeight) {
                    startRefresh();
                } else if (state == STATE_PULLING) {
                    finishRefresh();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULLING) {
                    finishRefresh();
                }
                return true;
        }
        return false;
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        setHeaderHeight(refreshHeight);
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText("Refreshing...");
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** True when the content under the header cannot scroll further up. */
    private boolean contentAtTop() {
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.height = Math.max(0, height);
        header.setLayoutParams(params);
    }
}
