/*
 * Polls an MStar camera for GPS readings while the screen is visible. onResume posts the poll
 * Runnable on the activity's Handler; the Runnable sends a get request for Camera.Menu.GPSInfo.*
 * and reposts itself after POLL_MS. onPause removes the Runnable and clears the client's pending
 * calls. Replies go through showValues, which writes the values into the four TextViews that
 * initContent looked up. The screen reuses the activity_hi_sg layout with the GPS section shown
 * and the card and chart sections hidden.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * GPS info of an MStar camera, titled by the "NEW_HI_SG" extra: satellites in use, longitude,
 * latitude and speed, read from the camera's Camera.Menu.GPSInfo values every two seconds while
 * the screen is shown.
 */
public class NewMstarSGActivity extends BaseCompatActivity {
    private static final long POLL_MS = 2000;

    private final CameraApi client = new CameraApi();
    private final Handler handler = new Handler();
    private TextView number;
    private TextView longitude;
    private TextView latitude;
    private TextView speed;

    /**
     * The next poll is scheduled right after the request is sent, not when its reply arrives, so
     * polls run every two seconds even when replies are slow or fail.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            client.getPropertyValue("get", "Camera.Menu.GPSInfo.*", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String reply) {
                    showValues(reply);
                }

                // Failures are ignored: the fields keep their last values, and the next poll
                // simply tries again.
                @Override
                protected void onFailure(Throwable throwable) {
                }
            });
            handler.postDelayed(this, POLL_MS);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_sg;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.hi_setting_text)).setText(getIntent().getStringExtra("NEW_HI_SG"));
        findViewById(R.id.gps_line).setVisibility(View.VISIBLE);
        findViewById(R.id.sd_line).setVisibility(View.GONE);
        findViewById(R.id.sg_chart).setVisibility(View.GONE);
        findViewById(R.id.sd_chart).setVisibility(View.GONE);
        number = findViewById(R.id.gps_number);
        longitude = findViewById(R.id.gps_long);
        latitude = findViewById(R.id.gps_latitude);
        speed = findViewById(R.id.gps_speed);
        findViewById(R.id.ijk_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(poll);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without removeCallbacks, the Runnable would keep reposting itself while the screen is
        // hidden. Clearing disposables then drops a request still in flight.
        handler.removeCallbacks(poll);
        client.clearDisposables();
    }

    /** Lines of the form "Camera.Menu.GPSInfo.Longitude=113.9"; unknown keys are skipped. */
    private void showValues(String reply) {
        for (String line : reply.split("\n")) {
            // A line without '=' is skipped. The split happens at the first '=', so
            // "Camera.Menu.GPSInfo.Longitude=113.9" gives the key "camera.menu.gpsinfo.longitude"
            // and the value "113.9".
            int eq = line.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = line.substring(0, eq).toLowerCase();
            String value = line.substring(eq + 1).trim();
            // Keys are matched by substring in this order, so only the first check that fits sets
            // a field for a given line.
            if (key.contains("satellite")) {
                number.setText(value);
            } else if (key.contains("longitude")) {
                longitude.setText(value);
            } else if (key.contains("latitude")) {
                latitude.setText(value);
            } else if (key.contains("speed")) {
                speed.setText(value);
            }
        }
    }
}
