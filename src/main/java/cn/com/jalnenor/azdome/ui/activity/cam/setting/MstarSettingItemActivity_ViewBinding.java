/*
 * Binds the three views of MstarSettingItemActivity by id from the inflated layout and clears them
 * again. The constructor fills the activity's fields and fails if a view is missing or has the
 * wrong type. unbind sets those fields to null and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.viper70my.R;

public class MstarSettingItemActivity_ViewBinding implements Unbinder {
    private MstarSettingItemActivity target;

    public MstarSettingItemActivity_ViewBinding(MstarSettingItemActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mBackRelativeLayout = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'mBackRelativeLayout'", RelativeLayout.class);
        target.mSettingTextView = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'mSettingTextView'", TextView.class);


    }

    @Override
    public void unbind() {
        MstarSettingItemActivity target = this.target;
        if (target == null) {
            // A second call finds target already null and throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mBackRelativeLayout = null;
        target.mSettingTextView = null;
    }
}
