/*
 * Shows an alert as soon as the activity is created. Its one button reads a stored preference to
 * pick the home activity, starts it and finishes this activity, so the dialog never stays behind
 * the home screen.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import app.common.PrefsWrapper;

import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.viper70my.R;

/**
 * Opened when the link to the camera is lost (Wi-Fi dropped or changed, camera rebooting): tells
 * the user to reconnect, and OK goes back to the home screen of the app's flavour ("Domestic" 1
 * or 2: DomesticMainActivity, else MainActivity), closing the screens above it.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With setCancelable(false), back and outside taps do nothing, so the OK button is the
        // only way out.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_activity_title)
                .setMessage(R.string.connect_wifi_name)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_activity_confirm, (dialog, which) -> goHome())
                .show();
    }

    private void goHome() {
        // When the "Domestic" key is missing the default 0 applies; 0, or any value besides 1 and
        // 2, leads to MainActivity.
        int domestic = new PrefsWrapper(this, true).getInt("Domestic", 0);
        Class<?> home = domestic == 1 || domestic == 2 ? DomesticMainActivity.class : MainActivity.class;
        // CLEAR_TOP brings an existing home instance forward and closes the screens stacked above
        // it.
        startActivity(new Intent(this, home).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
