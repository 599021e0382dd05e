/*
 * Screen showing the camera-connection layout, whose only control is a back view; its binding
 * routes that click to onViewClicked, which finishes the activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

public class CameraLinkActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_link;
    }

    @Override
    protected void initContent(Bundle arg0) {
    }

    /**
     * Only the back id is wired, so the switch has a single case.
     */
    @OnClick({R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
        }
    }
}
