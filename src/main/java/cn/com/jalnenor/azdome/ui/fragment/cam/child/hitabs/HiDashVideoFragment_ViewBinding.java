/*
 * Connects the fragment's annotated fields to views found by id in its layout and routes clicks on
 * the download and delete rows to onViewClicked. The constructor does all binding at once, and
 * unbind reverses it by nulling the fields and removing both click listeners. A second unbind
 * throws because target is already null.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HiDashVideoFragment_ViewBinding implements Unbinder {
    private HiDashVideoFragment target;

    /**
     * Kept so unbind can detach the click listeners after the fragment's own fields are cleared.
     */
    private View lienDownView;
    private View lienDelView;

    public HiDashVideoFragment_ViewBinding(final HiDashVideoFragment target, View source) {
        this.target = target;

        // Each required lookup fails with a message naming the field when the layout lacks the id.
        target.rv_ijk_camera = Utils.findRequiredViewAsType(source,
                R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source,
                R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source,
                R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source,
                R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source,
                R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View lien_downView = Utils.findRequiredView(source,
                R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        target.lien_down = Utils.castView(lien_downView,
                R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        lienDownView = lien_downView;
        // The debouncing listener drops a click that follows another too quickly, so one tap runs
        // onViewClicked once.
        lien_downView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View lien_delView = Utils.findRequiredView(source,
                R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(lien_delView,
                R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        lienDelView = lien_delView;
        lien_delView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HiDashVideoFragment target = this.target;
        // Clearing target first makes unbind usable only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_ijk_camera = null;
        target.rv_ijk_preview = null;
        target.rv_ijk_error = null;
        target.rv_ijk_null = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        target.lien_down = null;
        target.lien_del = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listeners after unbinding.
        lienDownView.setOnClickListener(null);
        lienDownView = null;
        lienDelView.setOnClickListener(null);
        lienDelView = null;
    }
}
