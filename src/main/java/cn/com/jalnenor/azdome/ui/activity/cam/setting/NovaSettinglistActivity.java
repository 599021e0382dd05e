/*
 * Lists the options for one Nova camera setting, marks the one whose index is saved in
 * PrefsWrapper under the command number, and sends a chosen index to the camera over HTTP.
 * initFields reads the option list and command from the intent and builds rows in one of three
 * ways: a lookup with localized names for 3028, size and frame rate text from the resolution
 * holder for 2002, or the raw ids for other commands. For commands 2002, 6802 and 6791 a click
 * runs a three-request chain through runSequence; other commands send one request. A successful
 * send stores the new index in prefs, which the next opening of this page reads to mark the row.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.global.CalveRelResolutionHolder;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCmdHelper;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import app.common.PrefsWrapper;
import app.common.ToastUtils;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.callatia.ui.ResolutionAdapter;

import loading.LoadingDialog;

import settings.CamSettingLookup;

import state.AppState;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;


import java.util.ArrayList;
import java.util.List;

public class NovaSettinglistActivity extends BaseCompatActivity {

    /**
     * Its disposables are cleared in onDestroy, ending requests still pending when the page
     * closes.
     */
    private CameraApi api = new CameraApi();
    @BindView(R.id.rv)
    RecyclerView rv_recycler;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;


    private int cmd;
    private ResolutionAdapter adapter;

    private List<NovaCamRecyItemBean> cachedItems = new ArrayList<>();
    private int previousIndex = 0;
    private int selectedIndex = 0;
    private PrefsWrapper prefs;
    private long delayMillis = 700;
    private List<NovaCallaTiaItemBean> settingItems;
    private List<NovaCamRecyItemBean> recyclerItems = new ArrayList<>();
    /**
     * Read from the holder singleton when the activity object is built; the 2002 branch needs it
     * to be non-empty.
     */
    private List<CalveRelResolutionListBean> resolutions = CalveRelResolutionHolder.getInstance().getResolutions();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // The adapter is created at the end of initFields, so this relies on initFields having run
        // before initContent.
        adapter.setListener((data, view, position) -> {
            if (cmd == 2002 || cmd == 6802 || cmd == 6791) {
                com.kongzue.dialog.v3.WaitDialog.show(this, getResources().getString(R.string.main_loading));
                // Passes the row's stored setting index, not its list position.
                runSequence(((NovaCamRecyItemBean) data.get(position)).getmIndex());
            } else {
                LoadingDialog.show(this, getResources().getString(R.string.loading), false);
                sendIndexCommand(((NovaCamRecyItemBean) data.get(position)).getmIndex(), position);
            }
        });

        ijk_back.setOnClickListener((View view) -> onBackClicked(view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (api != null) {
            api.clearDisposables();
        }

    }


    @Override
    protected void initFields() {
        super.initFields();

        prefs = new PrefsWrapper(this, true);


        if (getIntent() != null) {
            // Option items from the intent; the 2002 and generic branches read their indexes from
            // it.
            settingItems = (List<NovaCallaTiaItemBean>) getIntent().getSerializableExtra("NovaSetting");
            cmd = getIntent().getIntExtra("NovaSetting_cmd", 0);
        }

        String title = NovaCmdHelper.getCmdNameX(cmd);
        hi_setting_text.setText(title);

        // Cleared first so the rows are built afresh each time.
        recyclerItems.clear();
        if (cmd == 3028) {
            // The saved index is stored as a string under the command number as key, "0" when
            // nothing was saved yet.
            int index = Integer.parseInt(prefs.getString(Integer.toString(3028), "0"));
            // Options for 3028 come from the application's setting table, not from the intent.
            List<NovaCallaTiaItemBean> list = CamSettingLookup.itemsFor(CalveRelApplication.novaSettings, 3028);
            for (NovaCallaTiaItemBean item : list) {
                String name = item.getId();
                // Looks up a string resource named "pip_" plus the id; getIdentifier returns 0
                // when there is none, so the raw id is shown.
                String langKey = String.format("pip_%s", item.getId());
                int resId = getResources().getIdentifier(langKey, "string", getPackageName());
                if (resId > 0) {
                    name = getResources().getString(resId);
                }

                int idx = item.getIndex();
                boolean selected = idx == index;
                NovaCamRecyItemBean bean = new NovaCamRecyItemBean(Integer.toString(idx), name, selected);
                recyclerItems.add(bean);
            }
        } else if (cmd == 2002 && resolutions.size() > 0) {
            int index = Integer.parseInt(prefs.getString(Integer.toString(2002), "0"));//当前分辨率的解码值,需从SP中读取
            for (int i = 0; i < resolutions.size(); i++) {
                CalveRelResolutionListBean resolution = resolutions.get(i);
                // Trace: size "1920*1080" with rate "30" gives "1920*1080 30P", then "1920x1080
                // 30P"; with rate "-1" the rate part becomes empty, leaving "1920x1080 ". Sizes
                // starting with "FHD" show the name instead.
                String text = "-1".equals(resolution.getFrameRate()) ?
                        String.format("%s %s", resolution.getSize(), resolution.getFrameRate().replace("-1", ""))
                        : String.format("%s %sP", resolution.getSize(), resolution.getFrameRate());
                if (resolution.getSize().startsWith("FHD")) {
                    text = resolution.getName();
                }
                text = text.replace("*", "x");
                // The index comes from settingItems at the same position, so both lists must line
                // up and settingItems must be at least as long.
                int idx = settingItems.get(i).getIndex();
                boolean selected = idx == index;
                NovaCamRecyItemBean bean = new NovaCamRecyItemBean(Integer.toString(idx), text, selected);
                recyclerItems.add(bean);
            }
        } else {
            int index = Integer.parseInt(prefs.getString(Integer.toString(cmd), "0"));
            for (int i = 0; i < settingItems.size(); i++) {
                int idx = settingItems.get(i).getIndex();
                String id = settingItems.get(i).getId();
                boolean selected = idx == index;
                NovaCamRecyItemBean bean = new NovaCamRecyItemBean(Integer.toString(idx), id, selected);
                recyclerItems.add(bean);
            }
        }

        rv_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ResolutionAdapter(recyclerItems);
        rv_recycler.setAdapter(adapter);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Light status bar icons in night mode, dark ones otherwise.
        immersionBar = ImmersionBar.with(this);
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @SuppressLint("CheckResult")
    private void sendIndexCommand(String item_key, int index) {
        // Reparses the index from the clicked row; it is the same value as item_key for that row.
        String index1 = recyclerItems.get(index).getmIndex();
        int i = Integer.parseInt(index1);

        Log.d("yiyi", "sendWifi-->" + i);

        app.camera.api.CameraApi service = HttpClient.createService(CameraHosts.novaHttp(), app.camera.api.CameraApi.class);
        // One request with the command and the index; success goes on to sendWifiCommand, while
        // failure closes the loading dialog and shows the error toast.
        service.getCamListCmd(1, cmd, i)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(it -> sendWifiCommand(item_key, it), t -> {
                    LoadingDialog.dismiss();
                    showErrorToast(t);
                });
    }

    /**
     * Closes the loading dialog, saves the sent index under the command key and shows the success
     * toast.
     */
    private void sendWifiCommand(String item_key, CamListCmdBean bean) {
        LoadingDialog.dismiss();
        Log.d("yiyi", "sendWifi-->" + bean.toString());
        // 更新已选择条目
        selectedIndex = previousIndex;
        prefs.putString(String.valueOf(cmd), item_key);
        ToastUtils.showShortRes(R.string.dash_setting_toast);
    }

    // Sends command 2015 with 0, then the setting value, then 2015 with 1, one after another
    private void runSequence(String item_key) {
        List<Observable<Void>> list = new ArrayList<>();
        Observable<Void> startObservable = Observable.create(emitter -> startStep(emitter));
        Observable<Void> getCmdObservable = Observable.create(emitter -> settingStep(item_key, emitter));
        Observable<Void> stopObservable = Observable.create(emitter -> endStep(emitter));


        list.add(startObservable);
        list.add(getCmdObservable);

        list.add(stopObservable);

        // concat subscribes to each step only after the one before completes, so the three
        // requests never overlap; an error from the first step ends the chain before the setting
        // is sent.
        Observable.concat(list)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(v -> { }, t -> Log.d("yiyi", "sequence-->" + t));
    }

    private void startStep(ObservableEmitter emitter) {

        sendStartCommand(emitter);
    }

    private void settingStep(String item_key, ObservableEmitter emitter) {

        sendSettingValue(item_key, emitter);
    }

    private void endStep(ObservableEmitter emitter) {
        sendEndCommand(emitter);
    }


    /**
     * On failure the error ends the chain and the dialog is closed here, since no later step will
     * run.
     */
    private void sendStartCommand(Emitter<Void> emitter) {
        api.getWifiList(1, 2015, 0, new ResponseCallback<CamListCmdBean>() {

            @Override
            protected void onFailure(Throwable t) {
                emitter.onError(t);
                TipDialog.dismiss();
            }

            @Override
            protected void onSuccess(CamListCmdBean bean) {
                emitter.onComplete();
            }
        });
    }

    /**
     * On success this is the step that closes the dialog.
     */
    private void sendEndCommand(Emitter<Void> emitter) {
        api.getWifiList(1, 2015, 1, new ResponseCallback<CamListCmdBean>() {

            @Override
            protected void onFailure(Throwable t) {
                emitter.onError(t);
                TipDialog.dismiss();
            }

            @Override
            protected void onSuccess(CamListCmdBean bean) {
                emitter.onComplete();
                TipDialog.dismiss();
            }
        });
    }

    private void sendSettingValue(String item_key, Emitter<Void> emitter) {
        // The index is parsed from item_key, the row's stored setting index.
        api.getWifiList(1, cmd, Integer.parseInt(item_key), new ResponseCallback<CamListCmdBean>() {


            @Override
            protected void onSuccess(CamListCmdBean bean) {
                prefs.putString(String.valueOf(cmd), item_key);
                ToastUtils.showShortRes(R.string.dash_setting_toast);
                emitter.onComplete();
            }

            @Override
            protected void onFailure(Throwable t) {
                // Failure completes rather than errors, so the end step still runs after an error
                // toast.
                ToastUtils.showShortRes(R.string.dash_setting_error);
                emitter.onComplete();
                TipDialog.dismiss();
            }
        });
    }


    private void onBackClicked(View view) {
        // Finishes without setting a result.
        finish();
    }


    /**
     * The throwable is not read; every failure shows the same message.
     */
    private static void showErrorToast(Throwable t) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
    }


}
