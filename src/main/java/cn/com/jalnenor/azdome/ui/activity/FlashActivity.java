/*
 * Splash screen that shows a fixed image, deletes a stored path, starts MessageService and, after
 * a short timer, opens the next screen. The route depends on the manifest meta-data "channel".
 * "Domestic" and "My70" store a "Domestic" preference of 1 or 2, set AppState.isWifiCamera and
 * open DomesticMainActivity. Any other channel stores 3 and opens MainActivity when the "Guide"
 * preference is 1, otherwise GuideActivity. initContent must create prefs before
 * scheduleNavigation, because onComplete writes through it.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.jalnenor.logmanager.util.PrefsUtils;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import http.RxSchedulers;

import app.common.FileUtils;
import app.common.PrefsWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import state.AppState;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class FlashActivity extends BaseCompatActivity {
    @BindView(R.id.flash_img)
    ImageView flash_img;

    /**
     * Starting value of the splash countdown.
     */
    private int countdownSeconds = 2;

    private PrefsWrapper prefs;

    /**
     * Set by a back press and read in onComplete, so that leaving early stops the timer from
     * opening another screen.
     */
    private boolean skipped;

    /**
     * Reads the "channel" meta-data entry of the application. It returns "" when the package
     * lookup throws NameNotFoundException.
     */
    public static String getChannel( Context context){
        // 读取 AndroidManifest 中配置的 channel
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo
                    (context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("channel");
        } catch ( PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    private void scheduleNavigation() {
        // Emits one tick per second and stops after two, so onComplete runs about two seconds
        // after initContent. The tick values go to an empty onNext.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(2)
                .map(this::remainingSeconds)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        if (skipped) {
                            return;
                        }

                        // getChannel is called again for each comparison, and each call reads the
                        // manifest again. "Domestic" maps to 1 and "My70" maps to 2.
                        if(getChannel( FlashActivity.this).equals("Domestic")||getChannel( FlashActivity.this).equals("My70")) {
                            if(getChannel( FlashActivity.this).equals("Domestic")) {
                                prefs.putInt("Domestic", 1);
                            }else if(getChannel( FlashActivity.this).equals("My70")){
                                prefs.putInt("Domestic", 2);
                            }
                            AppState.isWifiCamera = true;
                            openActivity(DomesticMainActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }else{
                            // Every other channel, including "" when the meta-data lookup fails,
                            // stores 3.
                            prefs.putInt("Domestic",3);
                            // GuideActivity writes "Guide" = 1 as soon as it opens, so the guide
                            // appears only until it has been opened once. The default -1 counts as
                            // not yet seen.
                            if(prefs.getInt("Guide",-1)==1) {
                                openActivity(MainActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }else {
                                openActivity(GuideActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }
                });
    }

    /**
     * Turns tick index x into the count left, e.g. 2 - 0 = 2, then 2 - 1 = 1.
     */
    private Long remainingSeconds(Long x) {
        return (long)countdownSeconds - x;
    }

    private void startMessageService() {
        Intent intent = new Intent(this, MessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        flash_img.setImageDrawable(getResources().getDrawable(R.drawable.splash_english));
        // Written as 1 on every launch, whatever value was stored before.
        PrefsUtils.putInt(this, "open_link_num", 1);
        prefs = new PrefsWrapper(this, true);
        // "1" is the default and means no path. Any other stored value is treated as a file path
        // and deleted recursively if it exists.
        if (!prefs.getString("arg_key_calverel_setting_video_down", "1").equals
                ("1")) {
            if (FileUtils.fileExists(prefs.getString("arg_key_calverel_setting_video_down", "1"))) {
                FileUtils.deleteRecursive(new File(prefs.getString("arg_key_calverel_setting_video_down", "1")));
            }
        }
        startMessageService();
        scheduleNavigation();
    }

    @Override
    public void onBackPressedSupport() {
        // skipped is set before finish() so that the still-running timer's onComplete returns
        // early instead of starting another activity.
        skipped = true;
        setAnimationEnabled(false);
        finish();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Hides both the status bar and the navigation bar for a full-screen splash.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }
}
