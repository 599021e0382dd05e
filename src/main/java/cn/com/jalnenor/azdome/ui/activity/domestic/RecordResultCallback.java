/*
 * Handles the reply to the "Video record" request sent by startRecord. An OK reply leads, 500 ms
 * later, to a status read handled by RecordStatusCallback, which decides whether recording started
 * or stopped. A reply containing "SD card error", "709" or "716" resets the record UI and the
 * timers and clears isRecording. On any failure, and whenever showToast is false as for the
 * automatic start, the camera clock is then synced, which in turn refreshes the camera id and
 * playback.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import app.camera.api2.ResponseCallback;

import cn.com.jalnenor.calverel.viper70my.R;

import com.kongzue.dialog.v3.TipDialog;

import state.AppState;

class RecordResultCallback extends ResponseCallback<String> {
    final LiveMStarActivity activity;
    final boolean showToast;

    @Override
    protected void onFailure(Throwable e) {
        TipDialog.dismiss();
        activity.syncDeviceTime();
    }

    @Override
    protected void onSuccess(String validCode) {
        if (validCode.contains("OK")) {
            activity.mHandler.postDelayed(() -> checkRecordStatus(showToast), 500);
        } else if (validCode.contains("SD card error") || validCode.contains("709") || validCode.contains("716")) {
            TipDialog.dismiss();
            activity.showToast(R.string.live_no_tf);
            activity.mHandler.sendEmptyMessage(3);
            activity.resetRecordButton();
            if ("LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model)
                    || "1852_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model)
                    || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model)
                    || "M301_R_Dynamic".contains(AppState.model)) {
                activity.disposeTimer();
                activity.stopTimers();
            }
            activity.isRecording = false;
        }
        // This runs after every branch above, OK included.
        if (!showToast) {
            activity.syncDeviceTime();
        }
    }

    RecordResultCallback(LiveMStarActivity activity, boolean showToast) {
        this.activity = activity;
        this.showToast = showToast;
    }

    private void checkRecordStatus(final boolean showToast) {
        activity.cameraApi.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new RecordStatusCallback(this, showToast));
    }
}
