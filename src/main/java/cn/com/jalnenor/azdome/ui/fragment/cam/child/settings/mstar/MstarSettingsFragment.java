/*
 * A camera settings screen that, on every resume, requests the camera's menu values and caches the
 * current resolution and exposure strings from the reply. A tap on the resolution or exposure row
 * opens a list activity carrying the cached value. A tap on the SSID row opens the SSID activity,
 * and a tap on the format row asks for confirmation, then sends a format command and reports the
 * outcome in a toast. The choices for the resolution list come from one of two string arrays,
 * selected by the connected model.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.dialog.XAlertDialog;

import base.BaseFragment;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;

import state.AppState;

import loading.LoadingDialog;
import app.common.ToastUtils;
import com.kongzue.dialog.v3.TipDialog;

public class MstarSettingsFragment extends BaseFragment {
	/**
	 * Created in the constructor, so it already exists before initView or onResume can use it.
	 */
	private CameraApi cameraClient;
	private String[] resolutionOptions;
	/**
	 * Holds the text after the VideoRes prefix in the last menu reply; it stays null until the
	 * first successful reply.
	 */
	private String resolution;
	private String[] exposureOptions;
	private String exposure;
	private String ssid;

	public MstarSettingsFragment() {
		cameraClient = new CameraApi();
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		immersionBar = ImmersionBar.with(this);
		immersionBar.statusBarDarkFont(false)
				.statusBarColor(R.color.ic_connection_cam)
				.fitsSystemWindows(true).init();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_mstar_setting;
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {

		// These camera models use their own resolution list
		if ("BL980WiFi".equals(AppState.model)
				|| "BL990WiFi".equals(AppState.model)
				|| "S6".equals(AppState.model)) {
			// Only these three exact model strings select the alternate resolution array; any
			// other value, including a null model, falls through to the default array without an
			// exception.
			resolutionOptions = getResources()
					.getStringArray(R.array.m_star_resolution_lists);
		} else {
			resolutionOptions = getResources()
					.getStringArray(R.array.m_star_resolution_list);
		}

		exposureOptions = getResources()
				.getStringArray(R.array.m_star_exposure_list);

		WifiManager wifiManager = (WifiManager) activity.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		// The platform returns the SSID wrapped in double quotes when it is valid UTF-8, so the
		// quotes are stripped; for example, a quoted CamNet becomes CamNet.
		ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");

	}

	@Override
	public void onResume() {
		super.onResume();
		// The menu is fetched again on every resume, so a value changed in the list activity is
		// re-read when the user returns.
		loadCameraMenu();

	}

	private void loadCameraMenu() {
		cameraClient.getPropertyValue("get", "Camera.Menu.*",
				new ResponseCallback<String>() {
					@Override
					protected void onSuccess(String t) {
						// The reply is a set of key=value lines separated by newlines; a line such
						// as Camera.Menu.EV=V leaves exposure as V.
						String[] menus = t.split("\\n");
						for (String menu : menus) {
							// The match uses contains, and replace removes the prefix wherever it
							// occurs; lines matching neither key are ignored, and if a key appears
							// twice the later line wins.
							if (menu.contains("Camera.Menu.VideoRes=")) {
								resolution = menu.replace("Camera.Menu.VideoRes=",
										"");
							}
							if (menu.contains("Camera.Menu.EV=")) {
								exposure = menu.replace("Camera.Menu.EV=", "");
							}
						}
					}

					@Override
					protected void onFailure(Throwable e) {
					}
				});

	}

	@OnClick({R.id.mstar_resolution_set, R.id.mstar_exposure_set,
			R.id.mstar_ssid_set, R.id.mstar_format_set})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.mstar_resolution_set:
				// The two lists use different request codes, so their results can be told apart
				// when the launched activity returns.
				openSettingList("resolution", 31);
				break;
			case R.id.mstar_exposure_set:
				openSettingList("exposure", 32);
				break;
			case R.id.mstar_ssid_set:
				openActivity(MstarSSIDActivity.class);
				break;
			case R.id.mstar_format_set:
				showFormatDialog();
				break;
		}
	}

	private void openSettingList(String key, int requestCode) {
		Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
		intent.putExtra("arg_key_mstar_setting", key);
		if ("resolution".equals(key)) {
			// The position extra carries the cached value as a string, which is null if the menu
			// reply has not arrived yet.
			intent.putExtra("arg_key_mstar_setting_position", resolution);
		}
		if ("exposure".equals(key)) {
			intent.putExtra("arg_key_mstar_setting_position", exposure);
		}
		startActivityForResult(intent, requestCode);
		// Called after startActivityForResult, so the slide animation applies to the transition
		// into the list activity.
		activity.overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_from_left);
	}

	private void showFormatDialog() {
		XAlertDialog dialog = XAlertDialog.create(activity);
		// The dialog receives two actions: one that only dismisses it, and one that starts the
		// format through onFormatConfirmed.
		dialog.showColoredRes(dialog, false, 0,
				R.string.settings_f_tf_undone, 0, dialog::dismiss,
				() -> onFormatConfirmed(dialog));
	}

	private void onFormatConfirmed(XAlertDialog dialog) {
		// The loading indicator is shown before the command is sent; the request asks the camera
		// to set SD0 to format.
		LoadingDialog.show((AppCompatActivity) activity,
				R.string.settings_in_settings);
		cameraClient.saveConfig("set", "SD0", "format",
				new FormatCallback(this));
		// The confirmation dialog closes right after the command is sent, without waiting for the
		// reply.
		dialog.dismiss();
	}


	/**
	 * Handles the SD format reply: both outcomes call TipDialog.dismiss() and then show a toast. The
	 * fragment is held only to read a string resource.
	 */
	class FormatCallback extends ResponseCallback<String> {
	    /**
	     * Kept so that onSuccess can reach the fragment's resources.
	     */
	    final MstarSettingsFragment fragment;

	    FormatCallback(MstarSettingsFragment fragment) {
	        this.fragment = fragment;
	    }

	    @Override
	    protected void onFailure(Throwable e) {
	        TipDialog.dismiss();
	        // The failure message is shown as a long toast taken straight from its resource id.
	        ToastUtils.showLongRes(R.string.mstar_settings_restart_format_fail);
	    }

	    @Override
	    protected void onSuccess(String t) {
	        TipDialog.dismiss();
	        // Reading the string through the fragment requires the fragment to still be attached
	        // when the reply arrives, because getResources throws otherwise.
	        ToastUtils.showShort(this.fragment.getResources().getString(R.string.note_settings_done));
	    }
	}
}
