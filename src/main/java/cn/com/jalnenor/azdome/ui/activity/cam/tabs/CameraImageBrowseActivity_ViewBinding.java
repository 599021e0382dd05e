/*
 * Binds CameraImageBrowseActivity's view fields and attaches onViewClicked to the download and
 * delete buttons. The two button views are kept in fields so that unbind can remove their
 * listeners after the activity's fields are set to null.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.tabs;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;

public class CameraImageBrowseActivity_ViewBinding implements Unbinder {
    private CameraImageBrowseActivity target;

    /**
     * These hold the button views on their own, because the matching activity fields are cleared
     * first in unbind while the listeners still need removing.
     */
    private View downView;
    private View delView;

    public CameraImageBrowseActivity_ViewBinding(CameraImageBrowseActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
        View view;
        // findRequiredView checks that the view exists, and castView then checks its type. The
        // messages name the field and the method that need the view.
        view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
        target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
        downView = view;
        // DebouncingOnClickListener passes each accepted click to onViewClicked, which chooses the
        // action from the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same steps as for the download button: both buttons share one handler, which tells them
        // apart by id.
        view = Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
        target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
        delView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CameraImageBrowseActivity target = this.target;
        // unbind may run only once, and this check makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mHint = null;
        target.mDown = null;
        target.mDel = null;

        // Removing the listeners stops any later click from calling into the activity that was
        // unbound.
        downView.setOnClickListener(null);
        downView = null;
        delView.setOnClickListener(null);
        delView = null;
    }
}
