// Stand-in for MPAndroidChart: a plain chart renderer written from this app's calls
// (SaleInformation, ViewDayWiseAttendance, MyValueFormatter). BarChart is a View that holds the bar
// data it is given and draws it plainly: for each x index a group of filled bars (one per data set,
// in its colour, with its value on top), the x labels under them, the two value axes with their
// formatted labels, the description, and a legend of the data sets below. animateXY grows the bars in.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.DefaultValueFormatter;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.List;

public class BarChart extends View {

    private static final String NO_DATA = "No chart data available.";
    private static final int Y_STEPS = 5;

    private BarData data;
    private String description = "";
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ValueFormatter barValueFormatter = new DefaultValueFormatter(0);
    private float phaseX = 1f;
    private float phaseY = 1f;

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        fill.setStyle(Paint.Style.FILL);
        line.setColor(Color.LTGRAY);
        line.setStrokeWidth(density);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Removes the data: the chart shows that it has none. */
    public void clear() {
        data = null;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Reveals the bars from left to right over durationX ms and grows them upwards over durationY ms. */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator x = ValueAnimator.ofFloat(0f, 1f);
        x.setDuration(durationX);
        x.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator y = ValueAnimator.ofFloat(0f, 1f);
        y.setDuration(durationY);
        y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        x.start();
        y.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (data == null) {
            text.setTextAlign(Paint.Align.CENTER);
            text.setColor(Color.rgb(247, 189, 51));
            text.setTextSize(12 * density);
            canvas.drawText(NO_DATA, (left + right) / 2, (top + bottom) / 2, text);
            return;
        }
        List<BarDataSet> sets = data.getDataSets();
        List<String> xVals = data.getXVals();

        // Range of the data, and how many x indices there are.
        float dataMin = 0, dataMax = 0;
        int xCount = xVals == null ? 0 : xVals.size();
        for (BarDataSet set : sets) {
            for (BarEntry e : set.getEntries()) {
                dataMin = Math.min(dataMin, e.getVal());
                dataMax = Math.max(dataMax, e.getVal());
                xCount = Math.max(xCount, e.getXIndex() + 1);
            }
        }
        xCount = Math.max(xCount, 1);

        // Legend and description at the bottom.
        float legendText = 11 * density;
        float legendLine = legendText * 1.6f;
        text.setTextSize(legendText);
        text.setTextAlign(Paint.Align.LEFT);
        text.setColor(Color.BLACK);
        float legendTop = bottom - legendLine;
        float x = left;
        for (BarDataSet set : sets) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            float w = legendText * 1.5f + text.measureText(label) + legendText;
            if (x + w > right && x > left) {
                x = left;
                legendTop -= legendLine;
            }
            x += w;
        }
        float legendBottom = legendTop;
        x = left;
        float ly = legendTop;
        for (BarDataSet set : sets) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            float w = legendText * 1.5f + text.measureText(label) + legendText;
            if (x + w > right && x > left) {
                x = left;
                ly += legendLine;
            }
            float boxTop = ly + (legendLine - legendText) / 2;
            fill.setColor(set.getColor());
            canvas.drawRect(x, boxTop, x + legendText, boxTop + legendText, fill);
            canvas.drawText(label, x + legendText * 1.5f, boxTop + legendText * 0.85f, text);
            x += w;
        }
        if (description != null && description.trim().length() > 0) {
            text.setTextAlign(Paint.Align.RIGHT);
            text.setColor(Color.DKGRAY);
            canvas.drawText(description, right, legendBottom - legendText * 0.3f, text);
            legendBottom -= legendLine;
        }

        // Axes: labels on both sides, x labels under the bars.
        float leftMin = axisLeft.getAxisMin(dataMin), leftMax = axisLeft.getAxisMax(dataMax);
        if (leftMax <= leftMin) {
            leftMax = leftMin + 1;
        }
        float rightMin = axisRight.getAxisMin(dataMin), rightMax = axisRight.getAxisMax(dataMax);
        if (rightMax <= rightMin) {
            rightMax = rightMin + 1;
        }
        float leftWidth = axisWidth(axisLeft, leftMin, leftMax);
        float rightWidth = axisWidth(axisRight, rightMin, rightMax);
        float xLabelText = 10 * density;
        float contentLeft = left + leftWidth;
        float contentRight = right - rightWidth;
        float contentTop = top + axisLeft.getTextSize() * density;
        float contentBottom = legendBottom - xLabelText * 1.6f;
        if (contentRight <= contentLeft || contentBottom <= contentTop) {
            return;
        }
        float contentHeight = contentBottom - contentTop;
        drawAxis(canvas, axisLeft, leftMin, leftMax, contentLeft - 2 * density, Paint.Align.RIGHT,
                contentTop, contentHeight);
        drawAxis(canvas, axisRight, rightMin, rightMax, contentRight + 2 * density, Paint.Align.LEFT,
                contentTop, contentHeight);
        for (int i = 0; i <= Y_STEPS; i++) {
            float gy = contentBottom - contentHeight * i / Y_STEPS;
            canvas.drawLine(contentLeft, gy, contentRight, gy, line);
        }

        float groupWidth = (contentRight - contentLeft) / xCount;
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(xLabelText);
        text.setColor(Color.BLACK);
        for (int i = 0; i < xCount; i++) {
            String label = xVals != null && i < xVals.size() ? xVals.get(i) : "";
            canvas.drawText(label, contentLeft + groupWidth * (i + 0.5f), contentBottom + xLabelText * 1.2f, text);
        }

        // Bars, revealed left to right by phaseX and grown by phaseY.
        canvas.save();
        canvas.clipRect(contentLeft, top, contentLeft + (contentRight - contentLeft) * phaseX, contentBottom);
        float barWidth = groupWidth * 0.8f / Math.max(sets.size(), 1);
        float zeroY = valueY(Math.max(leftMin, Math.min(0, leftMax)), leftMin, leftMax, contentBottom, contentHeight);
        text.setTextSize(9 * density);
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            fill.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                float bx = contentLeft + groupWidth * e.getXIndex() + groupWidth * 0.1f + barWidth * s;
                float vy = valueY(e.getVal(), leftMin, leftMax, contentBottom, contentHeight);
                float by = zeroY + (vy - zeroY) * phaseY;
                canvas.drawRect(bx, Math.min(by, zeroY), bx + barWidth, Math.max(by, zeroY), fill);
                canvas.drawText(barValueFormatter.getFormattedValue(e.getVal()), bx + barWidth / 2,
                        Math.min(by, zeroY) - 2 * density, text);
            }
        }
        canvas.restore();
    }

    private static float valueY(float value, float min, float max, float bottom, float height) {
        float v = Math.max(min, Math.min(max, value));
        return bottom - (v - min) / (max - min) * height;
    }

    private float axisWidth(YAxis axis, float min, float max) {
        text.setTextSize(axis.getTextSize() * density);
        float widest = 0;
        for (int i = 0; i <= Y_STEPS; i++) {
            String label = axis.getValueFormatter().getFormattedValue(min + (max - min) * i / Y_STEPS);
            widest = Math.max(widest, text.measureText(label));
        }
        return widest + 4 * density;
    }

    private void drawAxis(Canvas canvas, YAxis axis, float min, float max, float x, Paint.Align align,
                          float contentTop, float contentHeight) {
        text.setTextSize(axis.getTextSize() * density);
        text.setColor(axis.getTextColor());
        text.setTextAlign(align);
        for (int i = 0; i <= Y_STEPS; i++) {
            String label = axis.getValueFormatter().getFormattedValue(min + (max - min) * i / Y_STEPS);
            float y = contentTop + contentHeight - contentHeight * i / Y_STEPS;
            canvas.drawText(label, x, y + axis.getTextSize() * density / 3, text);
        }
    }
}
