/*
 * Connects MstarLicensePlateActivity's annotated fields and click handler to its layout through
 * ButterKnife. The constructor resolves each required view by id and type, and it routes debounced
 * clicks on the complete and back views to onViewClicked. unbind clears the fields and listeners
 * and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.viper70my.R;

public class MstarLicensePlateActivity_ViewBinding implements butterknife.Unbinder {
    private cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarLicensePlateActivity target;
    private View viewComplete;
    private View viewBack;

    /**
     * The complete and back views are stored so unbind can remove their listeners. Both listeners
     * call onViewClicked, which tells the two apart by view id.
     */
    public MstarLicensePlateActivity_ViewBinding(final cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarLicensePlateActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
        target.mComplete = Utils.castView(view, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
        viewComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
        target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
    }

    @Override
    public void unbind() {
        cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarLicensePlateActivity target = this.target;
        // target is cleared first, so a second call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mComplete = null;
        target.mBack = null;
        target.input_edit = null;
        target.edit_text = null;
        // Detaching the listeners before dropping the stored views stops them from keeping
        // references to the activity.
        viewComplete.setOnClickListener(null);
        viewComplete = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
