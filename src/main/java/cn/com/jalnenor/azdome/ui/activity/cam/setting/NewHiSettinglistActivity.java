/*
 * Shows the options for one camera setting as a checkable list, marks the option that matches the
 * value passed in the launching intent, and sends the chosen option to the camera through
 * CallaTiaSender. initFields reads the command, title, current value and setting type from the
 * intent and fills the row list from NewHiSettingsFragment's static option lists. initContent then
 * attaches the adapter and the click handler. The activity is registered on EventBus from onStart
 * to onDestroy, and a bus event with code 10086 moves the check mark to the last clicked row.
 * Leaving through the back key or the back view returns the last chosen display text with result
 * code 1.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import adapter.ResolutionAdapter;

import bus.EventBus;
import rxbus.Subscribe;

import app.common.LogUtils;
import app.common.ResourceUtils;

import java.util.ArrayList;

import app.cam.settings.CallaTiaSender;

public class NewHiSettinglistActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    /**
     * Command id from the intent, 0 when absent; 1002 builds the rows from modeOptions by
     * settingType, any other value builds them from options.
     */
    private int cmd;
    /**
     * Decides which bean type each modeOptions entry is cast to; only read when cmd is 1002.
     */
    private String settingType;

    ResolutionAdapter adapter;
    private ArrayList<ResolutionBean> resolutions = new ArrayList<>();

    /**
     * currentValue is the raw id sent to the camera, selectedValue the display text handed back to
     * the caller; both start as the intent's value until a row is clicked.
     */
    private String currentValue,selectedValue;

    private CallaTiaSender settingSender = new CallaTiaSender();

    /**
     * True only when the title key equals the parking mode string.
     */
    public boolean parkingMode = false;

    /**
     * Stays -1 until a row is clicked; setAdapterCheckBox does nothing while it is -1, so the
     * marks set in initFields remain.
     */
    int selectedIndex = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter wraps the same list that initFields fills, so rows added there appear once
        // the adapter is attached.
        adapter = new ResolutionAdapter(resolutions);
        rv.setAdapter(adapter);

        // Records the clicked row's id, text and position, then sends it; the check mark is not
        // changed here but only when setAdapterCheckBox runs.
        adapter.setListener((data, view, position) -> {
            // Logs the value from before this click, since it is overwritten on the next line.
            LogUtils.info(currentValue);
            currentValue = ((ResolutionBean) data.get(position)).getResolution();
            selectedValue = ((ResolutionBean) data.get(position)).getResolutionText();
            selectedIndex = position;
            // Both the list position and the row's id are passed to the sender.
            settingSender.sendSetting(this, cmd, position, currentValue,false);
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key returns selectedValue and finishes; the super call is skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finishWithResult(selectedValue);
            return false;
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Subscribe(code = 10086)
    public void setAdapterCheckBox() {
        if (selectedIndex != -1 && adapter.getData() != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ((ResolutionBean) adapter.getData().get(i)).setSelected(false);
            }

            ((ResolutionBean) adapter.getData().get(selectedIndex)).setSelected(true);
            adapter.notifyDataSetChanged();
        }
    }

    private void onBackClicked(View view) {

        finishWithResult(selectedValue);

    }

    /**
     * Callers must check for result code 1; the extra holds the last clicked text, or the intent's
     * value when nothing was clicked.
     */
    private void finishWithResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", result);
        setResult(1, intent);
        finish();
    }

    @Override
    protected void initFields() {
        super.initFields();
        Intent intent = getIntent();
        if (intent != null) {
            cmd = intent.getIntExtra("arg_key_hi_setting_cmd", 0);
            String key = intent.getStringExtra("arg_key_hi_setting");
            parkingMode = key.equals(ResourceUtils.getString(R.string.settings_parkingmode));
            hi_setting_text.setText(key);
            currentValue = intent.getStringExtra("arg_key_hi_setting_value");
            selectedValue = intent.getStringExtra("arg_key_hi_setting_value");
            settingType = intent.getStringExtra("arg_key_hi_setting_type");
        }
        Log.d("ltnq type", String.valueOf(settingType));
        // For 1002 the type picks the bean class: "00" RecFrontBean, "01" RecBackBean, "10"
        // PhotoFrontBean, "11" PhotoBackBean; any other type adds no rows.
        if (cmd == 1002) {
            switch (settingType) {
                case "00":
                    for (int idx = 0; idx < NewHiSettingsFragment.modeOptions.size(); idx++) {
                        // Each row is marked selected when its id equals currentValue, e.g. ids
                        // "A" and "B" with currentValue "B" mark only the second row.
                        resolutions.add(new ResolutionBean(getApplicationContext(), ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) NewHiSettingsFragment.modeOptions.get(idx)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) NewHiSettingsFragment.modeOptions.get(idx)).getId().equals(currentValue)));
                    }
                    break;
                case "01":
                    for (int idx = 0; idx < NewHiSettingsFragment.modeOptions.size(); idx++) {
                        resolutions.add(new ResolutionBean(getApplicationContext(), ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) NewHiSettingsFragment.modeOptions.get(idx)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) NewHiSettingsFragment.modeOptions.get(idx)).getId().equals(currentValue)));
                    }
                    break;
                case "10":
                    for (int idx = 0; idx < NewHiSettingsFragment.modeOptions.size(); idx++) {
                        resolutions.add(new ResolutionBean(getApplicationContext(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) NewHiSettingsFragment.modeOptions.get(idx)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) NewHiSettingsFragment.modeOptions.get(idx)).getId().equals(currentValue)));
                    }
                    break;
                case "11":
                    for (int idx = 0; idx < NewHiSettingsFragment.modeOptions.size(); idx++) {
                        resolutions.add(new ResolutionBean(getApplicationContext(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) NewHiSettingsFragment.modeOptions.get(idx)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) NewHiSettingsFragment.modeOptions.get(idx)).getId().equals(currentValue)));
                    }
                    break;
            }

        }else {
            // Other commands read options entries directly, with no cast, and mark rows the same
            // way.
            for (int idx = 0; idx < NewHiSettingsFragment.options.size(); idx++) {
                resolutions.add(new ResolutionBean(getApplicationContext(), NewHiSettingsFragment.options.get(idx).getId(), NewHiSettingsFragment.options.get(idx).getId().equals(currentValue)));
            }
        }
        ijk_back.setOnClickListener(view -> onBackClicked(view));
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status bar icons over the toolbar colour, with content laid out inside the system
        // windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }
}
