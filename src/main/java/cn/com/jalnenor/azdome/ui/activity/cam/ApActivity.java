/*
 * Screen that sends a new Wi-Fi access-point name and password to the camera through CameraApi,
 * then returns to MainActivity. ApActivity_ViewBinding binds the two text fields, the submit view
 * and the back view, and routes both clicks to onViewClicked. Submitting shows a blocking loading
 * dialog until the request's callback fires, and either outcome closes this screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.ToastUtils;

import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import loading.LoadingDialog;

public class ApActivity extends BaseCompatActivity {
    @BindView(R.id.et_login_wifi)
    EditText etRemotessid;
    @BindView(R.id.et_login_password)
    EditText etRemotepass;
    @BindView(R.id.btn_login_commit)
    Button btnRemoteAp;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_ap;
    }

    @Override
    protected void initContent(Bundle arg0) {
    }

    /**
     * Dispatches on the clicked view's id; only the two ids listed in OnClick reach this method,
     * so the switch handles just those two cases.
     */
    @SuppressLint("AutoDispose")
    @OnClick({R.id.btn_login_commit, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_commit:
                // The false argument makes the dialog non-cancelable, so the user cannot close it;
                // each callback branch below must call LoadingDialog.dismiss.
                LoadingDialog.show(this, "设置中", false);
                final CameraApi presenterHelper = new CameraApi();
                // Field text is sent exactly as typed; nothing here validates it, so empty fields
                // go out as empty strings.
                presenterHelper.setWifiAp(etRemotessid.getText().toString(),
                        etRemotepass.getText().toString(),
                        new ResponseCallback<String>() {
                            // Failure gets exactly the same handling as success: dismiss the
                            // dialog, show the same toast, open MainActivity and finish. The user
                            // leaves this screen either way, and only the logged text differs.
                            @Override
                            protected void onFailure(Throwable throwable) {
                                Log.d("ltnq", throwable.toString());
                                LoadingDialog.dismiss();
                                ToastUtils.showShort("记录仪即将断开,请切换网络");
                                startActivity(new Intent(ApActivity.this, MainActivity.class));
                                finish();
                            }

                            @Override
                            protected void onSuccess(String response) {
                                Log.d("ltnq", response);
                                LoadingDialog.dismiss();
                                ToastUtils.showShort("记录仪即将断开,请切换网络");
                                startActivity(new Intent(ApActivity.this, MainActivity.class));
                                finish();
                            }
                        });
                break;
            // Back finishes the screen without sending anything to the camera.
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status-bar icons over the toolbar colour; fitsSystemWindows keeps the content below
        // the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar)
                .init();
    }
}
