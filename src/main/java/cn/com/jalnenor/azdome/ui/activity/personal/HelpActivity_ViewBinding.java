/*
 * Wires HelpActivity to its layout. The location card is stored in cvDomesticTip2 and also gets a
 * click listener; the back row gets a listener only. Both listeners forward to the same
 * onViewClicked, which switches on the view id. The two View fields keep the clickable views so
 * unbind can detach their listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View cvDomesticTip2View;

  private View rlHelpBackView;

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once without a type check, so it can serve as both the typed field and
    // the listener holder. castView then checks its type separately.
    view = Utils.findRequiredView(source, R.id.cv_domestic_tip_2, "field 'cvDomesticTip2' and method 'onViewClicked'");
    target.cvDomesticTip2 = Utils.castView(view, R.id.cv_domestic_tip_2, "field 'cvDomesticTip2'", CardView.class);
    cvDomesticTip2View = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has run
    // again, so a fast double tap does not open settings twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back row has no field in the activity, so only this object's reference keeps it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_help_back, "method 'onViewClicked'");
    rlHelpBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cvDomesticTip2 = null;

    // Each anonymous listener captured the activity, so removing the listeners stops the views
    // from holding it.
    cvDomesticTip2View.setOnClickListener(null);
    cvDomesticTip2View = null;
    rlHelpBackView.setOnClickListener(null);
    rlHelpBackView = null;
  }
}
