/*
 * Wires NewLocalImageBrowseActivity to its layout: it fills the toolbar, image and delete fields
 * and routes debounced clicks on the delete view to onViewClicked. unbind clears these and the
 * listener, and a second call throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class NewLocalImageBrowseActivity_ViewBinding implements Unbinder {
    private NewLocalImageBrowseActivity target;

    private View lienDelView;

    public NewLocalImageBrowseActivity_ViewBinding(NewLocalImageBrowseActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar =  Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imageView =  Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imageView'", ImageView.class);
        // The delete view is found once, cast into lien_del and given the listener; the reference
        // is also kept so unbind can remove that listener.
        view = Utils.findRequiredView(source,  R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        lienDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewLocalImageBrowseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.imageView = null;
        target.lien_del = null;

        lienDelView.setOnClickListener(null);
        lienDelView = null;
    }
}
