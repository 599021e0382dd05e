/*
 * Edits a car number string (the CAR_NUM option) and returns it to the caller. The start value
 * comes from the intent extra arg_key_hi_setting_value. Two input filters drop typed or pasted
 * text that matches their patterns, and a watcher shows the length out of 8. Complete sends the
 * text to the camera through CameraApi. Only a reply containing "OK" saves the text and returns
 * it; back, by key or button, returns the last saved value. Each exit sets result code 1 with
 * arg_key_hi_setting_result.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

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

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.ToastUtils;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GsLicensePlateActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    @BindView(R.id.edit_text)
    TextView edit_text;
    @BindView(R.id.input_edit)
    EditText input_edit;
    /**
     * Value given back on exit; it is replaced by the intent extra at start and by the typed text
     * only after the camera answers OK.
     */
    private String plateNumber = "null";
    private CameraApi presenter = new CameraApi();

    /**
     * Sets result code 1 with the value under arg_key_hi_setting_result, then finishes; every exit
     * path goes through here.
     */
    private void returnResult(String carNum) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", carNum);
        setResult(1, intent);
        finish();
    }

    /**
     * Follows the InputFilter contract: returning "" drops the inserted text, and null keeps it
     * unchanged. The whole inserted chunk is tested, so typing "A" is kept, typing "#" is dropped,
     * and pasting "AB#1" is dropped entirely.
     */
    private static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(source.toString());
        if (m.find()) {
            return "";
        }

        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_d_gs_car;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            plateNumber = intent.getStringExtra("arg_key_hi_setting_value");
        }
        // isEmpty is true for both null and "". A value of " AB12 " is shown as "AB12" with the
        // counter "4/8".
        if (!TextUtils.isEmpty(plateNumber)) {
            input_edit.setText(plateNumber.trim());
            edit_text.setText(plateNumber.trim().length() + "/8");
        }
        InputFilter filter = (source, start, end, dest, dstart, dend) -> filterSpecialChars(source, start, end, dest, dstart, dend);
        InputFilter input = new InputFilter() {
            // Compiled once per filter instance. Any chunk in which this pattern finds a match is
            // dropped, with the same contract as filterSpecialChars.
            String regex = "[^([a-z]|[A-Z]|[0-9]|[\\u2E80-\\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$]";
            Pattern pattern = Pattern.compile(regex);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {

                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters set in the layout, so the field takes input beyond 8
        // characters; the limit is enforced only when Complete is tapped.
        input_edit.setFilters(new InputFilter[]{filter, input});
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter keeps counting past the limit: 9 characters show "9/8" in
                // ic_editt_bar, and 8 or fewer use ic_bg_view.
                edit_text.setText(s.length() + "/8");
                if (s.length() > 8) {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                } else {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.clearDisposables();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // returnResult finishes the screen before this returns, handing back the last saved
            // value rather than the unsent text.
            returnResult(plateNumber);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ijk_settings, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //完成
            case R.id.ijk_settings:
                // Empty text does nothing, so no request is sent and the keyboard stays up.
                if (TextUtils.isEmpty(input_edit.getText())) {
                    return;
                }
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(this);
                // The 8-character check counts the untrimmed text, while the trimmed text is what
                // gets sent.
                if (input_edit.getText().length() <= 8) {
                    sendCarNumberSetting("set", "CAR_NUM", input_edit.getText().toString().trim());
                } else {
                    // Over 8 characters, the field shows an error and no request is made.
                    input_edit.setError(getResources().getString(R.string.album_note));
                }
                break;
            //返回
            case R.id.ijk_back:
                returnResult(plateNumber);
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
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    private void sendCarNumberSetting(String cmd, String option, String value) {
        presenter.postCgiParams(cmd, option, value, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String t) {
                // Checked in order, so a reply containing "OK" counts as success even if it also
                // contains "5555". Any reply with neither string gets the generic error toast, and
                // the screen stays open.
                if (t.contains("OK")) {
                    // Stores the untrimmed field text, not the trimmed value that was sent.
                    plateNumber = input_edit.getText().toString();
                    returnResult(plateNumber);
                    ToastUtils.showShort(getResources().getString(R.string.dash_setting_toast));
                } else if (t.contains("5555")) {
                    ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                } else {
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                // On a failed request, a long error toast appears and the screen stays open with
                // plateNumber unchanged.
                ToastUtils.showLong(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_error));
            }
        });
    }
}
