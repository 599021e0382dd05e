/*
 * Edits one camera text setting, such as a licence plate, and sends it to the camera. The
 * setting's name and current value come from the starting intent. An input filter blocks
 * punctuation as it is typed, and the complete button checks the length before submitting. After
 * the camera replies, the screen waits 2.5 seconds, then reports the outcome and, on an OK reply,
 * hands the value back to the caller and finishes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.ToastUtils;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MstarLicensePlateActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;

    @BindView(R.id.ijk_back)
    RelativeLayout mBack;

    @BindView(R.id.input_edit)
    EditText input_edit;

    @BindView(R.id.edit_text)
    TextView edit_text;

    /**
     * Holds the value from the intent, which is the value handed back on back or cancel. A submit
     * that gets an OK reply replaces it with the field's text.
     */
    private String licensePlate;
    private CameraApi playbackClient = new CameraApi();
    private Handler handler = new Handler();
    /**
     * Key of the camera setting being edited, read from the intent extra named "property".
     */
    private String propertyName;

    /**
     * Returns the value under "arg_key_mstar_menu_item" with result code 0, which Android defines
     * as RESULT_CANCELED, and then closes the screen.
     */
    private void returnResult(String licensePlate) {
        Intent data = new Intent();
        data.putExtra("arg_key_mstar_menu_item", licensePlate);
        setResult(0, data);
        finish();
    }

    /**
     * Used as an InputFilter. If the inserted text contains any character from the set, the whole
     * insertion is replaced by an empty string. Returning null keeps the input unchanged. For
     * example, pasting "AB#12" inserts nothing, while "AB12" is accepted.
     */
    private static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_]");
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            return "";
        }
        return null;
    }

    private void submitSetting() {
        // Trims the field so that leading or trailing spaces are not sent to the camera.
        licensePlate = input_edit.getText().toString().trim();
        SYSDiaLogUtils.showProgressDialog(this, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.settings_in_settings));

        // Sends the setting as a "set" request with the property name from the intent and the
        // trimmed text.
        playbackClient.saveConfig("set", propertyName, licensePlate, new ResponseCallback<String>() {

            @Override
            protected void onFailure(Throwable e) {
                // Both outcomes are handled 2500 ms after the reply, on the main-thread handler. A
                // failure shows the exception text and closes the progress dialog.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 在主线程上执行的操作，例如更新UI等
                        // 关闭旋转等待的dialog
                        ToastUtils.showShort(e.toString());
                        SYSDiaLogUtils.dismissProgress();
                    }
                }, 2500);
            }

            @Override
            protected void onSuccess(String s) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 在主线程上执行的操作，例如更新UI等

                        if (s.contains("OK")) {
                            // A reply containing "OK" counts as success. The field is read again
                            // and returned to the caller. Any other reply shows the not-supported
                            // toast and keeps the screen open.
                            licensePlate = input_edit.getText().toString().trim();
                            returnResult(licensePlate);
                            ToastUtils.showShort(getResources().getString(R.string.dash_setting_toast));
                        } else {
                            ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                        }
                        // 关闭旋转等待的dialog
                        SYSDiaLogUtils.dismissProgress();
                    }
                }, 2500);
            }
        });
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Both extras may be missing, in which case propertyName and licensePlate stay null.
        Intent intent = getIntent();
        if (intent != null) {
            propertyName = intent.getStringExtra("property");
            licensePlate = intent.getStringExtra("value");
        }

        InputFilter filter = (source, start, end, dest, dstart, dend) -> filterSpecialChars(source, start, end, dest, dstart, dend);
        InputFilter[] filters = new InputFilter[]{filter};
        input_edit.setFilters(filters);
        // A null or empty value leaves the field blank. Otherwise the value is trimmed before it
        // is shown.
        if (TextUtils.isEmpty(licensePlate)) {
            input_edit.setText("");
        } else {
            input_edit.setText(licensePlate.trim());
        }
        edit_text.setVisibility(View.INVISIBLE);
        // Every callback is empty, so typing has no effect beyond the input filter.
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the value held in licensePlate, which is the original value unless a submit
        // succeeded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult(licensePlate);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ijk_settings, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_settings:
                KeyboardUtils.hideSoftInput(this);
                // Only text of 50 characters or fewer is submitted. Longer text shows an error on
                // the field and sends nothing.
                if (input_edit.getText().length() <= 50) {
                    submitSetting();
                } else {
                    input_edit.setError(getResources().getString(R.string.album_note));
                }
                break;
            case R.id.ijk_back:
                // Cancel behaves like the back key and returns the held value without sending
                // anything.
                returnResult(licensePlate);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_car;
    }
}
