/*
 * Finds the back and language rows under the given root, stores them in PersonalSettingActivity's
 * fields and sends their taps to onViewClicked. unbind clears the fields and listeners, and throws
 * if it is called a second time.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  private View ijkBackView;

  private View settingsLanguageView;

  /**
   * Both rows share one handler, and onViewClicked tells them apart by view id, so the ids used
   * here must match its cases.
   */
  public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.ijk_back is absent or is not a RelativeLayout, and names the field and the
    // method in the message.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_language, "field 'settings_language' and method 'onViewClicked'");
    target.settings_language = Utils.castView(view, R.id.settings_language, "field 'settings_language'", RelativeLayout.class);
    settingsLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a repeated unbind hits the check above instead
    // of nulling the views twice.
    this.target = null;

    target.ijk_back = null;
    target.settings_language = null;

    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    settingsLanguageView.setOnClickListener(null);
    settingsLanguageView = null;
  }
}
