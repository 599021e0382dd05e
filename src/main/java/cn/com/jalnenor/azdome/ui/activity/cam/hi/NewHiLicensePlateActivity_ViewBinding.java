/*
 * Wires the activity's views and click handling to the inflated layout, then tears that wiring
 * down in unbind. The constructor looks up the two buttons, the input box and the counter by id
 * and assigns them to the activity's fields. Both buttons forward clicks to onViewClicked, which
 * tells them apart by view id. The button views are kept here so that unbind can detach their
 * listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class NewHiLicensePlateActivity_ViewBinding implements Unbinder {
    private NewHiLicensePlateActivity target;
    private View completeView;
    private View backView;

    /**
     * findRequiredView and the cast helpers fail if a view id is missing from the layout or has a
     * different type. The description strings name the field shown in that failure.
     */
    public NewHiLicensePlateActivity_ViewBinding(final NewHiLicensePlateActivity activity, View view) {
        this.target = activity;
        View completeButton = Utils.findRequiredView(view, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
        activity.mComplete = Utils.castView(completeButton, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
        this.completeView = completeButton;
        // The debouncing listener drops rapid repeat clicks, so a double tap on save does not send
        // two requests.
        completeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
        View backButton = Utils.findRequiredView(view, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
        activity.mBack = Utils.castView(backButton, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
        this.backView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
        activity.input_edit = Utils.findRequiredViewAsType(view, R.id.input_edit, "field 'input_edit'", EditText.class);
        activity.edit_text = Utils.findRequiredViewAsType(view, R.id.edit_text, "field 'edit_text'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NewHiLicensePlateActivity toUnbind = this.target;
        // unbind may run only once, and a second call throws. It nulls the activity's view fields
        // and removes both click listeners so the released views no longer call into the activity.
        if (toUnbind == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        toUnbind.mComplete = null;
        toUnbind.mBack = null;
        toUnbind.input_edit = null;
        toUnbind.edit_text = null;
        this.completeView.setOnClickListener(null);
        this.completeView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
