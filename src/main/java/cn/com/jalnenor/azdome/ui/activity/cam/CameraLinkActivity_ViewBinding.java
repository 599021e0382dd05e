/*
 * Binds CameraLinkActivity's back view and forwards its clicks, debounced, to onViewClicked.
 * unbind clears the field and detaches the listener.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class CameraLinkActivity_ViewBinding implements Unbinder {
    private CameraLinkActivity target;

    /**
     * Kept separately so that unbind can still remove the listener after target.ijk_back has been
     * nulled.
     */
    private View ijkBackView;

    public CameraLinkActivity_ViewBinding(CameraLinkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView throws if the id is absent or the view is not a
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijkBackView = view;
        // The debouncing listener drops further clicks until this one has been dispatched, so a
        // quick double tap does not call finish twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CameraLinkActivity target = this.target;
        // A second unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ijk_back = null;

        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
    }
}
