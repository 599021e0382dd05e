/*
 * Set as a dialog's OnCancelListener, it runs on a back press or an outside tap but not on a plain
 * dismiss. It stops the download through the static VideoDownloader.cancel and then shows a short
 * failure toast.
 */
package callback;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.jalnenor.calverel.viper70my.R;
import download.VideoDownloader;

/** Cancelling the download progress dialog stops the download and says it did not finish. */
public class ProgressDialogListener implements DialogInterface.OnCancelListener {
    private final Context context;

    public ProgressDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        VideoDownloader.cancel();
        Toast.makeText(context, R.string.album_download_failed, Toast.LENGTH_SHORT).show();
    }
}
