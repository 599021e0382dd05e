package cn.com.jalnenor.azdome.ui.activity.album;

import android.view.View;
import android.widget.TextView;

import binding.ClickListener;
import binding.ViewFinder;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;

/**
 * Binds the pager and name label and routes delete, back and share clicks to onViewClicked.
 * unbind() undoes this.
 */
public class LocalImageBrowseActivity_ViewBinding implements Unbinder {
    private LocalImageBrowseActivity target;

    /**
     * These three views are click sources only. The activity holds no fields for them.
     */
    private View localFileDelView;

    private View backView;

    private View localFileShareView;

    public LocalImageBrowseActivity_ViewBinding(LocalImageBrowseActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager =  ViewFinder.findViewAsType(source, R.id.viewPager, "field 'mViewPager'",  BanViewPager.class);
        target.mLocalName =  ViewFinder.findViewAsType(source, R.id.local_file_name, "field 'mLocalName'", TextView.class);
        view = ViewFinder.findView(source,  R.id.local_file_del, "method 'onViewClicked'");
        localFileDelView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findView(source,  R.id.ijk_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view =  ViewFinder.findView(source,  R.id.local_file_share, "method 'onViewClicked'");
        localFileShareView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Allowed once. A second call throws because target was cleared.
     */
    @Override
    public void unbind() {
        LocalImageBrowseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mLocalName = null;

        // Detaching the listeners drops their hold on the activity.
        localFileDelView.setOnClickListener(null);
        localFileDelView = null;
        backView.setOnClickListener(null);
        backView = null;
        localFileShareView.setOnClickListener(null);
        localFileShareView = null;
    }
}
