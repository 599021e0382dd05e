/*
 * Shows the camera's photos one at a time, starting at the position passed in the launching
 * intent, and lets the user download or delete the photo on screen. The static
 * PhotoListPresenter.deviceList is the data source for the pager, the page counter, the download
 * check and both actions. The position field links them: it is set at startup and on page
 * selection, and every action reads it. A delete runs only after the user confirms it in a dialog.
 * It calls the camera's CGI endpoint, and only on success does it close the activity with the
 * deleted index as the result.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import browse.ImagePagerAdapter;

import app.common.FileUtils;
import app.common.LogUtils;
import app.common.ToastUtils;

import app.dialog.WinDownloadDialog;

import app.camera.api.CameraApi;

import app.photo.album.PhotoListPresenter;

public class HiCameraImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;
    
    /**
     * Built over the shared deviceList, so the pager pages and the position index refer to the
     * same list.
     */
    private ImagePagerAdapter adapter;

    /**
     * Index into PhotoListPresenter.deviceList of the photo on screen; deleteFile, deleteImg and
     * both click actions read it.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }
    
    /**
     * Reports the deleted photo's index under the "index" extra with result code -8, then closes
     * the browser.
     */
    private void deleteImg() {
        Intent ret = new Intent();
        ret.putExtra("index", position);
        setResult(-8, ret);
        finish();
    }
    
    /**
     * Sends the current item's name path to the camera's hisnet CGI delete call. On success it
     * shows a toast and hands off to deleteImg. On failure it logs the throwable, shows a failure
     * toast and leaves the activity open on the same photo.
     */
    private void deleteFile(){
        HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class)
                .deleteFile(PhotoListPresenter.deviceList.get(position).getStrNamePath())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(s -> {
                            ToastUtils.showShort(getResources().getString(R.string.album_del_done));
                            deleteImg();
                        },
                        throwable -> {
                            LogUtils.debug(String.valueOf(throwable));
                            ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
                        });
    }
    
    /**
     * The position has to be read before any deviceList lookup. A missing intent or missing extra
     * leaves it at 0, and deviceList must hold an entry at that index, or the get calls below
     * throw.
     */
    private void initContent() {
        Intent data = getIntent();
        if (data != null) {
            position = data.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        
        // Disables swiping, so the page changes only through setCurrentItem.
        mViewPager.setNoScroll(true);
        LogUtils.debug(PhotoListPresenter.deviceList.get(position).getStrUrlPath());
        adapter = new ImagePagerAdapter(this, PhotoListPresenter.deviceList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position, false);
        // The page listener is attached after the initial setCurrentItem, so the counter is set
        // here by hand. position + 1 is added as a number before concatenation, so with position 0
        // and 12 photos it reads "1 / 12".
        mHint.setText(position + 1 + " / " + PhotoListPresenter.deviceList.size());
        
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
            
            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the outer instance is named explicitly to
                // store the new index.
                HiCameraImageBrowseActivity.this.position = position;
                mHint.setText(HiCameraImageBrowseActivity.this.position + 1 + " / " + PhotoListPresenter.deviceList.size());
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
        });
    
        // The download button is hidden when the photo was already saved locally
        mDown.setVisibility(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Roadcam/Photo/" + PhotoListPresenter.deviceList.get(position).getStrFileName()) ? View.GONE : View.VISIBLE);
    
    }
    
    /**
     * Download passes the current photo's URL and file name, with the "Photo" category, to the
     * download dialog, which reports success or cancel through toasts. Delete only opens a
     * confirmation dialog; deleteFile runs from its positive button, and the negative button just
     * dismisses it.
     */
    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:
                WinDownloadDialog downloadDialog = new WinDownloadDialog();
                downloadDialog.setDownloadData(PhotoListPresenter.deviceList.get(position).getStrUrlPath()
                        ,PhotoListPresenter.deviceList.get(position).getStrFileName(), "Photo");
                downloadDialog.setCallback(new WinDownloadDialog.WinDownloadCallback() {
                    @Override
                    public void onComplete() {
                        ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.success_saved));
                    }
                
                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_download_error));
                    }
                });
                downloadDialog.show(getSupportFragmentManager(), "android");
                break;
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(HiCameraImageBrowseActivity.this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
                    deleteFile();
                });
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void initContent(Bundle savedInstanceState) {
        initContent();
    }
    
    @Override
    protected void initStatusBar() {
        // Light status-bar text over the video background colour, with the content laid out below
        // the system bars.
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }
    
    /**
     * Back is handled here: the activity finishes with the custom exit animation and returns false
     * rather than passing the key to the superclass.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
