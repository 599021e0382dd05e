/*
 * Wires LocalImageBrowseActivity to its layout: it stores the pager and the name label into the
 * activity and sends clicks on the delete, back and share views, through debounced listeners, to
 * onViewClicked. unbind clears both fields and all three listeners, and may be called only once.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;

public class LocalImageBrowseActivity_ViewBinding implements Unbinder {
    private LocalImageBrowseActivity target;

    private View localFileDelView;

    private View backView;

    private View localFileShareView;

    /**
     * Each required lookup throws if the id is absent or, for the two fields, of another type. The
     * three click views are kept here only so unbind can detach them.
     */
    public LocalImageBrowseActivity_ViewBinding(LocalImageBrowseActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager =  Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'",  BanViewPager.class);
        target.mLocalName =  Utils.findRequiredViewAsType(source, R.id.local_file_name, "field 'mLocalName'", TextView.class);
        view = Utils.findRequiredView(source,  R.id.local_file_del, "method 'onViewClicked'");
        localFileDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,  R.id.ijk_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view =  Utils.findRequiredView(source,  R.id.local_file_share, "method 'onViewClicked'");
        localFileShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing this.target before anything else makes a second call throw
        // IllegalStateException instead of touching views that are already null.
        LocalImageBrowseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mLocalName = null;

        localFileDelView.setOnClickListener(null);
        localFileDelView = null;
        backView.setOnClickListener(null);
        backView = null;
        localFileShareView.setOnClickListener(null);
        localFileShareView = null;
    }
}
