/*
 * Sends commands through its own CameraApi and turns the answers into IjkView calls or stored
 * values. Each Nova command goes out with an action and a command code, and its answer passes
 * through Reply, which skips the view once it is detached; current settings land in the prefs,
 * keyed by command code. detach clears the model's pending work before the base class drops the
 * view.
 */
package contract;

import android.content.Context;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.LogUtils;
import app.common.PrefsWrapper;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;

import app.mvp.BasePresenter2;

import util.CamTextUtils;

import java.util.List;

/**
 * Camera commands of the live screens (Nova commands as action, command, value; the audio state of
 * a Hi camera), answered through IjkView.
 */
public class IjkPresenter extends BasePresenter2<CameraApi, IjkView> {

    public static IjkPresenter newInstance() {
        return new IjkPresenter();
    }

    @Override
    public CameraApi createModel() {
        // Each presenter gets a new CameraApi of its own.
        return new CameraApi();
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void detach() {
        // Cleared before super.detach(), so the model's work is dropped while the view is still
        // set.
        model.clearDisposables();
        super.detach();
    }

    /**
     * Reads the camera's current settings (3014), keeps each value in the prefs under its command
     * code, and reports whether the camera records (2001).
     */
    public void bindSd(Context context) {
        PrefsWrapper prefs = new PrefsWrapper(context, true);
        model.getNovaCallaTia(1, 3014, new ResponseCallback<NovaCamGetBean>() {
            @Override
            protected void onSuccess(NovaCamGetBean bean) {
                List<Integer> cmds = bean.getCmd();
                List<String> values = bean.getStatus();
                // Command codes and values are paired by index, so status must be at least as long
                // as cmd; a reply with cmd [2001] and status ["1"] stores "1" under "2001" and
                // calls onRecordStateChanged("1").
                for (int i = 0; i < cmds.size(); i++) {
                    prefs.putString(String.valueOf(cmds.get(i)), values.get(i));
                    // The prefs are written even when the screen is gone; only the view call
                    // checks for it.
                    if (cmds.get(i) == 2001 && view != null) {
                        view.onRecordStateChanged(values.get(i));
                    }
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                LogUtils.debug(String.valueOf(throwable));
            }
        });
    }

    public void snapshot(int action, int cmd) {
        // The lambda reads view when it runs, after Reply has checked that it is not null.
        model.getImageList(action, cmd, new Reply(() -> view.onCaptureReady()));
    }

    /** Mode 2 (playback) opens the file list. */
    public void switchMode(int action, int cmd, int mode) {
        model.getWifiList(action, cmd, mode, new Reply(() -> view.onSwitchToPhotos()));
    }

    /** Mode 0 photo, 1 video. */
    public void setMode(int action, int cmd, int mode) {
        model.getWifiList(action, cmd, mode, new Reply(() -> view.onReconnect()));
    }

    /** Sets the recording sound on (1) or off (0) and keeps the value under its command code. */
    public void setAudio(int action, int cmd, int value) {
        // As onDone runs only while a view is attached, the value is stored only if the screen
        // still exists when the camera answers.
        model.getWifiList(action, cmd, value,
                new Reply(() -> CalveRelApplication.client.putString(String.valueOf(cmd), String.valueOf(value))));
    }

    /** Posts the Hi camera's audio state (AUDIO = 1) to viewModel. */
    public void bindViewModel(HiViewModel viewModel) {
        model.getSettingByName("AUDIO", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // Any value other than "1", null included, posts false.
                viewModel.getCurrent().setValue("1".equals(CamTextUtils.getValue(response)));
            }

            @Override
            protected void onFailure(Throwable throwable) {
                LogUtils.debug(String.valueOf(throwable));
            }
        });
    }

    /** Runs onDone when the camera has answered the command and the screen is still there. */
    private class Reply extends ResponseCallback<CamListCmdBean> {
        private final Runnable onDone;

        Reply(Runnable onDone) {
            this.onDone = onDone;
        }

        @Override
        protected void onSuccess(CamListCmdBean bean) {
            LogUtils.info("status " + bean.getStatus());
            // Skipped when no view is attached; the status is still logged.
            if (view != null) {
                onDone.run();
            }
        }

        @Override
        protected void onFailure(Throwable throwable) {
            LogUtils.debug(String.valueOf(throwable));
        }
    }
}
