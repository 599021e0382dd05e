/*
 * Connects the fragment's RecyclerView field to the hi_recycler view found in the given root, and
 * throws if the view is missing or of another type. unbind nulls the field and can run only once.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import butterknife.internal.Utils;

public class NewHiSettingsFragment_ViewBinding implements Unbinder {
  private NewHiSettingsFragment fragment;

  public NewHiSettingsFragment_ViewBinding(NewHiSettingsFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hi_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewHiSettingsFragment fragment = this.fragment;
    // A second unbind throws, because the first one cleared the stored fragment.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;
  }
}
