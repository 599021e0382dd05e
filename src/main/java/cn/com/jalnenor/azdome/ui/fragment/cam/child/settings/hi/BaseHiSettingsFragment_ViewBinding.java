/*
 * Connects BaseHiSettingsFragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's fields, and wires the tap rows to onViewClicked through
 * debouncing click listeners. Each view that gets a click listener is also kept in this object's
 * own fields so that unbind can detach it. unbind clears both sets of references and may run only
 * once per binding.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.viper70my.R;

public class BaseHiSettingsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views. unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private BaseHiSettingsFragment target;

    private View viewTimeSet;
    private View viewMonitorSet;
    private View viewReductionSet;
    private View viewResolutionSet;
    private View viewSsidSet;
    private View viewSensSet;
    private View viewPasswordSet;
    private View viewVideoSet;
    private View viewSleepSet;
    private View viewFormatSet;
    private View viewResetSet;
    private View viewAbout;
    private View viewDurationSet;
    private View viewSdSet;

    /**
     * source is the inflated root. findRequiredView and findRequiredViewAsType throw
     * IllegalStateException, naming the description string, when an id is missing. castView throws
     * when the view has a different type.
     */
    public BaseHiSettingsFragment_ViewBinding(BaseHiSettingsFragment target, View source) {
        this.target = target;
        View view;

        // Labels and switches are bound by type only. The switches get no click listener here,
        // because the fragment sets their OnCheckedChangeListener in initView.
        target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
        target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
        target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
        target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
        target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
        target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
        target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
        // A row that is both a field and a tap target is found once, then cast into the field, and
        // the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
        target.hi_time_set = Utils.castView(view, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
        viewTimeSet = view;
        // The debouncing listener filters rapid repeat taps, then hands the tapped view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Boot sound switch; like the other switches it has no click listener here.
        target.hi_calverel_set = Utils.findRequiredViewAsType(source, R.id.hi_calverel_set, "field 'hi_calverel_set'", SwitchCompat.class);
        // Monitor row, bound both as a field and as a tap target, following the time row's
        // pattern.
        view = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
        target.hi_monitor_set = Utils.castView(view, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
        viewMonitorSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
        // Reduction row, bound both as a field and as a tap target.
        view = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
        target.hi_reduction_set = Utils.castView(view, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
        viewReductionSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
        target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
        // These containers and the password label get fields but no listeners.
        target.mLdc = Utils.findRequiredViewAsType(source, R.id.hi_ldc, "field 'mLdc'", RelativeLayout.class);
        target.mOsd = Utils.findRequiredViewAsType(source, R.id.hi_osd_e, "field 'mOsd'", RelativeLayout.class);
        target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
        // From here on, each row is a tap target only. The fragment has no field for it, so this
        // binding holds the sole reference to it.
        view = Utils.findRequiredView(source, R.id.hi_resolution_set, "method 'onViewClicked'");
        viewResolutionSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The SSID and password rows both lead to setting_wifi, with different tags.
        view = Utils.findRequiredView(source, R.id.hi_ssid_set, "method 'onViewClicked'");
        viewSsidSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_sens_set, "method 'onViewClicked'");
        viewSensSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_password_set, "method 'onViewClicked'");
        viewPasswordSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_video_set, "method 'onViewClicked'");
        viewVideoSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_sleep_set, "method 'onViewClicked'");
        viewSleepSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The format row leads to the sdStatus check and then the confirmation dialog.
        view = Utils.findRequiredView(source, R.id.hi_format_set, "method 'onViewClicked'");
        viewFormatSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The reset row always leads to the confirmation dialog.
        view = Utils.findRequiredView(source, R.id.hi_reset_set, "method 'onViewClicked'");
        viewResetSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_about, "method 'onViewClicked'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_duration_set, "method 'onViewClicked'");
        viewDurationSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The SD row opens the storage screen only for one card state.
        view = Utils.findRequiredView(source, R.id.hi_sd_set, "method 'onViewClicked'");
        viewSdSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    /**
     * Clearing target first makes a second call throw IllegalStateException instead of nulling
     * fields twice.
     */
    @Override
    public void unbind() {
        BaseHiSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment no longer holds the views, and any later access to these fields
        // in fragment code sees null.
        target.hi_resolution_get = null;
        target.hi_video_get = null;
        target.hi_ldc_set = null;
        target.hi_record_set = null;
        target.hi_osd_set = null;
        target.hi_sleep_get = null;
        target.hi_sens_get = null;
        target.hi_ssid_get = null;
        target.hi_time_set = null;
        target.hi_calverel_set = null;
        target.hi_monitor_set = null;
        target.hi_monitor_get = null;
        target.hi_reduction_set = null;
        target.hi_reduction_get = null;
        target.hi_duration_get = null;
        target.mLdc = null;
        target.mOsd = null;
        target.hi_pass_get = null;

        // Each kept view drops its listener so that it no longer refers, through that listener, to
        // the fragment; the reference is then cleared.
        viewTimeSet.setOnClickListener(null);
        viewTimeSet = null;
        viewMonitorSet.setOnClickListener(null);
        viewMonitorSet = null;
        viewReductionSet.setOnClickListener(null);
        viewReductionSet = null;
        viewResolutionSet.setOnClickListener(null);
        viewResolutionSet = null;
        viewSsidSet.setOnClickListener(null);
        viewSsidSet = null;
        viewSensSet.setOnClickListener(null);
        viewSensSet = null;
        viewPasswordSet.setOnClickListener(null);
        viewPasswordSet = null;
        viewVideoSet.setOnClickListener(null);
        viewVideoSet = null;
        viewSleepSet.setOnClickListener(null);
        viewSleepSet = null;
        viewFormatSet.setOnClickListener(null);
        viewFormatSet = null;
        viewResetSet.setOnClickListener(null);
        viewResetSet = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewDurationSet.setOnClickListener(null);
        viewDurationSet = null;
        viewSdSet.setOnClickListener(null);
        viewSdSet = null;
    }
}
