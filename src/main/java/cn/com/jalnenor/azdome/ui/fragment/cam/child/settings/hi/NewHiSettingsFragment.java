/*
 * Builds the camera settings list from the shared hiSettingTopics and hiCurrentValues and routes
 * each tap to an action. initData turns each topic into a header row followed by its items whose
 * valid flag is "ON", and starts a background handler thread. onViewReady attaches the adapter and
 * its listeners. A tap either runs a direct action keyed by command number or opens an option list
 * activity. The tapped row's fields are recorded first, so that onActivityResult can replace that
 * row with the returned value. Switch toggles send the new state at once, except for one command
 * on one model, which first queries ACC_STATE.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import static cn.com.jalnenor.azdome.global.CalveRelApplication.hiCurrentValues;
import static cn.com.jalnenor.azdome.global.CalveRelApplication.hiSettingTopics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.cam.settings.CallaTiaSender;
import app.common.LogUtils;
import app.common.PrefsWrapper;
import app.common.ToastUtils;
import http.CameraHosts;

import dialog.AlertDialogHelper;

import adapter.HiSettingsAdapter;

import loading.LoadingDialog;

import command.CamCommands;
import cgi.CgiClient;

import state.AppState;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NewHiSettingsFragment extends BaseFragment {
    @BindView(R.id.hi_recycler)
    RecyclerView mRecyclerView;
    /**
     * Holds the option list of the last tapped item; it is assigned before the list activity opens
     * and, being static, outlives this fragment instance.
     */
    public static List<HiSettingListBean.MainTopicBean.ItemBean.OptionBean> options = new ArrayList<>();
    /**
     * Assigned by loadModeOptions from one of four lists on the item, chosen by recording state
     * and the value of cmd 1033.
     */
    public static List<?> modeOptions = new ArrayList<>();
    /**
     * Rows handed to the adapter: one header row per topic, followed by that topic's valid items;
     * the same list instance is given to the adapter.
     */
    private List<HiSettingBean> settingItems = new ArrayList<>();
    private HiSettingsAdapter adapter;
    /**
     * Package-private so AccStateCallback can send through it.
     */
    CallaTiaSender settingSender = new CallaTiaSender();
    private CameraApi cgiRequester = new CameraApi();
    /**
     * Value the camera reported for the tapped command; onActivityResult compares the returned
     * value with it.
     */
    private String currentValue;
    /**
     * These fields and currentPosition snapshot the tapped row, so they must be set before any
     * activity is started for result.
     */
    private String currentName;
    private String currentSwitch;
    private int currentId;
    private int currentItem;
    private int currentCmd;
    private int currentPosition;
    /**
     * Posts work to a background looper; a new one is made in initData and quit in onDestroy.
     */
    private Handler workHandler;
    private PrefsWrapper prefs;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }

    @Override
    public void initData() {
        super.initData();
        // Quits the looper of any earlier initData call so that repeated calls don't leave threads
        // running.
        if (workHandler != null) workHandler.getLooper().quitSafely();
        HandlerThread workThread = new HandlerThread("Thread for Setting CGI");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        LogUtils.info(String.valueOf(hiSettingTopics));
        LogUtils.info(String.valueOf(hiCurrentValues));
        prefs = new PrefsWrapper(getActivity(), true);

        // If either shared list is null, no adapter is created and onViewReady returns early,
        // leaving the list empty.
        if (hiSettingTopics != null && hiCurrentValues != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            settingItems.clear();
            for (int main_topic = 0; main_topic < hiSettingTopics.size(); main_topic++) {
                // Header row built from the topic's sub-topic.
                settingItems.add(new HiSettingBean(hiSettingTopics.get(main_topic).getSubTopic()));
                List<HiSettingListBean.MainTopicBean.ItemBean> itemBeans = hiSettingTopics.get(main_topic).getItem();
                for (int item = 0; item < itemBeans.size(); item++) {
                    // equals is called on the flag, so a null valid flag throws here.
                    if (itemBeans.get(item).getValid().equals("ON")) {
                        // Stores the topic and item indexes so that a tap can find the item's
                        // definition again in hiSettingTopics.
                        settingItems.add(new HiSettingBean(main_topic, item, itemBeans.get(item).getCmd(), itemBeans.get(item).getName(), itemBeans.get(item).getSwitch()));
                    } else {
                        hiSettingTopics.remove(itemBeans.get(item).getValid());
                    }
                }
            }
            adapter = new HiSettingsAdapter(getActivity(), settingItems);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (workHandler != null) workHandler.getLooper().quitSafely();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Set before the null check, so a null adapter also clears any earlier one.
        mRecyclerView.setAdapter(adapter);
        if (adapter == null) {
            return;
        }

        // Records the tapped row before branching, because onActivityResult later rebuilds it from
        // these fields.
        adapter.setOnItemClickListener((dataList, position) -> {
            currentId = dataList.get(position).getId();
            currentPosition = position;
            currentItem = dataList.get(position).getItem();
            currentCmd = dataList.get(position).getCmd();
            currentName = dataList.get(position).getName();
            currentSwitch = dataList.get(position).getSwitch();
            // loadModeOptions opens a list for this command, and the checks below still run for
            // the same row afterwards.
            if (dataList.get(position).getCmd() == 1002) {

                loadModeOptions(dataList, position);
            }


            // Items with no options, and commands 1023, 1029, 1030 and 1031 even when they have
            // options, take a direct action; every other item opens the option list.
            if (hiSettingTopics.get(dataList.get(position).getId()).getItem().get(dataList.get(position).getItem()).getOption() == null
                    || dataList.get(position).getCmd() == 1023 || dataList.get(position).getCmd() == 1029 ||
                    dataList.get(position).getCmd() == 1030 || dataList.get(position).getCmd() == 1031 ) {


                // A row with no options and a command not matched below does nothing on tap.
                switch (dataList.get(position).getCmd()) {

                    case 1032: // About


                        Bundle bundle = new Bundle();
                        bundle.putBoolean("NovaAbout",true);
                        openActivity(HiPersonalAboutActivity.class,bundle);

                        break;
                    case 1023:

                        // Sends the phone's current date and time; SettingSetCallback shows a
                        // success or error toast.
                        cgiRequester.setTime(CamCommands.currentDate(), CamCommands.currentTime(), new SettingSetCallback(NewHiSettingsFragment.this));

                        break;
                    case 1026: { // GPS info

                        Intent mIntent = new Intent(getActivity(), NewHiSGActivity.class);
                        mIntent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                        startActivity(mIntent);
                        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                        break;
                    }

                    case 1027:

                        // Finds the current value for this command; the plate screen opens once
                        // for each matching entry.
                        for (HiGetSettingBean.CurrentValuesBean result : hiCurrentValues) {
                            if (result.getCmd() == dataList.get(position).getCmd()) {
                                currentValue = result.getId();
                                // The model string decides which plate screen opens; both return
                                // to onActivityResult with request code 1.
                                if(AppState.model.contains("Z320") || AppState.model.contains("HIS83-ZX") || AppState.model.contains("Z380"))
                                {
                                    Intent intent = new Intent(getContext(), HiLicensePlateActivity.class);
                                    intent.putExtra("arg_key_hi_setting_value", currentValue);
                                    startActivityForResult(intent, 1);
                                    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }
                                else {
                                    Intent mIntent = new Intent(getContext(), NewHiLicensePlateActivity.class);
                                    mIntent.putExtra("arg_key_hi_setting_value", currentValue);
                                    startActivityForResult(mIntent, 1);
                                    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                            }
                        }

                        break;

                    case 1031:

                        openActivity(NewHiWifiActivity.class);

                        break;

                    case 1028: // Storage

                        // sdStatus is compared as text: "0" reports no card, "1" or "5" opens the
                        // storage screen, "2" to "4" show a card notice, and any other value does
                        // nothing.
                        switch (String.valueOf(AppState.sdStatus)) {
                            case "0":

                                ToastUtils.showShort(getResources().getString(R.string.live_no_tf));

                                break;
                            case "1":
                            case "5":


                                Intent mIntent = new Intent(getActivity(), NewHiSGActivity.class);
                                mIntent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                                startActivity(mIntent);
                                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                                break;
                            case "2":
                            case "3":
                            case "4":

                                ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));

                                break;
                        }

                        break;

                    case 1029: // Format

                        // Any status from "1" to "5" asks for confirmation before formatting; "0"
                        // reports that no card is present.
                        switch (String.valueOf(AppState.sdStatus)) {
                            case "0":

                                ToastUtils.showShort(getResources().getString(R.string.live_no_tf));

                                break;
                            case "1":
                            case "2":
                            case "3":
                            case "4":
                            case "5":

                                showConfirmDialog(context.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");

                                break;

                        }

                        break;

                    case 1030: // Reset

                        // Reset always asks for confirmation, whatever the card state.
                        showConfirmDialog(context.getResources().getString(R.string.settings_reset_device), "hi_reset_set");

                        break;
                }

            } else {
                // Options are stored before the list opens.
                options = hiSettingTopics.get(dataList.get(position).getId()).getItem().get(dataList.get(position).getItem()).getOption();
                // One list activity opens for each entry with this command; if there is none,
                // nothing opens. The type "0" marks an ordinary list.
                for (HiGetSettingBean.CurrentValuesBean result : hiCurrentValues) {
                    if (result.getCmd() == dataList.get(position).getCmd()) {
                        currentValue = result.getId();
                        openSettingList(dataList.get(position).getName(), dataList.get(position).getCmd(), result.getId(), "0");
                    }
                }
            }

        });

        adapter.setOnSwitchChangeListener((dataList, position, isChecked) -> {
            // Flips the row's item_title to mirror the switch; any value other than "1" becomes
            // "1".
            if ("1".equals(dataList.get(position).getItem_title())) {
                dataList.get(position).setItem_title("0");
            } else {
                dataList.get(position).setItem_title("1");
            }
            Log.d("ltnq switch",String.valueOf(dataList.get(position).getCmd()));
            // For this model, command 1014 is sent only after the ACC_STATE reply allows it; see
            // AccStateCallback.
            if(AppState.model.contains("LS01-M6") && dataList.get(position).getCmd() == 1014)
            {
                cgiRequester.getSettingByName("ACC_STATE", new AccStateCallback(NewHiSettingsFragment.this, dataList, position, isChecked));
            }
            else{
                settingSender.sendSetting(CalveRelApplication.getContext2(), dataList.get(position).getCmd(), 0, null, isChecked);
            }
        });
    }

    /**
     * Chooses the mode option list and opens it with the key a+b as its type. For example, if 1001
     * is NORM_REC and 1033 is "1", the key is "01", getRecBack is used, and "01" is passed on.
     */
    private void loadModeOptions(List<HiSettingBean> dataList, int position) {
        // a: "0" while recording (cmd 1001 is NORM_REC), otherwise "1"; b: current value of cmd 1033
        String a = null;
        String b = null;
        for (int i = 0; i < hiCurrentValues.size(); i++) {

            switch (hiCurrentValues.get(i).getCmd()) {

                case 1001:

                    if (hiCurrentValues.get(i).getId().equals("NORM_REC")) {

                        a = "0";
                    } else {
                        a = "1";
                    }

                    break;

                case 1033:

                    b = hiCurrentValues.get(i).getId();


                    break;
            }
            // Checked inside the loop, so the choice is made as soon as both values are seen and
            // repeated on later entries. Any key other than the four below leaves modeOptions as
            // it was.
            if (a != null && b != null) {
                switch (a + b) {
                    case "00":
                        modeOptions = hiSettingTopics.get(dataList.get(position).getId()).getItem().get(dataList.get(position).getItem()).getRecFront();
                        break;
                    case "01":
                        modeOptions = hiSettingTopics.get(dataList.get(position).getId()).getItem().get(dataList.get(position).getItem()).getRecBack();
                        break;
                    case "10":
                        modeOptions = hiSettingTopics.get(dataList.get(position).getId()).getItem().get(dataList.get(position).getItem()).getPhotoFront();
                        break;
                    case "11":
                        modeOptions = hiSettingTopics.get(dataList.get(position).getId()).getItem().get(dataList.get(position).getItem()).getPhotoBack();
                        break;
                }
            }
        }

        // If either command was never seen, the concatenation gives text such as "1null" as the
        // type.
        for (HiGetSettingBean.CurrentValuesBean result : hiCurrentValues) {
            if (result.getCmd() == dataList.get(position).getCmd()) {
                currentValue = result.getId();
                openSettingList(dataList.get(position).getName(), dataList.get(position).getCmd(), result.getId(), a + b);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result except cancel is handled; the extra carries the value chosen in the list or
        // plate screen.
        if (resultCode != Activity.RESULT_CANCELED) {

            String settingValue = data.getStringExtra("arg_key_hi_setting_result");

            // An unchanged value skips both the refresh and the row update.
            if (!this.currentValue.equals(settingValue)) {
                // Reloads the shared current values asynchronously; the row below is updated at
                // once, without waiting for this reply.
                cgiRequester.getCameraValues(new ResponseCallback<HiGetSettingBean>() {
                    @Override
                    protected void onSuccess(HiGetSettingBean dataSet) {
                        if (dataSet != null) {
                            hiCurrentValues.clear();
                            hiCurrentValues = dataSet.getCurrentValues();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        LogUtils.debug(String.valueOf(t));
                    }
                });
                // Replaces the row at the recorded position in settingItems and in the adapter;
                // the "Result" payload is passed to the adapter's partial bind.
                HiSettingBean settingBean = new HiSettingBean(currentId, currentItem, currentCmd, currentName, currentSwitch, settingValue);
                settingItems.set(currentPosition, settingBean);
                adapter.setItem(currentPosition, new HiSettingBean(currentId, currentItem, currentCmd, currentName, currentSwitch, settingValue));
                adapter.notifyItemChanged(currentPosition, "Result");
            }

        }
    }

    /**
     * The tag selects the action that onDialogConfirm runs when OK is pressed.
     */
    private void showConfirmDialog(String message, String tag) {
        AlertDialogHelper.show((AppCompatActivity) activity, getResources().getString(R.string.album_note), message, getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener((dialog, which) -> onDialogConfirm(tag, dialog, which));
    }

    private boolean onDialogConfirm(String tag, BaseDialog dialog, View which) {
        // This loading dialog is dismissed by formatStorage's callbacks or by exitToMain.
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        switch (tag) {
            case "hi_format_set":


                formatStorage();


                break;

            case "hi_reset_set":


                // The reset request runs on the work thread, while exitToMain is queued on the UI
                // thread at once, without waiting for the request.
                workHandler.post(() -> sendResetRequest());

                activity.runOnUiThread(this::exitToMain);


                break;

        }
        return false;
    }

    /**
     * Formats the card, then reloads hiCurrentValues; the loading dialog closes once the reload
     * finishes or either request fails.
     */
    private void formatStorage() {
        cgiRequester.formatSdCard(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String cmd) {
                LogUtils.debug(String.valueOf(cmd));
                ToastUtils.showShortRes(R.string.dash_setting_toast);
                cgiRequester.getCameraValues(new ResponseCallback<HiGetSettingBean>() {
                    @Override
                    protected void onFailure(Throwable t) {
                        LoadingDialog.dismiss();
                        LogUtils.debug(String.valueOf(t));
                    }

                    @Override
                    protected void onSuccess(HiGetSettingBean dataSet) {
                        // Cleared even when dataSet is null, which leaves an empty list.
                        hiCurrentValues.clear();
                        if (dataSet != null) {
                            hiCurrentValues = dataSet.getCurrentValues();
                        }
                        LoadingDialog.dismiss();
                    }
                });
            }

            @Override
            protected void onFailure(Throwable t) {
                LoadingDialog.dismiss();
                LogUtils.debug(String.valueOf(t));
                ToastUtils.showLongRes(R.string.dash_connect_error);
            }
        });
    }

    /**
     * Every list opened here returns with request code 1 to onActivityResult; the type is "0" or
     * the mode key from loadModeOptions.
     */
    private void openSettingList(String settingName, int settingCmd, String settingValue, String type) {
        Intent intent = new Intent(getContext(), NewHiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", settingName);
        intent.putExtra("arg_key_hi_setting_cmd", settingCmd);
        intent.putExtra("arg_key_hi_setting_value", settingValue);
        intent.putExtra("arg_key_hi_setting_type", type);
        startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * Static and free of fragment state, so it can run on the work thread.
     */
    private static void sendResetRequest() {
        CgiClient.request("/reset.cgi?", CameraHosts.hi());
    }

    /**
     * Stops the Wi-Fi monitor service and dismisses the loading dialog. It opens
     * DomesticMainActivity when the "Domestic" preference is 1 or 2 and MainActivity otherwise,
     * then finishes the current activity.
     */
    private void exitToMain() {
        activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        LoadingDialog.dismiss();
        int domesticMode = prefs.getInt("Domestic", 0);
        if (domesticMode == 1 || domesticMode == 2) {
            openActivity(DomesticMainActivity.class);
        } else if(domesticMode == 3)
        {
            openActivity(MainActivity.class);
        } else {
            openActivity(MainActivity.class);
        }

        activity.finish();
    }


}
