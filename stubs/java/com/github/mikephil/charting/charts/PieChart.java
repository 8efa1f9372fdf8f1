// Stand-in for MPAndroidChart: a plain chart renderer written from this app's calls
// (SaleInformation, ViewDayWiseAttendance, MyValueFormatter). PieChart is a View that holds the pie
// data it is given and draws it plainly: one filled sector per entry in the data set's colours, an
// optional hole (with the data set's label as centre text), optional slice labels and values, and a
// legend of colours and labels below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

    private static final String NO_DATA = "No chart data available.";

    private PieData data;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean drawSliceText = true;

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        fill.setStyle(Paint.Style.FILL);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
        invalidate();
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (data == null || data.getDataSet() == null) {
            text.setColor(Color.rgb(247, 189, 51));
            text.setTextSize(12 * density);
            canvas.drawText(NO_DATA, getPaddingLeft() + width / 2, getPaddingTop() + height / 2, text);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        List<String> labels = data.getXVals();

        // Legend: one line per entry at the bottom.
        float legendText = 11 * density;
        float legendLine = legendText * 1.6f;
        float legendHeight = legendLine * entries.size();
        text.setTextSize(legendText);
        text.setTextAlign(Paint.Align.LEFT);
        text.setColor(Color.BLACK);
        float y = getPaddingTop() + height - legendHeight;
        for (int i = 0; i < entries.size(); i++) {
            float top = y + i * legendLine + (legendLine - legendText) / 2;
            fill.setColor(set.getColor(i));
            canvas.drawRect(getPaddingLeft(), top, getPaddingLeft() + legendText, top + legendText, fill);
            canvas.drawText(label(labels, entries.get(i)), getPaddingLeft() + legendText * 1.5f,
                    top + legendText * 0.85f, text);
        }

        // The pie, centred in what is left above the legend.
        float pieHeight = height - legendHeight;
        float radius = Math.max(0, Math.min(width, pieHeight) / 2 - 4 * density);
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + pieHeight / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0;
        for (Entry e : entries) {
            total += Math.abs(e.getVal());
        }
        if (total <= 0) {
            fill.setStyle(Paint.Style.STROKE);
            fill.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, fill);
            fill.setStyle(Paint.Style.FILL);
        } else {
            float angle = 270f;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = Math.abs(entries.get(i).getVal()) / total * 360f;
                fill.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, fill);
                angle += sweep;
            }
        }
        if (drawHole) {
            fill.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.5f, fill);
            if (drawCenterText && set.getLabel() != null) {
                text.setTextAlign(Paint.Align.CENTER);
                text.setTextSize(12 * density);
                text.setColor(Color.BLACK);
                canvas.drawText(set.getLabel(), cx, cy + 4 * density, text);
            }
        }

        // Labels and values in the middle of each sector.
        if (total > 0 && (drawSliceText || data.isDrawValues())) {
            text.setTextAlign(Paint.Align.CENTER);
            float r = drawHole ? radius * 0.75f : radius * 0.6f;
            float angle = 270f;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float sweep = Math.abs(e.getVal()) / total * 360f;
                double mid = Math.toRadians(angle + sweep / 2);
                float x = cx + (float) (r * Math.cos(mid));
                float ty = cy + (float) (r * Math.sin(mid));
                if (drawSliceText) {
                    text.setTextSize(11 * density);
                    text.setColor(Color.WHITE);
                    canvas.drawText(label(labels, e), x, ty, text);
                    ty += 11 * density * 1.2f;
                }
                if (data.isDrawValues()) {
                    text.setTextSize(data.getValueTextSize() * density);
                    text.setColor(data.getValueTextColor());
                    canvas.drawText(data.getValueFormatter().getFormattedValue(e.getVal()), x, ty, text);
                }
                angle += sweep;
            }
        }
    }

    private static String label(List<String> labels, Entry e) {
        int x = e.getXIndex();
        return labels != null && x >= 0 && x < labels.size() ? labels.get(x) : "";
    }
}
