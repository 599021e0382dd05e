/*
 * Attaches the language list and the back row of PersonalSettingLanguageActivity to its fields and
 * sends back-row taps to onViewClicked. unbind undoes both and throws if it is run twice.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class PersonalSettingLanguageActivity_ViewBinding implements Unbinder {
  private PersonalSettingLanguageActivity target;

  private View ijkBackView;

  public PersonalSettingLanguageActivity_ViewBinding(final PersonalSettingLanguageActivity target,
      View source) {
    this.target = target;

    View view;
    // The list needs no listener here, because row taps are wired in initContent through the
    // adapter.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.language_recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalSettingLanguageActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The fields are nulled so the activity holds no views after unbinding, and the listener is
    // then removed from the saved back-row view.
    target.mRecyclerView = null;
    target.ijk_back = null;

    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
