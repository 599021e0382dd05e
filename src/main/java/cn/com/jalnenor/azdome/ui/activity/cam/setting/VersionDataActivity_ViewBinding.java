/*
 * Binds VersionDataActivity's two view fields to their views in the given root view. unbind clears
 * them again, and it may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class VersionDataActivity_ViewBinding implements Unbinder {
    private VersionDataActivity target;

    public VersionDataActivity_ViewBinding(VersionDataActivity target, View source) {
        this.target = target;

        target.tvVersionData = Utils.findRequiredViewAsType(source, R.id.tv_version_data, "field 'tvVersionData'", TextView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VersionDataActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersionData = null;
        target.ijk_back = null;
    }
}
