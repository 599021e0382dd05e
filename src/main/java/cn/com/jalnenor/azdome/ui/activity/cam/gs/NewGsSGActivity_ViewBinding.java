/*
 * Binds each view field of NewGsSGActivity to the view with its id under a given root, and clears
 * those fields again on unbind.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class NewGsSGActivity_ViewBinding implements Unbinder {
    private NewGsSGActivity target;

    /**
     * findRequiredViewAsType looks up each id and casts the view to the stated class. The quoted
     * field name is used in the error it raises when a view is missing or has the wrong type.
     */
    public NewGsSGActivity_ViewBinding(NewGsSGActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
        target.mHiText = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'mHiText'", TextView.class);
        target.mGPS_Line = Utils.findRequiredViewAsType(source, R.id.gps_line, "field 'mGPS_Line'", LinearLayout.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.gps_number, "field 'mNumber'", TextView.class);
        target.mLong = Utils.findRequiredViewAsType(source, R.id.gps_long, "field 'mLong'", TextView.class);
        target.mLatitude = Utils.findRequiredViewAsType(source, R.id.gps_latitude, "field 'mLatitude'", TextView.class);
        target.mSpeed = Utils.findRequiredViewAsType(source, R.id.gps_speed, "field 'mSpeed'", TextView.class);
        target.mSD_Line = Utils.findRequiredViewAsType(source, R.id.sd_line, "field 'mSD_Line'", LinearLayout.class);
        target.mSpace = Utils.findRequiredViewAsType(source, R.id.sd_space, "field 'mSpace'", TextView.class);
        target.mUsed = Utils.findRequiredViewAsType(source, R.id.sd_used, "field 'mUsed'", TextView.class);
        target.mAvailable = Utils.findRequiredViewAsType(source, R.id.sd_available, "field 'mAvailable'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.sg_chart, "field 'mBarChart'", BarChart.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.sd_chart, "field 'mPieChart'", PieChart.class);
    }

    /**
     * target is nulled first, so a second unbind call throws instead of clearing twice. Nulling
     * every field stops the activity from holding on to the views after unbinding.
     */
    @Override
    public void unbind() {
        NewGsSGActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mHiText = null;
        target.mGPS_Line = null;
        target.mNumber = null;
        target.mLong = null;
        target.mLatitude = null;
        target.mSpeed = null;
        target.mSD_Line = null;
        target.mSpace = null;
        target.mUsed = null;
        target.mAvailable = null;
        target.mBarChart = null;
        target.mPieChart = null;
    }
}
