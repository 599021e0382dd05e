/*
 * Lists the resolution choices from GsSettingsFragment.resolutionItems and marks the one that
 * matches the current value. Each pick is applied at once through SettingPresenter.applySetting,
 * using the command id from the intent. The back key or back view returns, under result code 1,
 * the display text of the last pick, or the incoming value if nothing was picked.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.model.bean.gs.GsResolutionBean;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.GsSettingsFragment;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import presenter.SettingPresenter;
import app.common.LogUtils;
import app.gallery.ResolutionAdapter;

import java.util.ArrayList;

public class GsSettinglistActivity extends BaseCompatActivity {
    ResolutionAdapter adapter;
    /**
     * The list handed to the adapter in initContent; initFields fills it with one bean per
     * resolution item.
     */
    private ArrayList<GsResolutionBean> RESOLUTIONS = new ArrayList<>();
    private final SettingPresenter mSettingPresenter = new SettingPresenter();
    @BindView(R.id.rv)
    RecyclerView rv;

    //返回按钮
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    //设置中每个item的名称及选择的文字
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    //当前的设置的cmd
    private int settingCmd;

    //当前的设置的结果
    private String settingValue;
    /**
     * Text returned to the caller; it starts as the incoming value and becomes the picked item's
     * resolution text.
     */
    private String Value;

    private void returnResult(String settingValue) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", settingValue);
        setResult(1, intent);
        finish();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ResolutionAdapter(RESOLUTIONS);
        rv.setAdapter(adapter);
        // On a pick, the previous settingValue is logged before it is overwritten. Then the item's
        // id and text are stored, and the setting is applied immediately with the command,
        // position and id.
        adapter.setSelectionListener((getData, holder, position) -> {
            LogUtils.info(settingValue);
            settingValue = ((GsResolutionBean) getData.get(position)).getResolution();
            Value = ((GsResolutionBean) getData.get(position)).getResolutionText();
            mSettingPresenter.applySetting(settingCmd, position, settingValue,false);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // returnResult has already finished the activity; returning false only reports the key
            // as not handled.
            returnResult(Value);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initFields() {
        super.initFields();
        Intent intent = getIntent();
        if (intent != null) {
            // settingCmd falls back to 0 when the extra is missing.
            settingCmd = intent.getIntExtra("arg_key_hi_setting_cmd", 0);
            hi_setting_text.setText(intent.getStringExtra("arg_key_hi_setting"));
            settingValue = intent.getStringExtra("arg_key_hi_setting_value");
            Value = intent.getStringExtra("arg_key_hi_setting_value");
        }

        // settingValue must be non-null here because toLowerCase is called on it. The match
        // ignores case: with "1080P" passed in, an item whose id is "1080p" is created selected.
        for (int i = 0; i < GsSettingsFragment.resolutionItems.size(); i++) {
            RESOLUTIONS.add(new GsResolutionBean(getApplicationContext(), GsSettingsFragment.resolutionItems.get(i).getId(), GsSettingsFragment.resolutionItems.get(i).getId().toLowerCase().equals(settingValue.toLowerCase())));

        }
        // The back view goes through the same returnResult path as the back key.
        ijk_back.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    private void onBackClicked(View v) {
        returnResult(Value);
    }
}
