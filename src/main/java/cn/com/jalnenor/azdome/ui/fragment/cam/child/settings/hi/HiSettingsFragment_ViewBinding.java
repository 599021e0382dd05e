/*
 * Attaches the views of a settings layout to fields of a HiSettingsFragment and sends clicks on
 * fourteen row containers to the fragment's single onViewClicked handler. The constructor looks up
 * each view by resource id under the source view and casts it to the field's type. For each
 * clickable row it also keeps a private reference, so the listener can be removed later. Calling
 * unbind clears every bound field on the fragment, detaches those listeners and drops the private
 * references. Only one unbind is allowed; a second call throws.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HiSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It is set to null by unbind, and that null is the only
   * marker that bindings were already cleared.
   */
  private HiSettingsFragment target;

  /**
   * Private copies of the clickable rows. unbind nulls the fragment's fields before it removes
   * listeners, so it needs its own references to reach the same View objects.
   */
  private View resolutionSetView;

  private View videoSetView;

  private View sleepSetView;

  private View sensSetView;

  private View ssidSetView;

  private View passwordSetView;

  private View formatSetView;

  private View resetSetView;

  private View timeSetView;

  private View aboutView;

  private View monitorSetView;

  private View reductionSetView;

  private View durationSetView;

  private View sdSetView;

  /**
   * Bindings run in the order written. If a view is missing, or has a type that does not match,
   * the constructor throws partway through and the fields bound before it stay set. The layout ids
   * and the fragment's fields must therefore stay matched.
   */
  public HiSettingsFragment_ViewBinding(final HiSettingsFragment target, View source) {
    this.target = target;

    // Scratch variable reused by every clickable row. It lets one lookup feed three things: the
    // cast into the fragment field, the private reference and setOnClickListener.
    View view;
    // findRequiredView throws IllegalStateException with the quoted description when the id is
    // absent under source. castView throws when the found view is not a RelativeLayout.
    target.hi_resolution_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_resolution_set, "field 'hi_resolution_set' and method 'onViewClicked'"), R.id.hi_resolution_set, "field 'hi_resolution_set'", RelativeLayout.class);
    resolutionSetView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. doClick passes
    // the clicked view on, so onViewClicked can tell the rows apart by the view's id. The
    // anonymous class captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. Text-only views get no
    // listener, so no private copy is kept for them.
    target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
    target.hi_video_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_video_set, "field 'hi_video_set' and method 'onViewClicked'"), R.id.hi_video_set, "field 'hi_video_set'", RelativeLayout.class);
    videoSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
    // These switches are only looked up and cast. No click listener is attached to them here.
    target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
    target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
    target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
    target.hi_sleep_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_sleep_set, "field 'hi_sleep_set' and method 'onViewClicked'"), R.id.hi_sleep_set, "field 'hi_sleep_set'", RelativeLayout.class);
    sleepSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
    target.hi_sens_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_sens_set, "field 'hi_sens_set' and method 'onViewClicked'"), R.id.hi_sens_set, "field 'hi_sens_set'", RelativeLayout.class);
    sensSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
    target.hi_ssid_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'"), R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    ssidSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    // Only the password row is clickable here. Its value text is bound further down, as
    // hi_pass_get.
    target.hi_password_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'"), R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    passwordSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_format_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_format_set, "field 'hi_format_set' and method 'onViewClicked'"), R.id.hi_format_set, "field 'hi_format_set'", RelativeLayout.class);
    formatSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_reset_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_reset_set, "field 'hi_reset_set' and method 'onViewClicked'"), R.id.hi_reset_set, "field 'hi_reset_set'", RelativeLayout.class);
    resetSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_time_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'"), R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
    timeSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_about = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_about, "field 'hi_about' and method 'onViewClicked'"), R.id.hi_about, "field 'hi_about'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This switch also gets no listener, and unbind does not need a private reference for it.
    target.hi_calverel_set = Utils.findRequiredViewAsType(source, R.id.hi_calverel_set, "field 'hi_calverel_set'", SwitchCompat.class);
    target.hi_monitor_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'"), R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
    monitorSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
    target.hi_reduction_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'"), R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
    reductionSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
    target.hi_duration_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_duration_set, "field 'hi_duration_set' and method 'onViewClicked'"), R.id.hi_duration_set, "field 'hi_duration_set'", RelativeLayout.class);
    durationSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
    // Field names do not match the ids here: mLdc comes from R.id.hi_ldc and mOsd from
    // R.id.hi_osd_e. A rename on either side must keep this pairing.
    target.mLdc = Utils.findRequiredViewAsType(source, R.id.hi_ldc, "field 'mLdc'", RelativeLayout.class);
    target.mOsd = Utils.findRequiredViewAsType(source, R.id.hi_osd_e, "field 'mOsd'", RelativeLayout.class);
    target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
    // The SD row is bound last. It follows the same pattern of find, cast, store and listen as the
    // other clickable rows.
    target.hi_sd_set = Utils.castView(view = Utils.findRequiredView(source, R.id.hi_sd_set, "field 'hi_sd_set' and method 'onViewClicked'"), R.id.hi_sd_set, "field 'hi_sd_set'", RelativeLayout.class);
    sdSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy stays usable after this.target is nulled just below. Nulling first also means
    // a re-entrant or repeated call hits the check.
    HiSettingsFragment target = this.target;
    // The null target marks an already-cleared binding, so a second unbind fails fast and does not
    // touch stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, the two text and switch views included.
    // After unbind, any fragment code that reads these fields sees null.
    target.hi_resolution_set = null;
    target.hi_resolution_get = null;
    target.hi_video_set = null;
    target.hi_video_get = null;
    target.hi_ldc_set = null;
    target.hi_record_set = null;
    target.hi_osd_set = null;
    target.hi_sleep_set = null;
    target.hi_sleep_get = null;
    target.hi_sens_set = null;
    target.hi_sens_get = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_format_set = null;
    target.hi_reset_set = null;
    target.hi_time_set = null;
    target.hi_about = null;
    target.hi_calverel_set = null;
    target.hi_monitor_set = null;
    target.hi_monitor_get = null;
    target.hi_reduction_set = null;
    target.hi_reduction_get = null;
    target.hi_duration_set = null;
    target.hi_duration_get = null;
    target.mLdc = null;
    target.mOsd = null;
    target.hi_pass_get = null;
    target.hi_sd_set = null;

    // Each listener captured the fragment, so removing it cuts the path from a live view back to
    // the fragment. The setOnClickListener call must come before the reference is nulled, or the
    // view could not be reached.
    resolutionSetView.setOnClickListener(null);
    resolutionSetView = null;
    videoSetView.setOnClickListener(null);
    videoSetView = null;
    sleepSetView.setOnClickListener(null);
    sleepSetView = null;
    sensSetView.setOnClickListener(null);
    sensSetView = null;
    ssidSetView.setOnClickListener(null);
    ssidSetView = null;
    passwordSetView.setOnClickListener(null);
    passwordSetView = null;
    formatSetView.setOnClickListener(null);
    formatSetView = null;
    resetSetView.setOnClickListener(null);
    resetSetView = null;
    timeSetView.setOnClickListener(null);
    timeSetView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    monitorSetView.setOnClickListener(null);
    monitorSetView = null;
    reductionSetView.setOnClickListener(null);
    reductionSetView = null;
    durationSetView.setOnClickListener(null);
    durationSetView = null;
    // The last listener released matches the last row bound in the constructor. Any clickable row
    // added there needs a matching pair of lines here.
    sdSetView.setOnClickListener(null);
    sdSetView = null;
  }
}
