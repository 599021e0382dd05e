/*
 * Same as the base Hi settings screen except that, after the base initView runs, the mLdc, monitor
 * and reduction rows are hidden.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

public class HiMinimalSettingsFragment extends BaseHiSettingsFragment {

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        mLdc.setVisibility(View.GONE);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_set.setVisibility(View.GONE);
    }

}
