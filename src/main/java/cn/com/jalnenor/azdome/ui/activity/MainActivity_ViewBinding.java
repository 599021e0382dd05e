/*
 * Binds MainActivity's container, bottom bar, root layout, heading and three action layouts by id
 * with type-checked lookups. It sets no click listeners, because MainActivity registers itself as
 * the listener in initContent. unbind nulls all seven fields and throws if the bindings were
 * already cleared.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.view.BottomBar;
import cn.com.jalnenor.calverel.viper70my.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    target.dl_root = Utils.findRequiredViewAsType(source, R.id.dl_root, "field 'dl_root'", FrameLayout.class);
    // The layout id main_heading is bound to the field line_heading; the names differ, and the id
    // is what the lookup uses.
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.main_heading, "field 'line_heading'", LinearLayout.class);
    target.lien_share = Utils.findRequiredViewAsType(source, R.id.lien_share, "field 'lien_share'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    target.lien_bf = Utils.findRequiredViewAsType(source, R.id.lien_bf, "field 'lien_bf'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_container = null;
    target.bottomBar = null;
    target.dl_root = null;
    target.line_heading = null;
    target.lien_share = null;
    target.lien_del = null;
    target.lien_bf = null;
  }
}
