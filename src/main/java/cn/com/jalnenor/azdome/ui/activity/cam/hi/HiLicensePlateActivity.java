/*
 * Edits the licence plate text stored on the camera as the setting named CAR_NUM. The starting
 * value comes from the launching intent, and every way out returns a value to the caller with
 * result code 1. While the user types, an input filter rejects any inserted chunk that contains
 * punctuation, and a watcher keeps a length counter out of 10. Confirming sends the text only when
 * it is non-empty and at most 10 characters. The stored value changes only after the camera's
 * reply contains "Success".
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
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

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import app.common.ToastUtils;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HiLicensePlateActivity extends BaseCompatActivity  {
    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.edit_text)
    TextView edit_text;
    /**
     * Value handed back on exit. It is replaced by the intent extra, which is null if that extra
     * is absent, and later only by text the camera accepted.
     */
    private String plateNumber = "null";

    /**
     * Back key, back button and a successful save all end here, so the caller always gets result
     * code 1 with the current plate value, changed or not.
     */
    private void finishWithResult(String info) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", info);
        setResult(1, intent);
        finish();
    }
    // 定义过滤特殊字符的方法
    private static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A character class of ASCII and full-width punctuation, plus underscore and hyphen.
        // find() succeeds if any single character of the inserted chunk is in it.
        String pattern = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-]";

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(source.toString());

        // Returning "" drops the whole inserted chunk, so pasting "AB-12" inserts nothing rather
        // than "AB12". Returning null keeps the input as typed. Only source is checked, so text
        // already in the field is not re-examined.
        if (m.find()) {
            return ""; // 如果包含特殊字符，返回空字符串，表示不允许输入
        } else {
            return null; // 不包含特殊字符，正常输入
        }
    }
    @Override
    protected void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            plateNumber = intent.getStringExtra("arg_key_hi_setting_value");
        }
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // 过滤特殊字符
            return filterSpecialChars(source, start, end, dest, dstart, dend);
        };

        // setFilters replaces the field's filter array, so nothing caps the length while typing.
        // The 10-character limit is enforced only when the user confirms.
        input_edit.setFilters(new InputFilter[]{filter});
        edit_text.setText("0/10");
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 文本改变之后执行的操作
                edit_text.setText(s.length()+"/10");
                // A length over the limit switches to the warning colour; for example 12
                // characters show "12/10" in ic_editt_bar.
                if(s.length() > 10){
                    edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                }else{
                    edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The screen finishes with the unchanged value, and super is not called for this
                // key, so the default back handling never runs.
                finishWithResult(plateNumber);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ijk_back, R.id.ijk_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finishWithResult(plateNumber);
                break;
            case R.id.ijk_settings:
                // Empty input is ignored silently, with no error shown and no request sent.
                if (TextUtils.isEmpty(input_edit.getText()))
                   return;
                KeyboardUtils.hideSoftInput(this);
                // Text of up to 10 characters is sent; anything longer puts an error on the field
                // and keeps the screen open.
                if(input_edit.getText().length() <= 10 ){
                new CameraApi().getSettingByNameValue("CAR_NUM", input_edit.getText().toString(), new ResponseCallback<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        // The reply is matched by substring. "Success" saves and exits, and "5555"
                        // shows the not-supported toast. Any other reply leaves the screen open
                        // with no feedback.
                        if (s.contains("Success")) {
                            plateNumber = input_edit.getText().toString();
                            finishWithResult(plateNumber);
                            ToastUtils.showShort(getResources().getString(R.string.dash_setting_toast));
                        }else if(s.contains("5555")) {
                            ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // A transport or parse failure shows the throwable's text and keeps the
                        // screen open.
                        ToastUtils.showShort(throwable.toString());
                    }
                });
                }else {
                    input_edit.setError(getResources().getString(R.string.album_note));
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_d_hi_car;
    }
}
