// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0, not served by the registry here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    /**
     * The grey grid background is on by default here, while in MPAndroidChart it is off until
     * setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    private boolean pinchZoom;
    private int maxVisibleValueCount = 100;
    private float plotLeft;
    private float slot;
    private float xMin;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        // Pinch zoom is only stored, since this stub has no zoom or drag at all, while
        // MPAndroidChart lets the user zoom and scroll a bar chart.
        pinchZoom = enabled;
    }

    /** Values are not written on the bars when more entries than this are shown. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        float labelSize = xAxis.getTextSize() * density;
        float left = getPaddingLeft() + extraLeft;
        float top = getPaddingTop() + extraTop + data.getValueTextSize() * density;
        float right = getWidth() - getPaddingRight() - extraRight;
        float bottom = getHeight() - getPaddingBottom() - extraBottom - (xAxis.isEnabled() ? labelSize * 1.6f : 0);
        float xMax = 0;
        int entries = 0;
        xMin = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                xMin = Math.min(xMin, set.getEntryForIndex(i).getX());
                xMax = Math.max(xMax, set.getEntryForIndex(i).getX());
                entries++;
            }
        }
        if (entries == 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // No y-axis labels or grid lines are drawn and the right axis is never used, while
        // MPAndroidChart draws both y axes with labels and grid lines by default.
        float min = axisLeft.getAxisMinimum(0f);
        float max = Math.max(axisLeft.getAxisMaximum(data.getYMax()), min + 1f);
        plotLeft = left;
        slot = (right - left) / (xMax - xMin + 1);
        float half = slot * data.getBarWidth() / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = left + (e.getX() - xMin + 0.5f) * slot;
                float barTop = Math.max(top, bottom - (e.getY() * phaseY - min) / (max - min) * (bottom - top));
                if (drawBarShadow) {
                    paint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(cx - half, top, cx + half, bottom, paint);
                }
                paint.setColor(set.getColor(i));
                if (isHighlighted(e.getX(), s)) {
                    // The tapped bar is drawn faded, while MPAndroidChart draws a translucent
                    // highlight colour over the bar.
                    paint.setAlpha(120);
                }
                canvas.drawRect(cx - half, barTop, cx + half, bottom, paint);
                if (entries <= maxVisibleValueCount) {
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(data.getValueTextSize() * density);
                    float y = drawValueAboveBar ? barTop - 3 * density : barTop + paint.getTextSize();
                    canvas.drawText(data.formatValue(e.getY()), cx, y, paint);
                }
            }
        }
        if (xAxis.isEnabled()) {
            ValueFormatter formatter = xAxis.getValueFormatter();
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(labelSize);
            // Labels go below the bars here, while MPAndroidChart puts the x axis on top by
            // default.
            for (float x = xMin; x <= xMax; x++) {
                String label = formatter != null ? formatter.getAxisLabel(x, xAxis) : String.valueOf((int) x);
                canvas.drawText(label, left + (x - xMin + 0.5f) * slot, bottom + labelSize * 1.3f, paint);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (data == null || slot <= 0) {
            return null;
        }
        float entryX = xMin + (float) Math.floor((x - plotLeft) / slot);
        for (int s = data.getDataSetCount() - 1; s >= 0; s--) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i).getX() == entryX) {
                    return new Highlight(entryX, set.getEntryForIndex(i).getY(), s);
                }
            }
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }
}
