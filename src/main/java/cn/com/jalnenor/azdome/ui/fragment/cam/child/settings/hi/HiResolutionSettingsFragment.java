/*
 * Variant of the base Hi settings screen that hides four rows and sets the resolution and
 * reduction labels from AppState indexes into resource string arrays.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.calverel.viper70my.R;

import state.AppState;

import java.util.Arrays;

public class HiResolutionSettingsFragment extends BaseHiSettingsFragment {

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // resolutionIndex must be a valid position in this array, or get throws.
        hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt)).get(AppState.CameraSettings.resolutionIndex));
        mLdc.setVisibility(View.GONE);
        mOsd.setVisibility(View.GONE);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_set.setVisibility(View.GONE);
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppState.CameraSettings.reductionIndex));
    }

}
