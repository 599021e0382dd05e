/*
 * Shows the camera's settings as a list and lets the user change them. When the view is built,
 * three camera requests run in sequence through an RxJava concat: the firmware version for the
 * footer, then the menu list, which fills menus and allMenus and creates the adapter, then the
 * current values, which mark each entry's selection and can hide GPS entries. Row clicks open
 * picker or info screens whose results come back through onActivityResult using selectedIndex, and
 * switch rows go to SwitchListener. Reset and format pass through a confirm dialog, a progress
 * dialog and a callback that posts a result task on the shared handler after 2.5 seconds, and for
 * a fixed set of models a heartbeat runs on the same handler from initData until onDestroy.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;

import butterknife.BindView;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaItemBean;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCamMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.NewMstarGPSInfoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.NewMstarSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettingItemActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.common.ToastUtils;

import camera.gallery.SettingsMenuAdapter;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import bus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.XAlertDialog;

import util.PackageUtils;

import state.AppState;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;

public class MstarDynamicSettingFragment extends BaseFragment {

    /**
     * Shared camera API; SwitchListener sends its requests through this same instance.
     */
    CameraApi client = new CameraApi();
    /**
     * Becomes true only when a current-values reply reports AccConnect as YES or ON, and is never
     * set back to false here; while it is false, parking entries show the ACC tip instead of
     * acting, both here and in SwitchListener.
     */
    boolean accConnected;

    @BindView(R.id.dynamic_setting_list)
    XRecyclerView mRecyclerView;
    /**
     * Created anew on every successful menu-list load; fetchCameraSettings, onActivityResult and
     * SwitchSuccessTask call notifyDataSetChanged on it, so they depend on the menu list having
     * loaded, which the concat order in initView ensures for the first load.
     */
    SettingsMenuAdapter adapter;
    private String firmwareVersion;
    private String edogStatus;
    /**
     * Handler bound to the looper of the thread that creates the fragment; the heartbeat and every
     * posted format, reset and switch result task run through it.
     */
    Handler handler = new Handler();
    /**
     * Property and value sent for a factory reset; both become "FactoryReset" once a loaded menu
     * list contains an id equal to factoryreset ignoring case, otherwise these defaults are sent.
     */
    private String resetKey = "addRestset";
    private String resetValue = "reset";
    /**
     * Every kept entry, including the grouped stamp entries; unlike menus, entries are never
     * removed from it after loading, so it stays the full source for assignViewTypes and for the
     * edog removal loop.
     */
    private List<MstarMenu> allMenus = new ArrayList<>();

    /**
     * The list the adapter displays; adapter positions and selectedIndex index into it, and
     * removals in fetchCameraSettings shift those positions.
     */
    List<MstarMenu> menus = new ArrayList<>();
    /**
     * Stamp entries pulled out of the menu list, shown after a synthetic watermarking header.
     */
    private List<MstarMenu> hiddenMenus = new ArrayList<>();
    /**
     * Position of the last clicked row; -1 until the first click, which onActivityResult treats as
     * nothing to update.
     */
    private int selectedIndex = -1;

    /**
     * Scratch result of one comparison in the matching loop of fetchCameraSettings.
     */
    private boolean matched;
    private SettingsMenuAdapter.SwitchChangeListener switchListener = new SwitchListener(this);
    /**
     * Routes a row click by entry id and view type: the firmware row does nothing, parking rows
     * are refused without ACC, type 1 or unset opens a screen, and type 3 runs reset, format or
     * Wi-Fi.
     */
    private SettingsMenuAdapter.ItemClickListener itemClickListener = new SettingsMenuAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Recorded before any early return so onActivityResult can find the entry even when a
            // branch below starts a screen and returns.
            selectedIndex = position;
            MstarMenu item = menus.get(position);
            if (item == null) {
                return;
            }

            if ("Camera.Menu.FWversion".equals(item.getId())) {
                return;
            }
            // Parking entries are matched by id here but the time-lapse parking ones below by
            // title; with ACC disconnected either case only shows the tip.
            if ((!accConnected && "ParkingMonitoring".equals(item.getId())) ||
                    (!accConnected && "ParkingMonitor".equals(item.getId()))) {
                ToastUtils.showShort(activity.getResources().getString(R.string.mstar_settings_acc_tips));
            } else if ((!accConnected && "TimeLapseParkingMode".equals(item.getTitle())) ||
                    (!accConnected && "TimeLapseParkingModeWorkingTime".equals(item.getTitle())) ||
                    (!accConnected && "TimeLapseRecTime".equals(item.getTitle()))) {
                ToastUtils.showShort(activity.getResources().getString(R.string.mstar_settings_acc_tips));
            } else {


                Integer viewType = item.getViewType();
                // getViewType returns an Integer; the null test comes first because comparing a
                // null Integer with 1 would unbox it and throw.
                if (viewType == null || item.getViewType() == 1) {
                    if ("Menu.WIFI".equals(item.getId())) {
                        openWifiSettings();
                    } else if ("GPSInfo".equals(item.getId()) || "GpsInfo".equals(item.getId())) {
                        // Two models get NewMstarGPSInfoActivity and return early; all others fall
                        // through to NewMstarSGActivity, both with the GPS info title under
                        // "NEW_HI_SG".
                        if ("1855_Dynamic".equals(AppState.model) || "1854_Dynamic".equals(AppState.model)) {
                            Intent intent = new Intent(getActivity(), NewMstarGPSInfoActivity.class);
                            intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                            startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            return;
                        }
                        Intent intent = new Intent(getActivity(), NewMstarSGActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                    else if ("VoiceControlDescribe".equals(item.getId()) || "VoiceControlCmd".equals(item.getId())) {
                        List<MstarMenuItem> itemList2 = item.getItemList();
                        // With no options from the camera, voiceItems is sent as it stands: the
                        // string-array list built in initView, or whatever an earlier click filled
                        // it with.
                        if ((itemList2 == null) || (itemList2.size() == 0)) {
                            Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
                            intent.putExtra("NovaSetting", (Serializable) voiceItems);
                            intent.putExtra("NovaSetting_cmd", -1000);
                            startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            return;
                        }

                        // Otherwise voiceItems is refilled from the camera's options, each with
                        // its option id and its position as index, e.g. options [A, B] give (A, 0)
                        // and (B, 1).
                        if (voiceItems != null) {
                            voiceItems.clear();
                        }

                        for (int j = 0; j < itemList2.size(); j++) {
                            MstarMenuItem item2 = itemList2.get(j);
                            NovaCallaTiaItemBean novaCallaTiaItemBean = new NovaCallaTiaItemBean();
                            novaCallaTiaItemBean.setId(item2.getId());
                            novaCallaTiaItemBean.setIndex(j);
                            voiceItems.add(novaCallaTiaItemBean);
                        }
                        Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
                        intent.putExtra("NovaSetting", (Serializable) voiceItems);
                        intent.putExtra("NovaSetting_cmd", -1000);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        return;
                    } else if ("Net.WIFI_AP.SSID".equals(item.getId())) {
                        openActivity(MstarSSIDActivity.class);
                    } else if ("LicensePlate".equals(item.getId())) {
                        // Started with request code 1; onActivityResult recognises it by the
                        // selected entry's id and rereads all camera values rather than reading a
                        // result extra.
                        Intent intent = new Intent(getContext(), MstarLicensePlateActivity.class);
                        String property = item.getId();
                        String value = item.getItemText();
                        intent.putExtra("property", property);
                        intent.putExtra("value", value);
                        startActivityForResult(intent, 1);
                        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        return;
                    } else {
                        // The picker receives the whole entry under "arg_key_mstar_menu" with
                        // request code 0; onActivityResult reads the chosen option back from
                        // "arg_key_mstar_menu_item".
                        Intent intent = new Intent(getContext(), MstarSettingItemActivity.class);
                        intent.putExtra("arg_key_mstar_menu", item);
                        startActivityForResult(intent, 0);
                    }

                } else if (item.getViewType() == 3) {

                    // Action rows; ids other than these three cases do nothing.
                    switch (item.getId()) {
                        case "FactoryReset":
                            confirmReset(resetKey, resetValue);
                            break;
                        case "FormatTfCard":
                            confirmFormatTfCard();
                            break;
                        case "Net.WIFI_AP.CryptoKey":
                            openWifiSettings();
                            return;
                    }

                }
            }

        }
    };
    // Sends a heartbeat to the camera every 5 seconds.
    Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // Both reply handlers are empty and the task reposts itself regardless of the reply,
            // so it repeats until onDestroy removes it.
            client.saveConfig("set", "Playback", "heartbeat", new ResponseCallback<String>() {

                @Override
                protected void onFailure(Throwable throwable) {
                }

                @Override
                protected void onSuccess(String s) {
                }

            });

            handler.postDelayed(this, 5000);
        }
    };
    private List<NovaCallaTiaItemBean> voiceItems;

    /**
     * Assigns each entry's adapter view type: 0 switch, 1 option picker, 2 SD info, 3 action
     * (reset, format, Wi-Fi password), 4 watermarking header.
     */
    private void assignViewTypes() {
        for (MstarMenu item : allMenus) {
            List<MstarMenuItem> itemList = item.getItemList();
            // Entries without options are typed by id alone, defaulting to 1; the synthetic
            // watermarking header has no options, so it lands here and stays 4.
            if (itemList == null || itemList.size() == 0) {

                if ("addSDinfo".equals(item.getId())) {
                    item.setViewType(2);
                } else if ("addWatermarking".equals(item.getId())) {
                    item.setViewType(4);
                } else if ("FactoryReset".equals(item.getId()) || "FormatTfCard".equals(item.getId())
                        || "Net.WIFI_AP.CryptoKey".equals(item.getId())) {
                    item.setViewType(3);
                } else {
                    item.setViewType(1);
                }
                continue;
            }

            // Exactly two options, one of them with id "ON" in any case, make a switch, e.g. [ON,
            // OFF] gives 0 while [Low, High] gives 1.
            if (itemList.size() == 2) {
                boolean hasOn = false;
                for (MstarMenuItem item2 : itemList) {
                    if ("ON".equalsIgnoreCase(item2.getId())) {
                        hasOn = true;
                        break;
                    }
                }
                if (hasOn) {
                    item.setViewType(0);
                } else {
                    item.setViewType(1);
                }
            } else {
                // One option or three or more: the same id-based types as above, defaulting to 1.
                if ("addWatermarking".equals(item.getId())) {
                    item.setViewType(4);
                } else if ("addSDinfo".equals(item.getId())) {
                    item.setViewType(2);
                } else {
                    item.setViewType(1);
                }
            }


        }
    }

    /**
     * Opens the SSID screen and finishes the host activity, so leaving that screen does not return
     * to this list.
     */
    private void openWifiSettings() {
        openActivity(MstarSSIDActivity.class);
        getActivity().finish();
    }

    private void confirmFormatTfCard() {
        // The confirm button runs formatSdCard, which also dismisses this dialog; cancel only
        // dismisses.
        XAlertDialog dialog = XAlertDialog.create(activity);
        dialog.showColoredRes(dialog, false,
                0,
                R.string.settings_f_tf_undone,
                0,
                () -> dialog.dismiss(),
                () -> formatSdCard(dialog));
    }

    /**
     * Builds the default voice-command list from a string array resource: one bean per string,
     * with the string as id and its position as index.
     */
    private List<NovaCallaTiaItemBean> buildVoiceItems() {
        List<NovaCallaTiaItemBean> ret = new ArrayList<>();
        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.star_voice_control_describe));
        for (int i = 0; i < strings.size(); i++) {
            String str = strings.get(i);
            NovaCallaTiaItemBean novaCallaTiaItemBean = new NovaCallaTiaItemBean();
            novaCallaTiaItemBean.setIndex(i);
            novaCallaTiaItemBean.setId(str);
            ret.add(novaCallaTiaItemBean);
        }
        return ret;
    }


    /**
     * The progress dialog opens before the request and is closed only by FormatSuccessTask or
     * FormatFailTask, 2.5 seconds after the reply; the confirm dialog is dismissed right after the
     * request is issued.
     */
    private void formatSdCard(XAlertDialog dialog) {

        SYSDiaLogUtils.showProgressDialog((AppCompatActivity) activity, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.settings_in_settings));

        client.saveConfig("set", "SD0", "format", new FormatCallback(this));
        dialog.dismiss();
    }

    /**
     * Same flow as formatSdCard but with ResetCallback; property and value are whatever resetKey
     * and resetValue held when confirmReset was called.
     */
    private void resetSetting(String property, String value, XAlertDialog dialog) {
        SYSDiaLogUtils.showProgressDialog((AppCompatActivity) activity, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.settings_in_settings));

        client.saveConfig("set", property, value, new ResetCallback(this));


        dialog.dismiss();
    }

    /**
     * Captures resetKey and resetValue at call time; confirming runs resetSetting with them.
     */
    private void confirmReset(String property, String value) {
        XAlertDialog dialog = XAlertDialog.create(activity);
        dialog.showColoredRes(dialog, false,
                R.string.settings_reset_device,
                R.string.settings_reset_device_confirm,
                0,
                dialog::dismiss,
                () -> resetSetting(property, value, dialog));

    }

    /**
     * One-second bottom snackbar that the posted result tasks use to report success or failure.
     */
    final void showToast(int titleRes) {
        new NoteToast.SnackBarBuilder(activity)
                .setText(titleRes)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    @Override
    public void initData() {
        // Starts the heartbeat 3 seconds after data init for a fixed set of models; onDestroy
        // stops it under the same model test, so the two conditions must stay identical.
        super.initData();
        if ("LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model) || "1852_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model) || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model) || "M301_R_Dynamic".contains(AppState.model)) {
            handler.postDelayed(heartbeatTask, 3000);
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false).statusBarColor(R.color.domestic_main_red).fitsSystemWindows(true).init();
    }

    @Override
    public void initView(View view, Bundle bundle) {

        View headView = LayoutInflater.from(activity).inflate(R.layout.recyclerview_nova_header, activity.findViewById(android.R.id.content), false);
        View footView = LayoutInflater.from(activity).inflate(R.layout.recyclerview_mstar_foot, activity.findViewById(R.id.Linear_content), false);
        RelativeLayout mstarSettingWifi = footView.findViewById(R.id.mstar_setting_wifi);
        RelativeLayout mstarDelsdAll = footView.findViewById(R.id.mstar_delsd_all);
        TextImageView mstarTivResetStar = footView.findViewById(R.id.tiv_reset_star);
        // The footer Wi-Fi row is hidden for one model.
        if ("LS07".equals(AppState.model)) {

            mstarSettingWifi.setVisibility(View.GONE);
        } else {
            mstarSettingWifi.setVisibility(View.VISIBLE);
        }

        TextView mstarAboutVersionApp = footView.findViewById(R.id.mstar_about_version_app);
        TextView mstarAboutVersionDevice = footView.findViewById(R.id.mstar_about_version_device);

        // Shows a fixed prefix followed by the installed package's version name.
        mstarAboutVersionApp.setText("VIPER 70MY_" + PackageUtils.getVersionName(getContext()));

        mRecyclerView.addHeaderView(headView);
        mRecyclerView.setFootView(footView, new CustomFooterViewCallBack() {
            @Override
            public void onSetNoMore(View view, boolean b) {
            }

            @Override
            public void onLoadingMore(View view) {

            }

            @Override
            public void onLoadMoreComplete(View view) {
            }


        });

        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(ContextCompat.getDrawable(activity, R.drawable.divider_sample)));
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        // Firmware version, menu list and current values are loaded one after another.
        List<Observable<Void>> list = new ArrayList<>();
        // concat subscribes to each step only after the previous one completes, so the adapter
        // exists before current values are applied. A firmware failure completes its step and
        // loading continues, while a menu-list or current-values failure errors the chain, which
        // is only logged.
        list.add(Observable.create(object -> loadFirmwareVersionStep(mstarAboutVersionDevice, object)));
        list.add(Observable.create(this::loadMenuListStep));
        list.add(Observable.create(this::loadCameraSettingsStep));
        Observable.concat(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ignored -> {
        }, throwable -> Log.d("test", "settings load failed", throwable));


        mstarDelsdAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                confirmFormatTfCard();

            }

        });
        mstarTivResetStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                confirmReset(resetKey, resetValue);
            }

        });
        mstarSettingWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MstarSSIDActivity.class);
            }

        });
        // Built last here; the voice-control click either sends this list or refills it.
        voiceItems = buildVoiceItems();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        if (resultCode != 0) {
            return;
        }
        if (selectedIndex < 0) {
            return;
        }
        MstarMenu selectedMenu = menus.get(selectedIndex);
        if (selectedMenu == null) {
            return;
        }
        // The license plate screen returns no option, so all values are reread instead.
        if ("LicensePlate".equals(selectedMenu.getId())) {
            fetchCameraSettings(null);
            return;
        }


        MstarMenuItem selectedItem = (MstarMenuItem) result.getSerializableExtra("arg_key_mstar_menu_item");
        if (selectedItem == null) {
            return;
        }
        // Copies the chosen option into the entry and reselects its options by case-insensitive
        // id, e.g. a chosen id "HIGH" selects option "high" and deselects the rest.
        selectedMenu.setItemId(selectedItem.getId());
        selectedMenu.setItemText(selectedItem.getText());

        List<MstarMenuItem> itemList = selectedMenu.getItemList();
        if (itemList != null && itemList.size() > 0) {
            for (MstarMenuItem item : itemList) {
                item.setSelected(item.getId().equalsIgnoreCase(selectedItem.getId()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Stops the heartbeat under the same model test used in initData.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if ("LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model) || "1852_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model) || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model) || "M301_R_Dynamic".contains(AppState.model)) {
            handler.removeCallbacks(heartbeatTask);
        }
    }

    /**
     * Fetches the camera's menu list and rebuilds all three lists from it, then types the entries
     * and installs a new adapter before completing the emitter; a failed request is passed to the
     * emitter as an error.
     */
    private void fetchMenuList(Emitter<Void> subscriber) {
        client.getMstarCamMenu(new ResponseCallback<MstarCamMenu>() {
            @Override
            protected void onFailure(Throwable throwable) {
                subscriber.onError(throwable);
            }

            @Override
            protected void onSuccess(MstarCamMenu s) {
                allMenus.clear();
                hiddenMenus.clear();
                menus.clear();

                List<MstarMenu> menuList = s.getMenuList();

                MstarMenu hiddenItem;
                for (int i = 0; i < menuList.size(); i++) {
                    MstarMenu item = menuList.get(i);
                    String id = item.getId();
                    // Checked before the skip below, so a FactoryReset entry switches the reset
                    // property and value and is then dropped from the list, leaving reset to the
                    // footer row.
                    if ("factoryreset".equals(id.toLowerCase())) {
                        resetKey = "FactoryReset";
                        resetValue = "FactoryReset";
                    }
                    // Entries with these ids are never shown as rows.
                    if ("FWversion".equals(id) ||
                            "Net.WIFI_AP.SSID".equals(id) ||
                            "Net.WIFI_AP.CryptoKey".equals(id) ||
                            "Camera.Menu.CardInfo.*".equals(id) ||
                            "FactoryReset".equals(id)) {
                        continue;
                    }

                    // Stamp options are grouped under a single watermarking entry.
                    if ("addDatestamp".equals(id) || "DateTimeStamp".equals(id)
                            || "addSpeedstamp".equals(id)
                            || "addGpsstamp".equals(id)
                            || "addLogostamp".equals(id) || "addLogoStamp".equals(id)
                            || "SpeedStamp".equals(id) || "GpsStamp".equals(id) || "LogoStamp".equals(id) ||
                            "Timestamp".equals(id)
                    ) {
                        hiddenItem = item;
                        hiddenMenus.add(hiddenItem);
                        continue;
                    }

                    menus.add(item);
                    allMenus.add(item);
                }
                // Example: [Resolution, addDatestamp, FactoryReset, addGpsstamp] ends as menus
                // [Resolution, addWatermarking, addDatestamp, addGpsstamp], the header at index 0
                // of the stamp group.
                if (hiddenMenus.size() > 0) {
                    MstarMenu watermarking = new MstarMenu();
                    watermarking.setTitle("Video_Watermarking");
                    watermarking.setId("addWatermarking");
                    watermarking.setViewType(4);
                    hiddenMenus.add(0, watermarking);
                    menus.addAll(hiddenMenus);
                    allMenus.addAll(hiddenMenus);
                }
                assignViewTypes();
                // The new adapter is bound to menus itself, so later edits to menus show after
                // notifyDataSetChanged.
                adapter = new SettingsMenuAdapter(getActivity(), menus);
                adapter.setItemClickListener(itemClickListener);
                adapter.setSwitchListener(switchListener);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setPullRefreshEnabled(false);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                subscriber.onComplete();

            }
        });
    }

    /**
     * Reads the firmware version into the footer text view: the reply is split on "=", and the
     * part after the first "=" is cut at its first newline, e.g. "Camera.Menu.FWversion=V1.2\nOK"
     * shows "V1.2".
     */
    private void fetchFirmwareVersion(Emitter<Void> subscriber, TextView tv) {
        client.getDeviceVersion("get", "Camera.Menu.FWversion", new ResponseCallback<String>() {

            @Override
            protected void onFailure(Throwable throwable) {
                Log.d("test", "\u7248\u672c\u53f7 \u9519\u8bef= ");
                // A failed request still completes the step, so the menu list still loads.
                subscriber.onComplete();
            }

            @Override
            protected void onSuccess(String s) {
                if (s == null) {
                    return;
                }

                Log.d("test", "\u7248\u672c\u53f7 = " + s);
                String[] s1 = s.split("=");
                // A reply without "=" completes the step without changing the text.
                if (s1.length < 2) {
                    subscriber.onComplete();
                    return;
                }
                String version = s1[1];

                if (version == null) {
                    return;
                }
                if (version.contains("\n")) {
                    String[] split = version.split("\n");

                    String mstarNewVersion = split[0];

                    firmwareVersion = mstarNewVersion;
                } else {
                    firmwareVersion = version;
                }
                tv.setText(firmwareVersion);

                subscriber.onComplete();

            }
        });
    }

    /**
     * These wrappers adapt the fetch methods to Observable.create for the concat in initView.
     */
    private void loadFirmwareVersionStep(TextView tv, ObservableEmitter<Void> subscriber) {
        fetchFirmwareVersion(subscriber, tv);
    }

    private void loadMenuListStep(ObservableEmitter<Void> subscriber) {
        loadMenuList(subscriber);
    }

    private void loadCameraSettingsStep(ObservableEmitter<Void> subscriber) {
        fetchCameraSettings(subscriber);
    }

    private void loadMenuList(Emitter<Void> subscriber) {
        fetchMenuList(subscriber);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mstar_dynamic_settings;
    }

    /**
     * Reads all current values and applies them to menus. The emitter is null when this is called
     * outside the initial chain, after a format or a license plate result; then failures are
     * dropped and no completion is signalled.
     */
    final void fetchCameraSettings(Emitter<Void> subscriber) {
        client.getPropertyValue("get", "Camera.Menu.*", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable throwable) {
                if (subscriber != null) {
                    subscriber.onError(throwable);
                }
            }

            @Override
            protected void onSuccess(String s) {
                // Each line has the form Camera.Menu.<key>=<value>.
                String[] split = s.split("\\n");
                for (String s1 : split) {
                    // Lines without "=" or with nothing after it are skipped; e.g.
                    // "Camera.Menu.VideoRes=" splits into a single part because split drops
                    // trailing empty strings.
                    if (s1.contains("=")) {
                        String[] strings = s1.split("=");

                        if (strings.length < 2) {
                            continue;
                        }
                        if (s1.contains("Camera.Menu.AccConnect")) {

                            // The carriage return is stripped before comparing, so "YES\r" still
                            // counts; any value other than YES or ON leaves the flag as it was.
                            String replace = s1.replace(("\r"), "");
                            String[] split1 = replace.split("=");
                            if ("YES".equals(split1[1])) {
                                accConnected = true;
                            } else if ("ON".equals(split1[1])) {
                                accConnected = true;
                            }
                        } else {
                            if (s1.contains("Camera.Menu.addEdogstatus")) {
                                // With the edog reported as Disconnect, GPS-related entries are
                                // removed from menus only, so they stay hidden until the menu list
                                // is reloaded; this line then still falls through to the value
                                // matching below.
                                edogStatus = s1.replace("Camera.Menu.addEdogstatus" + "=", "");

                                if ("Disconnect".equals(edogStatus)) {
                                    for (MstarMenu allMenu : allMenus) {
                                        String id = allMenu.getId();
                                        if (("GPSInfo".equals(id)) ||
                                                ("addSpeedUnit".equals(id)) ||
                                                ("addSpeedstamp".equals(id)) ||
                                                ("addGpsstamp".equals(id)) ||
                                                ("addTimeZone".equals(id))) {
                                            menus.remove(allMenu);
                                        }

                                    }
                                }
                            }
                            String property = strings[0].trim();
                            String value = strings[1].trim();
                            // The key is the third dot-separated part, e.g. "Camera.Menu.VideoRes"
                            // gives "VideoRes".
                            String[] keys = property.split("\\.");
                            String key = "";
                            if (keys.length > 1) {
                                key = keys[2].trim();
                            }
                            for (MstarMenu menu : menus) {
                                // PowerOnGSensor is skipped inside the loop, so it never matches
                                // any entry.
                                if ("Camera.Menu.PowerOnGSensor".equals(property)) {
                                    continue;
                                } else if ("1854_Dynamic".equals(AppState.model) || "1852_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model) || "M301_R_Dynamic".contains(AppState.model)) {
                                    matched = menu.getId().equalsIgnoreCase(key);
                                } else {
                                    matched = property.toLowerCase().contains(menu.getId().toLowerCase());
                                }
                                if (matched) {
                                    List<MstarMenuItem> itemList = menu.getItemList();
                                    // Entries without options show the raw value as their text.
                                    if (itemList == null || itemList.size() == 0) {

                                        menu.setItemText(value);
                                        break;
                                    }
                                    // If no option id equals the value, every option ends
                                    // unselected and the entry keeps its previous id and text.
                                    for (MstarMenuItem item : itemList) {
                                        if (item.getId().equalsIgnoreCase(value)) {
                                            item.setSelected(true);
                                            menu.setItemId(item.getId());
                                            menu.setItemText(item.getText());
                                        } else {
                                            item.setSelected(false);
                                        }
                                    }
                                    break;
                                }
                            }

                        }

                    }
                }
                // One redraw after all lines have been applied.
                adapter.notifyDataSetChanged();
                if (subscriber != null) {
                    subscriber.onComplete();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Both outcomes are delayed 2.5 seconds on the fragment's handler; the posted task closes the
     * progress dialog opened in formatSdCard.
     */
    class FormatCallback extends ResponseCallback<String> {
        final MstarDynamicSettingFragment fragment;

        FormatCallback(MstarDynamicSettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onFailure(Throwable throwable) {
            fragment.handler.postDelayed(new FormatFailTask(this), 2500);

        }

        @Override
        protected void onSuccess(String s) {
            fragment.handler.postDelayed(new FormatSuccessTask(this), 2500);
        }

    }

    /**
     * Same delayed pattern for the reset request, posting ResetSuccessTask or ResetFailTask to
     * close the dialog opened in resetSetting.
     */
    class ResetCallback extends ResponseCallback<String> {
        final MstarDynamicSettingFragment fragment;

        ResetCallback(MstarDynamicSettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onFailure(Throwable throwable) {
            fragment.handler.postDelayed(new ResetFailTask(this), 2500);
        }

        @Override
        protected void onSuccess(String s) {
            fragment.handler.postDelayed((new ResetSuccessTask(this)), 2500);
        }

    }
}
