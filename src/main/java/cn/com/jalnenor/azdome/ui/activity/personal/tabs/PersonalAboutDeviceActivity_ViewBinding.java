package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import b1.a_2;
import b1.b_2;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

/**
 * Binds only the back row and sends its click to onViewClicked.
 */
public class PersonalAboutDeviceActivity_ViewBinding implements Unbinder {
  private PersonalAboutDeviceActivity target;

  private View ijkBackView;

  public PersonalAboutDeviceActivity_ViewBinding(final PersonalAboutDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    view = b_2.b(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = b_2.a(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbind may run once. A second call throws IllegalStateException.
    PersonalAboutDeviceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ijk_back = null;

    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
