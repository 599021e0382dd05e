/*
 * Binds VoiceControlDescribeActivity's three view fields to their views in the root view passed
 * in, by resource id. unbind sets all three to null and drops the reference to the activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class VoiceControlDescribeActivity_ViewBinding implements Unbinder {
    private VoiceControlDescribeActivity target;

    public VoiceControlDescribeActivity_ViewBinding(VoiceControlDescribeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws at once if the id is missing from the layout or the view
        // has another type, and the message names the field.
        target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_recycler'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        VoiceControlDescribeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second call to unbind fail with IllegalStateException.
        this.target = null;

        target.rv_recycler = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
    }
}
