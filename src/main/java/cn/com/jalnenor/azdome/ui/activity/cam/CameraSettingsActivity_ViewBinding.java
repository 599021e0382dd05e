/*
 * Connects CameraSettingsActivity to its layout. The constructor looks up the toolbar and title
 * views by id, then gives the back button a debounced listener that calls the activity's onClick.
 * unbind clears those fields and removes the listener.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class CameraSettingsActivity_ViewBinding implements Unbinder {
    private CameraSettingsActivity target;

    /**
     * Kept only so unbind can remove the listener that the constructor attached.
     */
    private View viewBack;

    public CameraSettingsActivity_ViewBinding(final CameraSettingsActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_camera_settings, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CameraSettingsActivity target = this.target;
        // A second call throws, because the first call sets target to null before doing anything
        // else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
