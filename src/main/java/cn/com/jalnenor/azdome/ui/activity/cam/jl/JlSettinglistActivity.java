/*
 * Lists the options of one device setting, marks the option the device currently uses, and sends a
 * newly tapped option to the device. initFields reads the topic, title, option list and a settings
 * snapshot from the launching intent. It registers notifyListener on a new DeviceManager, works
 * out currentValue from the topic, and fills resolutionList with one row per option. initContent
 * attaches a ResolutionAdapter over resolutionList to the RecyclerView. A tap keeps a single row
 * selected and passes the option list, topic, tapped position and the row's resolution to
 * SettingsPresenter.setup; onDestroy removes the listener that initFields added.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.jl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import adapter.ResolutionAdapter;

import app.common.ToastUtils;
import app.settings.SettingsPresenter;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.kongzue.dialog.v3.TipDialog;

import device.DeviceManager;

import wb.NotifyListener;

import java.util.ArrayList;
import java.util.List;

public class JlSettinglistActivity extends BaseCompatActivity{

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.jl_setting_text)
    TextView jl_setting_text;

    /**
     * Rows shown by the adapter, built in initFields in the same order as settingItems, so a
     * tapped position indexes both lists.
     */
    private ArrayList<ResolutionBean> resolutionList = new ArrayList<>();
    private SettingsPresenter settingPresenter = new SettingsPresenter();
    /**
     * Options passed in the intent; the LANGUAGE case edits this list before rows are built from
     * it.
     */
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> settingItems;
    private String topic;
    private String resolution;
    private String resolutionText;
    private DeviceSettingInfo settingValue;
    private String titleName;
    private DeviceManager deviceManager;
    /**
     * Index of the option the device currently uses, compared with each option's getIndex() to
     * preselect a row; it keeps its empty initial value when the topic matches no case.
     */
    private String currentValue="";
    private String settingType;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ResolutionAdapter adapter = new ResolutionAdapter(resolutionList);
        rv.setAdapter(adapter);
        adapter.setListener((data, view, position) -> {
            // Both values are read before the checks below, so they change even when the tap is
            // then rejected or ignored.
            resolution = ((ResolutionBean) data.get(position)).getResolution();
            resolutionText = ((ResolutionBean) data.get(position)).getResolutionText();
            // Resolutions above 1080p are rejected while a rear camera is attached
            if("VIDEO_PARAM".equals(topic)&&CalveRelApplication.getDeviceSettingInfo().isExistRearView()&&Integer.parseInt(settingItems.get(position).getH())>1080){
                ToastUtils.showShortRes(R.string.note_not_support);
                TipDialog.dismiss();
                return;
            }
            // Tapping the row that is already selected sends nothing to the device.
            if (((ResolutionBean) data.get(position)).isSelected()) {
                return;
            }
            // Clearing every row before setting the tapped one keeps exactly one row selected.
            for (ResolutionBean resolution : (List<ResolutionBean>) data) {
                resolution.setSelected(false);
            }
            ((ResolutionBean) data.get(position)).setSelected(true);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
                // The tapped position is passed with settingItems, which lines up with the adapter
                // data because the rows were built from it in order.
                settingPresenter.setup(settingItems,topic,position, resolution, false, deviceManager, context, null);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same listener instance added in initFields; the null check covers a destroy
        // before deviceManager was created.
        if (deviceManager != null) {
            deviceManager.removeNotifyListener(notifyListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity here instead of passing the key on to super.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jl_resolution_setting;
    }

    @Override
    protected void initFields() {
        super.initFields();
        Intent intent = getIntent();
        if (intent != null) {
            topic = intent.getStringExtra("arg_key_jl_topic");
            titleName = intent.getStringExtra("arg_key_jl_title_name");
            jl_setting_text.setText(intent.getStringExtra("arg_key_hi_setting"));
            // The extra must hold a List of OptionsListBean; the cast is unchecked, so a wrong
            // element type surfaces only when an item is read.
            settingItems = (List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean>) intent.getSerializableExtra("arg_key_jl_setting_items");
            settingValue = (DeviceSettingInfo) intent.getSerializableExtra("arg_key_jl_setting_value");
            settingType = intent.getStringExtra("arg_key_jl_setting_type");
        }
        // A DeviceManager is created only if none exists yet, and the listener is registered on it
        // right after.
        if (deviceManager == null) {
            deviceManager = new DeviceManager(context, 0);
        }
        deviceManager.addNotifyListener(notifyListener);
        // A non-null title replaces the text taken from arg_key_hi_setting.
        if (titleName!=null)  jl_setting_text.setText(titleName);

        // Pick the device's current value for the selected topic
        switch (topic){
            case "VIDEO_PAR_CAR":
                currentValue=CalveRelApplication.getDeviceSettingInfo().getVideoParCarIndex();
                break;
            case "LANGUAGE":
                // Options named exactly Japanese are removed before rows are built, so they are
                // not offered.
                for (int i = 0; i < settingItems.size(); i++) {
                    if ("Japanese".equals(settingItems.get(i).getName())) {
                        settingItems.remove(settingItems.get(i));
                    }
                }
                currentValue=CalveRelApplication.getDeviceSettingInfo().getLanIndex();
                break;
            case "SCREEN_PRO":
                // Numeric settings are turned into strings so they can be compared with option
                // indexes.
                currentValue=String.valueOf(CalveRelApplication.getDeviceSettingInfo().getScreenOn());
                break;
            case "GRA_SEN":
                currentValue=String.valueOf(CalveRelApplication.getDeviceSettingInfo().getGravitySensor());
                break;
            case "VIDEO_TIMEZONE":
                currentValue=String.valueOf(CalveRelApplication.getDeviceSettingInfo().getTimezone());
                break;
            case "VIDEO_RDER":
                currentValue=CalveRelApplication.getDeviceSettingInfo().getRder();
                break;
            case "LIGHT_FRE":
                currentValue=String.valueOf(CalveRelApplication.getDeviceSettingInfo().getLightFrequece());
                break;
            case "PHOTO_RESO":
                currentValue=String.valueOf(CalveRelApplication.getDeviceSettingInfo().getPhotoReso());
                break;
            case "VIDEO_LOOP":
                currentValue=String.valueOf(CalveRelApplication.getDeviceSettingInfo().getVideoLoop());
                break;
            case "VIDEO_EXP":
                currentValue=String.valueOf(CalveRelApplication.getDeviceSettingInfo().getVideoExp());
                break;
            case "VIDEO_PARAM":
                // Example: getCurrentH() 1080 and an option whose name contains 1080 set
                // currentValue to that option's index; if several names contain it the last one
                // wins, and if none does currentValue stays empty.
                for (int i = 0; i < settingItems.size(); i++) {
                    if(settingItems.get(i).getName().contains(String.valueOf(settingValue.getCurrentH()))){
                        currentValue=settingItems.get(i).getIndex();
                    }
                }
                break;
        }

        for (int i = 0; i < settingItems.size(); i++) {
            // Only rows whose option index equals currentValue start selected.
            resolutionList.add(new ResolutionBean(getApplicationContext(),settingItems.get(i).getName(), currentValue.equals(settingItems.get(i).getIndex())));

        }

        // The on-screen back button finishes the same way as the back key.
        ijk_back.setOnClickListener(this::onBackClicked);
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

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Kept in a field so the same instance is passed to addNotifyListener in initFields and to
     * removeNotifyListener in onDestroy.
     */
    private NotifyListener notifyListener = new NotifyListener() {

        @Override
        public void onNotify(NotifyInfo notifyInfo) {
            String notifyType = notifyInfo.m();
            if (notifyInfo.a() != 0) {
                return;
            }
            switch (notifyType) {
                case "VIDEO_LOOP":
                    break;
            }
        }
    };

}
