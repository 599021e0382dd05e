/*
 * Variant of the base Hi settings screen that hides the monitor row and fills the reduction and
 * resolution labels. Each label is the string at the stored AppState index in a resource array,
 * and the model string decides which resolution array is used.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.calverel.viper70my.R;

import state.AppState;

import java.util.Arrays;

public class HiModelSettingsFragment extends BaseHiSettingsFragment {

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppState.CameraSettings.reductionIndex));
        // Both indexes must lie inside the chosen array; for example, resolutionIndex 1 shows the
        // second entry.
        if(AppState.model.contains("W2-K4"))
        {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_k4)).get(AppState.CameraSettings.resolutionIndex));
        }
        else {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx)).get(AppState.CameraSettings.resolutionIndex));
        }
    }

}
