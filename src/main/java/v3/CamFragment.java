/*
 * The main screen's cam tab: a text view shows the camera Wi-Fi state, and a card opens
 * DomesticMainActivity. initView draws the current state from AppState.cameraConnected and then
 * registers with the event bus, so later 10006 events update the text. onDestroyView unregisters
 * before the views go, so no event reaches a fragment whose text view is gone.
 */
package v3;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.BaseFragment;

import bus.EventBus;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import rxbus.Subscribe;
import state.AppState;

/**
 * The main screen's "cam" tab: shows whether the phone is on a camera's Wi-Fi (event 10006, "1" or
 * "0") and opens the connect screen.
 */
public class CamFragment extends BaseFragment {
    private TextView wifiState;

    public static CamFragment newInstance() {
        CamFragment fragment = new CamFragment();
        // An empty Bundle is set so that getArguments() is never null for this fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cam;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        wifiState = view.findViewById(R.id.tv_cam_wifi);
        // Read from shared state, because registration happens only afterwards and the text must
        // be correct before any event arrives.
        showWifi(AppState.cameraConnected);
        view.findViewById(R.id.cv_cam_connect).setOnClickListener(v -> openActivity(DomesticMainActivity.class));
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Subscribe(code = 10006)
    public void rxBusEvent(String connected) {
        // Any payload other than exactly "1", including null, shows the off text.
        showWifi("1".equals(connected));
    }

    private void showWifi(boolean connected) {
        wifiState.setText(connected ? R.string.cam_wifi_on : R.string.cam_wifi_off);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
