/*
 * Pages through the camera photos in the static PhotoAlbumPresenter.photos list, starting at the
 * position given in the intent, and lets the user download or delete the shown photo. currentIndex
 * is the shared state: the intent sets it, page changes update it, and the hint text, download
 * dialog and delete request all read it. Download hands the photo's URL and file name to
 * WinDownloadDialog. Delete asks for confirmation and then sends a del request to the camera's
 * cgi-bin; on success it returns the deleted position to the caller and finishes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import app.album.PhotoAlbumPresenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.LogUtils;
import app.common.ToastUtils;

import camera.gallery.PhotoPagerAdapter;

import app.camera.api.CameraApi;

import app.dialog.WinDownloadDialog;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

public class MstarCameraImageBrowseActivity extends BaseCompatActivity implements PhotoPagerAdapter.PictureActionListener {
    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;
    private int currentIndex;
    private PhotoPagerAdapter pagerAdapter;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to the first photo when the extra is absent.
            currentIndex = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        // PhotoAlbumPresenter.photos must already hold an entry at currentIndex; get throws
        // IndexOutOfBoundsException otherwise.
        Log.e("photo", PhotoAlbumPresenter.photos.get(currentIndex).getStrUrlPath());

        setupPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                // The exit animation is set right after finish so it applies to this close.
                overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:
                WinDownloadDialog dialog = new WinDownloadDialog();
                // Uses the photo shown now, because currentIndex follows page changes.
                dialog.setDownloadData(PhotoAlbumPresenter.photos.get(currentIndex).getStrUrlPath(),
                        PhotoAlbumPresenter.photos.get(currentIndex).getStrFileName(),
                        "Photo");
                // Both outcomes only show a toast; the activity stays open.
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
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                // Only the positive button starts the delete; the negative button has no listener,
                // so it just closes the dialog.
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), this::confirmDelete);
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
        }

    }

    // The save and delete buttons on the page act as the download and delete buttons below it.
    @Override
    public void onSave(String url, String name) {
        onViewClicked(mDown);
    }

    @Override
    public void onDelete(String path) {
        onViewClicked(mDel);
    }

    private void confirmDelete(DialogInterface dialog, int which) {
        // The request goes to CameraHosts.mstarHttp() plus /cgi-bin/, calling readConfig with del
        // and the photo's name path; the result arrives in onDeleteSuccess or onDeleteError.
        HttpClient.create(CameraHosts.mstarHttp() + "/cgi-bin/"
                , CameraApi.class)
                .readConfig("del"
                        , PhotoAlbumPresenter.photos.get(currentIndex).getStrNamePath())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onDeleteSuccess, this::onDeleteError);
    }

    private void onDeleteSuccess(String s) {
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", currentIndex);
        // Result code -8 with extra index carries the deleted position back to the caller.
        setResult(-8, intent);
        finish();
    }

    private void onDeleteError(Throwable throwable) {
        // On failure the error is logged and a toast is shown, and the page stays open with the
        // photo list unchanged.
        LogUtils.debug(String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    private void setupPager() {
        pagerAdapter = new PhotoPagerAdapter(this, PhotoAlbumPresenter.photos);
        mViewPager.setAdapter(pagerAdapter);
        // false jumps straight to the starting photo without a scroll animation.
        mViewPager.setCurrentItem(currentIndex, false);
        // The hint is one-based: currentIndex 0 of 5 photos reads 1 / 5.
        mHint.setText(currentIndex + 1 + " / " + PhotoAlbumPresenter.photos.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeping currentIndex in step with the page makes download and delete act on the
                // photo shown.
                currentIndex = position;
                mHint.setText(currentIndex + 1 + " / " + PhotoAlbumPresenter.photos.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }
}
