/*
 * Shows one camera setting as a single-choice list and sends the chosen value to the camera
 * through CameraApi. The setting key arrives in the intent. initFields uses it to pick a title and
 * a label list, which can vary by AppState.model, builds one ResolutionBean per label and marks
 * the row that matches the current value. A row click records pos and is routed by the same key to
 * a send method, which maps the row to a device value and calls saveConfig. Only a reply
 * containing "OK" moves mcurIndex, and the rows are then re-marked from mcurIndex. Leaving the
 * screen hands a label back through setResult in the "value" extra.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ResolutionAdapter;
import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import butterknife.BindView;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.LogUtils;
import state.AppState;

public class MstarSettinglistActivity extends BaseCompatActivity{
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.mstar_setting_text)
    TextView mstar_setting_text;

    /**
     * Created in initContent from resolutionBeans. refreshAdapter and the exposure rollback change
     * the beans' selected flags and then call notifyDataSetChanged on it.
     */
    private ResolutionAdapter adapter;
    /**
     * Holds one row per entry of mList, in the same order, so index i refers to the same option in
     * both. refreshAdapter and the exposure rollback loop depend on that alignment.
     */
    private ArrayList<ResolutionBean> resolutionBeans = new ArrayList<>();

    /**
     * Setting key from the intent, and both the switch in initFields and the switch in onItemClick
     * branch on it. For resolution and exposure, either the short name or the "Camera.Menu.X="
     * form selects the same branch.
     */
    private String mIndex;
    /**
     * Label of the value the device currently uses; it is compared with each mList entry to find
     * the starting row.
     */
    private String mPosition;
    /**
     * Last clicked row, set before the device answers; the back key returns its label, and it is 0
     * if nothing was clicked.
     */
    private int pos = 0;
    /**
     * Row the device currently holds: the matched row at start, then each row confirmed by an "OK"
     * reply. Every send method returns early when the click equals it, and every refresh marks
     * only this row.
     */
    private int mcurIndex = 0;
    /**
     * Passed unchanged to setResult by both exit paths.
     */
    private int resultCode = 0;
    private CameraApi client;
    /**
     * Display labels for the chosen setting. For a key not handled by the switch it stays null, so
     * no rows are built and neither exit path returns a label.
     */
    private List<String> mList;


    @Override
    protected void initContent(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this ,LinearLayoutManager.VERTICAL,false));
        adapter = new ResolutionAdapter(resolutionBeans);
        rv.setAdapter(adapter);
        // Clicks reach onItemClick with the clicked row index, which is the index into both mList
        // and resolutionBeans.
        adapter.setListener((adapter, view, position) -> onItemClick(adapter,view,position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_resolution_setting;
    }

    @Override
    protected void initFields() {
        super.initFields();

        Intent intent = getIntent();
        if (intent != null) {
            // The setting key and the current value label are both plain string extras supplied by
            // the caller.
            mIndex =intent.getStringExtra("arg_key_mstar_setting");
            mPosition = intent.getStringExtra("arg_key_mstar_setting_position");
        }
        client = new CameraApi();//网络通信
        LogUtils.info("mIndex = "+mIndex);
        // The key selects the title text and the label list; keys not listed here leave mList null
        // and the title unchanged.
        switch (mIndex){
            case "resolution": //分辨率
            case "Camera.Menu.VideoRes=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_resolution));//分辨率
                // Models in this group get a three-row resolution list whose rows sendResolution
                // maps to 1296P30, 1080P30 and 720P30. LAMAX_S9D and all other models get lists
                // whose first two rows map to 1080P30 and 720P30.
                if ("BL980WiFi".equals(AppState.model) || "BL990WiFi".equals(AppState.model) || "S6".equals(AppState.model)||
                        AppState.model.equals("DT380") || AppState.model.equals("DT380_DIGMA")){
                    mList = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_lists));
                }else if ("LAMAX_S9D".equals(AppState.model)){
                    mList = Arrays.asList(getResources().getStringArray(R.array.star_resolution_list));//分辨率

                }else {
                    mList = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list));//分辨率
                }
                break;
            case "exposure"://曝光
            case "Camera.Menu.EV=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_exposure));//曝光
                // LAMAX_S9D gets its own exposure label list, and sendExposureSetting pairs it
                // with its own value list of the same row order.
                if ("LAMAX_S9D".equals(AppState.model)){
                    mList = Arrays.asList(getResources().getStringArray(R.array.m_star_exposure_list_custom));
                }else {
                    mList = Arrays.asList(getResources().getStringArray(R.array.star_exposure_list));
                }
                break;
            case "Camera.Menu.addDrivingWarn=": //驾驶唤醒
                mstar_setting_text.setText(getResources().getString(R.string.setting_addDrivingWarn));
                mList = Arrays.asList(getResources().getStringArray(R.array.addDrivingWarn_list));
                break;
            case "Camera.Menu.addEdogstate=": //電聽
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_edgSound));
                mList = Arrays.asList(getResources().getStringArray(R.array.star_e_dog_list));
                break;
            case "Camera.Menu.addLanguage=": //語言
                mstar_setting_text.setText(getResources().getString(R.string.dash_language));
                mList = Arrays.asList(getResources().getStringArray(R.array.star_language_list));
                break;
            case "Camera.Menu.GSensor=": //重力加速感应
                mstar_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                mList = Arrays.asList(getResources().getStringArray(R.array.star_g_sensor_list));
                break;
            case "Camera.Menu.PowerOffDelay=": //熄火延时录影
                mstar_setting_text.setText(getResources().getString(R.string.settings_flameout_video_time));
                mList = Arrays.asList(getResources().getStringArray(R.array.star_flameout_video_time));
                break;
            case "Camera.Menu.LoopingVideo="://循环录影
                mstar_setting_text.setText(getResources().getString(R.string.settings_loop_recording));
                mList = Arrays.asList(getResources().getStringArray(R.array.star_loop_list));
                break;
            case "Camera.Menu.addParkmode="://停车录影
                mstar_setting_text.setText(getResources().getString(R.string.settings_parking_mode));
                mList = Arrays.asList(getResources().getStringArray(R.array.parking_list));
                break;
            case "Camera.Menu.Flicker="://频率
                mstar_setting_text.setText(getResources().getString(R.string.settings_flicker));
                mList = Arrays.asList(getResources().getStringArray(R.array.star_flicker_list));
                break;
            case "Camera.Menu.addSpeedUnit="://速度单位
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_speed_unit));
                mList = Arrays.asList(getResources().getStringArray(R.array.star_speed_unit_list));
                break;
            case "Camera.Menu.addVolume="://音量
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_volume));
                mList = Arrays.asList(getResources().getStringArray(R.array.star_volume_list));
                break;
        }
        // Rows are built only when both the label list and the current label are known. Otherwise
        // resolutionBeans stays empty and the back button gets no click listener.
        if (mList != null && mPosition != null){
            for (int i = 0; i < mList.size(); i++) {
                // For Z300 a row matches when the current label merely contains the row label,
                // while other models need an exact match. With contains, several rows can match:
                // each is created selected and the last one becomes mcurIndex.
                if ("Z300".equals(AppState.model)){
                    if (mPosition.contains(mList.get(i))) {
                        mcurIndex = i;
                        resolutionBeans.add(new ResolutionBean(getApplicationContext(), mList.get(i), true));
                    } else {
                        resolutionBeans.add(new ResolutionBean(getApplicationContext(), mList.get(i), false));
                    }
                }else {
                    if (mPosition.equals(mList.get(i))) {
                        mcurIndex = i;
                        resolutionBeans.add(new ResolutionBean(getApplicationContext(), mList.get(i), true));
                    } else {
                        resolutionBeans.add(new ResolutionBean(getApplicationContext(), mList.get(i), false));
                    }
                }
            }
            // Returns the label of the last row the device accepted, or of the initial row when
            // nothing was accepted. resultCode is always 0.
            ijk_back.setOnClickListener(v -> finishCallback(mList.get(mcurIndex), resultCode));
        }
    }

    @Override
    protected void initStatusBar() {
        // Sets the title text to white and uses a light status bar font over the ic_connection_cam
        // colour, with the layout fitted to system windows.
        super.initStatusBar();
        mstar_setting_text.setTextColor(getResources().getColor(R.color.white));
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_connection_cam).init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the label of pos, the last clicked row, even when the device did
        // not confirm it, while the back button uses mcurIndex. Returning true consumes the key,
        // so the activity closes only through finishCallback, and when mList is null it stays
        // open.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (mList != null){
                finishCallback(mList.get(pos), resultCode);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onItemClick(List adapter,View view, int position) {
        // Updated before the device replies and whatever the outcome.
        pos = position;
        // Routes on the same keys as initFields; each send method receives the row index and does
        // its own mcurIndex check.
        switch (mIndex){
            case "Camera.Menu.Flicker="://频率
                sendFlicker(position);
                break;
            case "Camera.Menu.addVolume="://音量
                sendVolume(position);
                break;
            case "Camera.Menu.addSpeedUnit="://速度单位
                sendSpeedUnit(position);
                break;
            case "Camera.Menu.VideoRes="://分辨率
            case "resolution":
                sendResolution(position);
                break;
            case "exposure":
            case "Camera.Menu.EV=":
                sendExposureSetting(position);
                break;
            case "Camera.Menu.GSensor="://重力加速
                sendGSensor(position);
                break;
            case "Camera.Menu.LoopingVideo="://循环录影
                sendLoopingVideo(position);
                break;
            case "Camera.Menu.addParkmode="://停车录影
                sendParkMode(position);
                break;
            case "Camera.Menu.addDrivingWarn="://驾驶唤醒
                sendDrivingWarn(position);
                break;
            case "Camera.Menu.addLanguage="://語言
                sendLanguage(position);
                break;
            case "Camera.Menu.addEdogstate=":
                sendEdogSetting(position);
                break;
            case "Camera.Menu.PowerOffDelay="://延时秒数
                sendPowerOffDelay(position);
                break;
        }
    }

    private void sendEdogSetting(int pos){
        // Maps the row to star_e_dog_list_set at the same index, so that array must keep the row
        // order of the displayed star_e_dog_list.
        if (mcurIndex == pos) return;
        String [] eDog = getResources().getStringArray(R.array.star_e_dog_list_set);
        List<String> eDogList = Arrays.asList(eDog);
        String eDogValue = eDogList.get(pos);
        client.saveConfig("set", "addEdogstate", eDogValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // The check is a substring test, so any reply text that contains "OK" counts as
                // accepted.
                if (data.contains("OK")){
                    mcurIndex = pos;
                    // Rows 1 and 2 get the note_no_dog tip for 4000 ms, and any other confirmed
                    // row gets the done tip for 1000 ms. showTip is not used here, so
                    // refreshAdapter is called directly to re-mark the rows.
                    if (pos == 1 || pos == 2){
                        TipDialog.show(MstarSettinglistActivity.this, R.string.note_no_dog, TipDialog.TYPE.SUCCESS).setTipTime(4000);
                    }else {
                        TipDialog.show(MstarSettinglistActivity.this, R.string.note_settings_done, TipDialog.TYPE.SUCCESS).setTipTime(1000);
                    }
                    refreshAdapter();
                }
            }

            // A failed request leaves mcurIndex unchanged and shows no message.
            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }

    //曝光
    private void sendExposureSetting(int pos) {
        // Sends EV with the value at the clicked row from the model's value list:
        // m_star_exposure_list_cut for LAMAX_S9D, otherwise m_star_exposure_list. This matches the
        // label list chosen in initFields.
        if (mcurIndex == pos) return;
        String exposure ;
        String [] mohuList;
        List<String> mohuLists;
        if ("LAMAX_S9D".equals(AppState.model)){
            mohuList = getResources().getStringArray(R.array.m_star_exposure_list_cut);
            mohuLists = Arrays.asList(mohuList);
        }else {
            mohuList = getResources().getStringArray(R.array.m_star_exposure_list);
            mohuLists = Arrays.asList(mohuList);
        }
        exposure = mohuLists.get(pos);
        client.saveConfig("set", "EV", exposure, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    mcurIndex = pos;
                    showTip(R.string.note_settings_done);
                }else {
                    // On a reply without "OK", the rows are re-marked from the unchanged
                    // mcurIndex, which moves the selection back to the row the device still holds.
                    showTip(R.string.note_not_support);
                    for (int i = 0; i < mList.size(); i++) {
                        if (mcurIndex == i) {
                            resolutionBeans.get(i).setSelected(true);
                        } else {
                            resolutionBeans.get(i).setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }

    //熄火延时秒数
    private void sendPowerOffDelay(int pos) {
        if (mcurIndex == pos) return;

        // The device value comes from star_flameout_video_time_set at the clicked row, and the
        // array is read again on every click.
        String powerOff = getResources().getStringArray(R.array.star_flameout_video_time_set)[pos];
        client.saveConfig("set", "PowerOffDelay", powerOff, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    mcurIndex = pos;
                    showTip(R.string.note_settings_done);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                // A failed request here shows dash_setting_error, and showTip also refreshes the
                // rows.
                showTip(R.string.dash_setting_error);
            }
        });
    }

    // 频闪
    private void sendFlicker(int pos) {
        if (mcurIndex == pos) return;
        // The value sent is the displayed label itself, because star_flicker_list serves both as
        // the list and as the value source.
        String [] eDog = getResources().getStringArray(R.array.star_flicker_list);
        List<String> eDogList = Arrays.asList(eDog);
        String eDogValue = eDogList.get(pos);
        client.saveConfig("set", "Flicker", eDogValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    mcurIndex = pos;
                    showTip(R.string.note_settings_done);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                showTip(R.string.dash_setting_error);
            }
        });
    }
    //重力加速
    private void sendGSensor(int pos) {
        if (mcurIndex == pos) return;
        // Sends the value at the same row of star_g_sensor_list_set; a failed request shows
        // nothing.
        String [] eDog = getResources().getStringArray(R.array.star_g_sensor_list_set);
        List<String> eDogList = Arrays.asList(eDog);
        String eDogValue = eDogList.get(pos);
        client.saveConfig("set", "GSensor", eDogValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    mcurIndex = pos;
                    showTip(R.string.note_settings_done);
                }
            }
            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }
    //語言
    private void sendLanguage(int pos) {
        if (mcurIndex == pos) return;
        // The language value comes from star_language_list_set, which is parallel to the displayed
        // star_language_list.
        String [] language = getResources().getStringArray(R.array.star_language_list_set);
        List<String> languageList = Arrays.asList(language);
        String languageValue = languageList.get(pos);
        client.saveConfig("set", "addLanguage",languageValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    mcurIndex = pos;
                    showTip(R.string.note_settings_done);
                }
            }
            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }
    //循環錄影
    private void sendLoopingVideo(int pos){
        if (mcurIndex == pos)return;
        // The looping value comes from star_loop_list_set, which is parallel to star_loop_list.
        String [] loop = getResources().getStringArray(R.array.star_loop_list_set);
        List<String> loopList = Arrays.asList(loop);
        String loopValue = loopList.get(pos);
        client.saveConfig("set", "LoopingVideo", loopValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    mcurIndex = pos;
                    showTip(R.string.note_settings_done);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }
    //停車錄影
    private void sendParkMode(int pos){
        if (mcurIndex == pos)return;
        // The park mode value comes from parking_list_set, which is parallel to the displayed
        // parking_list.
        String [] loop = getResources().getStringArray(R.array.parking_list_set);
        List<String> loopList = Arrays.asList(loop);
        String loopValue = loopList.get(pos);
        client.saveConfig("set", "addParkmode", loopValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    mcurIndex = pos;
                    showTip(R.string.note_settings_done);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }
    //分辨率
    private void sendResolution(int pos) {
        // For these five models, rows 0, 1 and 2 send 1296P30, 1080P30 and 720P30. For any other
        // model, rows 0 and 1 send 1080P30 and 720P30, and other rows send nothing. Example: on a
        // model outside the group, row 1 sends "720P30".
        if ("BL980WiFi".equals(AppState.model) || "BL990WiFi".equals(AppState.model) || "S6".equals(AppState.model)||
                AppState.model.equals("DT380") || AppState.model.equals("DT380_DIGMA")){
            switch (pos) {
                    case 0:
                        sendResolutionSetting(1, "1296P30", pos);
                        break;
                    case 1:
                        sendResolutionSetting(1, "1080P30", pos);
                        break;
                    case 2:
                        sendResolutionSetting(1, "720P30", pos);
                        break;
            }

        }else {
            switch (pos) {
                    case 0:
                        sendResolutionSetting(1, "1080P30", pos);
                        break;
                    case 1:
                        sendResolutionSetting(1, "720P30", pos);
                        break;
            }
        }
    }

    private void sendResolutionSetting(int mode,String res, int pos) {
        // The mcurIndex check is done here rather than in sendResolution, so an unchanged row
        // sends no request.
        if (mcurIndex == pos) return;

        // mode 1 sets the video resolution, any other mode sets EV
        String key = mode == 1 ? "Videores" : "EV";
        client.saveConfig("set", key, res, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    mcurIndex = pos;
                    // A confirmed row is also written to AppState.SelectionState.position, which
                    // is static state outside this activity.
                    AppState.SelectionState.position = pos;
                    showTip(R.string.note_settings_done);
                }else {
                    // A reply without "OK" shows note_not_support, and showTip's refresh moves the
                    // marking back to mcurIndex.
                    showTip(R.string.note_not_support);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                showTip(R.string.dash_setting_error);
            }
        });
    }
    //速度單位
    private void sendSpeedUnit(int pos) {
        if (mcurIndex == pos) return;
        // The value sent is the display label from mList, with no separate value array.
        String languageValue = mList.get(pos);
        client.saveConfig("set", "addSpeedUnit",languageValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    mcurIndex = pos;
                    showTip(R.string.note_settings_done);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }
    //終端音量單位
    private void sendVolume(int pos) {
        if (mcurIndex == pos) return;
        // The volume value comes from star_volume_list_set at the clicked row.
        String [] volume = getResources().getStringArray(R.array.star_volume_list_set);
        List<String> volumeList = Arrays.asList(volume);
        String volumeValue = volumeList.get(pos);
        client.saveConfig("set", "addVolume", volumeValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    mcurIndex = pos;
                    showTip(R.string.note_settings_done);
                }
            }
            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }

    //驾驶唤醒
    private void sendDrivingWarn(int pos) {
        if (mcurIndex == pos) return;
        // The driving warning value comes from addDrivingWarn_list_set, which is parallel to
        // addDrivingWarn_list.
        String [] eDog = getResources().getStringArray(R.array.addDrivingWarn_list_set);
        List<String> eDogList = Arrays.asList(eDog);
        String eDogValue = eDogList.get(pos);
        client.saveConfig("set", "addDrivingWarn", eDogValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    mcurIndex = pos;
                    showTip(R.string.note_settings_done);
                }
            }
            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }

    private void showTip(int mes) {
        // Shows a 1000 ms snackbar at the bottom of the screen, then calls refreshAdapter. Every
        // result reported here therefore also brings the marked row back in line with mcurIndex.
        new NoteToast.SnackBarBuilder(MstarSettinglistActivity.this)
                .setText(mes)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
        refreshAdapter();
    }

    private void refreshAdapter() {
        // Any exception from the loop, for example when mList is null, is discarded and
        // notifyDataSetChanged is skipped.
        try {
            for (int i = 0; i < mList.size(); i++) {
                resolutionBeans.get(i).setSelected(mcurIndex == i);
            }
            adapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    private void finishCallback(String value, int resultCode) {
        // Returns value to the caller in the "value" extra with the given result code, then closes
        // the activity.
        Intent it = new Intent();
        it.putExtra("value", value);
        setResult(resultCode, it);
        finish();
    }
}
