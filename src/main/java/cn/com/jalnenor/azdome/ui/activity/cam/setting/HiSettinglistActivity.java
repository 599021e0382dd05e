/*
 * Option picker for one Hi camera setting. initContent reads the tag, and loadOptions fills the
 * parallel labels and values arrays and returns the stored current index, which marks the matching
 * row as selected. A tap calls send, which maps the tag to a camera key and sends
 * values[position]. Only when the reply contains "Success" does store write the index into
 * AppState.CameraSettings; the selection then moves and chosenLabel is set. finishWithResult,
 * reached from the back button or the back key, returns that label.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import adapter.ResolutionAdapter;
import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.ToastUtils;
import state.AppState;

/**
 * Option list of one setting of the older Hi settings screen, chosen by the "arg_key_hi_setting"
 * tag (resolution, sensitivity, videoactivtiy, sleepactivity, monitoractivity, reductionactivity,
 * durationactivity). A tap sends the option to the camera; once the camera accepts it, its index is
 * kept in AppState.CameraSettings and leaving returns its label in the "value" extra.
 */
public class HiSettinglistActivity extends BaseCompatActivity {

    private final CameraApi cameraApi = new CameraApi();
    private final List<ResolutionBean> options = new ArrayList<>();
    private ResolutionAdapter adapter;
    private String tag;
    /**
     * labels holds what the result extra returns; values holds what is sent to the camera and what
     * each ResolutionBean is built from. One index means the same option in both arrays.
     */
    private String[] labels;
    private String[] values;
    /**
     * Null until the camera accepts a choice; it is then overwritten by each later accepted
     * choice.
     */
    private String chosenLabel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        tag = getIntent().getStringExtra("arg_key_hi_setting");
        // Must run before the loop, because it assigns values, whose length sets the number of
        // rows. A current index outside 0 to length-1 leaves no row selected.
        int current = loadOptions();
        for (int i = 0; i < values.length; i++) {
            options.add(new ResolutionBean(this, values[i], i == current));
        }
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ResolutionAdapter(options);
        rv.setAdapter(adapter);
        // A tap only sends the request; the selection changes later, in the callback, once the
        // camera replies.
        adapter.setListener((data, view, position) -> send(position));
        findViewById(R.id.ijk_back).setOnClickListener(view -> finishWithResult());
    }

    /** Fills labels and values for the tag and returns the index of the camera's current option. */
    private int loadOptions() {
        // A tag not listed here, durationactivity included, falls to default and uses the duration
        // arrays and durationIndex.
        switch (tag) {
            case "resolution":
                List<String> names = new ArrayList<>();
                // Null and empty names are dropped, so ["4K", "", null] yields ["4K"]. If nothing
                // remains, the resource list is used instead.
                for (String name : AppState.CameraSettings.resolutionNames) {
                    if (name != null && !name.isEmpty()) {
                        names.add(name);
                    }
                }
                values = names.isEmpty() ? getResources().getStringArray(R.array.hi_resolution_list_s_zx) : names.toArray(new String[0]);
                // For resolution, the same strings serve as both label and value.
                labels = values;
                return AppState.CameraSettings.resolutionIndex;
            case "sensitivity":
                setArrays(R.array.hi_sensitivity_list, R.array.hi_sensitivity_list_en);
                return AppState.CameraSettings.sensitivityIndex;
            case "videoactivtiy":
                // The labels come from a resource, while the values are fixed codec names. codec
                // stores the index: 0 for H264 and 1 for H265.
                labels = getResources().getStringArray(R.array.cam_settings_format);
                values = new String[]{"H264", "H265"};
                return AppState.CameraSettings.codec;
            case "sleepactivity":
                setArrays(R.array.hi_cam_settings_sleep, R.array.hi_duration_list_en);
                return AppState.CameraSettings.screenDormantIndex;
            case "monitoractivity":
                // M06P-ZX models show their own sensitivity labels but send the same values as
                // other models.
                setArrays(AppState.model.contains("M06P-ZX") ? R.array.hi_sensitivity_list_m06p : R.array.hi_sensitivity_list, R.array.hi_sensitivity_list_en);
                return AppState.CameraSettings.monitorSensitivity;
            case "reductionactivity":
                setArrays(R.array.hi_reduction_list_t, R.array.hi_reduction_list_s);
                return AppState.CameraSettings.reductionIndex;
            default:
                setArrays(R.array.hi_duration_list, R.array.hi_duration_list_en);
                return AppState.CameraSettings.durationIndex;
        }
    }

    /**
     * Both resource arrays must list the options in the same order and have the same length,
     * because one position indexes both.
     */
    private void setArrays(int labelsRes, int valuesRes) {
        labels = getResources().getStringArray(labelsRes);
        values = getResources().getStringArray(valuesRes);
    }

    private void send(int position) {
        // The callback captures position, so each reply updates the row that was tapped for that
        // request.
        ResponseCallback<String> callback = new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // Any reply text without "Success" counts as a refusal: nothing is stored and the
                // selection stays where it was.
                if (!response.contains("Success")) {
                    ToastUtils.showShortRes(R.string.dash_setting_error);
                    return;
                }
                // State is stored first, then every row is reset, so only the tapped position ends
                // up selected.
                store(position);
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setSelected(i == position);
                }
                adapter.notifyDataSetChanged();
                chosenLabel = labels[position];
                ToastUtils.showShortRes(R.string.dash_setting_toast);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.showShortRes(R.string.dash_setting_error);
            }
        };
        // Resolution and codec go through getSettingByKeys with NORM_REC as the first key; every
        // other tag goes through getSettingByNameValue with a single key name.
        String value = values[position];
        switch (tag) {
            case "resolution":
                cameraApi.getSettingByKeys("NORM_REC", "MEDIAMODE", value, callback);
                break;
            case "videoactivtiy":
                cameraApi.getSettingByKeys("NORM_REC", "ENC_PAYLOAD_TYPE", value, callback);
                break;
            case "sensitivity":
                cameraApi.getSettingByNameValue("GSR_SENSITIVITY", value, callback);
                break;
            case "sleepactivity":
                cameraApi.getSettingByNameValue("SCREEN_DORMANT", value, callback);
                break;
            case "monitoractivity":
                cameraApi.getSettingByNameValue("GSR_PARKING", value, callback);
                break;
            case "reductionactivity":
                cameraApi.getSettingByNameValue("LAPSE_INTERVAL", value, callback);
                break;
            default:
                cameraApi.getSettingByNameValue("REC_SPLIT_TIME", value, callback);
                break;
        }
    }

    private void store(int position) {
        // Mirrors the tag cases of loadOptions, so the index written here is the one read back as
        // current next time. Resolution also keeps the value string.
        switch (tag) {
            case "resolution":
                AppState.CameraSettings.resolutionIndex = position;
                AppState.CameraSettings.resolution = values[position];
                break;
            case "sensitivity":
                AppState.CameraSettings.sensitivityIndex = position;
                break;
            case "videoactivtiy":
                AppState.CameraSettings.codec = position;
                break;
            case "sleepactivity":
                AppState.CameraSettings.screenDormantIndex = position;
                break;
            case "monitoractivity":
                AppState.CameraSettings.monitorSensitivity = position;
                break;
            case "reductionactivity":
                AppState.CameraSettings.reductionIndex = position;
                break;
            default:
                AppState.CameraSettings.durationIndex = position;
                break;
        }
    }

    /** Nothing chosen gives RESULT_CANCELED, which the settings screen ignores. */
    private void finishWithResult() {
        // Only a choice the camera has accepted produces RESULT_OK with its label in the "value"
        // extra.
        if (chosenLabel != null) {
            setResult(RESULT_OK, new Intent().putExtra("value", chosenLabel));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishWithResult, so it returns the same result as the
        // on-screen back button. Returning false leaves the event unconsumed after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status-bar icons on the toolbar colour, with the content fitted below the status
        // bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }
}
