/*
 * Turns the two lists into rows and keeps the camera's current values in a map keyed by command
 * number. The adapter reads that map when binding, and a switch toggle writes to it and sends the
 * change through SettingPresenter at once. A value picked in another screen comes back through
 * onActivityResult and is stored under the command saved in pendingCmd. Format and reset post CGI
 * requests through CameraApi after a confirm dialog, with a loading dialog that closes on both
 * success and failure. The static resolutionItems carries the option list to the next screen.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.ToastUtils;
import base.BaseFragment;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsResolutionBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsPersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.NewGsSGActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import dialog.AlertDialogHelper;
import loading.LoadingDialog;
import presenter.SettingPresenter;
import state.AppState;

/**
 * The GS camera's settings, built from CalveRelApplication.gsSettingTopics (CameraCapability)
 * and gsCurrentValues (getcameravalues), which the live screen loads before it opens the settings.
 * Each topic gives a title row, each item a row: items whose options are ON/OFF are switches,
 * other items with options open GsSettinglistActivity, and items without options open their own
 * screen by command: 1026 GPS, 1027 licence plate, 1028 storage, 1029 format, 1030 reset,
 * 1031 Wi-Fi, 1032 about.
 */
public class GsSettingsFragment extends BaseFragment {
    /**
     * One request code serves every screen opened for a result; pendingCmd holds which setting it
     * was.
     */
    private static final int REQUEST_SETTING = 1;

    /**
     * The options of the row last opened in GsSettinglistActivity, which lists them.
     */
    public static List<GsSettingListBean.MainTopicBean.ItemBean.OptionBean> resolutionItems = new ArrayList<>();

    private final List<Row> rows = new ArrayList<>();
    /**
     * Current value per command number; the camera reports commands as strings, so initView parses
     * them to int to match item.getCmd(), and a non-number would throw.
     */
    private final Map<Integer, String> values = new HashMap<>();
    private final SettingPresenter settingPresenter = new SettingPresenter();
    private final CameraApi cameraApi = new CameraApi();
    private RowAdapter adapter;
    /**
     * Command of the row last opened for a result; opening another one overwrites it.
     */
    private int pendingCmd;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // A later entry with the same command overwrites an earlier one.
        for (GsGetSettingBean.CurrentValuesBean value : CalveRelApplication.gsCurrentValues) {
            values.put(Integer.parseInt(value.getCmd()), value.getId());
        }
        // Cleared first so a second initView does not duplicate rows.
        rows.clear();
        for (GsSettingListBean.MainTopicBean topic : CalveRelApplication.gsSettingTopics) {
            // A topic becomes a title row with a null item.
            rows.add(new Row(topic.getSubTopic(), null));
            for (GsSettingListBean.MainTopicBean.ItemBean item : topic.getItem()) {
                rows.add(new Row(item.getName(), item));
            }
        }
        RecyclerView recyclerView = view.findViewById(R.id.hi_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new RowAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(!AppState.nightMode)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    private void onRowClick(Row row) {
        GsSettingListBean.MainTopicBean.ItemBean item = row.item;
        // Null when the camera reported no value for this command.
        String value = values.get(item.getCmd());
        // Only non-switch setting rows get a click listener, so an item that reaches here with
        // options is a multi-choice list.
        if (item.getOption() != null) {
            resolutionItems = item.getOption();
            Intent intent = new Intent(activity, GsSettinglistActivity.class);
            intent.putExtra("arg_key_hi_setting", row.name);
            intent.putExtra("arg_key_hi_setting_cmd", item.getCmd());
            // A missing value goes out as an empty string here, while the plate and Wi-Fi screens
            // below get it as it is.
            intent.putExtra("arg_key_hi_setting_value", value == null ? "" : value);
            openForResult(item.getCmd(), intent);
            return;
        }
        switch (item.getCmd()) {
            case 1026:
                openInfo(getString(R.string.settings_gps_info));
                break;
            case 1027: {
                Intent intent = new Intent(activity, GsLicensePlateActivity.class);
                intent.putExtra("arg_key_hi_setting_value", value);
                openForResult(item.getCmd(), intent);
                break;
            }
            case 1028:
                openInfo(getString(R.string.settings_tf_card_storage));
                break;
            case 1029:
                // Formatting is refused with a toast when AppState reports no card.
                if (!AppState.sdCardInserted) {
                    ToastUtils.showShortRes(R.string.live_no_tf);
                    return;
                }
                confirm(getString(R.string.settings_f_tf_undone), this::formatCard);
                break;
            case 1030:
                confirm(getString(R.string.settings_reset_device), this::resetCamera);
                break;
            case 1031: {
                Intent intent = new Intent(activity, GsSSIDActivity.class);
                // The name comes from the phone's current connection; the stored value goes out as
                // both password and current value.
                intent.putExtra("wifiName", currentSsid());
                intent.putExtra("wifiPwd", value);
                intent.putExtra("arg_key_hi_setting_value", value);
                openForResult(item.getCmd(), intent);
                break;
            }
            case 1032: {
                Bundle bundle = new Bundle();
                bundle.putString("model", AppState.model);
                bundle.putString("softWare", value);
                openActivity(GsPersonalAboutActivity.class, bundle);
                break;
            }
        }
    }

    private void openForResult(int cmd, Intent intent) {
        pendingCmd = cmd;
        startActivityForResult(intent, REQUEST_SETTING);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    private void openInfo(String title) {
        Intent intent = new Intent(activity, NewGsSGActivity.class);
        intent.putExtra("NEW_GS_SG", title);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * The SSID of the Wi-Fi the phone is on (the camera's hotspot), without its quotes.
     */
    private String currentSsid() {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Android wraps SSIDs that decode as UTF-8 in double quotes, so "Cam" in quotes becomes
        // Cam.
        return wifiManager.getConnectionInfo().getSSID().replace("\"", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data is applied: the returned string is stored under the command
        // that was opened, and the list rebinds.
        if (requestCode == REQUEST_SETTING && resultCode == 1 && data != null) {
            values.put(pendingCmd, data.getStringExtra("arg_key_hi_setting_result"));
            adapter.notifyDataSetChanged();
        }
    }

    private void confirm(String message, Runnable action) {
        AlertDialogHelper.show((AppCompatActivity) activity, getString(R.string.album_note), message,
                getString(R.string.cam_album_confirm), getString(R.string.album_cancel))
                .setOnOkButtonClickListener((dialog, v) -> {
                    action.run();
                    return false;
                });
    }

    private void formatCard() {
        LoadingDialog.show(activity, getString(R.string.main_loading), false);
        // Any response containing OK counts as success; other responses and failures show the
        // error toast.
        cameraApi.postCgiParams("set", "SD0", "format", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                LoadingDialog.dismiss();
                ToastUtils.showShortRes(response.contains("OK") ? R.string.dash_setting_toast : R.string.dash_setting_error);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                LoadingDialog.dismiss();
                ToastUtils.showShortRes(R.string.dash_setting_error);
            }
        });
    }

    /**
     * After a reset the camera restarts its Wi-Fi, so the app goes back to the connect screen.
     */
    private void resetCamera() {
        LoadingDialog.show(activity, getString(R.string.main_loading), false);
        cameraApi.postCgiParams("set", "FactoryReset", "Camera", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                LoadingDialog.dismiss();
                if (!response.contains("OK")) {
                    ToastUtils.showShortRes(R.string.dash_setting_error);
                    return;
                }
                // Both services stop before the app returns to DomesticMainActivity and this
                // activity finishes.
                activity.stopService(new Intent(activity, GSMessageService.class));
                activity.stopService(new Intent(activity, WiFiMonitorService.class));
                openActivity(DomesticMainActivity.class);
                activity.finish();
            }

            @Override
            protected void onFailure(Throwable throwable) {
                LoadingDialog.dismiss();
                ToastUtils.showShortRes(R.string.dash_setting_error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraApi.clearDisposables();
    }

    /**
     * A title row (item null) or a setting row.
     */
    private static class Row {
        final String name;
        final GsSettingListBean.MainTopicBean.ItemBean item;

        Row(String name, GsSettingListBean.MainTopicBean.ItemBean item) {
            this.name = name;
            this.item = item;
        }

        boolean isSwitch() {
            // A switch needs exactly two options, ON and OFF, matched without case, so options On,
            // Off, Auto stay a list row.
            return indexOf("ON") >= 0 && indexOf("OFF") >= 0 && item.getOption().size() == 2;
        }

        int indexOf(String id) {
            List<GsSettingListBean.MainTopicBean.ItemBean.OptionBean> options = item.getOption();
            // A null option list makes every lookup -1, so items without options are never
            // switches; options on, off give indexOf("OFF") = 1.
            for (int i = 0; options != null && i < options.size(); i++) {
                if (id.equalsIgnoreCase(options.get(i).getId())) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * View types: 0 title, 1 switch, 2 row with its current value.
     */
    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {

        @Override
        public int getItemViewType(int position) {
            Row row = rows.get(position);
            // Type 2 covers every setting row that isn't a switch, with or without options.
            return row.item == null ? 0 : row.isSwitch() ? 1 : 2;
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.recyclerview_mstar_group_head
                    : viewType == 1 ? R.layout.item_mstar_setting_switch : R.layout.item_mstar_setting_option;
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            Row row = rows.get(position);
            if (row.item == null) {
                holder.title.setText(row.name);
                return;
            }
            holder.name.setText(row.name);
            String value = values.get(row.item.getCmd());
            if (row.isSwitch()) {
                // The old listener is removed before setChecked, so restoring a recycled switch's
                // state doesn't fire it and send a setting for another row.
                holder.switchView.setOnCheckedChangeListener(null);
                holder.switchView.setChecked("ON".equalsIgnoreCase(value));
                holder.switchView.setOnCheckedChangeListener((button, checked) -> {
                    // The map is updated first so a rebind shows the new state; the camera gets
                    // the index of the chosen option.
                    values.put(row.item.getCmd(), checked ? "ON" : "OFF");
                    settingPresenter.applySetting(row.item.getCmd(), row.indexOf(checked ? "ON" : "OFF"), null, checked);
                });
                return;
            }
            // The option layout may lack the switch, in which case findViewById gave null.
            if (holder.switchView != null) {
                holder.switchView.setVisibility(View.GONE);
            }
            // The stored value is shown through GsResolutionBean's text; a missing value shows
            // blank.
            holder.value.setText(value == null ? "" : new GsResolutionBean(activity, value, true).getResolutionText());
            holder.itemView.setOnClickListener(v -> onRowClick(row));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView name;
        final TextView value;
        final SwitchCompat switchView;

        RowHolder(View itemView) {
            super(itemView);
            // Each holder looks up all four ids, and those absent from its layout stay null; title
            // is used only for type 0 rows and name only for setting rows.
            title = itemView.findViewById(R.id.tv_group_head);
            name = itemView.findViewById(R.id.item_name_text);
            value = itemView.findViewById(R.id.item_value_text);
            switchView = itemView.findViewById(R.id.item_value_switch);
        }
    }
}
