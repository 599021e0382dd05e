/*
 * Reads the camera status after a record request and moves the live screen to match. A reply with
 * Videomode and Recording enables the card controls and optionally toasts the start. 500 ms later
 * it shows the recording look with the flashing GIF and, for the timer models, loads the recorded
 * duration that starts the clocks. A reply with Videomode and Standby toasts the stop, stops the
 * timers for those models and resets the record button 500 ms later. isRecording is set from every
 * successful reply, and TipDialog is dismissed on success and on failure.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import app.camera.api2.ResponseCallback;

import cn.com.jalnenor.calverel.viper70my.R;

import com.kongzue.dialog.v3.TipDialog;

import state.AppState;

import pl.droidsonroids.gif.GifDrawable;

class RecordStatusCallback extends ResponseCallback<String> {
    final RecordResultCallback resultCallback;
    final boolean showToast;

    private static void resetRecordUi(LiveMStarActivity activity) {
        activity.resetRecordButton();
    }

    private void startRecordingUi() {
        resultCallback.activity.showRecordingState();
        if ("LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model)
                || "1852_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model)
                || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model)
                || "M301_R_Dynamic".contains(AppState.model)) {
            resultCallback.activity.loadVideoDuration();
        }
        try {
            GifDrawable gifFromResource = new GifDrawable(resultCallback.activity.getResources(), R.drawable.flash);
            resultCallback.activity.gifImageView.setImageDrawable(gifFromResource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(String validCode) {
        // A reply showing neither Recording nor Standby only clears isRecording and dismisses the
        // dialog.
        resultCallback.activity.isRecording = validCode.contains("Videomode") && validCode.contains("Recording");
        if (validCode.contains("Videomode") && validCode.contains("Recording")) {
            resultCallback.activity.mHandler.sendEmptyMessage(2);
            if (showToast) {
                resultCallback.activity.toastRecordState(true);
            }
            resultCallback.activity.mHandler.postDelayed(() -> startRecordingUi(), 500L);
        } else if (validCode.contains("Videomode") && validCode.contains("Standby")) {
            // The stop toast is shown whatever showToast holds.
            resultCallback.activity.toastRecordState(false);
            if ("LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model)
                    || "1852_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model)
                    || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model)
                    || "M301_R_Dynamic".contains(AppState.model)) {
                resultCallback.activity.disposeTimer();
                resultCallback.activity.stopTimers();
            }
            resultCallback.activity.mHandler.postDelayed(() -> resetRecordUi(resultCallback.activity), 500L);
        }
        TipDialog.dismiss();
    }


    RecordStatusCallback(RecordResultCallback resultCallback, boolean showToast) {
        this.resultCallback = resultCallback;
        this.showToast = showToast;
    }

    @Override
    protected void onFailure(Throwable e) {
        TipDialog.dismiss();
    }
}
