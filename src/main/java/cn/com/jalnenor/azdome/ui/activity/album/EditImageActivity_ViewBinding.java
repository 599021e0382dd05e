/*
 * Connects EditImageActivity to its inflated layout. The constructor looks up each required view
 * by id, stores eight of them into the activity's fields, and gives seven views a debounced click
 * listener that forwards every click to onViewClicked. References to the clickable views are kept
 * here so unbind can detach their listeners. unbind may run only once; it reverses the wiring and
 * leaves the activity's view fields null.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import com.github.chrisbanes.photoview.PhotoView;

public class EditImageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private EditImageActivity target;

    private View editCancelView;

    /**
     * edit_title, edit_filter and edit_crop have no field in the activity; these references exist
     * only so unbind can remove their listeners.
     */
    private View editTitleView;

    private View editCloseView;

    private View editFilterView;

    private View editSaveView;

    private View editCompleteView;

    private View editCropView;

    /**
     * Each lookup throws if the id is missing or the view has another type, and the quoted text
     * names the field or method in that error. A view that is both a field and a click target is
     * found once, cast into the field and then given the listener.
     */
    public EditImageActivity_ViewBinding(EditImageActivity target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source,  R.id.pv_pic, "field 'imageView'",  PhotoView.class);
        target.pbPicBrowse = Utils.findRequiredViewAsType(source,  R.id.pb_pic_browse, "field 'pbPicBrowse'",  ProgressBar.class);
        target.mFilterListView =  Utils.findRequiredViewAsType(source, R.id.filter_listView, "field 'mFilterListView'",  RecyclerView.class);
        target.mEditTool = Utils.findRequiredViewAsType(source,  R.id.edit_tool, "field 'mEditTool'",  LinearLayout.class);
        view =  Utils.findRequiredView(source, R.id.edit_cancel, "field 'mEditCancel' and method 'onViewClicked'");
        target.mEditCancel = Utils.castView(view,  R.id.edit_cancel, "field 'mEditCancel'",  RelativeLayout.class);

        editCancelView = view;
        // DebouncingOnClickListener ignores a click that follows another before the listener has
        // re-enabled itself. The click is passed on with the tapped view, whose id onViewClicked
        // switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_save, "field 'mEditSave' and method 'onViewClicked'");
        target.mEditSave = Utils.castView(view,  R.id.edit_save, "field 'mEditSave'",  RelativeLayout.class);
        editSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,  R.id.edit_close, "field 'mEditClose' and method 'onViewClicked'");
        target.mEditClose = Utils.castView(view,  R.id.edit_close, "field 'mEditClose'",  RelativeLayout.class);
        editCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view =Utils.findRequiredView(source,  R.id.edit_complete, "field 'mEditComplete' and method 'onViewClicked'");
        target.mEditComplete = Utils.castView(view,  R.id.edit_complete, "field 'mEditComplete'",  RelativeLayout.class);
        editCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a listener is attached for this id; onViewClicked has no branch for it.
        view = Utils.findRequiredView(source,  R.id.edit_title, "method 'onViewClicked'");
        editTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view =  Utils.findRequiredView(source,  R.id.edit_filter, "method 'onViewClicked'");
        editFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,  R.id.edit_crop, "method 'onViewClicked'");
        editCropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable while its fields are cleared. Setting
        // this.target to null first makes a repeated call fail fast with IllegalStateException.
        EditImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView = null;
        target.pbPicBrowse = null;
        target.mFilterListView = null;
        target.mEditTool = null;
        target.mEditCancel = null;
        target.mEditSave = null;
        target.mEditClose = null;
        target.mEditComplete = null;

        // Listeners are removed so the views no longer hold references back into the activity.
        editCancelView.setOnClickListener(null);
        editCancelView = null;
        editCloseView.setOnClickListener(null);
        editCloseView = null;
        editSaveView.setOnClickListener(null);
        editSaveView = null;
        editCompleteView.setOnClickListener(null);
        editCompleteView = null;
        editTitleView.setOnClickListener(null);
        editTitleView = null;
        editFilterView.setOnClickListener(null);
        editFilterView = null;
        editCropView.setOnClickListener(null);
        editCropView = null;
    }
}
