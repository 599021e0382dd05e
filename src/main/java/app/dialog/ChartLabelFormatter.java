/*
 * Labels a bar chart's x axis: a value rounds to an index into labels, and a value outside the
 * list gives an empty label.
 */
package app.dialog;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * X-axis labels of a bar chart: bar i is labelled with labels.get(i) (the satellite id); positions
 * without a label stay blank.
 */
public class ChartLabelFormatter extends ValueFormatter {

    private final List<String> labels;

    public ChartLabelFormatter(BarChart chart, List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // Rounding maps 1.6 to bar 2; with three labels, values of -1 or 3 fall outside the list
        // and show "".
        int index = Math.round(value);
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}
