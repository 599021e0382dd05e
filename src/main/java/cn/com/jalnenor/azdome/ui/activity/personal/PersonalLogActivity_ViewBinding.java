/*
 * Connects PersonalLogActivity's annotated fields to views found under the given root, and routes
 * taps on the login and register tabs to onViewClicked. The constructor fills the fields and
 * installs the listeners, and unbind reverses both. unbind may run only once, because the first
 * call clears the target.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;

public class PersonalLogActivity_ViewBinding implements Unbinder {
  private PersonalLogActivity target;

  /**
   * Views that carry listeners are kept so unbind can detach them after the target's fields are
   * nulled.
   */
  private View loginView;

  private View registeredView;

  public PersonalLogActivity_ViewBinding(final PersonalLogActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout change fails here rather than later with a null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.personal_viewpager, "field 'mViewPager'", BanViewPager.class);
    target.relative_center = Utils.findRequiredViewAsType(source, R.id.relative_center, "field 'relative_center'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.personal_login, "field 'mlogin' and method 'onViewClicked'");
    target.mlogin = Utils.castView(view, R.id.personal_login, "field 'mlogin'", TextView.class);
    loginView = view;
    // The debouncing listener drops a second tap that arrives before the main thread runs its
    // reset, so a quick double tap switches the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_registered, "field 'mReg' and method 'onViewClicked'");
    target.mReg = Utils.castView(view, R.id.personal_registered, "field 'mReg'", TextView.class);
    registeredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalLogActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.mViewPager = null;
    target.relative_center = null;
    target.mlogin = null;
    target.mReg = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registeredView.setOnClickListener(null);
    registeredView = null;
  }
}
