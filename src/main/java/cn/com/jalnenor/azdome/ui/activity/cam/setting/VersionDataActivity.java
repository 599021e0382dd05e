/*
 * Shows the connected camera's version string in a text view, picking the query by the integer
 * intent extra "deviceSrcType". Types 2 and any unlisted value use the numbered camera command,
 * type 3 uses the key-based firmware query, and types 1 and 4 start no query, so the text view
 * keeps its layout text. Each query returns through a ResponseCallback whose success handler
 * writes the text view captured when the query started. The CameraApi instance is shared by both
 * queries, and onDestroy calls its clearDisposables so that pending requests are cleared when the
 * screen goes away.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import butterknife.BindView;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import state.AppState;

public class VersionDataActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.tv_version_data)
    TextView tvVersionData;

    private CameraApi cameraClient = new CameraApi();

    private String versionName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_version_data;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // A missing extra yields 0, which matches no case and so falls into the default branch,
        // the same as type 2.
        int deviceSrcType = getIntent().getIntExtra("deviceSrcType", 0);
        switch (deviceSrcType) {
            case 1:
                break;
            case 2:
                loadCamVersion(tvVersionData);
                break;
            case 3:
                loadFirmwareVersion(tvVersionData);
                break;
            case 4:
                break;
            default:
                loadCamVersion(tvVersionData);
                break;
        }


        // Tapping the back area only finishes this activity and returns no result.
        ijk_back.setOnClickListener(this::onBackClicked);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what cameraClient is holding for requests that may still be in flight, so a
        // late reply is not delivered after the activity is gone.
        if (cameraClient != null) {
            cameraClient.clearDisposables();
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }


    /**
     * 查询固件版本号
     */
    private void loadFirmwareVersion(TextView textView) {
        // The reply is expected as key=value text. The value runs from the first '=' to the next
        // '=' or to the end, and is then cut at the first newline before it is shown.
        cameraClient.getDeviceVersion("get", "Camera.Menu.FWversion", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String verStr) {
                if (verStr == null)
                    return;
                Log.d("test", "版本号 = " + verStr);

                // split breaks the reply at every '=', so "k=1.2.3\nOK" gives parts[1]
                // "1.2.3\nOK". A reply with no '=' has one part and is ignored.
                String[] parts = verStr.split("=");
                if (parts.length < 2)
                    return;
                String trim = parts[1];
                if (trim == null)
                    return;

                // For the example above, only "1.2.3" is kept and also stored in versionName.
                if (trim.contains("\n")) {
                    versionName = trim.split("\n")[0];
                } else {
                    versionName = trim;
                }
                textView.setText(versionName);
            }

            @Override
            protected void onFailure(Throwable e) {
                Log.d("test", "版本号 错误= ");
            }
        });
    }

    private void loadCamVersion(TextView textView) {
        // Tries the CamVersionBean form of the reply first. The text is shown only when it is
        // non-null, but it is stored in AppState even when it is null.
        cameraClient.getCamVersion(1, 3012, new ResponseCallback<CamVersionBean>() {
            @Override
            protected void onSuccess(CamVersionBean data) {
                String camVerStr = data.getString();
                AppState.CameraSettings.firmwareVersion = camVerStr;

                if (camVerStr != null)
                    textView.setText(camVerStr);
            }

            @Override
            protected void onFailure(Throwable e) {
                // If the first form fails, the same command is sent again and parsed as
                // CamVersion58Bean. This success handler runs the same steps as the first one.
                cameraClient.getCamVersion58(1, 3012, new ResponseCallback<CamVersion58Bean>() {
                    @Override
                    protected void onSuccess(CamVersion58Bean data) {
                        String camVerStr = data.getString();
                        AppState.CameraSettings.firmwareVersion = camVerStr;

                        if (camVerStr != null)
                            textView.setText(camVerStr);

                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
            }
        });
    }


    private void onBackClicked(View v) {
        finish();
    }
}
