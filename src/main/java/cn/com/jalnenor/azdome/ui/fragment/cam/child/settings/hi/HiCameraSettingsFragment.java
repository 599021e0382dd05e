/*
 * Fills in the Hi settings screen after the base setup, choosing what to show by the prefix of
 * AppState.model. For one model prefix it shows the cached resolution and asks the camera for the
 * recording split time, matching the reply against a duration string array to set the duration
 * index and label. A second prefix hides the monitor row, and any other model takes its resolution
 * label from a default array. Every model then gets its noise-reduction label from the cached
 * index.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.viper70my.R;

import com.kongzue.dialog.v3.TipDialog;

import app.common.ToastUtils;

import util.KeyValueParser;
import state.AppState;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Settings screen for cameras on the Hi command set; which labels and rows are shown depends on
 * the AppState.model prefix.
 */
public class HiCameraSettingsFragment extends BaseHiSettingsFragment {

    // Extracts the "value" entry from a key/value response
    private String parseValue(String response){
        // Returns null when the response holds no "value" key, which the split-time callback
        // checks for before matching.
        Map<String, String> parsedMap = new TreeMap<>();
        KeyValueParser.parse(response, parsedMap);
        return parsedMap.get("value");

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The base class runs first so the row views used below are already set up.
        super.initView(view, savedInstanceState);
        if (AppState.model.startsWith("GS63E-Xblitz")){

            // resolutionIndex must lie within resolutionNames, or this line throws before the
            // camera is queried.
            hi_resolution_get.setText(AppState.CameraSettings.resolutionNames[AppState.CameraSettings.resolutionIndex]);

            CameraApi mGetCgi = new CameraApi();

            // The reply arrives later through the callback, so the duration label stays as the
            // base set it until then.
            mGetCgi.getSettingByName("REC_SPLIT_TIME",new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    if (parseValue(response) != null){
                        List<String> durationList = Arrays.asList(CalveRelApplication.getContext2().getResources()
                                .getStringArray(R.array.hi_duration_list_en));
                        // Linear search; for example, if the reply's value equals the third array
                        // entry, durationIndex becomes 2 and that entry is shown.
                        for (int i = 0; durationList.size() > i; i++) {
                            if (durationList.get(i).equals(parseValue(response))) {
                                AppState.CameraSettings.durationIndex = i;
                                hi_duration_get.setText(durationList.get(i));
                                // The tip dialog is dismissed only when a match is found; a value
                                // not in the array leaves the index, the label and the dialog
                                // unchanged.
                                TipDialog.dismiss();
                                break;
                            }
                        }
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    // Only a toast is shown on failure, so the cached duration index is kept.
                    ToastUtils.showLongRes(R.string.dash_setting_error);
                }
            });

        }else if (AppState.model.startsWith("M06P-ZX")){
            hi_monitor_set.setVisibility(View.GONE);
        } else {
            List<String> mCameraTypeList;
            mCameraTypeList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_gs63t_default));
            hi_resolution_get.setText(mCameraTypeList.get(AppState.CameraSettings.resolutionIndex));
        }
        List<String>mList = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t));
        // reductionIndex must be a valid position in this array for every model, since this runs
        // on every branch.
        hi_reduction_get.setText(mList.get(AppState.CameraSettings.reductionIndex));

        // Uses contains rather than startsWith, so any model string holding this text hides the
        // OSD row.
        if (AppState.model.contains("GS63E-Xblitz")){
            mOsd.setVisibility(View.GONE);
        }
    }
}
