/*
 * Lets the user change the password of the camera's Wi-Fi access point. initFields puts the
 * network name in a read-only field and the current password in an editable one. submitNewPassword
 * checks the new text, asks for confirmation, sends it as Net.WIFI_AP.CryptoKey and, only once
 * that succeeds, asks the camera to restart its Wi-Fi through restartWifi. Leaving by the back key
 * or the back view hands the incoming setting value back through returnResult. The restart path
 * instead stops WiFiMonitorService and finishes without setting a result.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.ToastUtils;
import loading.LoadingDialog;
import app.dialog.XAlertDialog;

/*
password的锁定
1. 进入设置的view之后edit text 的状态=false
2. ssid文字显示
 */
public class GsSSIDActivity extends BaseCompatActivity {
    /**
     * Created in initContent; both the key change and the restart request go through this one
     * instance.
     */
    private CameraApi settingsPresenter;

    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;

    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;

    @BindView(R.id.ssid_pass_text)
    TextView ssid_toast_text;

    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;

    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;

    @BindView(R.id.tv_ssid_title)
    TextView tvTitle;

    @BindView(R.id.tv_ssid_complete)
    TextView tvComplete;

    /**
     * Network name from the "wifiName" extra, used only as the text of the locked ssid_edit_pass
     * field.
     */
    private String wifiName;
    /**
     * Read from "arg_key_hi_setting_value" and never changed here, so returnResult always hands
     * back exactly what the caller passed in.
     */
    private String settingValue;
    /**
     * Current password from "wifiPwd"; it prefills the editor and lets submitNewPassword skip the
     * request when the text is unchanged, and it stays null when the extra is absent.
     */
    private String wifiPassword;

    /**
     * 返回原有界面
     */
    private void returnResult(String settingValue) {
        KeyboardUtils.hideSoftInput(this);
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", settingValue);
        // Result code is 1, not RESULT_OK (-1), so the caller has to test for 1 to read the value
        // under "arg_key_hi_setting_result".
        setResult(1, intent);
        finish();
    }

    /**
     * 设置软键盘的显示与隐藏
     *
     * @param show true 显示 false 隐藏
     */
    private void setSoftInputVisible(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Showing targets the given view with SHOW_FORCED; hiding only uses the view to get
            // its window token.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void restartWifi() {
        String message = getResources().getString(R.string.main_loading);
        // The loading dialog stays up for the whole request and is dismissed first in both
        // callbacks.
        LoadingDialog.show(this, message, false);
        String cmd = "RestartWifi";
        // Success and failure end the screen the same way (dismiss, hide keyboard, stop
        // WiFiMonitorService, finish), so the activity closes even when the restart fails; only
        // the toast differs.
        settingsPresenter.postCgiValue("set", cmd, new ResponseCallback<String>() {

            @Override
            protected void onFailure(Throwable ex) {
                LoadingDialog.dismiss();
                Intent mIntent = new Intent(GsSSIDActivity.this, WiFiMonitorService.class);
                stopService(mIntent);
                setSoftInputVisible(ssid_edit_renew, false);
                finish();
                ToastUtils.showLongRes(R.string.mstar_settings_restart_format_fail);
            }

            @Override
            protected void onSuccess(String rspBody) {
                LoadingDialog.dismiss();
                setSoftInputVisible(ssid_edit_renew, false);
                Intent mIntent = new Intent(GsSSIDActivity.this, WiFiMonitorService.class);
                stopService(mIntent);
                finish();
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_toast));
            }
        });
    }

    /**
     * With false the field becomes display-only: it cannot take focus by touch or keys, has no
     * long-press menu, and TYPE_NULL gives it no text input type. With true it gets plain text
     * input back.
     */
    private void setEditEnabled(EditText editText, boolean enabled) {
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setLongClickable(enabled);
        editText.setInputType(enabled ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
    }

    /**
     * 提交新密码
     */
    private void submitNewPassword() {
        // The keyboard is hidden before any branch, so it is gone whether the input is rejected,
        // unchanged or sent.
        setSoftInputVisible(ssid_edit_renew, false);
        // Null, empty or fewer than 8 characters puts an error on the field and sends nothing; for
        // example "abc1234" (7) is rejected and "abcd1234" (8) goes on.
        if (ssid_edit_renew.getText()==null
                ||"".contentEquals(ssid_edit_renew.getText())||
                ssid_edit_renew.getText().length() < 8) {
            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_toast_));
        } else {
            // An unchanged password closes the screen with no request and no result set.
            if (wifiPassword != null && wifiPassword.equals(ssid_edit_renew.getText().toString())) {
                finish();
            } else {
                String msg = getResources().getString(R.string.mstar_wifi_change);
                XAlertDialog dialog = XAlertDialog.create(this);
                // Nothing is sent until the user confirms; cancel only closes the dialog and
                // leaves the typed text in place.
                dialog.show(dialog, true, getResources().getString(R.string.album_note),
                                msg,
                                new XAlertDialog.CancelListener() {
                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }
                                },
                                new XAlertDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        dialog.dismiss();
                                        // The text is read inside the confirm listener, so the
                                        // value sent is whatever the field holds at that moment.
                                        settingsPresenter.postCgiParams("set", "Net.WIFI_AP.CryptoKey",
                                                ssid_edit_renew.getText().toString(), new ResponseCallback<String>() {

                                                    @Override
                                                    protected void onFailure(Throwable ex) {
                                                        // On failure the screen stays open with the text
                                                        // kept, and no restart is requested.
                                                        setSoftInputVisible(ssid_edit_renew, false);
                                                        ToastUtils.showLongRes(R.string.mstar_settings_restart_format_fail);
                                                    }

                                                    @Override
                                                    protected void onSuccess(String rspBody) {
                                                        // The Wi-Fi restart runs only after the camera has
                                                        // accepted the new key.
                                                        restartWifi();
                                                    }
                                                });


                                    }
                                });


            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (true) after returnResult, so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult(settingValue);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.ssid_back, R.id.ssid_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssid_back:
                returnResult(settingValue);
                break;
            case R.id.ssid_settings:
                submitNewPassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gs_ssid;
    }

    @Override
    protected void initFields() {
        super.initFields();
        Intent intent = getIntent();
        // This dereferences the bound views, so binding must already be done when it runs.
        wifiName = intent.getStringExtra("wifiName");
        wifiPassword = intent.getStringExtra("wifiPwd");
        settingValue = intent.getStringExtra("arg_key_hi_setting_value");
        if (wifiPassword != null) {
            // When a password came in, it is shown with the cursor after its last character and
            // the editor takes focus.
            ssid_edit_renew.setText(wifiPassword);
            ssid_edit_renew.setSelection(wifiPassword.length());
            ssid_edit_renew.requestFocus();
        }
        // The watcher is attached after the prefill, so the prefilled text does not update the
        // counter; only later edits do.
        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is rebuilt on every change as length plus "/12"; for example 9
                // characters shows "9/12".
                String ts = "/12";
                int len = s.length();
                ts = len+ts;
                ssid_text_renew.setText(ts);
            }
        });
        // The hint under the field uses the same message as the length error.
        ssid_toast_text.setText(getResources().getString(R.string.hi_dash_setting_toast_));
        // INVISIBLE hides the label but keeps its space in the layout.
        ssid_text_pass.setVisibility(View.INVISIBLE);
        ssid_edit_pass.setText(wifiName);
        // The name field is locked, so only the password editor accepts input.
        setEditEnabled(ssid_edit_pass, false);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status bar icons on the toolbar colour, with the content fitted below the system
        // bars.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Without this instance, submitNewPassword and restartWifi would have no client to post
        // through.
        settingsPresenter = new CameraApi();
    }
}
