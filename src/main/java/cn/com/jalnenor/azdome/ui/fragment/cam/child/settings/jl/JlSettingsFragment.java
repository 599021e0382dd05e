/*
 * Builds the settings list for a JL camera from the app-wide menu data, with one header row per
 * menu followed by one row per item, and routes row taps and switch changes. A tap opens an
 * option-list screen, the Wi-Fi screen, or a confirmation dialog for card format or factory reset,
 * whose outcomes return through camera manager callbacks. A notify listener is registered in
 * initData and removed in onDestroy. It tracks the ACC state that gates one option and refreshes
 * rows on storage events.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.jl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b2.CalveRelManager;
import base.BaseFragment;

import butterknife.BindView;

import app.settings.SettingsPresenter;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.jieli.service.CommunicationService;
import cn.com.jalnenor.azdome.model.bean.cam.jlSetting.JlSettingBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.jl.JlSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewJlWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.RequestCmd;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import dialog.AlertDialogHelper;

import adapter.SettingsAdapter;

import app.common.PrefsWrapper;
import app.common.ToastUtils;

import loading.LoadingDialog;

import state.AppState;

import app.camera.api2.CameraApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import device.DeviceManager;

import callback.IntegerCallback;

import wb.NotifyListener;

/**
 * Lists JL camera settings built from CalveRelApplication.jlMenus. It handles item clicks, switch
 * toggles, card format and factory reset, and listens for camera notifications.
 */
public class JlSettingsFragment extends BaseFragment {

    /**
     * Flat row list fed to the adapter: menu headers and their items interleaved in menu order.
     */
    private List<JlSettingBean> settingBeans = new ArrayList<>();
    public static List<?> items = new ArrayList<>();
    /**
     * Created once and reused across initData calls; it carries both GET commands and switch
     * updates.
     */
    private DeviceManager cgiClient;
    private SettingsAdapter adapter;
    private CameraApi requestHelper = new CameraApi();
    /**
     * Rebuilt on each initData on a fresh background thread, and its looper is quit on reinit and
     * in onDestroy.
     */
    private Handler handler;
    private SettingsPresenter settingsUpdater = new SettingsPresenter();
    private PrefsWrapper cgiLoader;

    private String topic;
    /**
     * Starts false and is set only by VIDEO_ACC notifications; while false, taps on the
     * VIDEO_PAR_CAR row are refused with a toast.
     */
    private boolean accOn;


    @BindView(R.id.hi_recycler)
    RecyclerView mRecyclerView;
    /**
     * Hands the tapped row's options and topic, the fragment's topic field, the device manager and
     * the adapter to the presenter, which performs the change.
     */
    private void applySwitch(List<JlSettingBean> items, int position, boolean isChecked){
        settingsUpdater.setup(items.get(position).getOptions_list(), items.get(position).getTopic(), position, topic, isChecked,
        cgiClient, context, adapter);
    }
    private NotifyListener notifyListener = new NotifyListener() {
        @Override
        public void onNotify(NotifyInfo notifyInfo) {
            // Notifications for which a() is not 0 are dropped before the topic switch.
            if (notifyInfo.a() != 0) return;
            switch (notifyInfo.m()) {
                case "TF_CAP":
                    // Redraws the rows without refetching anything.
                    adapter.refresh();
                    break;
                case "FORMAT":
                    // Asks for fresh storage info after a format notification; the callback
                    // ignores the result.
                    CalveRelManager.getInstance().requestStorageInfo(i -> {});
                    break;
                case "VIDEO_ACC":
                    // The acc entry is cast to String; "0" also clears the car video setting and
                    // refreshes rows, "1" sets accOn, and any other value, including null, clears
                    // it.
                    String status = (String) notifyInfo.g().get("acc");
                    if ("0".equals(status)) {
                        CalveRelApplication.getDeviceSettingInfo().setVideoParCar(false);
                        if (adapter!=null){
                            adapter.refresh();
                        }
                        // The ACC tip is shown once, then the flag is cleared; onDestroy clears it
                        // again.
                        if (AppState.JlSettings.showAccTip){
                            ToastUtils.showShortRes(R.string.jl_settings_acc_tips);
                            AppState.JlSettings.showAccTip = false;
                        }
                        accOn = false;
                    } else if ("1".equals(status)) {
                        accOn = true;
                    }else {
                        accOn = false;
                    }
                    break;
            }
        }
    };

    /**
     * Shows a non-cancellable loading dialog before starting the format; showFormatResult hides
     * it.
     */
    private boolean onFormatConfirmed(BaseDialog dialog, View v) {
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        // The callback is static because it touches no fragment state, only the loading dialog and
        // toasts.
        CalveRelManager.getInstance().formatCard(JlSettingsFragment::showFormatResult);
        return false;
    }

    private static void showFormatResult(Integer result) {
        LoadingDialog.dismiss();
        // A result of 1 counts as success; any other value shows the error toast.
        if (result != 1) {
            ToastUtils.showShortRes(R.string.dash_setting_error);
            return;
        }
        ToastUtils.showShortRes(R.string.dash_setting_toast);
    }

    private boolean onResetConfirmed(BaseDialog dialog, View v) {
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        // Closes the confirmation dialog before the reset starts so only the loading dialog stays
        // visible.
        dialog.doDismiss();
        CalveRelManager.getInstance().resetDefaults(JlSettingsFragment.this::onResetResult);
        return false;
    }

    /**
     * On success the camera link is torn down: both services are stopped, the main screen is
     * opened, and this activity is finished. On failure the user stays here.
     */
    private void onResetResult(Integer result) {
        LoadingDialog.dismiss();
        if (result != 1) {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }else {
            getActivity().stopService(new Intent(getActivity(), CommunicationService.class));
            getActivity().stopService(new Intent(getActivity(), WiFiMonitorService.class));
            openActivity(DomesticMainActivity.class);
            activity.finish();
        }
    }

    /**
     * Each check below tests the tapped row's topic on its own, so the three special topics take
     * their own branches and all other rows with options open the option list.
     */
    private void onItemClick(List<JlSettingBean> items, int position){
        if (items.get(position).getOptions_list() != null && !"FORMAT".equals(items.get(position).getTopic()) && !"SYSTEM_DEFAULT".equals(items.get(position).getTopic()) && !"AP_SSID_INFO".equals(items.get(position).getTopic())){
            for (JlSettingListBean.MenuListBean menuListBean : CalveRelApplication.jlMenus){
                List<JlSettingListBean.MenuListBean.ItemBean> itemBeans = menuListBean.getItem();
                for (int i = 0; i < itemBeans.size(); i++) {
                    // Searches every menu for the tapped topic and has no break, so a topic listed
                    // in two menus opens the list screen twice.
                    if (itemBeans.get(i).getTopic().equals(items.get(position).getTopic())){
                        if ("VIDEO_PAR_CAR".equals(itemBeans.get(i).getTopic()) && !accOn){
                            ToastUtils.showShortRes(R.string.jl_settings_acc_tips);
                            return;
                        }
                        // Passes the shared device setting info with type "0" to the list screen.
                        openSettingList(items.get(position).getTopic(), items.get(position).getName(),
                                items.get(position).getOptions_list(), CalveRelApplication.getDeviceSettingInfo(), "0");
                    }
                }
            }
        }
        if ("AP_SSID_INFO".equals(items.get(position).getTopic())){
            openActivityWithIntent(NewJlWifiActivity.class, new Intent());
        }
        if ("SYSTEM_DEFAULT".equals(items.get(position).getTopic())){
            // isFastClick guards against a double tap opening two dialogs.
            if (isFastClick())return;
            final MessageDialog dialog = AlertDialogHelper.show((AppCompatActivity) activity, getResources().getString(R.string.album_note), getResources().getString(R.string.settings_f_tf_undone), getResources().getString(R.string.cam_album_confirm), getResources().getString(R.string.album_cancel));
            dialog.setOnOkButtonClickListener(this::onResetConfirmed);
        }
        if ("FORMAT".equals(items.get(position).getTopic())){
            // Formatting is refused with a toast when AppState reports no SD card, before any
            // dialog opens.
            if (!AppState.sdCardInserted){
                ToastUtils.showShort(getResources().getString(R.string.not_inserted_sd));
                return;
            }
            if (isFastClick())return;
            final MessageDialog dialog = AlertDialogHelper.show((AppCompatActivity) activity, getResources().getString(R.string.album_note), getResources().getString(R.string.cam_settings_format), getResources().getString(R.string.cam_album_confirm), getResources().getString(R.string.album_cancel));
            dialog.setOnOkButtonClickListener(this::onFormatConfirmed);
        }

    }



    /**
     * The extra keys here must match the ones JlSettinglistActivity reads; the options list is
     * cast to Serializable to fit in the Intent.
     */
    private void openSettingList(String topic, String name, List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean>options, DeviceSettingInfo deviceSettingInfo, String tyep){
        Intent intent = new Intent(getContext(), JlSettinglistActivity.class);
        intent.putExtra("arg_key_jl_topic", topic);
        intent.putExtra("arg_key_jl_title_name", name);
        intent.putExtra("arg_key_jl_setting_items", (Serializable) options);
        intent.putExtra("arg_key_jl_setting_value", deviceSettingInfo);
        intent.putExtra("arg_key_jl_setting_type", tyep);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }


    @Override
    public void initData() {
        super.initData();
        // Quits the thread left by an earlier initData so repeated calls do not pile up looper
        // threads.
        if (handler != null) handler.getLooper().quit();
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        cgiLoader = new PrefsWrapper(getActivity(), true);
        // When jlMenus is null no rows are built and adapter stays unset.
        if (CalveRelApplication.jlMenus != null){
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            settingBeans.clear();
            // For example, menus of 3 and 2 items give 7 rows: header, 3 items, header, 2 items.
            // Each item row records its menu index i and item index j.
            for (int i = 0; i < CalveRelApplication.jlMenus.size(); i++) {
                settingBeans.add(new JlSettingBean(CalveRelApplication.jlMenus.get(i).getTitle()));
                List<JlSettingListBean.MenuListBean.ItemBean> itemBeans = CalveRelApplication.jlMenus.get(i).getItem();
                for (int j = 0; j < itemBeans.size(); j++) {
                    settingBeans.add(new JlSettingBean(i, j, itemBeans.get(j).getTopic(), itemBeans.get(j).getTopic(), itemBeans.get(j).getSwitch(), itemBeans.get(j).getOptions_list()));
                }
            }
            adapter = new SettingsAdapter(getActivity(), settingBeans);
        }
        if (cgiClient == null) {
            cgiClient = new DeviceManager(context, 0);
        }
        // Registered on each initData and removed once in onDestroy.
        cgiClient.addNotifyListener(notifyListener);
        // The GET callback ignores its result; accOn changes only when a VIDEO_ACC notification
        // reaches notifyListener.
        sendGetCommand(i -> {}, "VIDEO_ACC");
        // Fetches storage info at start so the card state is current before a format is tried.
        CalveRelManager.getInstance().requestStorageInfo(i -> {});
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Night mode uses light status bar icons and day mode dark ones.
        if (AppState.nightMode){
            immersionBar.statusBarDarkFont(false);
        }else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Uses the adapter built in initData, which exists only when jlMenus was non-null.
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnSwitchChangeListener(this::applySwitch);
    }

    public void sendGetCommand(IntegerCallback callback, String topic){
        RequestCmd requestCmd = new RequestCmd();
        requestCmd.s(topic);
        requestCmd.o("GET");
        // Builds a GET request for a single topic, sent through the shared device manager.
        cgiClient.sendCommand(requestCmd, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops notifications from touching the adapter after the fragment
        // is gone.
        if (cgiClient != null) cgiClient.removeNotifyListener(notifyListener);
        if (handler != null) handler.getLooper().quit();
        AppState.JlSettings.showAccTip = false;
    }
}
