/*
 * About screen that asks the camera for its model and software version and shows them in two text
 * views. initContent hides the header's selection area, sets the title, starts an asynchronous
 * CameraApi.getAbout request and attaches the back handler. The reply text is split into key/value
 * pairs by KeyValueParser and read by the keys "model" and "softversion". initStatusBar chooses
 * dark or light status bar text from AppState.nightMode.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.Map;
import java.util.TreeMap;

import state.AppState;
import util.KeyValueParser;

public class HiPersonalAboutActivity extends BaseCompatActivity {

    @Override


    protected int getLayoutId() {
        return R.layout.activity_hi_about;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // INVISIBLE rather than GONE, so the header keeps the space of the hidden area.
        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.main_about);
        new CameraApi().getAbout(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                Map<String, String> maps;
                // The map is used only for lookup. A key absent from the reply gives null, and
                // TextView shows null as empty text.
                maps = new TreeMap<>();
                KeyValueParser.parse(data, maps);
                hi_about_model.setText(maps.get("model"));
                hi_about_softversion.setText(maps.get("softversion"));
            }

            // Failures are ignored, so the two fields keep whatever the layout shows.
            @Override
            protected void onFailure(Throwable e) {

            }
        });
        img_back.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The inherited immersionBar field is configured step by step here and takes effect only
        // at init().
        immersionBar = ImmersionBar.with(this);
        // Night mode uses light text and day mode dark text; the bar colour is the same in both.
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    private void onBackClick(View view) {
        finish();
    }


    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.hi_about_model)
    TextView hi_about_model;
    @BindView(R.id.hi_about_softversion)
    TextView hi_about_softversion;

}
