/*
 * Shows the camera's settings as a list and runs the footer actions. initData mirrors the shared
 * static CalveRelApplication.novaSettings into novaItems, adds a ParkingMonitor placeholder at
 * index 9 for firmware "DASH-CAM-DC42-221214 V1.0" when the camera lists none, builds the adapter
 * and asks for the cable type; initView then relies on prefs and settingsAdapter from that step.
 * Footer actions send numbered commands through cgiClient and hand the replies to this package's
 * callback classes, which chain further requests through the same client. Row clicks pick a detail
 * screen by command number, and bus events with code 9002 can show prompts that leave for another
 * screen.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;

import butterknife.BindView;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CableTypeBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VersionDataActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rxbus.Subscribe;
import bus.EventBus;

import app.common.PrefsWrapper;
import app.common.ToastUtils;

import app.callatia.ui.NovaSettingAdapter;

import app.dialog.XAlertDialog;

import command.CamCommands;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;

import json.JsonUtil;

import loading.LoadingDialog;

import state.AppState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

/**
 * Settings screen for the camera. Rows come from CalveRelApplication.novaSettings, and the footer
 * holds time sync, TF format, Wi-Fi, reset and about entries.
 */
public class NovaSettingsFragment extends BaseFragment {

    /**
     * Assigned by NovaSettingsFragment_ViewBinding from R.id.rv_setting and set back to null on
     * unbind, so it is only usable between bind and unbind.
     */
    @BindView(R.id.rv_setting)
    XRecyclerView rv_setting;
    /**
     * Built in initData only when novaSettings is non-null; otherwise it stays null, the list gets
     * a null adapter and no row click listener is set.
     */
    private NovaSettingAdapter settingsAdapter;

    /**
     * One entry per menu of each setting. A click position indexes both this list and
     * CalveRelApplication.novaSettings, so the two must stay in step.
     */
    private List<NovaCamGetItem> novaItems = new ArrayList<>();
    /**
     * Package-visible because ResetDeviceCallback and ResetStorageCallback send their follow-up
     * commands (3018 and 3017) through this same client.
     */
    CameraApi cgiClient = new CameraApi();
    /**
     * Created in initData; initView reads the stored storage strings from it, and
     * SdStorageCallback reads the stored total through owner.fragment.
     */
    PrefsWrapper prefs;
    /**
     * Bound to a background HandlerThread made in initData; rxBusEvent posts its prompts here, and
     * the looper is quit on re-init and in onDestroy.
     */
    private Handler handler;
    /**
     * True only when the firmware is "DASH-CAM-DC42-221214 V1.0" and the camera's own list has a
     * 6802 row with at least one menu; while it is false on that firmware, a 6802 row is the inert
     * placeholder.
     */
    private boolean hasParkingMonitor;
    /**
     * Set when the cable type reply value is anything but "1"; it makes 6802 and 6820 rows show a
     * dialog instead of opening.
     */
    private boolean cableChecking = false;
    /**
     * Set when the cable type request fails and cleared by any successful reply; the gated rows
     * still open, but first show a toast.
     */
    private boolean cableCheckFailed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nova_setting;
    }

    @Override
    public void initData() {
        super.initData();

        EventBus.getDefault().register(this);
        // initData can run again on the same instance; quitting the old looper ends that thread
        // before a new one replaces the handler.
        if (handler != null) handler.getLooper().quit();
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        handler = new Handler(thread.getLooper());


        prefs = new PrefsWrapper(getActivity(), true);


        // With no cached settings, nothing is added to novaItems and no adapter is made, but the
        // cable type is still requested below.
        if (CalveRelApplication.novaSettings != null) {
            rv_setting.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // Becomes true when the placeholder row is already in the static list, so it is not
            // inserted a second time.
            boolean parkingRowAdded = false;
            for (int i = 0; i < CalveRelApplication.novaSettings.size(); i++) {
                List<NovaCallaTiaListBean> menu = CalveRelApplication.novaSettings.get(i).getMenu();
                // A null menu is what marks the placeholder; without this branch the menu.size()
                // call below would throw NullPointerException.
                if (menu == null) {
                    // Row added by an earlier visit; keep novaItems in step with it.
                    List<NovaCallaTiaItemBean> options = new ArrayList<>();
                    options.add(new NovaCallaTiaItemBean());
                    options.add(new NovaCallaTiaItemBean());
                    options.add(new NovaCallaTiaItemBean());
                    // Same shape as the placeholder built further down: command 6802, name
                    // ParkingMonitor, and three empty option beans.
                    novaItems.add(new NovaCamGetItem(6802, "ParkingMonitor", options.size(), options));
                    parkingRowAdded = true;
                    continue;
                }
                // Adds one novaItems entry per menu, so a row with two menus adds two entries.
                // Positions line up only while every row has exactly one menu: rows A(1), B(2) and
                // C(1) give novaItems A, B, B, C, and position 2 then means C in novaSettings but
                // B in novaItems.
                for (int j = 0; j < menu.size(); j++) {
                    // Checked inside the menu loop, so a 6802 row with an empty menu does not
                    // count as present.
                    if ("DASH-CAM-DC42-221214 V1.0".equals(AppState.CameraSettings.firmwareVersion) && CalveRelApplication.novaSettings.get(i).getCmd() == 6802) {
                        hasParkingMonitor = true;
                    }
                    NovaCamGetItem item = new NovaCamGetItem(CalveRelApplication.novaSettings.get(i).getCmd(), String.valueOf(CalveRelApplication.novaSettings.get(i).getName()),
                            menu.get(j).getOption().size(), menu.get(j).getOption());
                    novaItems.add(item);
                }

            }
            //该固件版本缺少停车监控项时补充一项
            if ("DASH-CAM-DC42-221214 V1.0".equals(AppState.CameraSettings.firmwareVersion) && !hasParkingMonitor && !parkingRowAdded) {
                NovaCallaTiaItemBean itemBean1 = new NovaCallaTiaItemBean();
                NovaCallaTiaItemBean itemBean2 = new NovaCallaTiaItemBean();
                NovaCallaTiaItemBean itemBean3 = new NovaCallaTiaItemBean();
                List<NovaCallaTiaItemBean> optionItemBeanList = new ArrayList<>();
                optionItemBeanList.add(itemBean1);
                optionItemBeanList.add(itemBean2);
                optionItemBeanList.add(itemBean3);
                NovaCamGetItem item1 = new NovaCamGetItem(6802, "ParkingMonitor", optionItemBeanList.size(), optionItemBeanList);
                // add(9, …) needs at least nine entries already in each list, otherwise it throws
                // IndexOutOfBoundsException; the same index is used in both lists so positions
                // stay aligned.
                novaItems.add(9, item1);
                NovaCallaTiaBean bean = new NovaCallaTiaBean();
                bean.setCmd(6802);
                bean.setName("ParkingMonitor");
                bean.setMenu(null);
                // The placeholder goes into the static list, which outlives this fragment, so
                // later visits meet it again through the null-menu branch above.
                CalveRelApplication.novaSettings.add(9, bean);
            }
            // The adapter gets both lists and is expected to treat a row position as an index into
            // each.
            settingsAdapter = new NovaSettingAdapter(novaItems, CalveRelApplication.novaSettings);
            rv_setting.setPullRefreshEnabled(false);
        }
        // Runs on every initData; until its reply arrives both cable flags are false, so gated
        // rows open without any notice.
        requestCableType();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Light status bar text in night mode, dark text otherwise.
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void initView(View view, Bundle bundle) {
        // Inflated against a parent only for its layout params; attachToRoot is false, so the
        // views are added by addHeaderView and setFootView below.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.recyclerview_nova_header, (ViewGroup) activity.findViewById(android.R.id.content), false);
        View footView = LayoutInflater.from(activity).inflate(R.layout.recyclerview_nova_foot, (ViewGroup) activity.findViewById(R.id.Linear_content), false);
        RelativeLayout time = footView.findViewById(R.id.nova_setting_time);
        RelativeLayout nova_delsd = footView.findViewById(R.id.nova_delsd_all);
        RelativeLayout nova_setting_wifi = footView.findViewById(R.id.nova_setting_wifi);
        RelativeLayout nova_reset_device = footView.findViewById(R.id.nova_reset_device);
        RelativeLayout nova_about_recorder = footView.findViewById(R.id.nova_about_recorder);
        nova_about_recorder.setOnClickListener(view1 -> openVersionData(view1));
        TextView nova_sd_get = footView.findViewById(R.id.nova_sd_get);
        if (AppState.nightMode) {
            // The text is the stored used size, falling back to the loading string, plus "/total"
            // only when a total is stored. For example, "3.2G" and "29.7G" give "3.2G/29.7G", and
            // an empty total gives "3.2G".
            if (AppState.sdCardInserted) {
                String cardSize = prefs.getString("TF card storage", getResources().getString(R.string.main_loading));
                String cardCapacity = prefs.getString("TF card total storage", "");
                nova_sd_get.setText(cardSize + (!TextUtils.isEmpty(cardCapacity) ? "/" + cardCapacity : ""));

            } else {
                nova_sd_get.setText(getResources().getString(R.string.live_no_tf));
            }

        } else {
            if (AppState.sdCardInserted) {
                String cardSize = prefs.getString("TF card storage", getResources().getString(R.string.main_loading));
                String cardCapacity = prefs.getString("TF card total storage", "");
                nova_sd_get.setText(cardSize + (!TextUtils.isEmpty(cardCapacity) ? "/" + cardCapacity : ""));

            } else {
                nova_sd_get.setText(getResources().getString(R.string.live_no_tf));
            }
        }


        time.setOnClickListener(view1 -> requestCamInfo(view1));
        // The storage TextView is handed on so ResetStorageCallback and SdStorageCallback can
        // rewrite it after a format.
        nova_delsd.setOnClickListener(view12 -> onFormatTfClick(nova_sd_get, view12));
        nova_reset_device.setOnClickListener(view13 -> onResetClick(view13));
        nova_setting_wifi.setOnClickListener(view14 -> onWifiClick(view14));
        //设置header
        rv_setting.addHeaderView(headerView);
        rv_setting.setFootView(footView, new CustomFooterViewCallBack() {
            @Override
            public void onSetNoMore(View foot, boolean b) {

            }

            @Override
            public void onLoadMoreComplete(View foot) {

            }

            @Override
            public void onLoadingMore(View foot) {
            }
        });
        rv_setting.addItemDecoration(rv_setting.new DividerItemDecoration(
                ContextCompat.getDrawable(activity, R.drawable.divider_sample)));
        // setAdapter may get null here when initData found no cached settings, which is why the
        // listener is set only behind the check.
        this.rv_setting.setAdapter(settingsAdapter);
        if (settingsAdapter != null) {
            settingsAdapter.setClickListener(this::onSettingItemClick);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; quitting the looper stops the background
        // thread.
        EventBus.getDefault().unregister(this);
        if (handler != null) handler.getLooper().quit();
    }

    /**
     * Handles bus events with code 9002 carrying JSON. Only command "3020", compared as a string,
     * is acted on: status 1 shows the recording prompt, status 8 shows the rear camera note, and
     * any other status is ignored.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String str) {
        CamListCmdBean cmdBean = null;
        // Unparsable JSON is swallowed, leaving cmdBean null, so the event is dropped at the next
        // check.
        try {
            cmdBean = JsonUtil.fromJson(str, CamListCmdBean.class);
        } catch (Exception e) {

        }

        if (cmdBean == null) {
            return;
        }
        if ("3020".equals(cmdBean.getCmd())) {
            if (cmdBean.getStatus() == 1) {
                // Both prompts are posted to the background handler rather than run on the calling
                // thread.
                handler.post(this::showRecordingPrompt);
            } else if (cmdBean.getStatus() == 8) {
                handler.post(this::showRearCameraNote);
            }
        }
    }

    /**
     * A Domestic pref of 1 or 2 opens LiveNovaActivity, and any other value (default 0) opens
     * NovaVideoActivity; the file browse URL goes along, and the host activity is finished.
     */
    private void startVideoActivity() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppState.fileBrowseUrl);
        int domesticSrcType = prefs.getInt("Domestic", 0);
        switch (domesticSrcType) {
            case 1:
            case 2:
                openActivityWithIntent(LiveNovaActivity.class, intent);
                break;
            default:
                openActivityWithIntent(NovaVideoActivity.class, intent);
                break;
        }
        activity.finish();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * A reply value of "1" clears cableChecking and any other value sets it; every success clears
     * cableCheckFailed, and a failure sets it without touching cableChecking.
     */
    private void requestCableType() {
        cgiClient.getCableType(
                1, 6818, new ResponseCallback<CableTypeBean>() {
                    @Override
                    protected void onFailure(Throwable throwable) {
                        cableCheckFailed = true;
                    }

                    @Override
                    protected void onSuccess(CableTypeBean cableTypeBean) {
                        if (cableTypeBean.getValue().equals("1")) {
                            cableChecking = false;
                        } else {
                            cableChecking = true;
                        }
                        cableCheckFailed = false;
                    }
                }
        );


    }

    /**
     * Sends command 2001 with a callback that ignores its reply, then shows a single-button dialog
     * whose button leaves for the video screen through startVideoActivity.
     */
    private void showRecordingPrompt() {
        cgiClient.getWifiList(1, 2001, 1, new QuietCmdCallback(this));
        XAlertDialog alertDialog = XAlertDialog.create(activity);
        alertDialog.showSingleButtonRes(
                alertDialog,
                false,
                R.string.album_note,
                R.string.dialog_activity_start,
                this::startVideoActivity);
    }

    /**
     * Uses the same Domestic pref choice as startVideoActivity: 1 or 2 opens DomesticMainActivity,
     * and anything else opens MainActivity; then the host activity finishes.
     */
    private void returnToMainActivity() {
        int domesticSrcType = prefs.getInt("Domestic", 0);
        switch (domesticSrcType) {
            case 1:
            case 2:
                openActivity(DomesticMainActivity.class);
                break;
            default:
                openActivity(MainActivity.class);
                break;
        }
        activity.finish();
    }

    private void showRearCameraNote() {
        XAlertDialog alertDialog = XAlertDialog.create(activity);
        alertDialog.showSingleButtonRes(
                alertDialog,
                false,
                R.string.album_note,
                R.string.note_rear_camera,
                this::returnToMainActivity);


    }

    /**
     * Asks for confirmation only when AppState reports a card; otherwise it shows the no-card
     * toast and sends nothing.
     */
    private void onFormatTfClick(TextView nova_sd_get, View view1) {
        if (AppState.sdCardInserted) {
            DialogInterface.OnClickListener cancelListener =
                    NovaSettingsFragment::onFormatTfCancel;
            DialogInterface.OnClickListener confirmListener =
                    (dialog, which) -> onFormatTfConfirm(nova_sd_get, dialog, which);
            new AlertDialog.Builder(activity)
                    .setTitle(getResources().getString(R.string.settings_format_tf_card))
                    .setMessage(getResources().getString(R.string.settings_f_tf_undone))
                    .setNegativeButton(getResources().getString(R.string.album_cancel), cancelListener)
                    .setPositiveButton(getResources().getString(R.string.cam_album_confirm), confirmListener)
                    .create()
                    .show();

        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));

        }
    }

    private void showResetDeviceDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(getResources().getString(R.string.settings_reset_device))
                .setMessage(getResources().getString(R.string.settings_reset_device_confirm))
                .setNegativeButton(getResources().getString(R.string.album_cancel), NovaSettingsFragment::cancelDialog)
                .setPositiveButton(getResources().getString(R.string.cam_album_confirm), this::onResetDeviceConfirm).create().show();
    }

    /**
     * Shows loading and sends command 3010; ResetStorageCallback hides the loading on both
     * outcomes. The dialog closes at once rather than waiting for the reply.
     */
    private void onFormatTfConfirm(TextView nova_sd_get, DialogInterface dialog, int which) {
        LoadingDialog.show(getActivity());
        cgiClient.getWifiList(1,
                3010, 1, new
                        ResetStorageCallback(this, nova_sd_get));
        dialog.dismiss();
    }

    private void onResetClick(View v) {
        showResetDeviceDialog();
    }

    private void onWifiClick(View v) {

        openActivity(NovaWifiActivity.class);
    }

    private static void onFormatTfCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows loading and sends command 3011; on success ResetDeviceCallback chains command 3018,
     * and that command's callback ends the flow.
     */
    private void onResetDeviceConfirm(DialogInterface dialog, int which) {
        LoadingDialog.show(getActivity());
        cgiClient.getWifiList(1, 3011, 1, new ResetDeviceCallback(this));


        dialog.dismiss();
    }

    /**
     * Both commands go out at once without waiting on each other. The 3005 request carries the
     * date parameter and its reply is ignored; the 3006 request carries the time parameter and its
     * reply drives the user's toast.
     */
    private void requestCamInfo(View v) {
        cgiClient.deleteFile(1,
                3005, CamCommands.getDateParam(), new DefaultCmdCallback(this));
        cgiClient.deleteFile(1,
                3006, CamCommands.getTimeParam(), new SettingDoneCallback(this));
    }

    /**
     * The camera type is passed under the "deviceSrcType" extra.
     */
    private void openVersionData(View view1) {
        Intent intent = new Intent(context, VersionDataActivity.class);
        intent.putExtra("deviceSrcType", AppState.cameraType);
        startActivity(intent);
    }

    /**
     * position indexes CalveRelApplication.novaSettings, and also novaItems in the branch below,
     * so it relies on the two lists being aligned.
     */
    private void onSettingItemClick(int position) {
        List<NovaCallaTiaItemBean> item = new ArrayList<>();
        List<NovaCallaTiaListBean> menu = CalveRelApplication.novaSettings.get(position).getMenu();
        //该固件版本补充的停车监控项不可进入
        if ("DASH-CAM-DC42-221214 V1.0".equals(AppState.CameraSettings.firmwareVersion) && !hasParkingMonitor) {
            // The guard matches exactly the case in which initData inserted the placeholder, so
            // that row shows a toast and opens nothing; it returns before the menu loop, which
            // would throw on the placeholder's null menu.
            if (CalveRelApplication.novaSettings.get(position).getCmd() == 6802) {
                ToastUtils.showShortRes(R.string.mstar_settings_acc_tips);
                return;
            }
        }
        // Keeps only the last menu's options, so a row with menus M1 and M2 passes M2's options.
        // With one menu this is just that menu's list; with no menus, item stays the empty list.
        for (NovaCallaTiaListBean listBean : menu) {
            item = listBean.getOption();
        }
        // Commands 6806, 6810 and 6814 open their own screens; every other command goes to the
        // generic option list.
        if (CalveRelApplication.novaSettings.get(position).getCmd() == 6806) {
            Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
            intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        } else if (CalveRelApplication.novaSettings.get(position).getCmd() == 6810) {
            Intent intent = new Intent(getContext(), NewHiLicensePlateActivity.class);
            // get(0) requires at least one option, else it throws IndexOutOfBoundsException.
            intent.putExtra("arg_key_hi_setting_value", item.get(0).getId());
            startActivityForResult(intent, 1);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        } else if (CalveRelApplication.novaSettings.get(position).getCmd() == 6814) {
            Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
            intent.putExtra("NovaSetting", (Serializable) item);
            intent.putExtra("NovaSetting_cmd", CalveRelApplication.novaSettings.get(position).getCmd());
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        } else {
            // The command here is read from novaItems, not novaSettings; the two agree only while
            // the lists are aligned.
            if (novaItems.get(position).getNova_Cmd() == 6802 || novaItems.get(position).getNova_Cmd() == 6820) {
                // A non-"1" cable reply blocks the row with a dialog, while a failed check only
                // warns with a toast and still opens the row.
                if (cableChecking) {
                    XAlertDialog xAlertDialog = XAlertDialog.create(activity);
                    xAlertDialog.showSingleButtonRes(
                            xAlertDialog,
                            true,
                            R.string.dialog_activity_title,
                            R.string.mstar_settings_acc_tips,
                            new DialogDismissListener(this, xAlertDialog));
                    return;
                } else {
                    if (cableCheckFailed) {
                        ToastUtils.showShortRes(R.string.mstar_settings_acc_tips);
                    }
                }
            }
            Intent intent = new Intent(getActivity(), NovaSettinglistActivity.class);
            // The cast succeeds only when the option list's runtime class is Serializable.
            intent.putExtra("NovaSetting", (Serializable) item);
            intent.putExtra("NovaSetting_cmd", CalveRelApplication.novaSettings.get(position).getCmd());
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }
}
