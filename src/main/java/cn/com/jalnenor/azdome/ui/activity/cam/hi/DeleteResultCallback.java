/*
 * Turns the integer outcome of a camera-side delete into user feedback for the owning image
 * screen. A value of 1 shows the done toast, returns the viewed file's position under "index" with
 * result code -8, and closes the screen. Any other value only shows the failure toast.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.util.Log;

import cn.com.jalnenor.calverel.viper70my.R;

import app.common.ToastUtils;

import callback.IntegerCallback;

class DeleteResultCallback implements IntegerCallback {
    final NewCameraImageActivity activity;

    @Override
    public void onResult(Integer integer) {
        Log.d("ltnq", String.valueOf(integer));
        if (integer == 1) {
            ToastUtils.showShort(activity.getResources().getString(R.string.album_del_done));
            Intent intent = new Intent();
            intent.putExtra("index", activity.filePosition);
            // This is the same result code and extra that the screen's own delete handlers return,
            // so the caller sees one contract whichever protocol did the delete.
            activity.setResult(-8, intent);
            activity.finish();
        } else {
            ToastUtils.showShort(activity.getResources().getString(R.string.album_del_failed));
        }
    }

    DeleteResultCallback(NewCameraImageActivity activity) {
        this.activity = activity;
    }
}
