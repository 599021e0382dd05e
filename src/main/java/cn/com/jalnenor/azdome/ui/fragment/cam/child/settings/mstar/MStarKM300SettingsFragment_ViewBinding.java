/*
 * Binds the KM300 settings screen's views to a fragment and wires their clicks. The constructor
 * looks up each view in `source` by resource id, stores it in a field of `target`, and attaches a
 * debouncing click listener where a click is needed. Every listener forwards to the same
 * `target.onViewClicked`. The views that got listeners are also kept in this object's own fields.
 * `unbind()` clears the fragment's fields first, then removes each stored listener. It may run
 * only once per binding.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;

public class MStarKM300SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views. It is set to null by `unbind()`, and that null is how
   * a repeated unbind is detected.
   */
  private MStarKM300SettingsFragment target;

  /**
   * Each `view*` field holds a view that received a click listener. This lets `unbind()` detach
   * the listener even after the fragment's own field for that view has been nulled. Four of these
   * views (`cl_res`, `cl_g_sensor`, `cl_exp`, `tiv_format_star`) have no fragment field at all.
   */
  private View viewScTime;

  private View viewScSpeed;

  private View viewScGps;

  private View viewScAdas;

  private View viewScParking;

  private View viewScKeyTone;

  private View viewClLanguage;

  private View viewScVoiceControl;

  private View viewClPark_;

  private View viewClEDog;

  private View viewClVolume;

  private View viewClSpeedUnit;

  private View viewClFlicker;

  private View viewClDrive;

  private View viewScMic;

  private View viewClLoop;

  private View viewClFlameout;

  private View viewTivWifiStar;

  private View viewTivResetStar;

  private View viewClRes;

  private View viewClGSensor;

  private View viewClExp;

  private View viewTivFormatStar;

  /**
   * Must run after `source` has been inflated with a layout containing every id used below. Each
   * `findRequired*` call throws instead of returning null when an id is missing or the view has
   * the wrong class. A layout lacking any one of these ids therefore fails the whole binding at
   * construction time. The quoted description string names the field or method involved.
   */
  public MStarKM300SettingsFragment_ViewBinding(final MStarKM300SettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // The `AsType` lookup finds the view and checks it against the given class in one step. Views
    // bound this way get no listener, so the fragment only reads or updates them.
    target.tivRes = Utils.findRequiredViewAsType(source, R.id.tiv_res, "field 'tivRes'", TextImageView.class);
    target.tivExp = Utils.findRequiredViewAsType(source, R.id.tiv_exp, "field 'tivExp'", TextImageView.class);
    target.tivLoop = Utils.findRequiredViewAsType(source, R.id.tiv_loop, "field 'tivLoop'", TextImageView.class);
    target.tivGSenor = Utils.findRequiredViewAsType(source, R.id.tiv_g_sensor, "field 'tivGSenor'", TextImageView.class);
    // For clickable views the lookup and the cast are split. This lets the plain `View` be kept
    // for listener removal while the fragment gets the typed `SwitchCompat`. The description
    // mentions both the field and `onViewClicked` so a failure names both uses.
    view = Utils.findRequiredView(source, R.id.sc_time, "field 'scTimeStamp' and method 'onViewClicked'");
    target.scTimeStamp = Utils.castView(view, R.id.sc_time, "field 'scTimeStamp'", SwitchCompat.class);
    // This reference, not `target.scTimeStamp`, is what `unbind()` uses to clear the listener.
    viewScTime = view;
    // The debouncing listener drops a second click that arrives before the first one's re-enable
    // step has run on the main thread. A fast double tap on a switch therefore reaches
    // `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener captures the constructor's `target` parameter rather than the field. It
        // keeps the fragment reachable from the view until the listener is removed in `unbind()`.
        // `onViewClicked` receives the clicked view and has to tell the controls apart itself,
        // since every listener here calls it.
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_speed, "field 'scSpeedStamp' and method 'onViewClicked'");
    target.scSpeedStamp = Utils.castView(view, R.id.sc_speed, "field 'scSpeedStamp'", SwitchCompat.class);
    viewScSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_gps, "field 'scGPSStamp' and method 'onViewClicked'");
    target.scGPSStamp = Utils.castView(view, R.id.sc_gps, "field 'scGPSStamp'", SwitchCompat.class);
    viewScGps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_adas, "field 'scADAS' and method 'onViewClicked'");
    target.scADAS = Utils.castView(view, R.id.sc_adas, "field 'scADAS'", SwitchCompat.class);
    viewScAdas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Bound without a listener. Taps in this area reach the fragment through the `cl_e_dog`
    // container wired further down.
    target.tivEDog = Utils.findRequiredViewAsType(source, R.id.tiv_e_dog, "field 'tivEDog'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.sc_parking, "field 'scParking' and method 'onViewClicked'");
    target.scParking = Utils.castView(view, R.id.sc_parking, "field 'scParking'", SwitchCompat.class);
    viewScParking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tivLanguage = Utils.findRequiredViewAsType(source, R.id.tiv_language, "field 'tivLanguage'", TextImageView.class);
    target.tivVolume = Utils.findRequiredViewAsType(source, R.id.tiv_volume, "field 'tivVolume'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.sc_key_tone, "field 'scKeyTone' and method 'onViewClicked'");
    target.scKeyTone = Utils.castView(view, R.id.sc_key_tone, "field 'scKeyTone'", SwitchCompat.class);
    viewScKeyTone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tivSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tiv_speed_unit, "field 'tivSpeedUnit'", TextImageView.class);
    // Unlike most labels here, this one is a plain `TextView`, looked up under the
    // `tv_version_star` id.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_star, "field 'tvVersion'", TextView.class);
    // The ADAS and key tone rows are bound only as containers with no listener. Their switches
    // above carry the clicks.
    target.clADAS = Utils.findRequiredViewAsType(source, R.id.cl_adas, "field 'clADAS'", ConstraintLayout.class);
    target.clKeyTone = Utils.findRequiredViewAsType(source, R.id.cl_key_tone, "field 'clKeyTone'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_language, "field 'clLanguage' and method 'onViewClicked'");
    target.clLanguage = Utils.castView(view, R.id.cl_language, "field 'clLanguage'", ConstraintLayout.class);
    viewClLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The voice control row container has no listener. Only the `sc_voice_control` switch below
    // forwards clicks.
    target.clVoiceControl = Utils.findRequiredViewAsType(source, R.id.cl_voice_control, "field 'clVoiceControl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.sc_voice_control, "field 'scVoiceControl' and method 'onViewClicked'");
    target.scVoiceControl = Utils.castView(view, R.id.sc_voice_control, "field 'scVoiceControl'", SwitchCompat.class);
    viewScVoiceControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // `cl_park` and `cl_park_` are separate ids. Only the second one, bound to `clPark_`, gets a
    // click listener; `clPark` is only stored.
    target.clPark = Utils.findRequiredViewAsType(source, R.id.cl_park, "field 'clPark'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_park_, "field 'clPark_' and method 'onViewClicked'");
    target.clPark_ = Utils.castView(view, R.id.cl_park_, "field 'clPark_'", ConstraintLayout.class);
    viewClPark_ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Despite the `tv` prefix, `tvPark_` is a `TextImageView` bound to the `tiv_park_` id.
    target.tvPark_ = Utils.findRequiredViewAsType(source, R.id.tiv_park_, "field 'tvPark_'", TextImageView.class);
    // The three stamp row containers are stored without listeners. Their `sc_time`, `sc_speed` and
    // `sc_gps` switches handle the clicks.
    target.clTimeStamp = Utils.findRequiredViewAsType(source, R.id.cl_time_stamp, "field 'clTimeStamp'", ConstraintLayout.class);
    target.clSpeedStamp = Utils.findRequiredViewAsType(source, R.id.cl_speed_stamp, "field 'clSpeedStamp'", ConstraintLayout.class);
    target.clGPSStamp = Utils.findRequiredViewAsType(source, R.id.cl_gps_stamp, "field 'clGPSStamp'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_e_dog, "field 'clEDog' and method 'onViewClicked'");
    target.clEDog = Utils.castView(view, R.id.cl_e_dog, "field 'clEDog'", ConstraintLayout.class);
    viewClEDog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_volume, "field 'clVolume' and method 'onViewClicked'");
    target.clVolume = Utils.castView(view, R.id.cl_volume, "field 'clVolume'", ConstraintLayout.class);
    viewClVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_speed_unit, "field 'clSpeedUnit' and method 'onViewClicked'");
    target.clSpeedUnit = Utils.castView(view, R.id.cl_speed_unit, "field 'clSpeedUnit'", ConstraintLayout.class);
    viewClSpeedUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_flicker, "field 'clFlicker' and method 'onViewClicked'");
    target.clFlicker = Utils.castView(view, R.id.cl_flicker, "field 'clFlicker'", ConstraintLayout.class);
    viewClFlicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tivFlicker = Utils.findRequiredViewAsType(source, R.id.tiv_flicker, "field 'tivFlicker'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_drive, "field 'clDrive' and method 'onViewClicked'");
    target.clDrive = Utils.castView(view, R.id.cl_drive, "field 'clDrive'", ConstraintLayout.class);
    viewClDrive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // `tv_drive` is likewise a `TextImageView`. The next two fields, `tv_sd` and `tv_acc`, are
    // plain `TextView`s looked up under `*_star` ids.
    target.tv_drive = Utils.findRequiredViewAsType(source, R.id.tiv_drive, "field 'tv_drive'", TextImageView.class);
    target.tv_sd = Utils.findRequiredViewAsType(source, R.id.tv_sd_star, "field 'tv_sd'", TextView.class);
    target.tv_acc = Utils.findRequiredViewAsType(source, R.id.tv_acc_star, "field 'tv_acc'", TextView.class);
    target.clAcc = Utils.findRequiredViewAsType(source, R.id.cl_acc, "field 'clAcc'", ConstraintLayout.class);
    target.clSd = Utils.findRequiredViewAsType(source, R.id.cl_sd, "field 'clSd'", ConstraintLayout.class);
    // The mic row container is stored without a listener. The `sc_mic` switch bound next is the
    // clickable part.
    target.clMic = Utils.findRequiredViewAsType(source, R.id.cl_mic, "field 'clMic'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.sc_mic, "field 'scMic' and method 'onViewClicked'");
    target.scMic = Utils.castView(view, R.id.sc_mic, "field 'scMic'", SwitchCompat.class);
    viewScMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_loop, "field 'clLoop' and method 'onViewClicked'");
    target.clLoop = Utils.castView(view, R.id.cl_loop, "field 'clLoop'", ConstraintLayout.class);
    viewClLoop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_flameout, "field 'clFlameout' and method 'onViewClicked'");
    target.clFlameout = Utils.castView(view, R.id.cl_flameout, "field 'clFlameout'", ConstraintLayout.class);
    viewClFlameout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // `tivFunction` is only stored; no click handling is attached to it.
    target.tivFunction = Utils.findRequiredViewAsType(source, R.id.tiv_function, "field 'tivFunction'", TextImageView.class);
    // The Wi-Fi and reset items are `TextImageView`s that are both stored in the fragment and made
    // clickable.
    view = Utils.findRequiredView(source, R.id.tiv_wifi_star, "field 'tivWifiStar' and method 'onViewClicked'");
    target.tivWifiStar = Utils.castView(view, R.id.tiv_wifi_star, "field 'tivWifiStar'", TextImageView.class);
    viewTivWifiStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_reset_star, "field 'tivResetStar' and method 'onViewClicked'");
    target.tivResetStar = Utils.castView(view, R.id.tiv_reset_star, "field 'tivResetStar'", TextImageView.class);
    viewTivResetStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tivFlameout = Utils.findRequiredViewAsType(source, R.id.tiv_flameout, "field 'tivFlameout'", TextImageView.class);
    // Only a listener is attached here; the fragment gets no field for `cl_res`. The description
    // therefore names the method alone, and `viewClRes` is the only reference used to detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.cl_res, "method 'onViewClicked'");
    viewClRes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_g_sensor, "method 'onViewClicked'");
    viewClGSensor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_exp, "method 'onViewClicked'");
    viewClExp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Last binding. The format item is clickable but, like the three containers above it, not
    // stored in the fragment.
    view = Utils.findRequiredView(source, R.id.tiv_format_star, "method 'onViewClicked'");
    viewTivFormatStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Releases the fragment's references to its views and detaches every listener set in the
   * constructor. After this the views no longer hold the fragment through the listeners.
   */
  @Override
  public void unbind() {
    MStarKM300SettingsFragment target = this.target;
    // A second call finds `target` already null and throws. Callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment's fields, so a repeated call fails at the check
    // above even if this call later throws.
    this.target = null;

    // Every fragment field set in the constructor is nulled here. This releases the view hierarchy
    // from the fragment while the fragment itself may stay alive.
    target.tivRes = null;
    target.tivExp = null;
    target.tivLoop = null;
    target.tivGSenor = null;
    target.scTimeStamp = null;
    target.scSpeedStamp = null;
    target.scGPSStamp = null;
    target.scADAS = null;
    target.tivEDog = null;
    target.scParking = null;
    target.tivLanguage = null;
    target.tivVolume = null;
    target.scKeyTone = null;
    target.tivSpeedUnit = null;
    target.tvVersion = null;
    target.clADAS = null;
    target.clKeyTone = null;
    target.clLanguage = null;
    target.clVoiceControl = null;
    target.scVoiceControl = null;
    target.clPark = null;
    target.clPark_ = null;
    target.tvPark_ = null;
    target.clTimeStamp = null;
    target.clSpeedStamp = null;
    target.clGPSStamp = null;
    target.clEDog = null;
    target.clVolume = null;
    target.clSpeedUnit = null;
    target.clFlicker = null;
    target.tivFlicker = null;
    target.clDrive = null;
    target.tv_drive = null;
    target.tv_sd = null;
    target.tv_acc = null;
    target.clAcc = null;
    target.clSd = null;
    target.clMic = null;
    target.scMic = null;
    target.clLoop = null;
    target.clFlameout = null;
    target.tivFunction = null;
    target.tivWifiStar = null;
    target.tivResetStar = null;
    target.tivFlameout = null;

    // Listeners are removed through the views stored in this object, because the fragment's fields
    // were nulled above. This also covers the four views that never had a fragment field. If a
    // constructor lookup had thrown, `unbind()` would never be reachable, so these stored views
    // are non-null whenever this runs.
    viewScTime.setOnClickListener(null);
    viewScTime = null;
    viewScSpeed.setOnClickListener(null);
    viewScSpeed = null;
    viewScGps.setOnClickListener(null);
    viewScGps = null;
    viewScAdas.setOnClickListener(null);
    viewScAdas = null;
    viewScParking.setOnClickListener(null);
    viewScParking = null;
    viewScKeyTone.setOnClickListener(null);
    viewScKeyTone = null;
    viewClLanguage.setOnClickListener(null);
    viewClLanguage = null;
    viewScVoiceControl.setOnClickListener(null);
    viewScVoiceControl = null;
    viewClPark_.setOnClickListener(null);
    viewClPark_ = null;
    viewClEDog.setOnClickListener(null);
    viewClEDog = null;
    viewClVolume.setOnClickListener(null);
    viewClVolume = null;
    viewClSpeedUnit.setOnClickListener(null);
    viewClSpeedUnit = null;
    viewClFlicker.setOnClickListener(null);
    viewClFlicker = null;
    viewClDrive.setOnClickListener(null);
    viewClDrive = null;
    viewScMic.setOnClickListener(null);
    viewScMic = null;
    viewClLoop.setOnClickListener(null);
    viewClLoop = null;
    viewClFlameout.setOnClickListener(null);
    viewClFlameout = null;
    viewTivWifiStar.setOnClickListener(null);
    viewTivWifiStar = null;
    viewTivResetStar.setOnClickListener(null);
    viewTivResetStar = null;
    viewClRes.setOnClickListener(null);
    viewClRes = null;
    viewClGSensor.setOnClickListener(null);
    viewClGSensor = null;
    viewClExp.setOnClickListener(null);
    viewClExp = null;
    // The last stored view is cleared, leaving this object holding no view and no fragment.
    viewTivFormatStar.setOnClickListener(null);
    viewTivFormatStar = null;
  }
}
