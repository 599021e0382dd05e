/*
 * Shows the camera's photos one page at a time, over the shared list
 * CalveRelApplication.calveRelFiles, starting at the position given in the intent. A page listener
 * keeps currentPos and the "n / total" hint in step with the shown page. The download and delete
 * buttons both act on the file at currentPos. Download opens a WinDownloadDialog and shows a toast
 * when it ends. Delete asks for confirmation, sends a camera command, and on success returns the
 * deleted index to the caller and closes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.tabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.callatia.ui.ImagePagerAdapter;
import app.common.LogUtils;
import app.common.ToastUtils;
import app.dialog.WinDownloadDialog;
import app.camera.api.CameraApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

/**
 * Description: 摄像机图片预览
 */
public class CameraImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;
    /**
     * Index into CalveRelApplication.calveRelFiles. Page changes update it, and download and delete
     * act on it.
     */
    private int currentPos;
    private ImagePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Position chosen by the caller, default 0. It must lie within calveRelFiles.
            currentPos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        // Set before the adapter and starting page are set up in initViewPager.
        mViewPager.setNoScroll(true);
        initViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            // finish runs before the transition override, and the custom exit animation replaces
            // the default one for the back key.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_bg_ijk_video).init();
    }


    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down://点击下载
                WinDownloadDialog dialog = new WinDownloadDialog();
                // Passes the current file's remote raw URL, its file name and the label "Photo" to
                // the dialog.
                dialog.setDownloadData(CalveRelApplication.calveRelFiles.get(currentPos).getRemoteRawUrl(), CalveRelApplication.calveRelFiles.get(currentPos).getFileName(), "Photo");
                dialog.setCallback(new WinDownloadDialog.WinDownloadCallback() {
                    @Override
                    public void onComplete() {
                        ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.success_saved));
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_download_error));
                    }
                });
                dialog.show(getSupportFragmentManager(), "android");
                break;
            case R.id.image_del://点击删除
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                // The delete request goes out only after the positive button. The negative button
                // has no listener, so it just closes the dialog.
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog1, which) -> deleteCurrentFile(dialog1, which));
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
            default:
                break;
        }
    }


    private void initViewPager() {
        pagerAdapter = new ImagePagerAdapter(this, CalveRelApplication.calveRelFiles);
        mViewPager.setAdapter(pagerAdapter);
        // Passing false jumps straight to the start page without an animation.
        mViewPager.setCurrentItem(currentPos, false);
        // The hint counts from one, so currentPos 2 in a list of 5 shows "3 / 5".
        mHint.setText(String.valueOf((currentPos + 1) + " / " + CalveRelApplication.calveRelFiles.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Later downloads and deletes use this position, so it must follow the page the
                // user sees.
                currentPos = position;
                mHint.setText(String.valueOf((currentPos + 1) + " / " + CalveRelApplication.calveRelFiles.size()));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void deleteCurrentFile(DialogInterface dialog, int which) {
        // Builds the service for each delete and sends command 4003 with the current file's remote
        // directory. RxSchedulers.applySchedulers sets the threads used for the request and for
        // the two handlers.
        HttpClient.createService(CameraHosts.novaHttp(), CameraApi.class)
                .getCamListCmdWithStr(1, 4003, CalveRelApplication.calveRelFiles.get(currentPos).getRemoteDir())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onDeleteSuccess, this::onDeleteError);
    }

    private void onDeleteSuccess(CamListCmdBean creategroupbcaccountBean) {
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent mIntent = new Intent();
        mIntent.putExtra("index", currentPos);
        // Result code -8 with extra "index" tells the caller which entry was deleted. This
        // activity does not remove the file from calveRelFiles itself.
        setResult(-8, mIntent);
        finish();
    }

    private void onDeleteError(Throwable throwable) {
        // On failure the activity stays open on the same page and shows a toast.
        LogUtils.debug(String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }
}
