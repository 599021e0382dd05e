/*
 * Binds NewHiSGActivity's fourteen view fields from the inflated layout and clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which requires the view to exist
 * and to have the expected type. unbind may run only once: it drops the target first, so a second
 * call throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class NewHiSGActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings are already cleared.
     */
    private NewHiSGActivity target;

    public NewHiSGActivity_ViewBinding(NewHiSGActivity target, View source) {
        this.target = target;

        // The quoted field description is used only in the error raised when the id is missing or
        // the view has the wrong type.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
        target.mHiText = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'mHiText'", TextView.class);
        target.mGPS_Line = Utils.findRequiredViewAsType(source, R.id.gps_line, "field 'mGPS_Line'", LinearLayout.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.gps_number, "field 'mNumber'", TextView.class);
        target.mLong = Utils.findRequiredViewAsType(source, R.id.gps_long, "field 'mLong'", TextView.class);
        target.mLatitude = Utils.findRequiredViewAsType(source, R.id.gps_latitude, "field 'mLatitude'", TextView.class);
        target.mSpeed = Utils.findRequiredViewAsType(source, R.id.gps_speed, "field 'mSpeed'", TextView.class);
        target.mSD_Line = Utils.findRequiredViewAsType(source, R.id.sd_line, "field 'mSD_Line'", LinearLayout.class);
        target.mLlSdUsed = Utils.findRequiredViewAsType(source, R.id.ll_sd_used, "field 'mLlSdUsed'", LinearLayout.class);
        target.mSpace = Utils.findRequiredViewAsType(source, R.id.sd_space, "field 'mSpace'", TextView.class);
        target.mUsed = Utils.findRequiredViewAsType(source, R.id.sd_used, "field 'mUsed'", TextView.class);
        target.mAvailable = Utils.findRequiredViewAsType(source, R.id.sd_available, "field 'mAvailable'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.sg_chart, "field 'mBarChart'", BarChart.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.sd_chart, "field 'mPieChart'", PieChart.class);
    }

    @Override
    public void unbind() {
        NewHiSGActivity target = this.target;
        // Guards against a second unbind, which would otherwise write to an activity that was
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before its fields are nulled, so a repeated call fails at the
        // guard instead of running again.
        this.target = null;

        target.mBack = null;
        target.mHiText = null;
        target.mGPS_Line = null;
        target.mNumber = null;
        target.mLong = null;
        target.mLatitude = null;
        target.mSpeed = null;
        target.mSD_Line = null;
        target.mLlSdUsed = null;
        target.mSpace = null;
        target.mUsed = null;
        target.mAvailable = null;
        target.mBarChart = null;
        target.mPieChart = null;
    }
}
