/*
 * Connects PersonalAboutActivity to its layout. It stores ten views in the activity's fields and
 * gives nine views a debounced click listener that forwards to onViewClicked. The email, feedback,
 * protocol and user rows are clickable but have no activity field, so only this object's View
 * fields hold them. The other clickable views are also kept here, so unbind can remove every
 * listener. The constructor must run before the activity reads any bound field, and unbind is
 * allowed only once.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class PersonalAboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as its once-only guard.
   */
  private PersonalAboutActivity target;

  /**
   * Each of the nine View fields holds one clickable view so unbind can clear its listener.
   */
  private View ijkBackView;

  private View aboutDeviceView;

  private View aboutClearView;

  private View aboutPrivacyPolicyView;

  private View aboutUpgradeView;

  private View aboutEmailView;

  private View feedBackView;

  private View aboutProtocolView;

  private View aboutUserView;

  public PersonalAboutActivity_ViewBinding(PersonalAboutActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and used both as the field, after castView checks its type, and as
    // the listener holder. The description string names the field and method in the exception if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has run
    // again, so a quick double tap does not run the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_device, "field 'about_device' and method 'onViewClicked'");
    target.about_device = Utils.castView(view, R.id.about_device, "field 'about_device'", RelativeLayout.class);
    aboutDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The label views take no clicks, so one typed lookup is enough for each.
    target.p_version = Utils.findRequiredViewAsType(source, R.id.progress_version, "field 'p_version'", TextView.class);
    target.p_cam_version = Utils.findRequiredViewAsType(source, R.id.progress_cam_version, "field 'p_cam_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_clear, "field 'about_clear' and method 'onViewClicked'");
    target.about_clear = Utils.castView(view, R.id.about_clear, "field 'about_clear'", RelativeLayout.class);
    aboutClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.about_clear_size = Utils.findRequiredViewAsType(source, R.id.about_clear_size, "field 'about_clear_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "field 'about_privacy_policy' and method 'onViewClicked'");
    target.about_privacy_policy = Utils.castView(view, R.id.about_privacy_policy, "field 'about_privacy_policy'", RelativeLayout.class);
    aboutPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_upgrade, "field 'about_upgrade' and method 'onViewClicked'");
    target.about_upgrade = Utils.castView(view, R.id.about_upgrade, "field 'about_upgrade'", RelativeLayout.class);
    aboutUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // nova_version and about_central are bound for field access only; the activity changes
    // nova_version's visibility from an intent extra.
    target.nova_version = Utils.findRequiredViewAsType(source, R.id.nova_version, "field 'nova_version'", LinearLayout.class);
    target.about_central = Utils.findRequiredViewAsType(source, R.id.about_central, "field 'about_central'", LinearLayout.class);
    // These rows only trigger onViewClicked and have no activity field, so the local View
    // reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.about_email, "method 'onViewClicked'");
    aboutEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "method 'onViewClicked'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The protocol and user rows both lead to AboutProtocolActivity, with different "click" values
    // set in onViewClicked.
    view = Utils.findRequiredView(source, R.id.about_protocol, "method 'onViewClicked'");
    aboutProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_user, "method 'onViewClicked'");
    aboutUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalAboutActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ijk_back = null;
    target.about_device = null;
    target.p_version = null;
    target.p_cam_version = null;
    target.about_clear = null;
    target.about_clear_size = null;
    target.about_privacy_policy = null;
    target.about_upgrade = null;
    target.nova_version = null;
    target.about_central = null;

    // Every anonymous listener captured the activity passed to the constructor, which is why each
    // one must be removed.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    aboutDeviceView.setOnClickListener(null);
    aboutDeviceView = null;
    aboutClearView.setOnClickListener(null);
    aboutClearView = null;
    aboutPrivacyPolicyView.setOnClickListener(null);
    aboutPrivacyPolicyView = null;
    aboutUpgradeView.setOnClickListener(null);
    aboutUpgradeView = null;
    aboutEmailView.setOnClickListener(null);
    aboutEmailView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    aboutProtocolView.setOnClickListener(null);
    aboutProtocolView = null;
    aboutUserView.setOnClickListener(null);
    aboutUserView = null;
  }
}
