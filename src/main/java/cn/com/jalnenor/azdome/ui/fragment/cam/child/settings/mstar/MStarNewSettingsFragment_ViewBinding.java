/*
 * Connects a settings fragment to its inflated layout, storing each view found by id in the
 * fragment's fields and casting it to TextImageView, SwitchCompat, ConstraintLayout or TextView.
 * For each clickable id, the constructor installs a DebouncingOnClickListener that forwards the
 * click to the fragment's single onViewClicked method. It keeps each of those clickable views in a
 * private field so that unbind can detach its listener later. The constructor runs once on a fully
 * inflated layout, and unbind runs once afterward: unbind nulls the fragment's fields, removes
 * every listener, and throws if it is called a second time.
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

public class MStarNewSettingsFragment_ViewBinding implements Unbinder {
	/**
	 * Holds the bound fragment until unbind runs; null marks the bindings as already cleared,
	 * which is how a repeated unbind is detected.
	 */
	private MStarNewSettingsFragment target;

	/**
	 * Each View field from here on keeps one view that received a click listener in the
	 * constructor, so that unbind can remove it; there are exactly as many of these fields as
	 * listener blocks.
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

	/**
	 * This field and the six after it hold views that are bound only for clicks and have no
	 * matching field on the fragment, so this class holds their only reference.
	 */
	private View viewClRes;

	private View viewClLoop;

	private View viewClGSensor;

	private View viewClExp;

	private View viewTivWifiStar;

	private View viewTivResetStar;

	private View viewTivFormatStar;

	/**
	 * The source must be the root of the inflated layout, and each id must be present in it,
	 * because findRequiredView throws when an id is absent; the quoted description strings only
	 * name the field or method in that error message.
	 */
	public MStarNewSettingsFragment_ViewBinding(final MStarNewSettingsFragment target, View source) {
		this.target = target;

		// This one local is reused for every view that is both stored on the fragment and given a
		// listener.
		View view;
		// findRequiredViewAsType combines the lookup and the cast, so a view of the wrong class
		// fails here as well as a missing one.
		target.tivRes = Utils.findRequiredViewAsType(source, R.id.tiv_res, "field 'tivRes'", TextImageView.class);
		target.tivExp = Utils.findRequiredViewAsType(source, R.id.tiv_exp, "field 'tivExp'", TextImageView.class);
		target.tivLoop = Utils.findRequiredViewAsType(source, R.id.tiv_loop, "field 'tivLoop'", TextImageView.class);
		target.tivGSenor = Utils.findRequiredViewAsType(source, R.id.tiv_g_sensor, "field 'tivGSenor'", TextImageView.class);
		// For views that are both fields and click targets, the view is looked up once, then cast
		// into the fragment field, then kept here, and only then given a listener, so the stored
		// field and the listener share one instance.
		view = Utils.findRequiredView(source, R.id.sc_time, "field 'scTimeStamp' and method 'onViewClicked'");
		target.scTimeStamp = Utils.castView(view, R.id.sc_time, "field 'scTimeStamp'", SwitchCompat.class);
		viewScTime = view;
		// The debouncing listener drops a click that arrives before the library re-enables clicks
		// on the main thread, so two rapid taps on any debounced views here produce one call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// Every listener calls the same handler, which has to tell the sources apart by
				// the id of clickedView; the fragment instance used here is the constructor
				// parameter, not this.target.
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.sc_speed, "field 'scSpeedStamp' and method 'onViewClicked'");
		target.scSpeedStamp = Utils.castView(view, R.id.sc_speed, "field 'scSpeedStamp'", SwitchCompat.class);
		viewScSpeed = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.sc_gps, "field 'scGPSStamp' and method 'onViewClicked'");
		target.scGPSStamp = Utils.castView(view, R.id.sc_gps, "field 'scGPSStamp'", SwitchCompat.class);
		viewScGps = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.sc_adas, "field 'scADAS' and method 'onViewClicked'");
		target.scADAS = Utils.castView(view, R.id.sc_adas, "field 'scADAS'", SwitchCompat.class);
		viewScAdas = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// The e-dog label is only read and written through its field; the click for that row is
		// wired to the cl_e_dog container further down.
		target.tivEDog = Utils.findRequiredViewAsType(source, R.id.tiv_e_dog, "field 'tivEDog'", TextImageView.class);
		view = Utils.findRequiredView(source, R.id.sc_parking, "field 'scParking' and method 'onViewClicked'");
		target.scParking = Utils.castView(view, R.id.sc_parking, "field 'scParking'", SwitchCompat.class);
		viewScParking = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.tivLanguage = Utils.findRequiredViewAsType(source, R.id.tiv_language, "field 'tivLanguage'", TextImageView.class);
		target.tivVolume = Utils.findRequiredViewAsType(source, R.id.tiv_volume, "field 'tivVolume'", TextImageView.class);
		view = Utils.findRequiredView(source, R.id.sc_key_tone, "field 'scKeyTone' and method 'onViewClicked'");
		target.scKeyTone = Utils.castView(view, R.id.sc_key_tone, "field 'scKeyTone'", SwitchCompat.class);
		viewScKeyTone = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.tivSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tiv_speed_unit, "field 'tivSpeedUnit'", TextImageView.class);
		target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_star, "field 'tvVersion'", TextView.class);
		// The ADAS and key-tone containers are bound as plain fields without listeners; taps on
		// those rows reach the fragment through their switches.
		target.clADAS = Utils.findRequiredViewAsType(source, R.id.cl_adas, "field 'clADAS'", ConstraintLayout.class);
		target.clKeyTone = Utils.findRequiredViewAsType(source, R.id.cl_key_tone, "field 'clKeyTone'", ConstraintLayout.class);
		view = Utils.findRequiredView(source, R.id.cl_language, "field 'clLanguage' and method 'onViewClicked'");
		target.clLanguage = Utils.castView(view, R.id.cl_language, "field 'clLanguage'", ConstraintLayout.class);
		viewClLanguage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.clVoiceControl = Utils.findRequiredViewAsType(source, R.id.cl_voice_control, "field 'clVoiceControl'", ConstraintLayout.class);
		view = Utils.findRequiredView(source, R.id.sc_voice_control, "field 'scVoiceControl' and method 'onViewClicked'");
		target.scVoiceControl = Utils.castView(view, R.id.sc_voice_control, "field 'scVoiceControl'", SwitchCompat.class);
		viewScVoiceControl = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// cl_park and cl_park_ are distinct ids, and only the second one gets a click listener.
		target.clPark = Utils.findRequiredViewAsType(source, R.id.cl_park, "field 'clPark'", ConstraintLayout.class);
		view = Utils.findRequiredView(source, R.id.cl_park_, "field 'clPark_' and method 'onViewClicked'");
		target.clPark_ = Utils.castView(view, R.id.cl_park_, "field 'clPark_'", ConstraintLayout.class);
		viewClPark_ = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// The field tvPark_ is bound to the id tiv_park_ as a TextImageView; the description
		// string has to match the field name exactly as written.
		target.tvPark_ = Utils.findRequiredViewAsType(source, R.id.tiv_park_, "field 'tvPark_'", TextImageView.class);
		target.clTimeStamp = Utils.findRequiredViewAsType(source, R.id.cl_time_stamp, "field 'clTimeStamp'", ConstraintLayout.class);
		target.clSpeedStamp = Utils.findRequiredViewAsType(source, R.id.cl_speed_stamp, "field 'clSpeedStamp'", ConstraintLayout.class);
		target.clGPSStamp = Utils.findRequiredViewAsType(source, R.id.cl_gps_stamp, "field 'clGPSStamp'", ConstraintLayout.class);
		view = Utils.findRequiredView(source, R.id.cl_e_dog, "field 'clEDog' and method 'onViewClicked'");
		target.clEDog = Utils.castView(view, R.id.cl_e_dog, "field 'clEDog'", ConstraintLayout.class);
		viewClEDog = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.cl_volume, "field 'clVolume' and method 'onViewClicked'");
		target.clVolume = Utils.castView(view, R.id.cl_volume, "field 'clVolume'", ConstraintLayout.class);
		viewClVolume = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.cl_speed_unit, "field 'clSpeedUnit' and method 'onViewClicked'");
		target.clSpeedUnit = Utils.castView(view, R.id.cl_speed_unit, "field 'clSpeedUnit'", ConstraintLayout.class);
		viewClSpeedUnit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.cl_flicker, "field 'clFlicker' and method 'onViewClicked'");
		target.clFlicker = Utils.castView(view, R.id.cl_flicker, "field 'clFlicker'", ConstraintLayout.class);
		viewClFlicker = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.tivFlicker = Utils.findRequiredViewAsType(source, R.id.tiv_flicker, "field 'tivFlicker'", TextImageView.class);
		// The snake-case field names cl_drive and tv_drive are used as they stand in both the
		// assignment and the description strings.
		view = Utils.findRequiredView(source, R.id.cl_drive, "field 'cl_drive' and method 'onViewClicked'");
		target.cl_drive = Utils.castView(view, R.id.cl_drive, "field 'cl_drive'", ConstraintLayout.class);
		viewClDrive = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.tv_drive = Utils.findRequiredViewAsType(source, R.id.tiv_drive, "field 'tv_drive'", TextImageView.class);
		target.tv_sd = Utils.findRequiredViewAsType(source, R.id.tv_sd_star, "field 'tv_sd'", TextView.class);
		target.tv_acc = Utils.findRequiredViewAsType(source, R.id.tv_acc_star, "field 'tv_acc'", TextView.class);
		target.clAcc = Utils.findRequiredViewAsType(source, R.id.cl_acc, "field 'clAcc'", ConstraintLayout.class);
		target.clSd = Utils.findRequiredViewAsType(source, R.id.cl_sd, "field 'clSd'", ConstraintLayout.class);
		target.clMic = Utils.findRequiredViewAsType(source, R.id.cl_mic, "field 'clMic'", ConstraintLayout.class);
		view = Utils.findRequiredView(source, R.id.sc_mic, "field 'scMic' and method 'onViewClicked'");
		target.scMic = Utils.castView(view, R.id.sc_mic, "field 'scMic'", SwitchCompat.class);
		viewScMic = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// From here on the views carry only a listener, so the description names the method alone
		// and nothing is assigned on the fragment.
		view = Utils.findRequiredView(source, R.id.cl_res, "method 'onViewClicked'");
		viewClRes = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.cl_loop, "method 'onViewClicked'");
		viewClLoop = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.cl_g_sensor, "method 'onViewClicked'");
		viewClGSensor = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.cl_exp, "method 'onViewClicked'");
		viewClExp = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// The Wi-Fi, reset and format items are also click-only, and their taps reach the same
		// onViewClicked handler as the switches.
		view = Utils.findRequiredView(source, R.id.tiv_wifi_star, "method 'onViewClicked'");
		viewTivWifiStar = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tiv_reset_star, "method 'onViewClicked'");
		viewTivResetStar = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tiv_format_star, "method 'onViewClicked'");
		viewTivFormatStar = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	/**
	 * Releases every reference taken by the constructor; the fragment must not touch its bound
	 * fields after this call, because they are all null.
	 */
	@Override
	public void unbind() {
		MStarNewSettingsFragment target = this.target;
		// The target is read into a local and the field is cleared before any other step, so a
		// second call throws at once instead of nulling the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every fragment field assigned in the constructor is set to null here, so the fragment no
		// longer holds views from a layout that has been torn down.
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
		target.cl_drive = null;
		target.tv_drive = null;
		target.tv_sd = null;
		target.tv_acc = null;
		target.clAcc = null;
		target.clSd = null;
		target.clMic = null;
		target.scMic = null;

		// The listeners capture the fragment directly, so detaching them is the step that stops a
		// late click from reaching onViewClicked; each one is removed before its view reference is
		// dropped.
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
		viewClRes.setOnClickListener(null);
		viewClRes = null;
		viewClLoop.setOnClickListener(null);
		viewClLoop = null;
		viewClGSensor.setOnClickListener(null);
		viewClGSensor = null;
		viewClExp.setOnClickListener(null);
		viewClExp = null;
		viewTivWifiStar.setOnClickListener(null);
		viewTivWifiStar = null;
		viewTivResetStar.setOnClickListener(null);
		viewTivResetStar = null;
		viewTivFormatStar.setOnClickListener(null);
		viewTivFormatStar = null;
	}
}
