package v3;

import android.os.Bundle;

import base.BaseFragment;

import cn.com.jalnenor.calverel.viper70my.R;

/**
 * The main screen's "cam" tab.
 */
public class CamFragment extends BaseFragment {

    public static CamFragment newInstance() {
        CamFragment fragment = new CamFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cam;
    }
}
