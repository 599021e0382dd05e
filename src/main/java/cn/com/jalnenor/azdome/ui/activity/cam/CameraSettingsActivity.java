/*
 * Shows the settings screen for the connected dashcam and, when the user leaves, opens the
 * matching live or video activity. initContent reads AppState.cameraType and puts one settings
 * fragment into R.id.settings_container: type 1 goes through showHiSettings, 2 Nova, 3 Mstar, 4 Jl
 * and 5 Gs, and the firmware version or model name in AppState narrows the choice further. For
 * type 1 the camera is sent APP_SET_PAGE=1 on entry and APP_SET_PAGE=0 on exit, and the shared
 * loadingDialog stays up until the first reply. The toolbar back button and the hardware back key
 * both run openLiveOrVideo, which picks the next activity from the camera type, the saved
 * "Domestic" preference or the app channel, then finishes this one. loadingDialog and prefs are
 * created in initFields and read in initContent and on exit, so those paths assume initFields has
 * already run.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.LogUtils;
import app.common.PrefsWrapper;
import app.common.ToastUtils;
import http.CameraHosts;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.GsSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiCameraSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiCompactSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiMinimalSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiModelSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiResolutionSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.jl.JlSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarKM300SettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarNewSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarDynamicSettingFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova.NovaSettingsFragment;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import listener.DialogShowListener;

import loading.LoadingDialog;

import util.CamTextUtils;

import state.AppState;

public class CameraSettingsActivity extends BaseCompatActivity {

    /**
     * Built and shown in createLoadingDialog. For a type 1 camera it stays open until the
     * APP_SET_PAGE reply arrives; for every other type initContent closes it at once.
     */
    private LoadingDialog loadingDialog;
    /**
     * One client for every camera request made here. Each reply comes back through a
     * ResponseCallback, to either onSuccess or onFailure.
     */
    private CameraApi apiClient = new CameraApi();
    /**
     * Built in initFields. Its only use here is reading the "Domestic" int that chooses between
     * the live activities and the video activities on exit.
     */
    private PrefsWrapper prefs;
    /**
     * Filled in by CameraSettingsActivity_ViewBinding, like tvTitle below. Both views are
     * recoloured only by applyToolbarTheme.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title_camera_settings)
    TextView tvTitle;

    /**
     * Type 5 has a single settings fragment and makes no request to the camera first.
     */
    private void showGsSettings() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings_container, new GsSettingsFragment())
                .commit();
    }

    /**
     * Sends APP_SET_PAGE=1 and then picks the fragment at once, without waiting for the reply. The
     * reply only closes the loading dialog that initContent left open; a failure also shows an
     * error toast. The fragment is therefore on screen even if the camera never answers.
     */
    private void showHiSettings() {
        apiClient.getSettingByNameValue("APP_SET_PAGE", "1", new ResponseCallback<String>() {

            @Override
            protected void onFailure(Throwable e) {
                ToastUtils.showLongRes(R.string.dash_setting_error);
                hideLoadingDialog();
            }

            @Override
            protected void onSuccess(String s) {
                hideLoadingDialog();
            }
        });

        LogUtils.info(AppState.CameraSettings.firmwareVersion);
        // Legacy firmware is decided by AppState.CameraSettings.firmwareVersion. Legacy picks a fragment by model
        // name, and every other version gets NewHiSettingsFragment.
        if (CamTextUtils.isLegacy(AppState.CameraSettings.firmwareVersion)) {
            LogUtils.info("old");
            LogUtils.info(AppState.modelName);
            String model = AppState.modelName;
            // If no model name is known, legacy firmware falls back to the plain
            // HiSettingsFragment.
            if (model == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settings_container, new HiSettingsFragment())
                        .commit();
            } else {
                // The first switch turns each known model name into a position, and any other name
                // keeps -1. The second switch groups those positions into fragments. For example,
                // a model mapped to 4 gets HiMinimalSettingsFragment, while positions 6 to 9 and
                // -1 all reach the default HiCameraSettingsFragment.
                int position = -1;
                switch (model) {
                    case "GS63S-V380":
                        position = 0;
                        break;
                    case "GS63S-ZX":
                        position = 1;
                        break;
                    case "W2-K4":
                        position = 2;
                        break;
                    case "GS63E-KAPTURE":
                        position = 3;
                        break;
                    case "GS63S-KAPKAM":
                        position = 4;
                        break;
                    case "GS63S-UNIDEN":
                        position = 5;
                        break;
                    case "M06P-ZX":
                        position = 6;
                        break;
                    case "GS63T-ZX":
                        position = 7;
                        break;
                    case "GS63T-DA380B-ZX-BE":
                        position = 8;
                        break;
                    case "GS63E-Xblitz":
                        position = 9;
                        break;
                }
                // Positions 0, 1 and 2 fall through to share HiModelSettingsFragment.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.settings_container, new HiModelSettingsFragment())
                                .commit();
                        break;
                    case 3:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.settings_container, new HiResolutionSettingsFragment())
                                .commit();
                        break;
                    case 4:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.settings_container, new HiMinimalSettingsFragment())
                                .commit();
                        break;
                    // Position 5 is the last one with its own fragment; every later position is
                    // handled by default.
                    case 5:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.settings_container, new HiCompactSettingsFragment())
                                .commit();
                        break;
                    default:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.settings_container, new HiCameraSettingsFragment())
                                .commit();
                        break;
                }
            }
        } else {
            // Any firmware that isCamTextUtils.isLegacy rejects ignores the model name completely.
            LogUtils.info("new");
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings_container, new NewHiSettingsFragment())
                    .commit();
        }

    }

    private void showJlSettings() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings_container, new JlSettingsFragment())
                .commit();
    }

    /**
     * Tests AppState.model against fixed name lists in order, and the first match wins. The first
     * list gets MStarNewSettingsFragment, one single name gets MStarKM300SettingsFragment, and the
     * longer list gets MstarDynamicSettingFragment. A model found in none of them gets
     * MstarSettingsFragment.
     */
    private void showMstarSettings() {
        LogUtils.info("DF_SSID = " + AppState.model);

        if ("LAMAX_S9D".equals(AppState.model) || AppState.model.equals("DT380")
                || AppState.model.equals("DT380_DIGMA")) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings_container, new MStarNewSettingsFragment())
                    .commit();
        } else if ("KM300".equals(AppState.model)) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings_container, new MStarKM300SettingsFragment())
                    .commit();
        } else if ("M300_Dynamic".equals(AppState.model) || "LS07".equals(AppState.model) ||
                "1854_Dynamic".equals(AppState.model) || "1852_Dynamic".equals(AppState.model) ||
                "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model)
                || "M301_R_Dynamic".contains(AppState.model)
                || "D200_Dynamic".contains(AppState.model)) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings_container, new MstarDynamicSettingFragment())
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings_container, new MstarSettingsFragment())
                    .commit();
        }

    }

    /**
     * Type 2 has a single settings fragment and makes no request to the camera first.
     */
    private void showNovaSettings() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings_container, new NovaSettingsFragment())
                .commit();
    }

    /**
     * Handles the toolbar back button through the binding's debounced listener. It leaves the
     * screen the same way as the hardware back key, so both exits behave alike.
     */
    @OnClick(R.id.ijk_back)
    public void onClick(View view) {
        if (view.getId() == R.id.ijk_back) {
            openLiveOrVideo();
        }
    }

    /**
     * Returning true consumes the back key, so the superclass's default back handling never runs.
     * Every exit therefore goes through openLiveOrVideo and its camera requests.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openLiveOrVideo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each camera type shows its own settings fragment. An unmatched type shows no fragment at
     * all, but its loading dialog is still closed by the check below.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        int camType = AppState.cameraType;
        switch (camType) {
            case 1:
                // The message is set only for type 1, because only this path keeps the dialog open
                // while waiting on the camera.
                loadingDialog.setMessage(getResources().getString(R.string.main_loading));
                showHiSettings();
                break;
            case 3:
                showMstarSettings();
                break;
            case 4:
                showJlSettings();
                break;
            case 2:
                showNovaSettings();
                break;
            case 5:
                showGsSettings();
                break;
        }
        // For types 2 to 5, and for any unmatched type, nothing closes the dialog later, so it is
        // closed here. For type 1, the APP_SET_PAGE=1 callback in showHiSettings closes it
        // instead.
        if (camType != 1) {
            hideLoadingDialog();
        }
    }

    /**
     * The dialog is shown as soon as it is built, so it is visible from initFields until
     * initContent or a camera reply hides it. It is cancelable, so the user can also close it.
     */
    public void createLoadingDialog() {
        loadingDialog = new LoadingDialog.Builder(this)
                .setStyle(2)
                .setCancelable(true).build();
        loadingDialog.show(new DialogShowListener(this));
    }

    /**
     * The isShowing check means repeated calls, for example from both an exit path and its
     * callback, only dismiss the dialog once.
     */
    protected void hideLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_settings;
    }

    /**
     * Creates prefs and the loading dialog that later methods use. The toolbar is recoloured only
     * when AppState.isWifiCamera is set.
     */
    @Override
    protected void initFields() {
        super.initFields();
        prefs = new PrefsWrapper(this, true);
        createLoadingDialog();

        if (AppState.isWifiCamera) {
            applyToolbarTheme();
        }
    }

    private void applyToolbarTheme() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.domestic_main_red));
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The two branches on AppState.isWifiCamera hold the same code case by case, so a change to
     * one exit path needs the same change in the other branch. Each matched camera type opens one
     * next activity and then calls finish(). An unmatched cameraType does nothing, which leaves
     * the user on this screen.
     */
    private void openLiveOrVideo() {
        if (AppState.isWifiCamera) {
            switch (AppState.cameraType) {
                case 1:
                    // Hi exit order: setWork("start") first, then APP_SET_PAGE=0, then the live
                    // activity. Any failure along the way still opens the live activity, so the
                    // user is never stuck here.
                    loadingDialog.setMessage(getResources().getString(R.string.main_loading));
                    // A failed setWork skips the APP_SET_PAGE=0 request and goes straight to the
                    // next activity.
                    apiClient.setWork("start", new ResponseCallback<String>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            hideLoadingDialog();
                            LogUtils.debug(String.valueOf(e));
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", AppState.urls.hiFileUrl);
                            // A "Domestic" value of 1 or 2 opens LiveHiActivity. A value of 0,
                            // which is also the default when the key is unset, or any other value
                            // opens HiVideoActivity.
                            int Domestic = prefs.getInt("Domestic", 0);
                            switch (Domestic) {
                                case 1:
                                case 2:
                                    openActivityWithIntent(LiveHiActivity.class, intent);
                                    break;
                                default:
                                    openActivityWithIntent(HiVideoActivity.class, intent);
                                    break;
                            }
                            // Finishing removes this screen from the back stack, so pressing back
                            // in the next activity does not return here.
                            finish();
                        }

                        @Override
                        protected void onSuccess(String result) {
                            // The dialog is closed before the second request, so it is not shown
                            // while APP_SET_PAGE=0 is sent.
                            hideLoadingDialog();
                            // Success and failure of this request open the same activity with the
                            // same hiFileUrl. The result only decides whether the error gets
                            // logged.
                            apiClient.getSettingByNameValue("APP_SET_PAGE", "0", new ResponseCallback<String>() {

                                @Override
                                protected void onFailure(Throwable e) {
                                    LogUtils.debug(String.valueOf(e));
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppState.urls.hiFileUrl);
                                    int Domestic = prefs.getInt("Domestic", 0);
                                    switch (Domestic) {
                                        case 1:
                                        case 2:
                                            openActivityWithIntent(LiveHiActivity.class, intent);
                                            break;
                                        default:
                                            openActivityWithIntent(HiVideoActivity.class, intent);
                                            break;
                                    }
                                    finish();
                                }

                                @Override
                                protected void onSuccess(String result) {
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppState.urls.hiFileUrl);
                                    int Domestic = prefs.getInt("Domestic", 0);
                                    switch (Domestic) {
                                        case 1:
                                        case 2:
                                            openActivityWithIntent(LiveHiActivity.class, intent);
                                            break;
                                        default:
                                            openActivityWithIntent(HiVideoActivity.class, intent);
                                            break;
                                    }
                                    finish();
                                }
                            });
                        }
                    });
                    break;
                case 3:
                    // The extra holds an RTSP address built from CameraHosts.mstar(). For this
                    // type the build channel, not the "Domestic" preference, chooses the activity:
                    // two listed channels open LiveMStarActivity and every other channel opens
                    // MstarVideoActivity.
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", "rtsp://" + CameraHosts.mstar() + "/liveRTSP/v1");
                    switch (CalveRelApplication.getChannel(this)) {
                        case "My70":
                        case "Domestic":
                            openActivityWithIntent(LiveMStarActivity.class, intent);
                            break;
                        default:
                            openActivityWithIntent(MstarVideoActivity.class, intent);
                            break;
                    }
                    finish();
                    break;
                case 4:
                    // Type 4 always opens LiveJlActivity, with the current stream URL from
                    // AppState.streamState.
                    intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", AppState.streamState.currentUrl);
                    openActivityWithIntent(LiveJlActivity.class, intent);
                    finish();
                    break;
                case 2:
                    // If an earlier probe already set novaReady, no request is made and
                    // AppState.fileBrowseUrl is passed. Otherwise a probe runs first and its
                    // callbacks build the URL from CameraHosts.nova().
                    if (AppState.novaReady) {
                        intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", AppState.fileBrowseUrl);
                        int Domestic = prefs.getInt("Domestic", 0);
                        switch (Domestic) {
                            case 1:
                            case 2:
                                openActivityWithIntent(LiveNovaActivity.class, intent);
                                break;
                            default:
                                openActivityWithIntent(NovaVideoActivity.class, intent);
                                break;
                        }
                        finish();
                    } else {
                        loadingDialog.setMessage(getResources().getString(R.string.main_loading));
                        // The probe's only lasting effect is AppState.novaReady, which decides
                        // whether a later exit can skip this request. Success and failure both
                        // open the same activity with the same URL.
                        apiClient.getWifiList(1, 3001, 1, new ResponseCallback<CamListCmdBean>() {
                            @Override
                            protected void onFailure(Throwable e) {
                                hideLoadingDialog();
                                // Leaving novaReady false means the next exit probes the camera
                                // again.
                                AppState.novaReady = false;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://" + CameraHosts.nova() + ":8192");
                                int Domestic = prefs.getInt("Domestic", 0);
                                switch (Domestic) {
                                    case 1:
                                    case 2:
                                        openActivityWithIntent(LiveNovaActivity.class, intent);
                                        break;
                                    default:
                                        openActivityWithIntent(NovaVideoActivity.class, intent);
                                        break;
                                }
                                finish();
                            }

                            @Override
                            protected void onSuccess(CamListCmdBean result) {
                                hideLoadingDialog();
                                AppState.novaReady = true;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://" + CameraHosts.nova() + ":8192");
                                int Domestic = prefs.getInt("Domestic", 0);
                                switch (Domestic) {
                                    case 1:
                                    case 2:
                                        openActivityWithIntent(LiveNovaActivity.class, intent);
                                        break;
                                    default:
                                        openActivityWithIntent(NovaVideoActivity.class, intent);
                                        break;
                                }
                                finish();
                            }
                        });
                    }
                    break;
                // Type 5 opens LiveGSActivity with an empty intent that carries no file browse
                // URL.
                case 5:
                    openActivityWithIntent(LiveGSActivity.class, new Intent());
                    finish();
                    break;
            }
        } else {
            // This is the non-Wi-Fi path. Each case matches the one above it, including the
            // two-step setWork and APP_SET_PAGE=0 sequence for type 1.
            switch (AppState.cameraType) {
                case 1:
                    loadingDialog.setMessage(getResources().getString(R.string.main_loading));
                    apiClient.setWork("start", new ResponseCallback<String>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            hideLoadingDialog();
                            LogUtils.debug(String.valueOf(e));
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", AppState.urls.hiFileUrl);
                            int Domestic = prefs.getInt("Domestic", 0);
                            switch (Domestic) {
                                case 1:
                                case 2:
                                    openActivityWithIntent(LiveHiActivity.class, intent);
                                    break;
                                default:
                                    openActivityWithIntent(HiVideoActivity.class, intent);
                                    break;
                            }
                            finish();
                        }

                        @Override
                        protected void onSuccess(String result) {
                            hideLoadingDialog();
                            // This request runs only after setWork succeeds, which keeps the same
                            // order as the Wi-Fi branch.
                            apiClient.getSettingByNameValue("APP_SET_PAGE", "0", new ResponseCallback<String>() {

                                @Override
                                protected void onFailure(Throwable e) {
                                    LogUtils.debug(String.valueOf(e));
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppState.urls.hiFileUrl);
                                    int Domestic = prefs.getInt("Domestic", 0);
                                    switch (Domestic) {
                                        case 1:
                                        case 2:
                                            openActivityWithIntent(LiveHiActivity.class, intent);
                                            break;
                                        default:
                                            openActivityWithIntent(HiVideoActivity.class, intent);
                                            break;
                                    }
                                    finish();
                                }

                                @Override
                                protected void onSuccess(String result) {
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppState.urls.hiFileUrl);
                                    int Domestic = prefs.getInt("Domestic", 0);
                                    switch (Domestic) {
                                        case 1:
                                        case 2:
                                            openActivityWithIntent(LiveHiActivity.class, intent);
                                            break;
                                        default:
                                            openActivityWithIntent(HiVideoActivity.class, intent);
                                            break;
                                    }
                                    finish();
                                }
                            });
                        }
                    });
                    break;
                case 3:
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", "rtsp://" + CameraHosts.mstar() + "/liveRTSP/v1");
                    // The channel check matches the Wi-Fi branch: two listed channels open
                    // LiveMStarActivity, and any other channel falls to MstarVideoActivity.
                    switch (CalveRelApplication.getChannel(this)) {
                        case "My70":
                        case "Domestic":
                            openActivityWithIntent(LiveMStarActivity.class, intent);
                            break;
                        default:
                            openActivityWithIntent(MstarVideoActivity.class, intent);
                            break;
                    }
                    finish();
                    break;
                case 4:
                    intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", AppState.streamState.currentUrl);
                    openActivityWithIntent(LiveJlActivity.class, intent);
                    finish();
                    break;
                case 2:
                    // As above, a set novaReady skips the network request and passes
                    // AppState.fileBrowseUrl.
                    if (AppState.novaReady) {
                        intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", AppState.fileBrowseUrl);
                        int Domestic = prefs.getInt("Domestic", 0);
                        switch (Domestic) {
                            case 1:
                            case 2:
                                openActivityWithIntent(LiveNovaActivity.class, intent);
                                break;
                            default:
                                openActivityWithIntent(NovaVideoActivity.class, intent);
                                break;
                        }
                        finish();
                    } else {
                        loadingDialog.setMessage(getResources().getString(R.string.main_loading));
                        apiClient.getWifiList(1, 3001, 1, new ResponseCallback<CamListCmdBean>() {
                            @Override
                            protected void onFailure(Throwable e) {
                                hideLoadingDialog();
                                AppState.novaReady = false;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://" + CameraHosts.nova() + ":8192");
                                int Domestic = prefs.getInt("Domestic", 0);
                                switch (Domestic) {
                                    case 1:
                                    case 2:
                                        openActivityWithIntent(LiveNovaActivity.class, intent);
                                        break;
                                    default:
                                        openActivityWithIntent(NovaVideoActivity.class, intent);
                                        break;
                                }
                                finish();
                            }

                            @Override
                            protected void onSuccess(CamListCmdBean result) {
                                hideLoadingDialog();
                                // A successful probe lets the next exit from this screen skip the
                                // request.
                                AppState.novaReady = true;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://" + CameraHosts.nova() + ":8192");
                                int Domestic = prefs.getInt("Domestic", 0);
                                switch (Domestic) {
                                    case 1:
                                    case 2:
                                        openActivityWithIntent(LiveNovaActivity.class, intent);
                                        break;
                                    default:
                                        openActivityWithIntent(NovaVideoActivity.class, intent);
                                        break;
                                }
                                finish();
                            }
                        });
                    }
                    break;
                // Only the activity is opened here; no camera request is made for type 5.
                case 5:
                    openActivityWithIntent(LiveGSActivity.class, new Intent());
                    finish();
                    break;
            }
        }
    }
}
