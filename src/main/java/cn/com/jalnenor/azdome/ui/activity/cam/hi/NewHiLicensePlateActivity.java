/*
 * Lets the user edit one camera setting value, shows the value in an input box with a live length
 * counter, and saves it to the camera. The incoming value arrives as an intent extra, and the
 * activity hands a value back through finishWithResult. initContent installs the input filters,
 * the counter and a watcher that strips CJK characters for camera type 1. Save reaches the camera
 * over one of two paths: saveCarNumber for type 1 and saveViaHttp for type 2. Both paths write the
 * new value into currentValue, which the back button and back key return.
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

import app.camera.api.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.PrefsWrapper;
import app.common.ToastUtils;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaListBean;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import state.AppState;

import java.util.regex.Pattern;

/**
 * Edits one setting value on the camera and hands the value back to the caller. Save goes through
 * one of two paths, chosen by AppState.cameraType.
 */
public class NewHiLicensePlateActivity extends BaseCompatActivity {
    /**
     * Value returned to the caller on every exit. It is replaced by the intent extra in
     * initContent, by the trimmed input in saveViaHttp before the request is sent, and by the
     * trimmed input in saveCarNumber only after the camera answers with Success.
     */
    private String currentValue = "null";

    @BindView(R.id.edit_text)
    TextView edit_text;

    @BindView(R.id.input_edit)
    EditText input_edit;

    @BindView(R.id.ijk_back)
    RelativeLayout mBack;

    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;

    /**
     * Uses result code 1 with the value under the extra key "arg_key_hi_setting_result". The value
     * may be null if the launching intent carried no value extra.
     */
    private void finishWithResult(String value) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", value);
        setResult(1, intent);
        finish();
    }

    /**
     * Follows the InputFilter contract, where returning null keeps the inserted text and returning
     * "" drops it. The whole inserted chunk is rejected if any character matches, so pasting
     * "AB_C" inserts nothing because of the underscore. The Pattern is compiled again on each
     * call.
     */
    private static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f_]").matcher(source.toString()).find()) {
            return "";
        }
        return null;
    }

    /**
     * Runs on success of the HTTP save. It updates the cached copy in
     * CalveRelApplication.novaSettings so later reads see the new value: it finds the first entry
     * whose command is 6810, the same number sent in saveViaHttp, and sets the id of its first
     * menu's first option. If no entry matches, only the toast is shown.
     */
    private void onSettingSaved(NovaCamBean bean) {
        for (int i = 0; i < CalveRelApplication.novaSettings.size(); i++) {
            if (CalveRelApplication.novaSettings.get(i).getCmd() == 6810) {
                ((NovaCallaTiaItemBean) ((NovaCallaTiaListBean) CalveRelApplication.novaSettings.get(i).getMenu().get(0)).getOption().get(0)).setId(this.currentValue);
                break;
            }
        }
        ToastUtils.showShortRes(R.string.dash_setting_toast);
    }

    private void saveViaHttp() {
        this.currentValue = this.input_edit.getText().toString().trim();
        new PrefsWrapper(this, true);
        NewHiLicensePlateActivity activity = this;
        // Sends the trimmed text with command 6810. The activity stays open, and the success and
        // error callbacks only show a toast. The caller receives the new value when the user
        // leaves with back.
        HttpClient.create(CameraHosts.novaHttp(), CameraApi.class).getNovaCam(1, 6810, this.currentValue).compose(RxSchedulers.applySchedulers()).subscribe(bean -> activity.onSettingSaved(bean), e -> onSaveError(e));
    }

    @Override // cn.com.privemex.base.activity.BaseCompatActivity
    protected void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent. TextUtils.isEmpty below treats
            // null and "" alike.
            this.currentValue = intent.getStringExtra("arg_key_hi_setting_value");
        }
        InputFilter specialCharFilter = (source, start, end, dest, dstart, dend) -> filterSpecialChars(source, start, end, dest, dstart, dend);
        InputFilter regexFilter = new InputFilter() {
            String filterRegex = "[^([a-z]|[A-Z]|[0-9]|[u2E80-u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$]";
            Pattern filterPattern = Pattern.compile("[^([a-z]|[A-Z]|[0-9]|[\\u2E80-\\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$]");

            @Override // android.text.InputFilter
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (this.filterPattern.matcher(source).find()) {
                    return "";
                }
                return null;
            }
        };
        // Both filters run on every insertion. A chunk rejected by either one never reaches the
        // EditText or the watcher below.
        this.input_edit.setFilters(new InputFilter[]{specialCharFilter, regexFilter});
        // The GS63Pro-ZX model allows 8 characters, all others 10
        if (AppState.model == null || !AppState.model.equals("GS63Pro-ZX")) {
            // The counter shows the trimmed length against the model's limit. For example, a value
            // of " AB12 " on the 10-character model fills the box with "AB12" and shows "4/10".
            if (TextUtils.isEmpty(this.currentValue)) {
                this.input_edit.setText("");
                this.edit_text.setText("0/10");
            } else {
                this.input_edit.setText(this.currentValue.trim());
                this.edit_text.setText(this.currentValue.trim().length() + "/10");
            }
        } else if (TextUtils.isEmpty(this.currentValue)) {
            this.input_edit.setText("");
            this.edit_text.setText("0/8");
        } else {
            this.input_edit.setText(this.currentValue.trim());
            this.edit_text.setText(this.currentValue.trim().length() + "/8");
        }
        this.input_edit.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                // The counter is not a hard limit. At 11 characters on a 10-character model it
                // reads "11/10" in the ic_editt_bar color and returns to ic_bg_view once the text
                // is back within the limit. The save button enforces the limit.
                if (AppState.model != null && AppState.model.equals("GS63Pro-ZX")) {
                    NewHiLicensePlateActivity.this.edit_text.setText(editable.length() + "/8");
                    if (editable.length() > 8) {
                        NewHiLicensePlateActivity.this.edit_text.setTextColor(NewHiLicensePlateActivity.this.getResources().getColor(R.color.ic_editt_bar));
                    } else {
                        NewHiLicensePlateActivity.this.edit_text.setTextColor(NewHiLicensePlateActivity.this.getResources().getColor(R.color.ic_bg_view));
                    }
                } else {
                    NewHiLicensePlateActivity.this.edit_text.setText(editable.length() + "/10");
                    if (editable.length() > 10) {
                        NewHiLicensePlateActivity.this.edit_text.setTextColor(NewHiLicensePlateActivity.this.getResources().getColor(R.color.ic_editt_bar));
                    } else {
                        NewHiLicensePlateActivity.this.edit_text.setTextColor(NewHiLicensePlateActivity.this.getResources().getColor(R.color.ic_bg_view));
                    }
                }
                // Camera type 1 does not accept CJK characters; strip them
                if (editable.length() > 0) {
                    for (int i = 0; i < editable.length(); i++) {
                        char charAt = editable.charAt(i);
                        // 19968 to 40959 is the range 0x4E00 to 0x9FFF. Deleting from the Editable
                        // inside afterTextChanged changes its length and calls this watcher again.
                        if (AppState.cameraType == 1 && charAt >= 19968 && charAt <= 40959) {
                            editable.delete(i, i + 1);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. It finishes with currentValue, a value the user has not
        // saved unless a save already updated it, and returns false instead of passing the key to
        // super.
        if (i == 4) {
            finishWithResult(this.currentValue);
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.ijk_back) {
            if (id != R.id.ijk_settings) {
                return;
            }
            KeyboardUtils.hideSoftInput(this);
            // Every camera type must keep the untrimmed length at 10 or below. For type 1 the
            // GS63Pro-ZX model must also stay at 8 or below, while type 2 skips that check. Any
            // other camera type does nothing on save.
            if (this.input_edit.getText().length() <= 10) {
                if (AppState.cameraType == 1) {
                    if (AppState.model == null || !AppState.model.equals("GS63Pro-ZX")) {
                        saveCarNumber();
                        return;
                    } else if (this.input_edit.getText().length() <= 8) {
                        saveCarNumber();
                        return;
                    } else {
                        this.input_edit.setError(getResources().getString(R.string.album_note));
                        return;
                    }
                } else if (AppState.cameraType == 2) {
                    saveViaHttp();
                    return;
                } else {
                    return;
                }
            }
            this.input_edit.setError(getResources().getString(R.string.album_note));
            return;
        }
        finishWithResult(this.currentValue);
    }

    @Override // cn.com.privemex.base.activity.BaseCompatActivity
    protected int getLayoutId() {
        return R.layout.activity_hi_car;
    }

    @Override // cn.com.privemex.base.activity.BaseCompatActivity
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    /**
     * Shows a generic error toast and does not read the Throwable.
     */
    private static void onSaveError(Throwable e) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
    }

    private void saveCarNumber() {
        // Sends the raw, untrimmed text as the CAR_NUM setting, while currentValue stores the
        // trimmed copy. The activity closes only when the response contains "Success".
        new app.camera.api2.CameraApi().getSettingByNameValue("CAR_NUM", this.input_edit.getText().toString(), new ResponseCallback<String>() {
            @Override // app.camera.api2.ResponseCallback
            protected void onSuccess(String s) {
                if (s.contains("Success")) {
                    NewHiLicensePlateActivity.this.currentValue = NewHiLicensePlateActivity.this.input_edit.getText().toString().trim();
                    NewHiLicensePlateActivity newHiLicensePlateActivity = NewHiLicensePlateActivity.this;
                    newHiLicensePlateActivity.finishWithResult(newHiLicensePlateActivity.currentValue);
                    ToastUtils.showShort(NewHiLicensePlateActivity.this.getResources().getString(R.string.dash_setting_toast));
                    return;
                }
                // When the response contains neither "Success" nor "5555", nothing is shown and
                // the activity stays open.
                if (s.contains("5555")) {
                    ToastUtils.showShort(NewHiLicensePlateActivity.this.getResources().getString(R.string.note_not_support));
                }
            }

            @Override // app.camera.api2.ResponseCallback
            protected void onFailure(Throwable throwable) {
                // Shows the exception's toString() text in the toast.
                ToastUtils.showShort(throwable.toString());
            }
        });
    }
}
