/*
 * Links the fragment's recycler field to the hi_recycler view when constructed and clears that
 * field on unbind. Unbinding a second time throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.jl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class JlSettingsFragment_ViewBinding implements Unbinder {
    private JlSettingsFragment target;

    public JlSettingsFragment_ViewBinding(JlSettingsFragment target, View source) {
        this.target = target;

        // The required lookup fails if the inflated layout lacks hi_recycler.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hi_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JlSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind throw.
        this.target = null;

        target.mRecyclerView = null;
    }
}
