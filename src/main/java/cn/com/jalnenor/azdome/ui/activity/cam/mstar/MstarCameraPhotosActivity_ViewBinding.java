/*
 * Connects MstarCameraPhotosActivity's annotated fields and click handler to the views in its
 * layout through ButterKnife. The constructor looks up each required view by id, casts it, assigns
 * it to the activity, and attaches debounced click listeners to the back and select views, which
 * both route to onViewClicked. unbind reverses all of this and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;

import com.flyco.tablayout.CommonTabLayout;

public class MstarCameraPhotosActivity_ViewBinding implements butterknife.Unbinder {
    private cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity target;
    private View viewImgBack;
    private View viewReSelect;

    /**
     * Each lookup requires the view to exist with the expected type, and the label string names
     * the field in the error if it does not. The two clickable views are also kept here so unbind
     * can detach their listeners.
     */
    public MstarCameraPhotosActivity_ViewBinding(final cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity target, View source) {
        this.target = target;
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        viewImgBack = view;
        // The debounced listener filters rapid repeat taps before calling onViewClicked, so the
        // view passed in carries the id that the activity switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
        target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
        viewReSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    }

    @Override
    public void unbind() {
        cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tlTabs = null;
        target.vpFragment = null;
        target.img_back = null;
        target.re_select = null;
        target.txt_select = null;
        target.line_display = null;
        target.text_digital = null;
        target.base_text = null;
        // Listeners are detached before the stored views are dropped, so the views stop holding
        // callbacks into the activity.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewReSelect.setOnClickListener(null);
        viewReSelect = null;
    }
}
