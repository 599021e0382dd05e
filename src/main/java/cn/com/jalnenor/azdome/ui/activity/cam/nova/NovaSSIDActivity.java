/*
 * Lets the user rename the camera's Wi-Fi network or change its password, then rejoins the
 * network. initFields reads the mode and the phone's current network name from the intent. It
 * splits the name into a fixed prefix, shown as a label, and an editable tail, and attaches live
 * length counters. onClick checks the input and sends command 3003 for a name or 3004 for a
 * password. On success, rebootCameraAndConnect passes control through StopServicesCallback and
 * WifiConnectRunnable, which end in finishSetupAndNavigate. The settingType field set in
 * initFields decides which branch onClick takes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.sydalin.SydaLinManager;
import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.PrefsWrapper;
import app.common.ToastUtils;
import state.AppState;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import loading.LoadingDialog;

/**
 * Edits the camera's Wi-Fi name or password, picked by the "arg_key_nova_setting_picture" extra
 * ("ssidactivity" or "passwordactivity"). After a successful change it sends command 3018, stops
 * the monitor services and reconnects through SydaLinManager.
 */
public class NovaSSIDActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.ssid_edit)
    EditText ssid_edit;
    @BindView(R.id.ssid_edit_text)
    TextView ssid_edit_text;
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;
    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    @BindView(R.id.tv_wifiPrefix)
    TextView tv_wifiPrefix;
    @BindView(R.id.setting_title)
    TextView settingTitle;

    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;

    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;

    /**
     * Created once in the constructor and used for every camera command this screen sends: 3003,
     * 3004 and 3018.
     */
    private CameraApi commandSender;
    private int retryCount = 3;
    /**
     * Mode read from the intent in initFields and read again by onClick to choose which command to
     * send.
     */
    private String settingType;

    /**
     * Created in initFields; finishSetupAndNavigate reads "Domestic" from it, so that method
     * depends on initFields having run.
     */
    private PrefsWrapper settings;
    private String wifiName;
    /**
     * Fixed leading part of the network name, written by extractSsidPrefix and shown in
     * tv_wifiPrefix; the user only edits what follows it.
     */
    private String ssidPrefix;

    public NovaSSIDActivity() {
        this.commandSender = new CameraApi();
    }

    // 完成设置并导航
    final void finishSetupAndNavigate(String ssid) {
        // Last step of the reconnect chain, called from WifiConnectRunnable with the SSID that
        // SydaLinManager reports; it closes the dialog opened in onClick and shows that SSID as a
        // toast.
        LoadingDialog.dismiss();
        ToastUtils.showShort(ssid);
        // A "Domestic" value of 1 or 2 opens DomesticMainActivity; any other value, including the
        // default 0 and also 3, opens MainActivity.
        int domestic = this.settings.getInt("Domestic", 0);
        if (domestic != 1 && domestic != 2) {
            if (domestic == 3) {
                this.openActivity(MainActivity.class);
            } else {
                this.openActivity(MainActivity.class);
            }
        } else {
            this.openActivity(DomesticMainActivity.class);
        }
    }

    /**
     * Returns the part of a network name kept fixed while editing, and also stores it in
     * ssidPrefix. An underscore takes priority over a hyphen, and a name with neither is returned
     * as given. Names taken from WifiInfo may arrive wrapped in double quotes, so the multi-piece
     * branches strip quotes from their result.
     */
    private String extractSsidPrefix(final String s) {
        // Default result, kept when no branch below assigns a new value.
        this.ssidPrefix = s;

        //split with "_"
        if (s.contains("_")) {

            // String.split drops trailing empty pieces, so a name whose underscores all sit at its
            // end, such as ab_, yields one piece.
            String[] array_check = s.split("_");

            if (array_check.length == 1 ) {
                // One piece: takes the text from the second character up to the first underscore,
                // so a leading quote mark followed by ab_ gives ab.
                this.ssidPrefix = s.substring(1, s.indexOf("_")).trim();
            } else if (array_check.length == 2) {

                // Two pieces: the prefix is the first piece. For the quoted name DASH_1234 the
                // pieces are quote+DASH and 1234+quote, and the result after quote removal is
                // DASH.
                this.ssidPrefix = array_check[0];

                this.ssidPrefix = this.ssidPrefix.replace("\"", "").trim();

            } else if (array_check.length > 2) {

                // check if have _5G at the end
                if (array_check[2].replace("\"","").equals("5G")) {
                    // Three or more pieces: when the third piece, without quotes, is a 5G or 2.4G
                    // tag in either letter case, it stays in the prefix, so CAM_AB_5G_7 gives
                    // CAM_AB_5G.
                    this.ssidPrefix = array_check[0] + "_" + array_check[1] + "_" + "5G";

                    this.ssidPrefix = this.ssidPrefix.replace("\"", "").trim();

                } else if (array_check[2].replace("\"","").equals("5g")) {
                    this.ssidPrefix = array_check[0] + "_" + array_check[1] + "_" + "5g";

                    this.ssidPrefix = this.ssidPrefix.replace("\"", "").trim();

                } else if (array_check[2].replace("\"","").equals("2.4G")) {
                    this.ssidPrefix = array_check[0] + "_" + array_check[1] + "_" + "2.4G";

                    this.ssidPrefix = this.ssidPrefix.replace("\"", "").trim();
                } else if (array_check[2].replace("\"","").equals("2.4g")) {
                    this.ssidPrefix = array_check[0] + "_" + array_check[1] + "_" + "2.4g";

                    this.ssidPrefix = this.ssidPrefix.replace("\"", "").trim();
                } else {
                    // Any other third piece is left out, so CAM_AB_CD gives CAM_AB.
                    this.ssidPrefix = array_check[0] + "_" + array_check[1];

                    this.ssidPrefix = this.ssidPrefix.replace("\"", "").trim();
                }
            }
        } else if (s.contains("-")) {
            //split with "-"
            String[] array_check = s.split("-");

            // Hyphen names follow the same shape without band tags. Two pieces keep the first
            // piece, and three or more keep the first two joined by a hyphen. One piece, with
            // hyphens only at the end, keeps the text from the second character up to the first
            // hyphen.
            if (array_check.length == 2) {
                this.ssidPrefix = array_check[0];

                this.ssidPrefix = this.ssidPrefix.replace("\"", "").trim();
            }

            if (array_check.length > 2) {
                this.ssidPrefix = array_check[0] + "-" + array_check[1];

                this.ssidPrefix = this.ssidPrefix.replace("\"", "").trim();
            } else if (array_check.length == 1) {
                this.ssidPrefix = s.substring(1, s.indexOf("-")).trim();
            }

        } else {
            this.ssidPrefix = s;
        }

        return this.ssidPrefix;
    }

    @Override
    protected void initContent(final Bundle savedInstanceState) {
        // Only the back and confirm rows are wired here; the text fields get their watchers in
        // initFields.
        this.ssid_back.setOnClickListener((View.OnClickListener)this);
        this.ssid_settings.setOnClickListener((View.OnClickListener)this);
    }

    @Override
    protected void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Every result is also passed to the shared SydaLinManager, with the request code
        // unfiltered.
        SydaLinManager.getInstance(CalveRelApplication.getInstance()).handleActivityResult(n, n2, intent);
    }

    @Override
    public void onClick(final View view) {
        // Back hides the keyboard and closes the screen. Confirm acts on settingType. A check that
        // fails sets an error on a field and sends nothing to the camera.
        final int id = view.getId();
        if (id != R.id.ssid_back) {
            if (id == R.id.ssid_settings) {
                final String settingType = this.settingType;
                switch (settingType) {
                    case "passwordactivity":
                        // Both fields need at least 8 characters; if either is shorter, the error
                        // is shown on the first password field.
                        if (this.ssid_edit_pass.getText() != null && this.ssid_edit_renew.getText() != null && this.ssid_edit_pass.getText().length() >= 8 && this.ssid_edit_renew.getText().length() >= 8) {
                            // Equal lengths are not enough: the two strings must match exactly, or
                            // the repeat field shows the error and nothing is sent.
                            if (!this.ssid_edit_pass.getText().toString().equals(this.ssid_edit_renew.getText().toString())) {
                                this.ssid_edit_renew.setError(this.getResources().getString(R.string.hi_dash_setting_repeat_password));
                                break;
                            }
                            KeyboardUtils.hideSoftInput(this);
                            LoadingDialog.show(this, this.getResources().getString(R.string.main_loading), true);
                            // Command 3004 carries the new password. On success the reconnect
                            // targets the app's default network-name resource, not any typed
                            // value. On failure the dialog is closed so the screen stays usable.
                            this.commandSender.deleteFile(1, 3004, this.ssid_edit_pass.getText().toString(), new ResponseCallback<CamListCmdBean>() {
                                protected void onSuccess(final CamListCmdBean camListCmdBean) {
                                    NovaSSIDActivity.this.rebootCameraAndConnect(NovaSSIDActivity.this.getResources().getString(R.string.connect_wifi_name));
                                }

                                protected void onFailure(final Throwable t) {
                                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.dash_setting_error);
                                    LoadingDialog.dismiss();
                                }
                            });
                            break;
                        } else {
                            this.ssid_edit_pass.setError(this.getResources().getString(R.string.hi_dash_setting_toast_));
                            break;
                        }
                    case "ssidactivity":
                        // The typed part of the name needs at least 3 characters.
                        if (this.ssid_edit.getText() == null || this.ssid_edit.getText().length() <= 2) {
                            this.ssid_edit.setError(this.getResources().getString(R.string.nova_dash_setting_toast));
                            break;
                        }
                        // Prefix and typed part together may total 30 characters, so with the
                        // prefix DASH_ (5 characters) the user may type up to 25.
                        if (this.tv_wifiPrefix.getText().length() + this.ssid_edit.getText().length() <= 30) {
                            LoadingDialog.show(this, this.getResources().getString(R.string.main_loading), true);
                            // The name sent with command 3003 is the prefix followed by the typed
                            // tail, with outer whitespace trimmed.
                            final String trim = this.tv_wifiPrefix.getText().toString() + this.ssid_edit.getText();
                            this.commandSender.deleteFile(1, 3003, trim.trim(), new ResponseCallback<CamListCmdBean>() {
                                protected void onSuccess(final CamListCmdBean camListCmdBean) {
                                    NovaSSIDActivity.this.rebootCameraAndConnect(NovaSSIDActivity.this.getResources().getString(R.string.connect_wifi_name));
                                }

                                protected void onFailure(final Throwable t) {
                                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.dash_setting_error);
                                    LoadingDialog.dismiss();
                                }
                            });
                            break;
                        } else {
                            this.ssid_edit.setError(this.getResources().getString(R.string.nova_dash_setting_toast));
                        }
                }
            }
        } else {
            // Hides the keyboard before finishing so it does not stay open over the previous
            // screen.
            KeyboardUtils.hideSoftInput(this);
            this.finish();
        }
    }

    @Override
    protected void initFields() {
        super.initFields();
        // Both extras come from NovaWifiActivity.openSsidSettings: the mode string, and the
        // phone's current SSID, possibly still quoted.
        final Intent intent = this.getIntent();
        if (intent != null) {
            this.settingType = intent.getStringExtra("arg_key_nova_setting_picture");
            this.wifiName = intent.getStringExtra("nova_wifi_name");
        }
        this.settings = new PrefsWrapper(this, true);
        final String settingType = this.settingType;
        // A missing mode extra makes this switch throw NullPointerException, because Java cannot
        // switch on a null string; an unknown mode sets up neither layout.
        switch (settingType) {
            case "ssidactivity":
                this.settingTitle.setText(this.getResources().getText(R.string.settings_wifi_name));
                this.ssid_relat.setVisibility(View.VISIBLE);
                this.ssid_pass_relat.setVisibility(View.GONE);

                // Without a known name, the prefix label keeps its layout text and the whole name
                // must be typed.
                if (!TextUtils.isEmpty(this.wifiName)) {
                    this.ssidPrefix = extractSsidPrefix(this.wifiName);


                    // The displayed prefix ends with the separator the name was split on, or "_"
                    // when it had no separator.
                    final String separator = !this.wifiName.contains("_") && this.wifiName.contains("-") ? "-" : "_";
                    this.tv_wifiPrefix.setText(this.ssidPrefix + separator);
                    // Cuts the name after as many characters as the prefix label holds, capped at
                    // the name length. A leading quote shifts this cut one place left. For the
                    // quoted name DASH_1234 the label is DASH_ (5 characters), so the tail starts
                    // at the underscore. The check below drops that underscore, leaving 1234 plus
                    // a quote that is stripped next.
                    String substring = this.wifiName.substring(Math.min(this.tv_wifiPrefix.getText().length(), this.wifiName.length()), this.wifiName.length());
                    if (substring.startsWith(separator)) {
                        substring = substring.substring(1, substring.length());
                    }
                    this.ssid_edit.setText(substring.replace("\"", ""));
                    // Seeds the counter now, because the watcher is only added afterwards and does
                    // not fire for the text set above.
                    this.ssid_edit_text.setText(this.tv_wifiPrefix.getText().length() + substring.length() + "/30");

                    // A current name already over the limit is flagged as soon as the screen
                    // opens.
                    if (this.tv_wifiPrefix.getText().length() + this.ssid_edit.getText().length() > 30) {
                        this.ssid_edit.setError(this.getResources().getString(R.string.nova_dash_setting_toast));
                    }
                }

                this.ssid_edit.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }

                    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }

                    public void afterTextChanged(final Editable editable) {
                        //设置ssid最长是30个字符
                        NovaSSIDActivity.this.ssid_edit_text.setText(NovaSSIDActivity.this.tv_wifiPrefix.getText().length() + editable.length() + "/30");
                        // The counter text adds prefix and typed lengths against 30, while the
                        // colour switch looks at the typed length alone; onClick checks the
                        // combined limit.
                        if (editable.length() > 30) {
                            NovaSSIDActivity.this.ssid_edit_text.setTextColor(NovaSSIDActivity.this.getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            NovaSSIDActivity.this.ssid_edit_text.setTextColor(NovaSSIDActivity.this.getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });

                break;


            case "passwordactivity":
                this.settingTitle.setText(this.getResources().getText(R.string.settings_wifi_pwd));
                this.ssid_relat.setVisibility(View.GONE);
                this.ssid_pass_relat.setVisibility(View.VISIBLE);

                // Both password counters count against 12 and switch to the warning colour above
                // it; they never block typing, and onClick only requires at least 8 characters.
                this.ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }

                    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }

                    public void afterTextChanged(final Editable editable) {
                        //密码显示最长是12个字符
                        NovaSSIDActivity.this.ssid_text_pass.setText(editable.length() + "/12");
                        if (editable.length() > 12) {
                            NovaSSIDActivity.this.ssid_text_pass.setTextColor(NovaSSIDActivity.this.getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            NovaSSIDActivity.this.ssid_text_pass.setTextColor(NovaSSIDActivity.this.getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });

                this.ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }

                    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }

                    public void afterTextChanged(final Editable editable) {
                        NovaSSIDActivity.this.ssid_text_renew.setText(editable.length() + "/12");
                        if (editable.length() > 12) {
                            NovaSSIDActivity.this.ssid_text_renew.setTextColor(NovaSSIDActivity.this.getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            NovaSSIDActivity.this.ssid_text_renew.setTextColor(NovaSSIDActivity.this.getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        (this.immersionBar = ImmersionBar.with(this)).statusBarDarkFont(!AppState.nightMode);
        this.immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    /**
     * Sends command 3018 and gives ssid to StopServicesCallback, which carries the reconnect on
     * only if the camera answers with success.
     */
    private void rebootCameraAndConnect(final String ssid) {
        this.commandSender.getImageList(1, 3018, new StopServicesCallback(this, ssid));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nova_ssid_setting;
    }
}
