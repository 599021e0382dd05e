/*
 * Binds the fragment's six views by id and routes the two button views to onViewClicked; unbind
 * releases all of it. Each lookup requires the view to exist with the expected type and fails
 * otherwise. Each click listener is a debouncing one, which drops rapid repeat clicks. The button
 * views are kept so unbind can detach their listeners, and target is set to null so that a second
 * unbind throws.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GsDashCameraFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is null after unbind, which is how a repeated unbind is detected.
     */
    private GsDashCameraFragment target;

    /**
     * Kept only so that unbind can remove its click listener.
     */
    private View downButtonView;
    private View delButtonView;

    public GsDashCameraFragment_ViewBinding(GsDashCameraFragment target, View source) {
        this.target = target;

        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);

        downButtonView = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
        // Both buttons share onViewClicked, which tells them apart by view id.
        downButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View topRecommendFragment) {
                target.onViewClicked(topRecommendFragment);
            }
        });
        delButtonView = Utils.findRequiredView(source, R.id.lien_del, "method 'onViewClicked'");
        delButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View topRecommendFragment) {
                target.onViewClicked(topRecommendFragment);
            }
        });
    }

    @Override
    public void unbind() {
        GsDashCameraFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fragment's view fields to null lets its delayed callbacks, such as loadMore,
        // see a cleared refresh layout.
        target.rv_ijk_camera = null;
        target.rv_ijk_preview = null;
        target.rv_ijk_error = null;
        target.rv_ijk_null = null;
        target.mRefreshLayout = null;
        target.line_heading = null;

        downButtonView.setOnClickListener(null);
        downButtonView = null;
        delButtonView.setOnClickListener(null);
        delButtonView = null;
    }
}
